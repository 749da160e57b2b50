/*
 * Shows the answering side of an offer on the same layout as the bid dialog. It preselects the
 * accepted price and quantity if they are present, else the offered ones, on the same 95–100%
 * price grid and 5–100 quantity range. Confirming stamps the acceptance fields on the Offer_Buy
 * object and writes it back to the dated node of the bidding user given as username. The dialog
 * closes once Firebase reports completion. A one-second timer shows the time since the offer's
 * stored time, and onStop cancels it.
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

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

public class Dia_Offer_Buy_Accept extends Dialog {

    Activity activity;
    /**
     * username is the node key of the user who made the bid, and the acceptance is written under
     * it.
     */
    String datapass,id,price,txName,username;
    double offer_price;
    int offer_quantity;
    View view;
    Offer_Buy offer_buy;

    TextView txTimeMilli;
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;

    /**
     * The offer_price and offer_quantity passed in are replaced in onCreate by values read from
     * offer_buy before they are used.
     */
    public Dia_Offer_Buy_Accept(Context context, Activity activity, Offer_Buy offer_buy, String table, String id, String txPrice, String itemName, double offer_price, int offer_quantity, String username) {
        super(context);
        this.activity=activity;
        this.datapass=table;
        this.id=id;
        this.price=txPrice;
        this.txName=itemName;
        this.offer_price=offer_price;
        this.offer_quantity=offer_quantity;
        this.username=username;
        this.offer_buy=offer_buy;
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
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the bid layout; only b1 gets a click handler here.
        setContentView(R.layout.dia_offer_buy);
        Button b1=(Button)findViewById(R.id.b1);
        TextView t1=(TextView)findViewById(R.id.t1);
        TextView t2=(TextView)findViewById(R.id.t2);
        txTimeMilli=(TextView)findViewById(R.id.txTimeMilli);
        t1.setText(txName);
        t2.setText(price);
        if (offer_buy.getOffer_timemilli()>0)
        {
            startTimer();
        }
        else
        {
            txTimeMilli.setText("First BID");
        }
        final NumberPicker np=(NumberPicker)findViewById(R.id.numberPicker1);
        // Create an array of displayed values for the NumberPicker:
        Double min=Double.parseDouble(price)*.95;
        Double max=Double.parseDouble(price)*1.0;
        // Builds the same price grid as the bid dialog, for example 21 entries from 95.00 to
        // 100.00 when the price is "100".
        int cntpick=(min.intValue()-max.intValue())*(-4)+1;
        final String[] num = new String[cntpick];
        int k=min.intValue();
        int intpos=0;
        Double Display=Double.valueOf(k);
        int y=0;
        // Prefer the already accepted price/quantity over the offered one
        if (offer_buy.getOffer_acprice()==null)
        {
            // When no accepted value exists, the offered price and quantity must be numeric
            // strings. The bid dialog writes the price as "%.2f" text, such as "98.25", which for
            // price 100 lands on index 13.
            offer_price=Double.parseDouble(offer_buy.getOffer_price());
        }
        else
        {
            offer_price=Double.parseDouble(offer_buy.getOffer_acprice());
        }
        if (offer_buy.getOffer_acqty()==null)
        {
            offer_quantity=Integer.parseInt(offer_buy.getOffer_quantity());
        }
        else
        {
            offer_quantity=Integer.parseInt(offer_buy.getOffer_acqty());
        }
        for(y=0;y<cntpick;y++)
        {
            // Uses the same exact match as the bid dialog, so a price that is not on the grid
            // leaves the picker at index 0.
            if (Display.equals(offer_price) && offer_price!=0) {
                intpos=y;
            }
            num[y] =String.format(Locale.US, "%.2f", Display);
            Display+=.25;
        }
        if (offer_price==0)
        {
            // Reached only when the chosen price text parses to 0, and selects the highest grid
            // price.
            intpos=y-1;
        }

        np.setMaxValue(num.length-1);
        np.setDisplayedValues(num);

        // No wrapping at the ends of the price list
        np.setWrapSelectorWheel(false);

        // Set the initial value as the current default value
        np.setValue(intpos);

        final NumberPicker np1=(NumberPicker)findViewById(R.id.numberPicker2);

        np1.setMinValue(5);
        // Specify the maximum value/number of NumberPicker
        np1.setMaxValue(100);

        // Set the initial value as the current default value
        if (offer_quantity!=0)
        {
            np1.setValue(offer_quantity);
        }
        else {
            np1.setValue(10);
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                String format = s.format(new Date());
                SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String tim = s2.format(new Date());
                String[] separated = Start_Activity.DisplayName.split("@");
                String[] dataseparated = datapass.split("/");
                // Writes under the bidder's key from username rather than under the signed-in
                // user, on the same date, table and id path shape that the bid dialog uses.
                DatabaseReference myRef = database.getReference("Trans/Offer_Buy/" + format+ "/"+username+ "/"+dataseparated[2] + "/"+id + "/");
                offer_buy.setOffer_acprice(num[np.getValue()]);
                offer_buy.setOffer_acqty(np1.getValue()+"");
                offer_buy.setOffer_actime(tim);
                // Records the signed-in user's key, the part before '@', as the one who answered.
                offer_buy.setOffer_autho(separated[0]);
                offer_buy.setOffer_product(Integer.parseInt(id));
                // Restarts the wait clock, so the next display counts from this answer.
                offer_buy.setOffer_timemilli(System.currentTimeMillis());
                // The strings are compared as text: with an offer of "98.25" and an accepted
                // "98.25", offer_deal becomes 1. Any other accepted price leaves offer_deal as it
                // was.
                if (offer_buy.getOffer_price().equalsIgnoreCase(offer_buy.getOffer_acprice()))
                {
                    offer_buy.setOffer_deal(1);
                }
                // Clears the waiting flag that the bid dialog set to 1.
                offer_buy.setOffer_waiting(0);
                myRef.setValue(offer_buy, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            // Both outcomes close the dialog here, so it stays open until Firebase
                            // answers the write.
                            Dia_Offer_Buy_Accept.this.dismiss();
                        } else {
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                            Dia_Offer_Buy_Accept.this.dismiss();

                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first tick comes after one second and then every second until onStop cancels the timer.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    public void initializeTimerTask() {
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
                                        // Hours are not wrapped at 24, so 90,000,000 ms is shown
                                        // as "25:00:00".
                                        long millis=System.currentTimeMillis()- offer_buy.getOffer_timemilli();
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
