/*
 * Shows today's buy offers as a live list, read from Trans/Offer_Buy/ followed by today's date and
 * then the mobile, table and offer keys. A single read builds the list data and a map from each
 * offer's ukey to its list index. Child listeners then update both: one on the date node receives
 * whole bidder nodes, and one on each table node receives single offers. Every listener added is
 * stored in listeners so onDestroyView can remove it. Tapping a row opens an accept dialog filled
 * from that row's views.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ixdaza.catalogue.akhilesh.price_b2b.Adapter.Ada_Fra_Offer_Negotiation;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fra_Offer_Negotiation extends Fragment implements AdapterView.OnItemClickListener {
    ListView theListView;
    View view;
    Activity activity;
    /**
     * data and map must stay in step, with map giving each offer ukey's index in data; ReIndex
     * rebuilds the map after a removal.
     */
    List<Offer_Buy> data=null;
    Ada_Fra_Offer_Negotiation theAdapter;
    String SubTitles;
    Map<String,Integer> map;
    String datapass;
    /**
     * Stores each added child listener with the reference it is attached to, so both can be passed
     * to removeEventListener later.
     */
    Map<ChildEventListener,DatabaseReference> listeners=new HashMap<>();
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
        // onCreateView adds them again for a new view.
        for(Map.Entry<ChildEventListener,DatabaseReference> e:listeners.entrySet())
        {
            e.getValue().removeEventListener(e.getKey());
        }
        listeners.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fra_offer_negotiation,container,false);
        activity=getActivity();
        setHasOptionsMenu(true);
        theListView=(ListView)view.findViewById(R.id.listProduct);
        theListView.setOnItemClickListener(this);
        // The date key comes from the device's current date, so the screen follows one day's node
        // until the view is rebuilt.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String format = s.format(new Date());
        datapass="Trans/Offer_Buy/"+format+"/";
        TextView txDate=(TextView)view.findViewById(R.id.txDate);
        txDate.setText(format);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference(datapass);
        // keepSynced keeps this node cached locally and up to date even without active listeners,
        // so reads can be served offline.
        myRef.keepSynced(true);

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getFirstTime also installs the per-table listeners, so those exist only after
                // this read finishes.
                data=getFirstTime(dataSnapshot);
                theAdapter = new Ada_Fra_Offer_Negotiation(activity, data);
                theListView.setAdapter(theAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
            }
        });

        // addChildEventListener returns the listener it was given, and that listener becomes the
        // map key.
        listeners.put(myRef.addChildEventListener(new ChildEventListener() {
            // Until the first read has built the list, it holds these children already.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.e("Child Added--", dataSnapshot.toString());
                if(theAdapter==null) return;
                // Children here are whole bidder nodes. getFirstTimeChild merges all their offers
                // into data, replacing entries by ukey or appending new ones.
                getFirstTimeChild(dataSnapshot);
                theAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Log.e("Child Changed--",dataSnapshot.toString());
                if(theAdapter==null) return;
                getFirstTimeChild(dataSnapshot);
                theAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("Child Removed--","Child Removed statteddd ");
                theAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }),myRef);
        return view;
    }


    /**
     * Walks date, then mobile, then table, then offer, appending offers in that order. Each ukey
     * maps to the list size just before its append, so a date with two mobiles holding 2 and 1
     * offers gives indices 0, 1 and 2.
     */
    private List<Offer_Buy> getFirstTime(DataSnapshot ds)
    {
        List<Offer_Buy> Offer_Data=new ArrayList<>();
        // A fresh map replaces any earlier one, so only the offers from this read are indexed.
        map=new HashMap<>();
        String offer_date=ds.getKey();
        for(DataSnapshot Offer_Mobile:ds.getChildren())
        {
            String Mobile=Offer_Mobile.getKey();

            for(DataSnapshot Offer_Table:Offer_Mobile.getChildren())
            {

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference myRef1 = database.getReference(datapass + "/" + Mobile + "/" + Offer_Table.getKey());
                myRef1.keepSynced(true);
                // This listener receives the individual offers of one table, unlike the date-level
                // listener, which receives whole bidder nodes.
                listeners.put(myRef1.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // A new offer here only refreshes the list. The date-level onChildChanged
                        // sees the bidder node change and merges the offer into data.
                        theAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        ChildChanges(dataSnapshot);
                        theAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        ChildRemoved(dataSnapshot);
                        theAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                }),myRef1);



                for(DataSnapshot Offer:Offer_Table.getChildren())
                {
                    // The date and mobile come from the path keys, not from the stored offer.
                    Offer_Buy offer_buy=Offer.getValue(Offer_Buy.class);
                    offer_buy.setOffer_mobile(Mobile);
                    offer_buy.setOffer_date(offer_date);
                    map.put(offer_buy.getOffer_ukey(),Offer_Data.size());
                    Log.e("Map ", "Key "+offer_buy.getOffer_ukey()+" - "+map.get(offer_buy.getOffer_ukey()));
                    Offer_Data.add(offer_buy);
                }
            }

        }
        return Offer_Data;
    }

    /**
     * ds is one bidder node, and its offers are matched by ukey. A known ukey overwrites its slot
     * in place; an unknown one is appended and indexed at the old size, so with 3 entries a new
     * offer goes to index 3.
     */
    private void getFirstTimeChild(DataSnapshot ds)
    {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes from today's clock, not from the path key as in getFirstTime.
        String offer_date=s.format(new Date());
        String Mobile=ds.getKey();

        for(DataSnapshot Offer_Table:ds.getChildren())
        {
            for(DataSnapshot Offer:Offer_Table.getChildren())
            {
                Log.e("Child Recent",Offer.toString());
                Offer_Buy offer_buy=Offer.getValue(Offer_Buy.class);
                offer_buy.setOffer_mobile(Mobile);
                offer_buy.setOffer_date(offer_date);
                if(map.get(offer_buy.getOffer_ukey())==null)
                {
                    Log.e("Found Added","New Child Addedd ");
                    map.put(offer_buy.getOffer_ukey(), data.size());
                    data.add(offer_buy);
                }
                else {
                    Log.e("Found Child","Updating Data Size"+data.size()+" "+map.get(offer_buy.getOffer_ukey())+" "+offer_buy.getOffer_ukey());
                    data.set(map.get(offer_buy.getOffer_ukey()),offer_buy);
                }
            }
        }
    }

    private void ChildChanges(DataSnapshot dataSnapshot)
    {
        Log.e("Child Changing",dataSnapshot.toString());
        Offer_Buy offer_buy=dataSnapshot.getValue(Offer_Buy.class);
        // Changes to offers not yet in the map leave data untouched.
        Integer at=map.get(offer_buy.getOffer_ukey());
        // The node holds neither the bidder's mobile nor the date, so the listed entry's are kept
        if(at!=null)
        {
            offer_buy.setOffer_mobile(data.get(at).getOffer_mobile());
            offer_buy.setOffer_date(data.get(at).getOffer_date());
            data.set(at,offer_buy);
        }
    }

    private void ChildRemoved(DataSnapshot dataSnapshot)
    {
        Log.e("Child Deleting",dataSnapshot.toString());
        Offer_Buy offer_buy=dataSnapshot.getValue(Offer_Buy.class);
        Log.e("Child Deleting---"," Key "+map.get(offer_buy.getOffer_ukey())+" Value "+offer_buy.getOffer_ukey());
        Log.e("Data Size "," "+data.size()+map.size());
        // Removing from an ArrayList shifts later entries down, so every later index in map is
        // stale until ReIndex runs.
        int i=map.get(offer_buy.getOffer_ukey());
        data.remove(i);

        ReIndex();
    }

    /**
     * Rebuilds the map from scratch. After index 1 of four offers is removed, the offers that were
     * at 2 and 3 map to 1 and 2.
     */
    private void ReIndex()
    {
        map.clear();
        for(int i=0;i<data.size();i++)
        {
            Offer_Buy offer_buy=data.get(i);
            map.put(offer_buy.getOffer_ukey(), i);
        }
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
     * Callback method invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes data directly, which assumes the adapter shows data in the same order.
        Offer_Buy offer_buy=data.get(position);
        double offer_price_double=0;
        int offer_quantity=0;
        TextView tx=(TextView)view.findViewById(R.id._id);
        TextView tx1=(TextView)view.findViewById(R.id._price);
        TextView txName=(TextView)view.findViewById(R.id._name);
        TextView txBrand=(TextView)view.findViewById(R.id._brand);

        // The dialog receives the row's displayed id, price, and name with the brand in brackets,
        // plus a price of 0 and a quantity of 0.
        Dialog dia=new Dia_Offer_Buy_Accept(getContext(),activity,offer_buy,offer_buy.getOffer_table(),tx.getText().toString(),tx1.getText().toString(),txName.getText().toString()+" ["+txBrand.getText().toString()+"]",offer_price_double,offer_quantity,offer_buy.getOffer_user());
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.show();
    }
}
