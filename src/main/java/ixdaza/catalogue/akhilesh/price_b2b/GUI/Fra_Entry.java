/*
 * Reads the form into a B2B_Price, rounds the price to two decimals and writes the item under its
 * id, then writes the saving user's name and the current time beside it. Subclasses change the
 * form through two hooks: ShowFields picks which fields appear, and Save picks the item type and
 * path. Write, shared by both, does the database work. A non-numeric id or price stops the save in
 * the click handler with a toast.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.B2B_Price;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Form that enters a new B2B price item under Master/B2B/Loose_Price/<id>. Fra_Entry_Packing
 * uses the same form for packing items.
 */
public class Fra_Entry extends Fragment {

    Activity activity;
    View view;
    EditText ed_id,ed_name,ed_brand,ed_pack,ed_price,ed_price_1000,ed_shelf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fra_entry,container,false);
        activity=getActivity();
        ed_id=(EditText)view.findViewById(R.id.ed_id);
        ed_name=(EditText)view.findViewById(R.id.ed_name);
        ed_brand=(EditText)view.findViewById(R.id.ed_brand);
        ed_pack=(EditText)view.findViewById(R.id.ed_pack);
        ed_price=(EditText)view.findViewById(R.id.ed_price);
        ed_price_1000=(EditText)view.findViewById(R.id.ed_price_1000);
        ed_shelf=(EditText)view.findViewById(R.id.ed_shelf);
        // Runs after every field reference is set, so an override may hide or relabel any of them.
        // Here the 1000 price and shelf fields are hidden, because this Save never reads them.
        ShowFields();
        Button btnSave=(Button)view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException is caught. Each Save parses the id and price before
                // calling Write, so a bad entry writes nothing.
                try {
                    Save();
                } catch (NumberFormatException e) {
                    Toast.makeText(activity,"Enter a numeric Id and Price",Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    void ShowFields(){
        ed_price_1000.setVisibility(View.GONE);
        ed_shelf.setVisibility(View.GONE);
    }

    /**
     * Parsing throws NumberFormatException on an empty or non-numeric id or price, before anything
     * is written.
     */
    void Save(){
        B2B_Price b2B_price=new B2B_Price();
        b2B_price.setId(Long.parseLong(ed_id.getText().toString()));
        // Locale.US keeps the dot as the decimal separator: an entry of 12.1 is stored as "12.10",
        // where a comma locale would give "12,10".
        b2B_price.setItem_price(String.format(Locale.US, "%.2f",Double.parseDouble(ed_price.getText().toString())));
        b2B_price.setItem_name(ed_name.getText().toString());
        b2B_price.setItem_brand(ed_brand.getText().toString());
        b2B_price.setItem_pack(ed_pack.getText().toString());
        b2B_price.setItem_active(1);
        Write("Master/B2B/Loose_Price/"+b2B_price.getId(),b2B_price);
    }

    void Write(String path,Object item){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Only the part of the signed-in name before the first @ is stored; a name without @ is
        // stored whole.
        final String[] separated = Start_Activity.DisplayName.split("@");
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DatabaseReference.CompletionListener listener=new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                }
            }
        };
        // Order matters: setting the whole item replaces the node at path, so item_user and
        // item_time are written after it and become children of the new item instead of being
        // wiped. One listener serves all three writes, so each completed write shows its own
        // toast.
        database.getReference(path).setValue(item,listener);
        database.getReference(path+"/item_user").setValue(separated[0],listener);
        database.getReference(path+"/item_time").setValue(s.format(new Date()),listener);
    }
}
