/*
 * Feeds a ListView with IxdaZa_Packing rows, reusing child views through a VH_Product stored as
 * the view tag. Each row shows an id, name, pack and time, and both prices printed to two
 * decimals. Both price cells turn green when item_time is today's date and cyan otherwise.
 * updateResults replaces the backing list and triggers a redraw.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.IxdaZa_Packing;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds IxdaZa_Packing items, each with two prices taken from getItem_price_500 and
 * getItem_price_1000, to rows from fra_ixdaza_price_list.
 */
public class Ada_Fra_IxdaZa_Prices extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getCount calls size directly.
     */
    private List<IxdaZa_Packing> productItems;
    IxdaZa_Packing p;
    ListView theListView; String param;
    public Ada_Fra_IxdaZa_Prices(Activity activity, List<IxdaZa_Packing> productItems) {
        this.activity = activity;
        this.productItems = productItems;
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes to it appear on the next
     * redraw.
     */
    public void updateResults(List<IxdaZa_Packing> results) {
        productItems = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return productItems.size();
    }

    @Override
    public Object getItem(int location) {
        return productItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH_Product VHProduct;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fra_ixdaza_price_list, parent, false);
            VHProduct = new VH_Product();

            VHProduct._id = (TextView) convertView.findViewById(R.id._id);
            VHProduct._name = (TextView) convertView.findViewById(R.id._name);
            // The holder's _price slot is given the _price_500 view, so the date colouring below
            // reaches the 500 price through _price.
            VHProduct._price = (TextView) convertView.findViewById(R.id._price_500);
            VHProduct._price_1000 = (TextView) convertView.findViewById(R.id._price_1000);
            VHProduct._pack = (TextView) convertView.findViewById(R.id._pack);
            VHProduct._time = (TextView) convertView.findViewById(R.id._time);

            convertView.setTag(VHProduct);
        } else {
            VHProduct = (VH_Product) convertView.getTag();
        }

        // The shared field p is reassigned on every bind.
        p = productItems.get(position);

        if (p != null) {
            // All text binding sits in one try. If a price fails to parse, the setText calls after
            // it are skipped and the exception is swallowed: a bad 500 price leaves the 1000
            // price, pack and time as the recycled view had them.
            try{VHProduct._id.setText("" + p.getId() ); VHProduct._name.setText("" + p.getItem_name());
                // Locale.US keeps a dot separator, and "%.2f" pads or rounds, for example "7" to
                // 7.00 and "3.456" to 3.46.
                VHProduct._price.setText(String.format(Locale.US, "%.2f", Double.parseDouble( p.getItem_price_500() ) ));
                VHProduct._price_1000.setText(String.format(Locale.US, "%.2f", Double.parseDouble( p.getItem_price_1000() ) ));
                VHProduct._pack.setText("" + p.getItem_pack()); VHProduct._time.setText("" + p.getItem_time());
            }catch(Exception e){}

            try{
                // Reformatting and reparsing today's date strips the time of day, so only an
                // item_time whose date part equals today compares as 0.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String updt_date = p.getItem_time(); Date date_upd = formatter.parse(updt_date);
                String date_str = formatter.format( new Date() ); Date dte = formatter.parse(date_str); // Current Date

                if( date_upd.compareTo(dte)  == 0 ) //Current Date is 0 , Before is -1, After Current is 1
                {
                    // Both price cells always get the same colour, so the two prices of a row read
                    // as updated together.
                    VHProduct._price.setBackgroundColor(Color.GREEN);VHProduct._price_1000.setBackgroundColor(Color.GREEN);
                }
                else
                {
                    VHProduct._price.setBackgroundColor(Color.CYAN);VHProduct._price_1000.setBackgroundColor(Color.CYAN);
                }
            }catch (ParseException e){e.printStackTrace();}catch (Exception e){}
        }
        return convertView;
    }

}
