package ixdaza.catalogue.akhilesh.price_b2b;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;

import static ixdaza.catalogue.akhilesh.price_b2b.PriceListTest.clickDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScreensTest extends AppTest {

    @Test
    public void packingListShowsBothPricesLive() throws Exception {
        ref("Master/B2B/IxdaZa_Price/3").setValue(row("id", 3, "item_name", "Pouch", "item_pack", "Zip",
                "item_price_500", "2.5", "item_price_1000", "4", "item_time", TODAY));
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        clickDrawer(activity, 2);
        settle();
        ListView list = list(activity);
        assertEquals("2.50", text(rowView(list, 0), R.id._price_500));
        assertEquals("4.00", text(rowView(list, 0), R.id._price_1000));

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
        form.findViewById(R.id.btnSave).performClick();
        idle();
        assertNull(value("Master/B2B/IxdaZa_Price/9"));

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
}
