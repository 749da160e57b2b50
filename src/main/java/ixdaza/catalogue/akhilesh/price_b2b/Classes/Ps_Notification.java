package ixdaza.catalogue.akhilesh.price_b2b.Classes;

/**
 * One row of ps_notification. DatabaseHelper fills the fields by their lower-case column names.
 */
public class Ps_Notification {

    private int id_notification;
    private String title,message,image;

    public int getId_notification() {
        return id_notification;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
