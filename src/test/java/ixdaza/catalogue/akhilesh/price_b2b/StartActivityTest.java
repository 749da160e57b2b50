/*
 * Checks Start_Activity's start-up in both sign-in states. Signed out, it shows the custom action
 * bar view, the ad view, a six-entry drawer and the login screen, and drawer taps or menu items
 * only show a toast. Signed in, it records login time, online status, display name and version at
 * database paths, and it sets online to Disable when the activity stops. A user without a saved
 * name still starts and survives recreation.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_B2B_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Login_Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTest {

    @Test
    public void signedOutStartShowsBarDrawerAdAndLoginScreen() {
        Start_Activity activity = start();
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.productbarcode));
        assertNotNull(activity.findViewById(R.id.adView));
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals(6, drawer.getAdapter().getCount());
        // Drawer position 1 is Oil Prices, the entry that PriceListTest opens.
        assertEquals("Oil Prices", text(rowView(drawer, 1), R.id.navmenusection_label));
        assertTrue(shown(activity) instanceof Fra_Login_Screen);
    }

    @Test
    public void signedOutDrawerAndMenuOnlyToast() {
        Start_Activity activity = start();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation before its first entry is tapped.
        drawerLayout.openDrawer(Gravity.START, false);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(rowView(drawer, 0), 0, 0);
        assertEquals("First Need to Login", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof Fra_Login_Screen);

        // The toast record is reset so the next assertion sees the menu's toast rather than the
        // drawer's earlier one.
        ShadowToast.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.oil));
        assertEquals("First Need to Login", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof Fra_Login_Screen);
    }

    @Test
    public void signInKeepsLoginBookkeepingAndStopDisablesOnline() throws Exception {
        signIn("5550100009@shop.example");
        org.robolectric.android.controller.ActivityController<Start_Activity> controller =
                org.robolectric.Robolectric.buildActivity(Start_Activity.class).setup();
        idle();
        // Login bookkeeping is keyed by today's date and the mobile part of the email.
        assertNotNull(value("b2b/Login/" + TODAY + "/5550100009/login_time"));
        assertEquals("Yes", value("Login/Online/5550100009/Online"));
        // DisplayUserName is a static field, so it is read from the class rather than from the
        // activity.
        assertEquals("Shop 5550100009", Start_Activity.DisplayUserName);
        assertEquals("1.0", value("Data/Login/5550100009/login_version"));

        // Stopping the activity changes Online from Yes to Disable.
        controller.pause().stop();
        assertEquals("Disable", value("Login/Online/5550100009/Online"));
    }

    @Test
    public void userWithoutSavedNameStartsAndRotates() throws Exception {
        // The account is created directly through FirebaseAuth instead of signIn, and
        // DisplayUserName is expected to stay null for it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("5550100009@shop.example", "secret1");
        org.robolectric.android.controller.ActivityController<Start_Activity> controller =
                org.robolectric.Robolectric.buildActivity(Start_Activity.class).setup();
        settle();
        assertNull(Start_Activity.DisplayUserName);

        // Recreation must bring back the price list and leave Online at Yes.
        controller.recreate();
        settle();
        assertTrue(shown(controller.get()) instanceof Fra_B2B_Prices);
        assertEquals("Yes", value("Login/Online/5550100009/Online"));
    }
}
