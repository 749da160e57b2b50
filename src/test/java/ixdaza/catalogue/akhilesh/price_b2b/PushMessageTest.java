/*
 * Sends a push message intent to FirebaseMessageService and checks that the message is stored in
 * the local ps_notification table and posted as exactly one notification. The notification's tap
 * intent then opens Start_Activity, which must show Fra_Notification and list the stored message.
 * The activity must also keep that fragment as its only one and leave the listener count unchanged
 * through two stop and restart cycles.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.PushNotification.FirebaseMessageService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTest {

    @Test
    public void pushMessageIsStoredNotifiedAndListedFromTheNotification() throws Exception {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Diwali").putExtra("message", "Sugar at 40").putExtra("image", "null");
        // startCommand hands the intent to the service as if the messaging action had been
        // received.
        Robolectric.buildService(FirebaseMessageService.class, message).create().startCommand(0, 1);

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Sugar at 40", new DatabaseHelper(app).getFieldValueForAll("select message from ps_notification where title='Diwali'"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The saved intent inside the notification's pending intent is the one a tap would launch.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();

        signIn("5550100009@shop.example");
        org.robolectric.android.controller.ActivityController<Start_Activity> controller =
                Robolectric.buildActivity(Start_Activity.class, tap).setup();
        Start_Activity activity = controller.get();
        settle();
        assertTrue(shown(activity) instanceof Fra_Notification);
        int held = listeners();
        for (int i = 0; i < 2; i++) {
            // Two full pause, stop, restart and resume cycles check that a restart neither stacks
            // a second fragment nor registers listeners again.
            controller.pause().stop().restart().resume();
            idle();
        }
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(held, listeners());
        View first = rowView(list(activity), 0);
        // The first stored row's title is shown prefixed with "1-".
        assertEquals("1-Diwali", text(first, R.id.txtTitle));
        assertEquals("Sugar at 40", text(first, R.id.txtMessage));
    }
}
