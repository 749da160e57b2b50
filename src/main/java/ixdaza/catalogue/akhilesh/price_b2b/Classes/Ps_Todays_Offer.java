/*
 * Carries one offer item's image, name, price, quantity and condition as text, with a plain getter
 * and setter for each field. Nothing here parses, checks or rounds a value, so a price or quantity
 * comes back exactly as it was set, and a field that was never set reads as null.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

/**
 * Today's offer as stored under Offer/<date>. Start_Activity patches these fields by name with
 * Strings, so every field stays a String.
 */
public class Ps_Todays_Offer {

    private String item_image,item_name,item_price,item_qty,item_cond;

    public String getItem_image() {
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(String item_qty) {
        this.item_qty = item_qty;
    }

    public String getItem_cond() {
        return item_cond;
    }

    public void setItem_cond(String item_cond) {
        this.item_cond = item_cond;
    }
}
