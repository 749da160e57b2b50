/*
 * Holds a login name and a version as strings, set and read through their accessors, with no
 * parsing or comparison of the version.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Classes;

public class Ps_Login_Info {

    private String login_name,
            login_version;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_version() {
        return login_version;
    }

    public void setLogin_version(String login_version) {
        this.login_version = login_version;
    }
}
