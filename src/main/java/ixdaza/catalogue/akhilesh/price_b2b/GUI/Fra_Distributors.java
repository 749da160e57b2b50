/*
 * Shows the distributor records stored under the database path "b2b/Distributor/" in a list.
 * onCreateView inflates the layout, reads the whole node once to build the data list and its
 * adapter, and registers a child listener that edits that same list in place and refreshes the
 * adapter. Records are matched to database children by parsing the child key as an int and
 * comparing it with getId. onDestroyView detaches the child listener from the same path, so each
 * new view holds only one listener.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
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
import android.widget.ListView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ixdaza.catalogue.akhilesh.price_b2b.Adapter.Ada_Fra_Distributor;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Cl_Distributor;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.util.ArrayList;
import java.util.List;

public class Fra_Distributors extends Fragment implements AdapterView.OnItemClickListener {

    Activity activity;
    String datapass;
    ListView theListView;
    Ada_Fra_Distributor theAdapter;
    View view;

    String SubTitles;
    /**
     * Handle returned by addChildEventListener, kept so onDestroyView can remove this exact
     * listener.
     */
    ChildEventListener childListener;
    public Fra_Distributors() {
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
        view=inflater.inflate(R.layout.fra_distributors,container,false);
        activity=getActivity();
        setHasOptionsMenu(true);
        theListView=(ListView)view.findViewById(R.id.listProduct);
        theListView.setOnItemClickListener(this);

        // Fixed path; onDestroyView builds its reference from this same field, so the listener is
        // removed from the node it was added to.
        datapass="b2b/Distributor/";
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference(datapass);
        // Keeps this node synced in the local cache, so the reads below can be answered from the
        // cache.
        myRef.keepSynced(true);

        // One-time read of every child builds data and the adapter; later changes arrive through
        // the child listener below and edit this same list.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data=getFirstTime(dataSnapshot);
                theAdapter=new Ada_Fra_Distributor(activity,data);
                theListView.setAdapter(theAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Changes and removals edit data in place, then notify the adapter so the list redraws.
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
     * Distributors in the order of the first read; shared by the adapter and the update and delete
     * helpers.
     */
    List<Cl_Distributor> data;
    /**
     * Linear search for the entry whose id equals the child key parsed as an int, e.g. key "7"
     * matches the entry with getId() 7; with no match the loop ends at x == size and nothing
     * changes. A key that is not a number throws NumberFormatException.
     */
    private void getUpdates(DataSnapshot ds){
        int i=Integer.parseInt(ds.getKey());
        int x=0;
        for(x=0;x<data.size();x++){
            Cl_Distributor d=data.get(x);
            if(d.getId()==i){
                break;
            }
        }
        // Entries added after the first load are not in the list
        if(x<data.size()){
            data.set(x,ds.getValue(Cl_Distributor.class));
        }
    }
    /**
     * Same search as getUpdates; removes only the first entry with a matching id and leaves the
     * list unchanged when none matches.
     */
    private void getDeletes(DataSnapshot ds){
        int i=Integer.parseInt(ds.getKey());
        int x=0;
        for(x=0;x<data.size();x++){
            Cl_Distributor d=data.get(x);
            if(d.getId()==i){
                break;
            }
        }
        if(x<data.size()){
            data.remove(x);
        }
    }
    /**
     * Decodes each child into a Cl_Distributor in the order the snapshot returns them, logging
     * each child as it goes.
     */
    private List<Cl_Distributor> getFirstTime(DataSnapshot ds){
        List<Cl_Distributor> distributors=new ArrayList<Cl_Distributor>();
        for(DataSnapshot child : ds.getChildren())
        {
            Log.e("S",child.toString());
            Cl_Distributor distributor = child.getValue(Cl_Distributor.class);
            distributors.add(distributor);
        }
        return distributors;
    }
    /**
     * Appends the decoded child at the end of data; the caller must notify the adapter for it to
     * appear.
     */
    private void addChild(DataSnapshot ds){
        Cl_Distributor distributor = ds.getValue(Cl_Distributor.class);
        data.add(distributor);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
