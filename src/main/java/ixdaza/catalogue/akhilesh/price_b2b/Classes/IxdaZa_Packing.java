/*
 * Holds one item's name, pack, two price strings, time and shelf, each set and read through its
 * own getter and setter with no validation.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class IxdaZa_Packing {

    /**
     * Reads 0 until setId is called.
     */
    private long id;
    private String item_name,item_pack;
    /**
     * Both prices and the time are strings, so comparing or adding them needs parsing first; an
     * unset one is null, not zero.
     */
    private String item_price_500,item_price_1000,item_time;
    private String item_shelf;

    public String getItem_time() {
        return item_time;
    }

    public void setItem_time(String item_time) {
        this.item_time = item_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_price_500() {
        return item_price_500;
    }

    public void setItem_price_500(String item_price_500) {
        this.item_price_500 = item_price_500;
    }

    public String getItem_price_1000() {
        return item_price_1000;
    }

    public void setItem_price_1000(String item_price_1000) {
        this.item_price_1000 = item_price_1000;
    }

    public String getItem_pack() {
        return item_pack;
    }

    public void setItem_pack(String item_pack) {
        this.item_pack = item_pack;
    }

    public String getItem_shelf() {
        return item_shelf;
    }

    public void setItem_shelf(String item_shelf) {
        this.item_shelf = item_shelf;
    }
}
