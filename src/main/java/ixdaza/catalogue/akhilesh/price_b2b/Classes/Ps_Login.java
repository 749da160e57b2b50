/*
 * Wraps one email string behind a getter and setter, with no checks.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Ps_Login {

    String EmailId;

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
}
