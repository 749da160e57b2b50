/*
 * Checks the today's-offer dialog, which is shown as Dia_Todays_Offer when a signed-in user starts
 * the activity and an offer exists under Offer/ and today's date. offerShown seeds that offer with
 * a given image address and returns the showing dialog, and WebEndpointsTest reuses it. The tests
 * cover the dialog's fields and image, closing and reopening when the offer changes, an offer
 * posted after start, and a seconds counter that closes the dialog at 16.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import ixdaza.catalogue.akhilesh.price_b2b.GUI.Dia_Todays_Offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TodaysOfferTest extends AppTest {

    /**
     * Reads a TextView's text straight from the dialog, which is not a View.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog offerShown(String image) throws Exception {
        ref("Offer/" + TODAY).setValue(row("item_image", image, "item_name", "Basmati Rice", "item_price", "85",
                "item_qty", "50", "item_cond", "Cash on delivery"));
        signIn("5550100009@shop.example");
        start();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dia_Todays_Offer);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void offerDialogShowsClosesAndReopensOnChange() throws Exception {
        // A real 40x30 PNG is written to a temp file and passed as a file URI, so the image view
        // must end up with a bitmap drawable.
        File png = File.createTempFile("offer", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Dialog dialog = offerShown(png.toURI().toString());
        assertEquals("Basmati Rice", text(dialog, R.id.t1));
        assertEquals("85", text(dialog, R.id.t2));
        assertEquals("Minimum Quantity : - 50", text(dialog, R.id.t3));
        assertEquals("Cash on delivery", text(dialog, R.id.txCondi));
        assertTrue(((ImageView) dialog.findViewById(R.id.item_image)).getDrawable() instanceof BitmapDrawable);

        // Closing with b2 must stop exactly one timer. A later price change must then reopen the
        // dialog showing 80.
        int running = timers();
        dialog.findViewById(R.id.b2).performClick();
        assertFalse(dialog.isShowing());
        settle();
        assertEquals(running - 1, timers());
        ref("Offer/" + TODAY + "/item_price").setValue("80");
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("80", text(again, R.id.t2));
    }

    @Test
    public void offerPostedAfterStartIsEditedThenShownAtNextStart() throws Exception {
        signIn("5550100009@shop.example");
        org.robolectric.android.controller.ActivityController<Start_Activity> controller =
                org.robolectric.Robolectric.buildActivity(Start_Activity.class).setup();
        settle();
        // The offer is posted after start with no image and then edited to 80. After a restart,
        // the dialog must show the edited price.
        ref("Offer/" + TODAY).setValue(row("item_image", "null", "item_name", "Basmati Rice", "item_price", "85",
                "item_qty", "50", "item_cond", "Cash on delivery"));
        idle();
        ref("Offer/" + TODAY + "/item_price").setValue("80");
        idle();

        controller.pause().stop().restart().resume();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("80", text(dialog, R.id.t2));
    }

    @Test
    public void secondsCounterClosesDialogAt16() throws Exception {
        Dialog dialog = offerShown("null");
        // Waits at most 150 polls of 150 ms each (about 22.5 s) for the dialog to close on its
        // own, and the counter must then read 16.
        for (int i = 0; i < 150 && dialog.isShowing(); i++) {
            Thread.sleep(150);
            idle();
        }
        assertEquals("16", text(dialog, R.id.txSecond));
        assertFalse(dialog.isShowing());
    }
}
