/*
 * Lists price records from a database path passed in the fragment arguments and lets a fixed set
 * of accounts change a record's two prices. The list is built by a one-time read and kept current
 * by a child listener that applies changes and removals to the same list, as in the distributor
 * screen. Tapping a row reads its id and prices from the row's text views and opens a dialog with
 * two pickers over a 0.25-step range around the first price. Saving writes both prices, the user
 * name and a timestamp under that record's path as four separate writes.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

import ixdaza.catalogue.akhilesh.price_b2b.Adapter.Ada_Fra_IxdaZa_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.IxdaZa_Packing;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Fra_IxdaZa_Prices extends Fragment implements AdapterView.OnItemClickListener {

    Activity activity;
    String datapass;
    ListView theListView;
    Ada_Fra_IxdaZa_Prices theAdapter;
    View view;

    String SubTitles;
    /**
     * Kept so onDestroyView removes the same listener that onCreateView added.
     */
    ChildEventListener childListener;
    public Fra_IxdaZa_Prices() {
    }
    public void  onBackPressed(){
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
        // onCreateView adds it again for a new view.
        FirebaseDatabase.getInstance().getReference(datapass).removeEventListener(childListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fra_ixdaza_prices,container,false);
        activity=getActivity();
        setHasOptionsMenu(true);
        theListView=(ListView)view.findViewById(R.id.listProduct);
        theListView.setOnItemClickListener(this);
        Bundle args=getArguments();
        // Both values are read only when the "datapass" key is present.
        if(args!=null && args.containsKey("datapass")){
            datapass=args.getString("datapass");
            SubTitles=args.getString("SubTitle");
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference(datapass);
        myRef.keepSynced(true);
        // The first read fills data and creates the adapter; a failed read shows the error message
        // in a toast.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data=getFirstTime(dataSnapshot);
                theAdapter=new Ada_Fra_IxdaZa_Prices(activity,data);
                theListView.setAdapter(theAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        // Changes and removals edit data in place, then refresh the adapter.
        childListener=myRef.addChildEventListener(new ChildEventListener() {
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
            public void onCancelled(DatabaseError databaseError) {

            }
        });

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
     * Records in first-read order, shared by the adapter and the update and delete helpers.
     */
    List<IxdaZa_Packing> data;
    /**
     * Finds the entry whose id equals the child key parsed as an int; with no match x ends at size
     * and the change is dropped. A non-numeric key throws NumberFormatException.
     */
    private void getUpdates(DataSnapshot ds){
        int i=Integer.parseInt(ds.getKey());
        int x=0;
        for(x=0;x<data.size();x++){
            IxdaZa_Packing d=data.get(x);
            if(d.getId()==i){
                break;
            }
        }
        // Entries added after the first load are not in the list
        if(x<data.size()){
            data.set(x,ds.getValue(IxdaZa_Packing.class));
        }
    }
    /**
     * Removes the first entry whose id matches the child key; with no match the list is unchanged.
     */
    private void getDeletes(DataSnapshot ds){
        int i=Integer.parseInt(ds.getKey());
        int x=0;
        for(x=0;x<data.size();x++){
            IxdaZa_Packing d=data.get(x);
            if(d.getId()==i){
                break;
            }
        }
        if(x<data.size()){
            data.remove(x);
        }
    }
    /**
     * Decodes each child into an IxdaZa_Packing in the order the snapshot returns them.
     */
    private List<IxdaZa_Packing> getFirstTime(DataSnapshot ds){
        List<IxdaZa_Packing> packings=new ArrayList<IxdaZa_Packing>();
        for(DataSnapshot child : ds.getChildren())
        {
            IxdaZa_Packing packing = child.getValue(IxdaZa_Packing.class);
            packings.add(packing);
        }
        return packings;
    }

    /**
     * x is the record key under datapass, pri and pri1 the two current prices; both pickers share
     * one list of steps built from pri alone.
     */
    public void show(final int x, Double pri, Double pri1, String item_name){
        final Dialog d=new Dialog(activity);

        d.setContentView(R.layout.ixdaza_price_change);
        Button b1=(Button)d.findViewById(R.id.button1);
        TextView txName=(TextView)d.findViewById(R.id.txName);
        final NumberPicker np=(NumberPicker)d.findViewById(R.id.numberPicker1);
        final NumberPicker np1=(NumberPicker)d.findViewById(R.id.numberPicker2);
        // Picker values run from 90% to 110% of the price in steps of 0.25. The top is rounded up
        // and included, so a price under one unit still gets steps and the current price lies
        // within them.
        Double min=pri*.90;
        Double max=pri*1.10;
        // Example: pri 50.5 gives min 45.45 and max about 55.55, so total = (56 - 45) * 4 + 1 = 45
        // steps, from 45.00 to 56.00.
        int total=((int)Math.ceil(max)-min.intValue())*4+1;
        final String[] num=new String[total];
        int convert=min.intValue();
        Double Display=Double.valueOf(convert);
        int position=0,position1=0;
        for(int zz=0;zz<total;zz++){
            Log.e("Value "," Value "+Display +" Price " + pri + " Position " + position);
            // Double.equals needs an exact match; steps of 0.25 are exact in binary, so 50.5
            // matches at step 22, while a price such as 50.3 matches none and leaves its position
            // at 0.
            if(Display.equals(pri))
                position=zz;
            if(Display.equals(pri1))
                position1=zz;
            // Locale.US keeps a dot as the decimal mark, e.g. "50.50", whatever the device locale.
            num[zz]=String.format(Locale.US, "%.2f",Display);
            Display+=0.25;
        }
        // The pickers keep their default minimum of 0, so each picker value is an index into num;
        // the maximum is set before the labels so the range matches the array length.
        np.setMaxValue(num.length - 1);
        np.setDisplayedValues(num);
        np.setWrapSelectorWheel( false );
        np.setValue(position);
        np1.setMaxValue(num.length - 1);
        np1.setDisplayedValues(num);
        np1.setWrapSelectorWheel( false );
        np1.setValue(position1);
        // Left where they opened, the pickers keep a current price that is off their steps.
        final int opened=position,opened1=position1;
        final String current=String.format(Locale.US,"%.2f",pri),current1=String.format(Locale.US,"%.2f",pri1);
        // Text before the first "@" of the display name is stored as the editing user; a name
        // without "@" is stored whole.
        final String[] separated = Start_Activity.DisplayName.split("@");
        txName.setText(item_name);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // Path is datapass followed by the record key, e.g. "prices/" + 7 gives
                // "prices/7/item_price_500", so datapass must end with a slash.
                DatabaseReference myRef = database.getReference(datapass + x + "/item_price_500");
                // Prices are written as formatted strings, not numbers.
                String price=np.getValue()==opened ? current : num[np.getValue()];
                // Each of the four writes completes on its own and shows its own toast, so one can
                // fail while the others succeed.
                myRef.setValue(price, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                price=np1.getValue()==opened1 ? current1 : num[np1.getValue()];
                myRef = database.getReference(datapass + x + "/item_price_1000");
                myRef.setValue(price, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                        }
                    }
                });

                myRef = database.getReference(datapass + x + "/item_user");
                myRef.setValue(separated[0], new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Formatted with the device's default time zone and locale.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = s.format(new Date());

                myRef = database.getReference(datapass + x + "/item_time");
                myRef.setValue(date, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The dialog closes at once without waiting for the writes; their toasts appear
                // later through activity.
                d.dismiss();
            }
        });
        d.show();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only these accounts may change prices
        if(Start_Activity.DisplayName.equalsIgnoreCase("admin1@staff.example")
                || Start_Activity.DisplayName.equalsIgnoreCase("admin2@staff.example")
                || Start_Activity.DisplayName.equalsIgnoreCase("admin3@staff.example")
                || Start_Activity.DisplayName.equalsIgnoreCase("admin4@staff.example")  ) {
            // The row layout must carry these view ids; the id and both prices are parsed from the
            // text shown in the row, so non-numeric text throws NumberFormatException.
            TextView tx = (TextView) view.findViewById(R.id._id);
            TextView tx1 = (TextView) view.findViewById(R.id._price_500);
            TextView tx2 = (TextView) view.findViewById(R.id._price_1000);
            TextView txName = (TextView) view.findViewById(R.id._name);
            Double pri = Double.parseDouble(tx1.getText().toString());
            Double pri1 = Double.parseDouble(tx2.getText().toString());
            int x = Integer.parseInt(tx.getText().toString());
            show(x, pri, pri1, txName.getText().toString());
        }
    }
}
