/*
 * Covers the remaining screens and local storage: the packing price list and its admin price
 * dialog, the distributor and notification lists, and the packing entry form. It also covers the
 * call menu, upgrading an older local database, and token refresh. Screens are reached by drawer
 * position through PriceListTest.clickDrawer. packingList seeds one packing row, signs in and
 * opens that list, so the tap tests share one setup and differ only in the account. Prices are
 * checked both as shown and as written back to database paths as two-decimal strings.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.PushNotification.FirebaseInstanceIDService;

import java.util.Locale;
import java.util.Map;

import static ixdaza.catalogue.akhilesh.price_b2b.PriceListTest.clickDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    @Test
    public void packingListShowsBothPricesLive() throws Exception {
        // An item_price_500 of 2.5 and an item_price_1000 of 4 are shown as 2.50 and 4.00.
        ref("Master/B2B/IxdaZa_Price/3").setValue(row("id", 3, "item_name", "Pouch", "item_pack", "Zip",
                "item_price_500", "2.5", "item_price_1000", "4", "item_time", TODAY));
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        clickDrawer(activity, 2);
        settle();
        ListView list = list(activity);
        assertEquals("2.50", text(rowView(list, 0), R.id._price_500));
        assertEquals("4.00", text(rowView(list, 0), R.id._price_1000));

        // Writing a single field after the list is shown must update that row without reopening
        // the screen.
        ref("Master/B2B/IxdaZa_Price/3/item_price_1000").setValue("4.25");
        idle();
        assertEquals("4.25", text(rowView(list, 0), R.id._price_1000));
    }

    @Test
    public void distributorList() throws Exception {
        ref("b2b/Distributor/1").setValue(row("id", 1, "distri_name", "Om Agencies", "distri_mobile", "5550100077",
                "distri_city", "Pune"));
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        clickDrawer(activity, 3);
        settle();
        View first = rowView(list(activity), 0);
        assertEquals("Om Agencies", text(first, R.id.distri_name));
        assertEquals("Pune", text(first, R.id.distri_city));
    }

    @Test
    public void notificationListShowsStoredMessages() throws Exception {
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        // The row is inserted straight into the local table after start and before the screen
        // opens, so the list must read the table when it is opened.
        DatabaseHelper db = new DatabaseHelper(activity);
        db.UpdateAllQuery("insert into ps_notification (title,message,image) values ('Diwali','Sugar at 40','null')");
        db.close();
        clickDrawer(activity, 4);
        settle();
        View first = rowView(list(activity), 0);
        assertEquals("1-Diwali", text(first, R.id.txtTitle));
        assertEquals("Sugar at 40", text(first, R.id.txtMessage));
    }

    static void enter(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void packingEntryWritesItemAndRefusesEmptyPrice() throws Exception {
        signIn("admin1@staff.example");
        Start_Activity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ixdaza_entry));
        View form = shown(activity).getView();
        enter(form, R.id.ed_id, "9");
        enter(form, R.id.ed_name, "Box");
        enter(form, R.id.ed_pack, "Carton");
        enter(form, R.id.ed_price_1000, "7");
        // This first save leaves the 500 price empty, and nothing may be written at item 9.
        form.findViewById(R.id.btnSave).performClick();
        idle();
        assertNull(value("Master/B2B/IxdaZa_Price/9"));

        // With both prices filled, the save writes several values. Prices are stored as
        // two-decimal strings ("4" becomes 4.00). The user is the part of the signed-in email
        // before the @. The id is stored as a number and read back as a Long.
        enter(form, R.id.ed_price, "4");
        form.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("4.00", value("Master/B2B/IxdaZa_Price/9/item_price_500"));
        assertEquals("7.00", value("Master/B2B/IxdaZa_Price/9/item_price_1000"));
        assertEquals("Box", value("Master/B2B/IxdaZa_Price/9/item_name"));
        assertEquals("admin1", value("Master/B2B/IxdaZa_Price/9/item_user"));
        assertEquals(9L, value("Master/B2B/IxdaZa_Price/9/id"));
    }

    /**
     * Seeds packing item 3 priced 120 and 125 with an old time, signs in with the given email,
     * opens drawer entry 2 and returns its list.
     */
    static ListView packingList(String email) throws Exception {
        ref("Master/B2B/IxdaZa_Price/3").setValue(row("id", 3, "item_name", "Pouch", "item_pack", "Zip",
                "item_price_500", "120", "item_price_1000", "125", "item_time", "2020-01-01"));
        signIn(email);
        Start_Activity activity = start();
        clickDrawer(activity, 2);
        settle();
        return list(activity);
    }

    @Test
    public void adminTapChangesPackingPrices() throws Exception {
        ListView list = packingList("admin1@staff.example");
        // An admin tap opens a dialog whose two pickers start at the row's prices, 120.00 and
        // 125.00.
        list.performItemClick(rowView(list, 0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("120.00", OfferTest.picked(dialog, R.id.numberPicker1));
        assertEquals("125.00", OfferTest.picked(dialog, R.id.numberPicker2));
        NumberPicker second = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
        // One step up on the second picker turns 125.00 into 125.25, so the picker steps by 0.25,
        // while the first price stays 120.00.
        second.setValue(second.getValue() + 1);
        dialog.findViewById(R.id.button1).performClick();
        idle();

        Map<?, ?> item = (Map<?, ?>) value("Master/B2B/IxdaZa_Price/3");
        assertEquals("120.00", item.get("item_price_500"));
        assertEquals("125.25", item.get("item_price_1000"));
        assertEquals("admin1", item.get("item_user"));
        // Saving also stamps the user and today's time, and the row already shown follows the new
        // price.
        assertTrue(((String) item.get("item_time")).startsWith(TODAY));
        assertEquals("125.25", text(rowView(list, 0), R.id._price_1000));
    }

    @Test
    public void adminTapOnPackingItemPricedNineKeepsBothPricesInCommaLocale() throws Exception {
        // The German default locale formats decimals with a comma. The expected values such as
        // 9.00 and 17.50 check that the picker and saved strings still use a dot. The finally
        // block restores the old default so later tests are unaffected.
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ListView list = packingList("admin1@staff.example");
            // Both prices change live after the list opens. The dialog must pick up 9, and saving
            // without touching either picker must write both values back unchanged.
            ref("Master/B2B/IxdaZa_Price/3/item_price_500").setValue("9");
            ref("Master/B2B/IxdaZa_Price/3/item_price_1000").setValue("17.5");
            idle();
            list.performItemClick(rowView(list, 0), 0, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("9.00", OfferTest.picked(dialog, R.id.numberPicker1));
            dialog.findViewById(R.id.button1).performClick();
            idle();
            assertEquals("9.00", value("Master/B2B/IxdaZa_Price/3/item_price_500"));
            assertEquals("17.50", value("Master/B2B/IxdaZa_Price/3/item_price_1000"));
        } finally {
            Locale.setDefault(was);
        }
    }

    @Test
    public void otherAccountsTapOnPackingOpensNothing() throws Exception {
        // The same part before the @ on another domain opens no dialog, so the admin check depends
        // on the whole address.
        ListView list = packingList("admin1@company.example");
        list.performItemClick(rowView(list, 0), 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void callMenuDialsTheOffice() {
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        Fragment prices = shown(activity);
        // The call menu starts an ACTION_CALL intent for the office number and must not replace
        // the shown fragment, and the home item must leave it in place too.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_call));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100002", call.getDataString());
        assertSame(prices, shown(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertSame(prices, shown(activity));
    }

    @Test
    public void olderLocalDatabaseIsUpgradedWithItsRows() {
        Context app = RuntimeEnvironment.getApplication();
        // The database file is built directly at version 3 with a ps_fcm row. Opening it through
        // DatabaseHelper therefore meets an older version, and the token row must still be
        // readable afterwards.
        SQLiteDatabase old = app.openOrCreateDatabase("gb2bdatabase.sq", 0, null);
        old.execSQL("CREATE TABLE ps_fcm(token STRING,uid INTEGER,sync INTEGER)");
        old.execSQL("insert into ps_fcm values('t1',0,1)");
        old.setVersion(3);
        old.close();
        assertEquals("t1", new DatabaseHelper(app).getFieldValueForAll("select token from ps_fcm"));
    }

    @Test
    public void tokenRefreshKeepsOneUnsyncedToken() {
        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();
        // Two refreshes must leave a single row holding the current instance token with sync 0,
        // not one row per refresh.
        service.onTokenRefresh();
        service.onTokenRefresh();
        DatabaseHelper db = new DatabaseHelper(service);
        assertEquals("1", db.getFieldValueForAll("select count(*) from ps_fcm"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), db.getFieldValueForAll("select token from ps_fcm where sync=0"));
    }
}
