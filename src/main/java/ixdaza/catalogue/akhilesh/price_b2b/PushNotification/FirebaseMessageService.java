/*
 * Handles each incoming data message in two steps. First its title, message and image are stored
 * as a new ps_notification row; then a system notification is posted, and tapping it reopens the
 * app on the notification screen. Insert opens and closes its own database helper for each
 * message.
 */
package ixdaza.catalogue.akhilesh.price_b2b.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A message on the subscribed topic carries title, message and image in its data; it is
        // kept for Fra_Notification and shown as a system notification.
        Map<String, String> data = remoteMessage.getData();
        // A key missing from the data map reaches both Insert and the notification as null.
        Insert(data.get("title"), data.get("message"), data.get("image"));
        ShowNotification(data.get("title"), data.get("message"));
    }

    public void Insert(String title, String message, String image){
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        // The values go in as bound arguments, so quotes inside a message need no escaping.
        db.getWritableDatabase().execSQL("insert into ps_notification (title,message,image) values(?,?,?)",
                new Object[]{title, message, image});
        db.close();
    }

    private void ShowNotification(String title, String message){
        // A tap opens Start_Activity on the notification screen
        Intent intent = new Intent(this, Start_Activity.class);
        intent.putExtra("Fragement", "Fra_Notification_Message");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one pending
        // intent, refreshed with these extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O on. Creating the "b2b" channel again
            // on each message leaves the existing channel as it is.
            manager.createNotificationChannel(new NotificationChannel("b2b", "Notification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "b2b")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id is the current time in milliseconds cut down to an int. Notifications posted in
        // different milliseconds get different ids, so they don't replace one another.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
