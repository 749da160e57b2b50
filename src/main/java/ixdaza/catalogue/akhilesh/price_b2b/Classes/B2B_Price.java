/*
 * Plain data holder for one priced item, made of getter and setter pairs over private fields plus
 * an attached Offer_Buy. Nothing is validated or parsed, so callers get back exactly what they
 * set, and unset strings and the offer stay null.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class B2B_Price {

    /**
     * Both are long, so an instance that was never given values reads 0 here, not null.
     */
    private long id,item_active;
    private String item_name,item_pack;
    private String item_brand;
    /**
     * Price, time and pending values are kept as strings, so any numeric or date use needs parsing
     * by the caller.
     */
    private String item_price,item_time,item_pending,item_user;

    /**
     * Holds a single linked offer; calling setOffer_buy replaces the previous reference.
     */
    private Offer_Buy offer_buy;

    public String getItem_user() {
        return item_user;
    }

    public void setItem_user(String item_user) {
        this.item_user = item_user;
    }

    public Offer_Buy getOffer_buy() {
        return offer_buy;
    }

    public void setOffer_buy(Offer_Buy offer_buy) {
        this.offer_buy = offer_buy;
    }

    public String getItem_pending() {
        return item_pending;
    }

    public void setItem_pending(String item_pending) {
        this.item_pending = item_pending;
    }

    public long getItem_active() {
        return item_active;
    }

    public void setItem_active(long item_active) {
        this.item_active = item_active;
    }

    public String getItem_time() {
        return item_time;
    }

    public void setItem_time(String item_time) {
        this.item_time = item_time;
    }

    public String getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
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

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_pack() {
        return item_pack;
    }

    public void setItem_pack(String item_pack) {
        this.item_pack = item_pack;
    }
}
