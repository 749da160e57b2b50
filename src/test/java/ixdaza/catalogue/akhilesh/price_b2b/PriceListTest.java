/*
 * Drives the signed-in price screens through Robolectric. Each test seeds price rows and offer
 * rows at database paths, starts Start_Activity, and then reads the list's row views. Later writes
 * to the same paths check that the list already on screen follows live changes. price builds one
 * price row with fixed brand and pack values. clickDrawer taps a navigation drawer entry by
 * position, and the other test classes reuse it to reach each screen.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PriceListTest extends AppTest {

    static Object price(int id, String name, String price, int active, String time) {
        return row("id", id, "item_name", name, "item_brand", "Sun", "item_pack", "1 Kg",
                "item_price", price, "item_active", active, "item_time", time);
    }

    static void clickDrawer(Start_Activity activity, int position) {
        // The position is passed as both position and id to performItemClick, together with the
        // real row view at that position, so the drawer's click listener gets a child view like a
        // user tap would.
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(rowView(drawer, position), position, position);
    }

    @Test
    public void b2bListShowsRowsOwnOfferAndLiveChanges() throws Exception {
        // Sugar is active and stamped with today's time, while Rice is inactive and has an old
        // date. The assertions expect only Sugar's price to get a green background and Rice's
        // brand line to end in UNAVAILABLE.
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "42.5", 1, TODAY + " 10:00:00"));
        ref("Master/B2B/Loose_Price/2").setValue(price(2, "Rice", "30", 0, "2020-01-01 10:00:00"));
        // An offer under today's date and the signed-in mobile, keyed by the same item id 1, fills
        // Sugar's offer line as quantity@price and its waiting bid count.
        ref("Trans/Offer_Buy/" + TODAY + "/5550100009/Loose_Price/1").setValue(row("offer_product", 1,
                "offer_price", "41.00", "offer_quantity", "10", "offer_waiting", 1, "offer_bid_count", 1));
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        settle();

        ListView list = list(activity);
        View sugar = rowView(list, 0);
        // A stored "42.5" is shown with two decimals as 42.50.
        assertEquals("42.50", text(sugar, R.id._price));
        assertEquals("Sun - 1 Kg", text(sugar, R.id._brand));
        assertEquals(Color.GREEN, ((ColorDrawable) sugar.findViewById(R.id._price).getBackground()).getColor());
        assertEquals("Qty: 10@41.00", text(sugar, R.id.offer_text));
        assertEquals("Waiting Bid : 1", text(sugar, R.id.offer_deal));
        assertTrue(text(rowView(list, 1), R.id._brand).endsWith("UNAVAILABLE"));

        // One field changes and the other row is removed after start. The count must drop to 1,
        // and the reused row view must show 44.00 while keeping its offer line.
        ref("Master/B2B/Loose_Price/1/item_price").setValue("44");
        ref("Master/B2B/Loose_Price/2").removeValue();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        View recycled = rowView(list, 0);
        assertEquals("44.00", text(recycled, R.id._price));
        assertEquals("Qty: 10@41.00", text(recycled, R.id.offer_text));

        // This adds an offer for item 9, which has no price row, and deactivates item 1. Building
        // row 0 into the recycled view must hide its offer row, so a view that earlier showed an
        // offer does not keep showing it.
        ref("Trans/Offer_Buy/" + TODAY + "/5550100009/Loose_Price/9").setValue(row("offer_product", 9,
                "offer_price", "5.00", "offer_quantity", "10"));
        ref("Master/B2B/Loose_Price/1/item_active").setValue(0);
        idle();
        assertEquals(View.GONE, list.getAdapter().getView(0, recycled, list).findViewById(R.id.offer_row).getVisibility());
    }

    @Test
    public void leavingEachScreenReleasesItsListenersAndTimer() throws Exception {
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "42", 1, TODAY));
        ref("Trans/Offer_Buy/" + TODAY + "/5550100009/Loose_Price/1").setValue(row("offer_product", 1,
                "offer_price", "41.00", "offer_quantity", "10", "offer_ukey", "k1"));
        signIn("5550100001@users.example");
        Start_Activity activity = start();
        settle();
        // Listener and timer counts are taken on the first screen. Drawer items 1, 2, 3 and 5 are
        // then visited before going back to 0. Equal counts at the end mean each screen released
        // what it registered when it was replaced.
        int held = listeners(), running = timers();
        for (int item : new int[]{1, 2, 3, 5, 0}) {
            clickDrawer(activity, item);
            settle();
        }
        assertEquals(held, listeners());
        assertEquals(running, timers());
    }

    @Test
    public void drawerOilItemShowsOilList() throws Exception {
        // Both a loose price row and an oil row exist. A count of 1 showing Palm Oil means drawer
        // position 1 lists only Oil_Price.
        ref("Master/B2B/Loose_Price/1").setValue(price(1, "Sugar", "42", 1, TODAY));
        ref("Master/B2B/Oil_Price/5").setValue(price(5, "Palm Oil", "1500", 1, TODAY));
        signIn("5550100009@shop.example");
        Start_Activity activity = start();
        clickDrawer(activity, 1);
        settle();
        ListView list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Palm Oil", text(rowView(list, 0), R.id._name));
    }
}
