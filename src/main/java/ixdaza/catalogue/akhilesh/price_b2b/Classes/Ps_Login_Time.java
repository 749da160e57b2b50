/*
 * Keeps one login time as an unparsed string in a package-private field.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Ps_Login_Time {

    String login_time;

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }
}
