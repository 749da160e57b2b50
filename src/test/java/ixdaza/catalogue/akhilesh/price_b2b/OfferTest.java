/*
 * Exercises buy offers end to end on one sugar item at id 1 priced 200. An admin account changes
 * the price by long press; a shop account places, reopens and withdraws a bid; a staff account
 * watches bids update live and accepts one; and the bidder then sees the deal. It also checks that
 * prices keep their dot in a comma locale, that drawer row 5 opens different screens per account,
 * and that a change to an offer raises a toast. Numbers read back compare as Long.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Offer_Negotiation;

import static ixdaza.catalogue.akhilesh.price_b2b.PriceListTest.clickDrawer;
import static ixdaza.catalogue.akhilesh.price_b2b.PriceListTest.price;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OfferTest extends AppTest {

    /**
     * The offer node's key parts are the date, the bidder's mobile number, the price table and the
     * product id.
     */
    static final String OFFER = "Trans/Offer_Buy/" + TODAY + "/5550100009/Loose_Price/1";

    /**
     * Seeds the sugar item, signs the given account in and starts the app, returning the list the
     * app opens on.
     */
    static ListView sugarList(String email) throws Exception {
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "200", 1, TODAY + " 10:00:00"));
        signIn(email);
        Start_Activity activity = start();
        settle();
        return list(activity);
    }

    static String picked(Dialog dialog, int id) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        // A picker with displayed values reports the label at its current index; otherwise it
        // reports its plain number as text.
        return picker.getDisplayedValues() == null ? "" + picker.getValue() : picker.getDisplayedValues()[picker.getValue()];
    }

    @Test
    public void adminLongPressChangesPrice() throws Exception {
        ListView list = sugarList("admin1@company.example");
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, 0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        // For the admin, the price list starts 20 below the current 200.00 and opens on the
        // current price.
        assertEquals("180.00", picker.getDisplayedValues()[0]);
        assertEquals("200.00", picked(dialog, R.id.numberPicker1));
        // Two steps up from 200.00 give 200.50, so each price step is 0.25.
        picker.setValue(picker.getValue() + 2);
        ((CheckBox) dialog.findViewById(R.id.chActive)).setChecked(true);
        dialog.findViewById(R.id.button1).performClick();
        idle();

        Map<?, ?> item = (Map<?, ?>) value("Master/B2B/Loose_Price/1");
        assertEquals("200.50", item.get("item_price"));
        assertEquals(1L, item.get("item_active"));
        // Only the part of the admin's email before @ is stored as the user.
        assertEquals("admin1", item.get("item_user"));
        assertTrue(((String) item.get("item_time")).startsWith(TODAY));
        // The shown row picks up the new price from the database without the list being reopened.
        assertEquals("200.50", text(rowView(list, 0), R.id._price));
    }

    @Test
    public void otherAccountsLongPressOpensNothing() throws Exception {
        ListView list = sugarList("5550100009@shop.example");
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, 0), 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buyOfferIsPlacedShownReopenedAndRemoved() throws Exception {
        ListView list = sugarList("5550100009@shop.example");
        list.performItemClick(rowView(list, 0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("First BID", ((TextView) dialog.findViewById(R.id.txTimeMilli)).getText().toString());
        assertEquals("200.00", picked(dialog, R.id.numberPicker1));
        // For a buyer the list starts at 190.00, 10 below the price; four steps down from 200.00
        // land on 199.00.
        assertEquals("190.00", ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).getDisplayedValues()[0]);
        NumberPicker price = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        price.setValue(price.getValue() - 4);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker2)).setValue(25);
        dialog.findViewById(R.id.b1).performClick();
        idle();

        Map<?, ?> offer = (Map<?, ?>) value(OFFER);
        assertEquals("199.00", offer.get("offer_price"));
        assertEquals("25", offer.get("offer_quantity"));
        assertEquals(1L, offer.get("offer_bid_count"));
        assertEquals(1L, offer.get("offer_waiting"));
        assertEquals(1L, offer.get("offer_product"));
        // The unique key is the offer path with each slash turned into an underscore.
        assertEquals("Trans_Offer_Buy_" + TODAY + "_5550100009_Loose_Price_1", offer.get("offer_ukey"));
        // The bidder's name is the login_name that signIn saved.
        assertEquals("Shop 5550100009", offer.get("offer_user_name"));
        View row = rowView(list, 0);
        assertEquals("Qty: 25@199.00", text(row, R.id.offer_text));
        assertEquals("Waiting Bid : 1", text(row, R.id.offer_deal));

        list.performItemClick(row, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("199.00", picked(dialog, R.id.numberPicker1));
        assertEquals("25", picked(dialog, R.id.numberPicker2));
        // Waits past one second so the reopened dialog's waiting clock has ticked; the elapsed
        // time must still be under ten seconds, so it shows as 00:00:0x.
        Thread.sleep(1300);
        settle();
        assertTrue(((TextView) dialog.findViewById(R.id.txTimeMilli)).getText().toString().startsWith("BID Waiting Since [00:00:0"));
        // One Timer thread fewer after withdrawing shows that the waiting clock's timer is
        // cancelled, not left running.
        int running = timers();
        dialog.findViewById(R.id.b2).performClick();
        settle();
        assertEquals(running - 1, timers());
        // After withdrawal the offer node is gone and the row hides its offer part.
        assertNull(value(OFFER));
        assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.offer_row).getVisibility());
    }

    @Test
    public void staffAcceptsOfferAndBidderSeesDeal() throws Exception {
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "200", 1, TODAY));
        ref(OFFER).setValue(row("offer_product", 1, "offer_price", "195.00", "offer_quantity", "20",
                "offer_table", "Master/B2B/Loose_Price/", "offer_user", "5550100009", "offer_user_name", "Ravi",
                "offer_product_name", "Sugar [Sun - 1 Kg]", "item_price", "200.00", "offer_waiting", 1, "offer_bid_count", 1,
                "offer_ukey", "Trans_Offer_Buy_" + TODAY + "_5550100009_Loose_Price_1", "offer_timemilli", 1L));
        signIn("5550100001@users.example");
        Start_Activity activity = start();
        // For this staff account drawer row 5 opens the negotiation list; for a shop account the
        // same row opens notifications.
        clickDrawer(activity, 5);
        settle();
        assertTrue(shown(activity) instanceof Fra_Offer_Negotiation);
        ListView list = list(activity);
        View row = rowView(list, 0);
        assertEquals("Ravi [5550100009]", text(row, R.id._txMobile));
        assertEquals("Qty: 20@195.00", text(row, R.id.offer_text));

        // Changing one field of the offer in the database must update the row in place and keep
        // the bidder's name.
        ref(OFFER + "/offer_quantity").setValue("30");
        idle();
        row = rowView(list, 0);
        assertEquals("Ravi [5550100009]", text(row, R.id._txMobile));
        assertEquals("Qty: 30@195.00", text(row, R.id.offer_text));

        ref("Trans/Offer_Buy/" + TODAY + "/5550100008/Loose_Price/1").setValue(row("offer_product", 1,
                "offer_price", "190.00", "offer_quantity", "5", "offer_user_name", "Anil",
                "offer_ukey", "Trans_Offer_Buy_" + TODAY + "_5550100008_Loose_Price_1"));
        idle();
        // A second bidder's offer on the same product adds a row. Row order isn't fixed, so the
        // first bidder's index is looked up.
        assertEquals(2, list.getAdapter().getCount());

        int ravi = text(rowView(list, 0), R.id._txMobile).startsWith("Ravi") ? 0 : 1;
        list.performItemClick(rowView(list, ravi), ravi, ravi);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("195.00", picked(dialog, R.id.numberPicker1));
        int running = timers();
        dialog.findViewById(R.id.b1).performClick();
        settle();
        // Accepting also cancels the dialog's timer thread.
        assertEquals(running - 1, timers());
        View raviRow = rowView(list, ravi);
        assertEquals("Qty: 30@195.00", text(raviRow, R.id.offer_accepted_text));
        // Binding the other offer into the first bidder's recycled row view must clear the
        // accepted text that view carried.
        assertEquals("", text(list.getAdapter().getView(1 - ravi, raviRow, list), R.id.offer_accepted_text));
        Map<?, ?> offer = (Map<?, ?>) value(OFFER);
        assertEquals("195.00", offer.get("offer_acprice"));
        // The accepted quantity is the updated 30, not the 20 first seeded. The staff account's
        // email part before @ is stored as the approver.
        assertEquals("30", offer.get("offer_acqty"));
        assertEquals("5550100001", offer.get("offer_autho"));
        assertEquals(0L, offer.get("offer_waiting"));
        assertEquals(1L, offer.get("offer_deal"));

        // After the bidder signs in on the same running activity, its first row shows the deal and
        // the accepted terms.
        signIn("5550100009@shop.example");
        settle();
        View bidderRow = rowView(list(activity), 0);
        assertEquals("Deal is Done...", text(bidderRow, R.id.offer_deal));
        assertEquals("Qty: 30@195.00", text(bidderRow, R.id.offer_accepted_text));
    }

    @Test
    public void adminSavingOnlyTheFlagKeepsPriceOffTheSteps() throws Exception {
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "12.1", 1, TODAY));
        signIn("admin1@company.example");
        ListView list = list(start());
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        // 12.1 lies between the 0.25 steps. Saving without touching the picker must keep it,
        // formatted as 12.10, rather than snap it to a step.
        assertEquals("12.10", value("Master/B2B/Loose_Price/1/item_price"));
    }

    @Test
    public void offerAndAcceptedPricesKeepTheirDotInCommaLocale() throws Exception {
        Locale was = Locale.getDefault();
        // A German default locale formats decimals with a comma; every stored and shown price must
        // still use a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "200", 1, TODAY));
            signIn("5550100009@shop.example");
            Start_Activity activity = start();
            settle();
            ListView list = list(activity);
            list.performItemClick(rowView(list, 0), 0, 0);
            // Placing the bid unchanged stores the current price as the offer price.
            ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
            idle();
            assertEquals("200.00", ((Map<?, ?>) value(OFFER)).get("offer_price"));

            signIn("5550100001@users.example");
            settle();
            clickDrawer(activity, 5);
            settle();
            list = list(activity);
            list.performItemClick(rowView(list, 0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
            idle();
            assertEquals("200.00", ((Map<?, ?>) value(OFFER)).get("offer_acprice"));
            list.performItemClick(rowView(list, 0), 0, 0);
            assertEquals("200.00", picked(ShadowDialog.getLatestDialog(), R.id.numberPicker1));
        } finally {
            // Restored so that the following tests run in the usual locale.
            Locale.setDefault(was);
        }
    }

    @Test
    public void otherAccountsGetNotificationsFromOfferItem() throws Exception {
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        clickDrawer(activity, 5);
        assertTrue(shown(activity) instanceof Fra_Notification);
    }

    @Test
    public void changedOfferToasts() throws Exception {
        // The offer exists before the app starts, and no account is signed in for this test.
        ref(OFFER + "/offer_price").setValue("190.00");
        start();
        // Toasts raised while the app starts are cleared, so only a toast raised by the later
        // change can match.
        ShadowToast.reset();
        ref(OFFER + "/offer_price").setValue("191.00");
        idle();
        assertEquals("Changed in Offer", ShadowToast.getTextOfLatestToast());
    }
}
