/*
 * Carries one offer as a flat set of fields, each read and written through accessor pairs with no
 * checks, and declared in several groups between the methods. offer_key has two accessor pairs,
 * getOffer_key/setOffer_key and getKey/setKey, that share the same field, so a write through
 * either pair is seen by both. String fields stay null until set, while the int and long fields
 * read 0.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Offer_Buy {

    /**
     * Times, quantities and prices are strings here, kept apart from the numeric offer_timemilli
     * and the int counters below, so nothing keeps a text time and its millisecond value in step.
     */
    private String offer_time,offer_user,offer_quantity,offer_price,offer_table,
            offer_key,offer_acprice,offer_acqty,
            offer_actime,offer_autho,offer_date,offer_mobile,offer_ukey;
    /**
     * Stored independently of offer_time and offer_timestamp; setting one never updates the
     * others.
     */
    private long offer_timemilli;

    public long getOffer_timemilli() {
        return offer_timemilli;
    }

    public void setOffer_timemilli(long offer_timemilli) {
        this.offer_timemilli = offer_timemilli;
    }

    /**
     * offer_user_name sits beside offer_user, but the two are set separately and nothing ties one
     * to the other.
     */
    private String offer_timestamp, offer_user_name;

    public String getOffer_user_name() {
        return offer_user_name;
    }

    public void setOffer_user_name(String offer_user_name) {
        this.offer_user_name = offer_user_name;
    }

    /**
     * Both are ints that read 0 until set, so an unset product and a zero bid count look the same.
     */
    private int offer_product,offer_bid_count;

    public int getOffer_bid_count() {
        return offer_bid_count;
    }

    public void setOffer_bid_count(int offer_bid_count) {
        this.offer_bid_count = offer_bid_count;
    }

    public String getOffer_ukey() {
        return offer_ukey;
    }

    public void setOffer_ukey(String offer_ukey) {
        this.offer_ukey = offer_ukey;
    }

    /**
     * offer_waiting and offer_deal below are plain ints with no range enforced; any value passed
     * to their setters is kept as given.
     */
    private int offer_waiting;

    public int getOffer_waiting() {
        return offer_waiting;
    }

    public void setOffer_waiting(int offer_waiting) {
        this.offer_waiting = offer_waiting;
    }

    private int offer_deal;

    public int getOffer_deal() {
        return offer_deal;
    }

    public void setOffer_deal(int offer_deal) {
        this.offer_deal = offer_deal;
    }

    /**
     * Has the same name as B2B_Price's item_price but is a separate field; setting one does not
     * change the other.
     */
    private String item_price;

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    /**
     * The four ac fields use the same names as those in Offer_Buy_Accept but are stored apart;
     * nothing here copies values between the two classes.
     */
    public String getOffer_actime() {
        return offer_actime;
    }

    public void setOffer_actime(String offer_actime) {
        this.offer_actime = offer_actime;
    }

    public String getOffer_acprice() {
        return offer_acprice;
    }

    public void setOffer_acprice(String offer_acprice) {
        this.offer_acprice = offer_acprice;
    }

    public String getOffer_acqty() {
        return offer_acqty;
    }

    public void setOffer_acqty(String offer_acqty) {
        this.offer_acqty = offer_acqty;
    }

    public String getOffer_autho() {
        return offer_autho;
    }

    public void setOffer_autho(String offer_autho) {
        this.offer_autho = offer_autho;
    }

    public String getOffer_date() {
        return offer_date;
    }

    public void setOffer_date(String offer_date) {
        this.offer_date = offer_date;
    }

    public String getOffer_mobile() {
        return offer_mobile;
    }

    public void setOffer_mobile(String offer_mobile) {
        this.offer_mobile = offer_mobile;
    }

    public String getOffer_timestamp() {
        return offer_timestamp;
    }

    public void setOffer_timestamp(String offer_timestamp) {
        this.offer_timestamp = offer_timestamp;
    }

    public String getOffer_key() {
        return offer_key;
    }

    public void setOffer_key(String offer_key) {
        this.offer_key = offer_key;
    }

    private String offer_product_name;

    public String getOffer_product_name() {
        return offer_product_name;
    }

    public void setOffer_product_name(String offer_product_name) {
        this.offer_product_name = offer_product_name;
    }

    /**
     * Alias of getOffer_key over the same field, so getKey() and getOffer_key() always return the
     * same value.
     */
    public String getKey() {
        return offer_key;
    }

    public void setKey(String key) {
        this.offer_key = key;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public int getOffer_product() {
        return offer_product;
    }

    public void setOffer_product(int offer_product) {
        this.offer_product = offer_product;
    }

    public String getOffer_table() {
        return offer_table;
    }

    public void setOffer_table(String offer_table) {
        this.offer_table = offer_table;
    }

    public String getOffer_time() {
        return offer_time;
    }

    public void setOffer_time(String offer_time) {
        this.offer_time = offer_time;
    }

    public String getOffer_user() {
        return offer_user;
    }

    public void setOffer_user(String offer_user) {
        this.offer_user = offer_user;
    }

    public String getOffer_quantity() {
        return offer_quantity;
    }

    public void setOffer_quantity(String offer_quantity) {
        this.offer_quantity = offer_quantity;
    }
}
