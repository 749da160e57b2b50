/*
 * Holds four strings for price, quantity, autho and time, each behind its own getter and setter;
 * there are no checks, and any field not set stays null.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Offer_Buy_Accept {

    /**
     * All four stay strings, so callers parse price and quantity themselves before doing
     * arithmetic.
     */
    private String offer_acprice,offer_acqty,offer_autho,offer_actime;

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

    public String getOffer_actime() {
        return offer_actime;
    }

    public void setOffer_actime(String offer_actime) {
        this.offer_actime = offer_actime;
    }
}
