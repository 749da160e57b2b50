/*
 * Drawer item whose id, label and title flag are set once by create, with no setters afterwards.
 * The id is what AbstractNavDrawerActivity passes to onNavItemSelected. Every instance reports
 * type 0 and is enabled.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Menu;

/**
 * Drawer row with an id and a label; NavDrawerAdapter binds every row through this type.
 */
public class NavMenuSpecial implements NavDrawerItem {

    private String id;
    private String label;
    private boolean updateActionBarTitle;

    public static NavMenuSpecial create(String id, String label, boolean updateActionBarTitle) {
        NavMenuSpecial item = new NavMenuSpecial();
        item.id = id;
        item.label = label;
        item.updateActionBarTitle = updateActionBarTitle;
        return item;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
