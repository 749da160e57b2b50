/*
 * Shows a bid dialog for one item: its name and price, a picker of unit prices from 95% up to 100%
 * of the listed price in 0.25 steps, and a quantity picker from 5 to 100. Confirming copies the
 * chosen price and quantity, the user and timestamps onto the caller's Offer_Buy object. It then
 * writes that object to a Firebase node keyed by today's date, the signed-in user, a table path
 * segment and the item id; the second button deletes that same node. If the offer already carries
 * a time, a one-second timer shows how long the bid has waited. onStop cancels the timer and
 * detaches the Firebase listener attached in onCreate.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

public class Dia_Offer_Buy extends Dialog {

    Activity activity;
    /**
     * datapass is the table path; only its third '/'-separated segment is used, to build the
     * Firebase node path.
     */
    String datapass,id,price,txName;
    double offer_price;
    int offer_quantity;
    /**
     * The caller's object is changed in place by the confirm button and then written whole to
     * Firebase.
     */
    Offer_Buy offer_buy;
    View view;
    TextView txTimeMilli;
    /**
     * The Handler is bound to the looper of the thread that constructs the dialog, and the timer
     * task posts to it.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    /**
     * Keeps the handle of the child listener so that onStop can remove the same instance.
     */
    ChildEventListener onlineListener;
    /**
     * Only stores its arguments; the views and pickers are built later in onCreate.
     */
    public Dia_Offer_Buy(Context context, Activity activity,Offer_Buy offer_buy,String table, String id, String txPrice, String itemName, double offer_price, int offer_quantity) {
        super(context);
        this.activity=activity;
        this.datapass=table;
        this.id=id;
        this.price=txPrice;
        this.txName=itemName;
        this.offer_price=offer_price;
        this.offer_quantity=offer_quantity;
        this.offer_buy=offer_buy;
    }

    /**
     * The back key is ignored, so the user leaves the dialog through its buttons rather than by
     * going back.
     */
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
        // Every way of closing ends here, and a new dialog is built for each tap.
        if (timer != null) {
            timer.cancel();
        }
        // Detaches the listener that CheckOnline registered on this same path. onlineListener is
        // set in onCreate, before the dialog can stop.
        FirebaseDatabase.getInstance().getReference("Login/Online/5550123456").removeEventListener(onlineListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_offer_buy);
        // Registers the Firebase listeners first, so that onlineListener already holds a value by
        // the time onStop runs.
        CheckOnline();
        Button b1=(Button)findViewById(R.id.b1);
        Button b2=(Button)findViewById(R.id.b2);
        final TextView t1=(TextView)findViewById(R.id.t1);
        TextView t2=(TextView)findViewById(R.id.t2);
        txTimeMilli=(TextView)findViewById(R.id.txTimeMilli);
        t1.setText(txName);
        t2.setText(price);
        // A stored time greater than zero means an earlier bid was saved, so the elapsed-time
        // display starts. With zero, the label reads "First BID" instead.
        if (offer_buy.getOffer_timemilli()>0)
        {
            startTimer();
        }
        else
        {
            txTimeMilli.setText("First BID");
        }
        // Overwrites the plain price shown a few lines up with the "Rs. [ price ]" form.
        t1.setText(txName);
        t2.setText("Rs. [ "+price+" ]");
        // Shows the number this bid will have: with a stored count of 2 the button reads "Offer
        // BID : 3", which matches the increment made on save.
        b1.setText("Offer BID : "+(offer_buy.getOffer_bid_count()+1));
        final NumberPicker np=(NumberPicker)findViewById(R.id.numberPicker1);
        // Create an array of displayed values for the NumberPicker:
        Double min=Double.parseDouble(price)*.95;
        Double max=Double.parseDouble(price)*1.0;
        // Both bounds are cut to whole numbers before counting, at four entries per unit. For
        // price "100": min 95.0 and max 100.0 give (95-100)*(-4)+1 = 21 entries, 95.00 to 100.00.
        // For "10.50": min 9.975 becomes 9 and max 10.5 becomes 10, giving 5 entries, 9.00 to
        // 10.00. price must parse as a double.
        int cntpick=(min.intValue()-max.intValue())*(-4)+1;
        final String[] num = new String[cntpick];
        int k=min.intValue();
        int intpos=0;
        Double Display=Double.valueOf(k);
        int y=0;
        for(y=0;y<cntpick;y++)
        {
            // The comparison is exact and works because steps of 0.25 are exact in binary. For
            // price 100, an offer of 98.25 selects index (98.25-95)/0.25 = 13. A nonzero offer
            // that is not on the grid leaves intpos at 0, the lowest price.
            if (Display.equals(offer_price) && offer_price!=0) {
                intpos=y;
            }
            // Locale.US keeps '.' as the decimal mark, so the stored price text can be parsed with
            // Double.parseDouble in the accept dialog.
            num[y] =String.format(Locale.US, "%.2f", Display);
            Display+=.25;
        }
        if (offer_price==0)
        {
            // With no earlier offer, the picker starts on the last entry, the highest price on the
            // grid.
            intpos=y-1;
        }

        // The minimum value stays at the picker's default of 0, so a picker value is directly an
        // index into num, as the save step uses it.
        np.setMaxValue(num.length-1);
        np.setDisplayedValues(num);

        // No wrapping at the ends of the price list
        np.setWrapSelectorWheel(false);

        // Set the initial value as the current default value
        np.setValue(intpos);

        np.setSoundEffectsEnabled(true);

        final NumberPicker np1=(NumberPicker)findViewById(R.id.numberPicker2);

        np1.setMinValue(5);
        // Specify the maximum value/number of NumberPicker
        np1.setMaxValue(100);
        np1.setSoundEffectsEnabled(true);

        // Set the initial value as the current default value
        if (offer_quantity!=0)
        {
            np1.setValue(offer_quantity);
        }
        else {
            // A new offer starts at a quantity of 10.
            np1.setValue(10);
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                String format = s.format(new Date());
                // HH is the 24-hour clock, so 14:05:09 is written as 14:05:09.
                SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String tim = s2.format(new Date());
                // The user key is the part of DisplayName before the first '@'. datapass needs at
                // least three '/' segments, and id must be numeric for parseInt below.
                String[] separated = Start_Activity.DisplayName.split("@");
                String[] dataseparated = datapass.split("/");
                DatabaseReference myRef = database.getReference("Trans/Offer_Buy/" + format+ "/"+separated[0] + "/"+dataseparated[2] + "/"+id + "/");
                // The unique key joins the same parts as the node path with '_' instead of '/'.
                offer_buy.setOffer_ukey("Trans_Offer_Buy_" + format + "_"+separated[0] + "_"+dataseparated[2] + "_"+id );
                offer_buy.setOffer_price(num[np.getValue()]);
                offer_buy.setOffer_quantity(np1.getValue()+"");
                offer_buy.setOffer_product(Integer.parseInt(id));
                offer_buy.setOffer_table(datapass);
                offer_buy.setOffer_product_name(t1.getText().toString());
                offer_buy.setOffer_timestamp(tim);
                offer_buy.setItem_price(price);
                offer_buy.setOffer_user(separated[0]);
                // Marks the bid as waiting, a flag the accept dialog sets back to 0 when it
                // answers.
                offer_buy.setOffer_bid_count(offer_buy.getOffer_bid_count()+1);
                offer_buy.setOffer_waiting(1);
                offer_buy.setOffer_user_name(Start_Activity.DisplayUserName);
                // Restarts the wait clock that both dialogs display.
                offer_buy.setOffer_timemilli(System.currentTimeMillis());
                // The completion callback can run after the dismiss below, so it shows its Toast
                // through the activity.
                myRef.setValue(offer_buy, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            Dia_Offer_Buy.this.dismiss();
                        } else {
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Closes at once without waiting for Firebase to confirm the write.
                Dia_Offer_Buy.this.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                String format = s.format(new Date());
                String[] separated = Start_Activity.DisplayName.split("@");
                String[] dataseparated = datapass.split("/");
                DatabaseReference myRef = database.getReference("Trans/Offer_Buy/" + format+ "/"+separated[0] + "/"+dataseparated[2] + "/"+id + "/");

                // Removes the whole node, but only under today's date, so a bid saved on an
                // earlier day sits under another date node and is left in place.
                myRef.removeValue();
                Dia_Offer_Buy.this.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    private void CheckOnline() {
        // Registers a one-time read and a child listener on this fixed path, both with empty
        // handlers. The child listener's handle is kept for onStop.
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("Login/Online/5550123456");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        onlineListener=myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * The first tick comes after one second, and the task then repeats every second until onStop
     * cancels the timer.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    public void initializeTimerTask() {
        // The task runs on the Timer's own thread, posts to the handler, and starts a thread that
        // hands the update to runOnUiThread. Only that last step changes the view, which has to
        // happen on the UI thread.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        long millis=System.currentTimeMillis()- offer_buy.getOffer_timemilli();
                                        // Elapsed time is split into hours, then the minutes and
                                        // seconds left over. For example, 3,725,000 ms gives 1 h,
                                        // 62-60 = 2 min and 3725-3720 = 5 s, shown as "01:02:05".
                                        @SuppressLint("DefaultLocale") final String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) -TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                                        txTimeMilli.setText("BID Waiting Since ["+hms+"]");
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

}
