/*
 * Bean of one int id plus seven string fields, reached only through matching getters and setters,
 * with no constructor, checks or formatting.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

/**
 * To store distributor's data
 */
public class Cl_Distributor {
    /**
     * An unset id reads 0, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * The address is split over two lines plus city and area, and contact and mobile are separate
     * strings. None is checked for format or emptiness, and any left unset stays null.
     */
    private String distri_name,distri_address1,distri_address2,distri_city,distri_area
            ,distri_contact,distri_mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDistri_name() {
        return distri_name;
    }

    public void setDistri_name(String distri_name) {
        this.distri_name = distri_name;
    }

    public String getDistri_address1() {
        return distri_address1;
    }

    public void setDistri_address1(String distri_address1) {
        this.distri_address1 = distri_address1;
    }

    public String getDistri_address2() {
        return distri_address2;
    }

    public void setDistri_address2(String distri_address2) {
        this.distri_address2 = distri_address2;
    }

    public String getDistri_city() {
        return distri_city;
    }

    public void setDistri_city(String distri_city) {
        this.distri_city = distri_city;
    }

    public String getDistri_area() {
        return distri_area;
    }

    public void setDistri_area(String distri_area) {
        this.distri_area = distri_area;
    }

    public String getDistri_contact() {
        return distri_contact;
    }

    public void setDistri_contact(String distri_contact) {
        this.distri_contact = distri_contact;
    }

    public String getDistri_mobile() {
        return distri_mobile;
    }

    public void setDistri_mobile(String distri_mobile) {
        this.distri_mobile = distri_mobile;
    }
}
