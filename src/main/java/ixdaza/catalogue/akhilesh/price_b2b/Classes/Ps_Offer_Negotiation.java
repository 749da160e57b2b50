/*
 * Pairs an Offer_Buy with its own date, table and mobile strings.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Ps_Offer_Negotiation {

    /**
     * Offer_Buy has fields with these same three names, but they are stored here separately, so
     * setting them on one object leaves the other unchanged.
     */
    private String offer_date,offer_table,offer_mobile;
    /**
     * Package-private, so same-package code can replace it without setOffer_buy; it stays null
     * until assigned.
     */
    Offer_Buy offer_buy;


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

    public String getOffer_table() {
        return offer_table;
    }

    public void setOffer_table(String offer_table) {
        this.offer_table = offer_table;
    }

    public Offer_Buy getOffer_buy() {
        return offer_buy;
    }

    public void setOffer_buy(Offer_Buy offer_buy) {
        this.offer_buy = offer_buy;
    }
}
