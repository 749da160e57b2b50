/*
 * Builds the screen from a configuration the subclass supplies, then wires the drawer list and the
 * action bar toggle. A drawer click becomes a call to onNavItemSelected with the clicked item's
 * id, after which the row is checked and the drawer closes. The toggle is kept in step with the
 * lifecycle: it is synced after creation, told of configuration changes, and offered option-menu
 * clicks before the superclass.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Activity with a navigation drawer built from getNavDrawerConfiguration(). A click on a drawer
 * row hands that item's id to onNavItemSelected.
 */
public abstract class AbstractNavDrawerActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private NavDrawerActivityConfiguration navConf;

    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    protected abstract void onNavItemSelected(String id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked for once, before setContentView, so the subclass must have its layout and view ids
        // ready at this point. Every later lookup reads this same object.
        navConf = getNavDrawerConfiguration();
        setContentView(navConf.getMainLayout());

        mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
        mDrawerList = (ListView) findViewById(navConf.getLeftDrawerId());
        mDrawerList.setAdapter(navConf.getBaseAdapter());
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes straight into getNavItems(), so the adapter's rows
                // must be in the same order as that array.
                selectItem(position);
            }
        });

        mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and the state restore, so the drawer indicator matches whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void selectItem(int position) {
        NavDrawerItem selectedItem = navConf.getNavItems()[position];
        onNavItemSelected(selectedItem.getId());
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
}
