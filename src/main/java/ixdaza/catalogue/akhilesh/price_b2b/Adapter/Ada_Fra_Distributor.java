/*
 * Feeds a ListView with Cl_Distributor rows from fra_distributors_lst, copying seven distributor
 * fields into text views. A VH_Distributor stored as the view tag holds the child views, so
 * lookups happen only when a row is inflated. updateResults replaces the backing list and calls
 * notifyDataSetChanged, and the list then rebinds rows through getCount and getView.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Cl_Distributor;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.util.List;

public class Ada_Fra_Distributor extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Cl_Distributor> productItems;
    Cl_Distributor p;
    ListView theListView; String param;
    public Ada_Fra_Distributor(Activity activity, List<Cl_Distributor> productItems) {
        this.activity = activity;
        this.productItems = productItems;
    }

    /**
     * Stores the given list itself, not a copy; it must be non-null for getCount.
     */
    public void updateResults(List<Cl_Distributor> results) {
        productItems = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Calls size without a null check, so a null list fails here.
        return productItems.size();
    }

    @Override
    public Object getItem(int location) {
        return productItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across updateResults.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH_Distributor VHDistributor;
        // Inflates and looks up children only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fra_distributors_lst, parent, false);
            VHDistributor = new VH_Distributor();

            VHDistributor._distri_name = (TextView) convertView.findViewById(R.id.distri_name);
            VHDistributor._distri_contact = (TextView) convertView.findViewById(R.id.distri_contact);
            VHDistributor._distri_mobile = (TextView) convertView.findViewById(R.id.distri_mobile);
            VHDistributor._distri_address1 = (TextView) convertView.findViewById(R.id.distri_address1);
            VHDistributor._distri_address2 = (TextView) convertView.findViewById(R.id.distri_address2);
            VHDistributor._distri_city = (TextView) convertView.findViewById(R.id.distri_city);
            VHDistributor._distri_area = (TextView) convertView.findViewById(R.id.distri_area);

            convertView.setTag(VHDistributor);
        } else {
            VHDistributor = (VH_Distributor) convertView.getTag();
        }

        // Overwrites the shared field p on each call.
        p = productItems.get(position);

        // A null item leaves the recycled row showing the previous distributor's text.
        if (p != null) {
            // Concatenating with "" turns whatever the getter returns into a String, so a null
            // becomes the text "null". The contact, address, city and area getters below are
            // passed to setText as they are.
            VHDistributor._distri_name.setText("" + p.getDistri_name() );
            VHDistributor._distri_contact.setText( p.getDistri_contact() );
            VHDistributor._distri_mobile.setText( "" + p.getDistri_mobile() );
            VHDistributor._distri_address1.setText( p.getDistri_address1() );
            VHDistributor._distri_address2.setText( p.getDistri_address2() );
            VHDistributor._distri_city.setText( p.getDistri_city() );
            VHDistributor._distri_area.setText( p.getDistri_area() );
        }
        // Returns the refilled view for the ListView to show and later recycle.
        return convertView;
    }

}
