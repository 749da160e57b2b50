/*
 * Contract for drawer entries: the adapter reads type, label and enabled state from it.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Menu;

public interface NavDrawerItem {
    String getId();

    public int getType();

    public String getLabel();

    public boolean updateActionBarTitle();

    public boolean isEnabled();
}
