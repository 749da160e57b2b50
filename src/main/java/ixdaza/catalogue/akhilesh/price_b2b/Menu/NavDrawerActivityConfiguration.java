/*
 * Plain holder of layout and view resource ids, drawer items and the drawer list adapter. A
 * subclass fills it, and AbstractNavDrawerActivity reads it during onCreate; any int left unset
 * stays 0.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Menu;

import android.widget.BaseAdapter;

/**
 * What AbstractNavDrawerActivity needs to build its screen and drawer.
 */
public class NavDrawerActivityConfiguration {

    /**
     * Passed to setContentView; drawerLayoutId and leftDrawerId must name views inside this
     * layout.
     */
    private int mainLayout;
    private int drawerLayoutId;
    private int leftDrawerId;
    /**
     * Indexed by the clicked row's position, so its order must match the rows that baseAdapter
     * produces.
     */
    private NavDrawerItem[] navItems;
    private int drawerShadow;
    /**
     * String resources that the drawer toggle uses as its open and close descriptions.
     */
    private int drawerOpenDesc;
    private int drawerCloseDesc;
    private BaseAdapter baseAdapter;

    public int getMainLayout() {
        return mainLayout;
    }

    public void setMainLayout(int mainLayout) {
        this.mainLayout = mainLayout;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public void setDrawerLayoutId(int drawerLayoutId) {
        this.drawerLayoutId = drawerLayoutId;
    }

    public int getLeftDrawerId() {
        return leftDrawerId;
    }

    public void setLeftDrawerId(int leftDrawerId) {
        this.leftDrawerId = leftDrawerId;
    }

    public NavDrawerItem[] getNavItems() {
        return navItems;
    }

    public void setNavItems(NavDrawerItem[] navItems) {
        this.navItems = navItems;
    }

    public int getDrawerShadow() {
        return drawerShadow;
    }

    public void setDrawerShadow(int drawerShadow) {
        this.drawerShadow = drawerShadow;
    }

    public int getDrawerOpenDesc() {
        return drawerOpenDesc;
    }

    public void setDrawerOpenDesc(int drawerOpenDesc) {
        this.drawerOpenDesc = drawerOpenDesc;
    }

    public int getDrawerCloseDesc() {
        return drawerCloseDesc;
    }

    public void setDrawerCloseDesc(int drawerCloseDesc) {
        this.drawerCloseDesc = drawerCloseDesc;
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }
}
