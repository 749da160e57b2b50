/*
 * Lists B2B prices read from a Realtime Database path and keeps that list in step with later
 * edits. onCreateView reads the path once to build the list and adapter, and a child listener then
 * applies edits and removals to that same list. For each product, getFirstTime also reads the
 * signed-in user's offer for today and listens to the offer branch, attaching offers to the
 * matching entries. A one-second timer redraws the list. A tap opens Dia_Offer_Buy, and a long
 * press, for some accounts, opens a price picker that writes price, active flag, user and time
 * under the product's node.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ixdaza.catalogue.akhilesh.price_b2b.Adapter.Ada_Fra_B2B_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.B2B_Price;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Locale;
import java.util.Map;

public class Fra_B2B_Prices extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    Activity activity;
    View view;
    ListView theListView;
    /**
     * Set once by getFirstTime; every later change edits entries of this list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    List<B2B_Price> data;
    Ada_Fra_B2B_Prices theAdapter;
    /**
     * Ends with "/" so a product id can be appended directly; getFirstTime takes its third "/"
     * segment as the offer branch, e.g. "Master/B2B/Loose_Price/" gives "Loose_Price", so a passed
     * path needs at least three segments.
     */
    String datapass;
    String SubTitles;
    /**
     * Each child listener with the reference it was added to, so onDestroyView can remove them
     * all; single-value reads are not kept because they fire once.
     */
    Map<ChildEventListener, DatabaseReference> listeners = new HashMap<>();

    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds the listeners again, and its first read restarts the timer.
        for (Map.Entry<ChildEventListener, DatabaseReference> e : listeners.entrySet()) {
            e.getValue().removeEventListener(e.getKey());
        }
        listeners.clear();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fra_b2b_prices, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);

        theListView = (ListView) view.findViewById(R.id.listProduct);
        theListView.setOnItemClickListener(this);
        theListView.setOnItemLongClickListener(this);

        // Used when no arguments, or none with "datapass", are given.
        datapass = "Master/B2B/Loose_Price/";

        Bundle args = getArguments();
        if (args != null && args.containsKey("datapass")) {
            datapass = args.getString("datapass");
            // Read only together with datapass, so SubTitles stays null otherwise.
            SubTitles = args.getString("SubTitle");
        }


        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference(datapass);
        // keepSynced keeps a local copy of this path current, so the reads below can be answered
        // from it.
        myRef.keepSynced(true);

        // The single read builds data and theAdapter and only then starts the timer; before it
        // answers, both fields are still null.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data = getFirstTime(dataSnapshot);
                theAdapter = new Ada_Fra_B2B_Prices(activity, data);
                theListView.setAdapter(theAdapter);
                startTimer();
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                Toast.makeText(activity, "Error:" + firebaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


        // onChildAdded is left empty: it also fires for every child already there, and the list
        // comes from the single read, so products added later never join it.
        listeners.put(myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                getUpdates(dataSnapshot);
                theAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                getDeletes(dataSnapshot);
                theAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        }), myRef);
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Product keys are parsed as int ids and matched to getId by a linear scan; when nothing
     * matches, the loop ends with x equal to data.size(). A non-numeric key throws
     * NumberFormatException.
     */
    private void getUpdates(DataSnapshot ds) {

        int i = Integer.parseInt(ds.getKey());
        int x = 0;
        for (x = 0; x < data.size(); x++) {
            B2B_Price d = data.get(x);
            if (d.getId() == i) {
                break;
            }
        }
        // A product added after the first load is not in the list
        if (x < data.size()) {
            B2B_Price fresh = ds.getValue(B2B_Price.class);
            // The offer is read from its own node, so the new value keeps the one shown
            fresh.setOffer_buy(data.get(x).getOffer_buy());
            data.set(x, fresh);
        }
    }


    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;

    /**
     * Each tick, from one second after the first read and then every second, redraws the list
     * whether or not data changed.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }


    public void initializeTimerTask() {

        // Same path as the dialog's timer: Timer thread, handler, a new thread, then
        // runOnUiThread, because the adapter may only be touched on the UI thread.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        theAdapter.notifyDataSetChanged();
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


    ///////// Data is Deleted

    private void getDeletes(DataSnapshot ds) {

        int i = Integer.parseInt(ds.getKey());
        int x = 0;
        for (x = 0; x < data.size(); x++) {
            B2B_Price d = data.get(x);
            if (d.getId() == i) {
                break;
            }
        }
        if (x < data.size()) {
            data.remove(x);
        }
    }


    /**
     * Offers are matched by their offer_product field, not by their key. The entry is changed in
     * place, so set stores the same object back.
     */
    private void getChildUpdates(DataSnapshot ds) {
        Offer_Buy offer_buy = ds.getValue(Offer_Buy.class);
        int i = offer_buy.getOffer_product();
        int x = 0;
        for (x = 0; x < data.size(); x++) {
            B2B_Price d = data.get(x);
            if (d.getId() == i) {
                break;
            }
        }
        // An offer on a product that is not in the list is left out
        if (x < data.size()) {
            B2B_Price newdata = data.get(x);
            newdata.setOffer_buy(offer_buy);
            data.set(x, newdata);
        }
    }


    /**
     * Reads the removed offer's value to find its product, then sets that product's offer to null
     * so the row shows none.
     */
    private void getChildDeletes(DataSnapshot ds) {
        Offer_Buy offer_buy = ds.getValue(Offer_Buy.class);
        int i = offer_buy.getOffer_product();
        int x = 0;
        for (x = 0; x < data.size(); x++) {
            B2B_Price d = data.get(x);
            if (d.getId() == i) {
                break;
            }
        }
        if (x < data.size()) {
            B2B_Price newdata = data.get(x);
            newdata.setOffer_buy(null);
            data.set(x, newdata);
        }
    }


    /**
     * Runs inside the single read's callback, before the adapter exists. For each product it
     * starts a read of Trans/Offer_Buy/<today>/<user>/<branch>/<id>/, e.g. "user@host" on the
     * default path reads .../user/Loose_Price/<id>/.
     */
    private List<B2B_Price> getFirstTime(DataSnapshot ds) {
        /***
         * Getting Offer Buy Details from Firebase with Child method
         */
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Year-first date matching the offer keys, so only today's offers are read.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String format = s.format(new Date());
        String[] separated = Start_Activity.DisplayName.split("@");
        final List<B2B_Price> b2B_prices = new ArrayList<>();

        for (DataSnapshot child : ds.getChildren()) {
            final B2B_Price price = child.getValue(B2B_Price.class);
            String[] dataseparated = datapass.split("/");
            DatabaseReference myRef = database.getReference("Trans/Offer_Buy/" + format + "/" + separated[0] + "/" + dataseparated[2] + "/" + price.getId() + "/");
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot post) {
                    // A product with no offer today keeps a null offer and no pending mark.
                    if (post.getValue() != null) {
                        Log.e("Hello", "Hello + 00");
                        Offer_Buy offer_buy = post.getValue(Offer_Buy.class);
                        price.setOffer_buy(offer_buy);
                        price.setItem_pending("Value");
                        // This reply comes after getFirstTime has returned and the adapter is set,
                        // so it edits the entry in place and redraws.
                        theAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

            // This listener covers the whole branch, not one product, and a new one is added on
            // each pass of the loop; each is stored under its own key, so onDestroyView removes
            // all of them.
            myRef = database.getReference("Trans/Offer_Buy/" + format + "/" + separated[0] + "/" + dataseparated[2] + "/");
            listeners.put(myRef.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Log.e("Data", "changed");
                    getChildUpdates(dataSnapshot);
                    theAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    /***
                     * to get value from Firebase while Data is changed
                     */
                    getChildUpdates(dataSnapshot);
                    theAdapter.notifyDataSetChanged();

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    getChildDeletes(dataSnapshot);
                    theAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) {

                }
            }), myRef);


            b2B_prices.add(price);
        }
        return b2B_prices;
    }


    /**
     * x is the product id from the row and the child key under datapass; pri is the current price.
     * Steps run in quarters from the whole part of 90% of pri to the rounded-up 110%: pri 4.0
     * gives 3.6 and 4.4, so 3.00 to 5.00.
     */
    public void show(final int x, Double pri, String item_name) {
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = d.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        d.setContentView(R.layout.price_change);
        Button b1 = (Button) d.findViewById(R.id.button1);
        TextView txName = (TextView) d.findViewById(R.id.txName);
        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
        final CheckBox chActive = (CheckBox) d.findViewById(R.id.chActive);



        /***
         * Getting Price of Data My Method of Double increment From Int
         */


        Double minx = pri * 0.90;
        Double maxx = pri * 1.10;
        // The top is rounded up and included, so a price under one unit still gets steps and the
        // current price lies within them.
        int total = ((int) Math.ceil(maxx) - minx.intValue()) * 4 + 1;
        // For pri 4.0, total is (5 - 3) * 4 + 1 = 9 entries.
        final String[] num = new String[total];


        int convert = minx.intValue();
        Double Display = Double.valueOf(convert);


        int position = 0;
        for (int zz = 0; zz < total; zz++) {
            Log.e("Value ", " Value " + Display + " Price " + pri + " Position " + position);
            // Matches only when pri is an exact quarter step: 4.0 is reached at index 4 (3.00,
            // 3.25, 3.50, 3.75, 4.00), while 4.1 is never matched and position stays 0.
            if (Display.equals(pri)) {
                Log.e("Position S ", " In side Position " + position);
                position = zz;
            }

            // Locale.US keeps "." as the decimal mark on every device, so the stored text reads
            // like "3.25".
            num[zz] = String.format(Locale.US, "%.2f", Display);
            Display = (Display + 0.25);

        }

        // The picker's minimum stays at its default of 0, so indexes 0 to total - 1 line up with
        // num.
        np.setMaxValue(num.length - 1);

        np.setDisplayedValues(num);
        np.setWrapSelectorWheel(false);
        np.setValue(position);
        // Left where it opened, the picker keeps a current price that is off the quarter steps.
        final int opened = position;
        final String current = String.format(Locale.US, "%.2f", pri);


        txName.setText(item_name);
        final String[] separated = Start_Activity.DisplayName.split("@");

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "Value Selected " + np.getValue(), Toast.LENGTH_LONG).show();
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // Price, active flag, user and time are four separate writes, each with its own
                // toast; they are not one atomic update.
                DatabaseReference myRef = database.getReference(datapass + x + "/item_price");
                // Stored as two-decimal text, not as a number.
                String price = np.getValue() == opened ? current : num[np.getValue()];
                Log.e("Value ", "Value of Num " + np.getValue() + " value of Num[]" + num[np.getValue()]);

                myRef.setValue(price, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                    }
                });


                // The active flag is stored as 1 or 0.
                long stActive = 0;
                if (chActive.isChecked()) {
                    stActive = 1;
                }

                myRef = database.getReference(datapass + x + "/item_active");

                myRef.setValue(stActive, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                    }
                });


                // Stores only the part of the display name before the first "@".
                myRef = database.getReference(datapass + x + "/item_user");

                myRef.setValue(separated[0], new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                    }
                });


                // Local time with seconds, written as text.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = s.format(new Date());
                myRef = database.getReference(datapass + x + "/item_time");
                myRef.setValue(format, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Error:" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(activity, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                    }
                });
                // The dialog closes without waiting for any write to finish.
                d.dismiss();
            }
        });
        d.show();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Offer_Buy offer_buy = data.get(i).getOffer_buy();
        double offer_price = 0.00;
        int offer_quantity = 0;
        if (offer_buy != null) {
            offer_price = Double.parseDouble(offer_buy.getOffer_price());
            offer_quantity = Integer.parseInt(offer_buy.getOffer_quantity());
        }
        if (offer_buy == null) {
            offer_buy = new Offer_Buy();
        }
        TextView tx = (TextView) view.findViewById(R.id._id);
        TextView tx1 = (TextView) view.findViewById(R.id._price);
        TextView txName = (TextView) view.findViewById(R.id._name);
        TextView txBrand = (TextView) view.findViewById(R.id._brand);
        final Dialog dia = new Dia_Offer_Buy(getContext(), activity, offer_buy, datapass, tx.getText().toString(), tx1.getText().toString(), txName.getText().toString() + " [" + txBrand.getText().toString() + "]", offer_price, offer_quantity);
        // Back closes the dialog and is consumed; every other key passes on.
        dia.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dia.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Called before show, which runs the dialog's onCreate and so sets its content.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (
                Start_Activity.DisplayName.equalsIgnoreCase("admin1@company.example") ||
                        Start_Activity.DisplayName.equalsIgnoreCase("admin2@company.example") ||
                        Start_Activity.DisplayName.equalsIgnoreCase("admin3@company.example") ||
                        Start_Activity.DisplayName.equalsIgnoreCase("admin4@company.example")
                ) {
            TextView tx = (TextView) view.findViewById(R.id._id);
            TextView tx1 = (TextView) view.findViewById(R.id._price);
            TextView txName = (TextView) view.findViewById(R.id._name);
            Double pri = Double.parseDouble(tx1.getText().toString());
            int x = Integer.parseInt(tx.getText().toString());
            show(x, pri, txName.getText().toString());
        }

        return true;
    }
}
