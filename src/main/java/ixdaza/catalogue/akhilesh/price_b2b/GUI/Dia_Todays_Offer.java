/*
 * Shows one offer (image, name, price, minimum quantity and condition) in a dialog that closes
 * itself after a count of seconds. Building the view starts a Timer whose ticks reach the UI
 * thread through the handler, a short thread and the activity, and update the seconds counter;
 * onStop cancels that timer. One button just closes the dialog. The other sends a form to a
 * push-notification endpoint on a background thread, then closes at once. The form holds the
 * user's name, today's date and the offer's name, quantity and price, and a reply of "done" shows
 * a toast through the activity.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Todays_Offer;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;
import ixdaza.catalogue.akhilesh.price_b2b.Utilities.ImageLoader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Takes the Activity as well as the Context because the image loader, the timer ticks and the send
 * result all use it to reach the UI thread.
 */
public class Dia_Todays_Offer extends Dialog {


    Activity activity;
    public ImageLoader imageLoader;
    View view;
    Ps_Todays_Offer ps_todays_offer;
    TextView txSecond;
    /**
     * Bound to the thread that builds the dialog; every timer tick is posted through it.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    TextView txTimeMilli;
    /**
     * Seconds shown so far; startTimer sets it to 1, and each tick shows it and then raises it by
     * one.
     */
    private int i;

    public Dia_Todays_Offer(Context context, Activity activity, Ps_Todays_Offer _ps_todays_offer) {
        super(context);
        this.activity = activity;
        this.ps_todays_offer = _ps_todays_offer;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every way of closing ends here, and the dialog is never shown again.
        timer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_todays_offer);

        final ImageView item_image = (ImageView) findViewById(R.id.item_image);
        imageLoader = new ImageLoader(activity);
        Log.e("Image ", ps_todays_offer.getItem_image());
        imageLoader.DisplayImage(ps_todays_offer.getItem_image(), item_image, 260, 200);

        final Button b1 = (Button) findViewById(R.id.b1);
        final Button b2 = (Button) findViewById(R.id.b2);

        final TextView t1 = (TextView) findViewById(R.id.t1);
        final TextView t2 = (TextView) findViewById(R.id.t2);
        final TextView t3 = (TextView) findViewById(R.id.t3);
        TextView txCondi = (TextView) findViewById(R.id.txCondi);

        txSecond = (TextView) findViewById(R.id.txSecond);

        t1.setText(ps_todays_offer.getItem_name());
        t2.setText(ps_todays_offer.getItem_price());
        t3.setText("Minimum Quantity : - " + ps_todays_offer.getItem_qty());
        txCondi.setText(ps_todays_offer.getItem_cond());

        // Started only after txSecond is found, since each tick writes to it.
        startTimer();

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dia_Todays_Offer.this.dismiss();
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HTTP call blocks, so it runs in the background through AsyncTask; the dialog
                // is dismissed straight away without waiting for the reply.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Send_Notification();
                    }
                });
                Dia_Todays_Offer.this.dismiss();

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each call makes a new Timer and task and resets the count to 1. The first tick comes one
     * second after the call and then one each second, so 1 shows at one second and the tick where
     * i is 16 dismisses the dialog.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        i = 1;
        timer.schedule(timerTask, 1000, 1000);
    }


    public void initializeTimerTask() {

        // The task runs on the Timer's own thread, where views cannot be touched, so each tick
        // hops through the handler, a new thread and runOnUiThread before changing the counter.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Counts seconds and closes the dialog at 16
                                        if (i == 16) {
                                            Dia_Todays_Offer.this.dismiss();
                                        }
                                        txSecond.setText("" + i);
                                        i = i + 1;

                                    }
                                });

                            }
                        });
                        t.start();
                    }
                });
            }
        };
    }


    /**
     * Runs on a background thread. split("@") keeps the text before the first "@", or the whole
     * name if there is none, so "user@host" gives "user".
     */
    private void Send_Notification() {

        String mobile = Start_Activity.DisplayName;
        // Day-first date used only in the message text.
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
        String format = s.format(new Date());
        String[] separated = mobile.split("@");
        Log.e("Notification", "Sending Notification");
        RequestBody formBody;
        formBody = new FormBody.Builder()
                .add("app", "bid")
                .add("title", "Offer Interest ")
                .add("category", "staff")
                .add("msg", Start_Activity.DisplayUserName + " [" + separated[0] + "]:-\n" +
                        "Offer Date : " + format + "\n" +
                        ps_todays_offer.getItem_name() + " : " + ps_todays_offer.getItem_qty() + "@" + ps_todays_offer.getItem_price())
                .build();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.catalogue-app.example/Apps/Fcm/push_notification.php")
                .post(formBody)
                .build();
        try {
            // execute() waits for the reply; a network failure throws IOException, which is only
            // printed, so the user sees no toast.
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            // Only a body of "done", in any letter case, counts as success; the toast is posted to
            // the UI thread because this method runs in the background.
            if (result.equalsIgnoreCase("done")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Our Sales Representative will call you  Shortly", Toast.LENGTH_LONG).show();
                    }
                });
            }
            Log.e("Response", result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
