/*
 * Feeds a ListView with B2B_Price rows from fra_b2b_price_list. The row's child views are looked
 * up once when a row is inflated, then kept in a VH_Product stored as the view tag, so recycled
 * rows are only rebound. updateResults swaps the backing list and triggers a redraw, after which
 * the list asks getCount and getView again. How each row looks depends on three things: the item's
 * active flag, its optional Offer_Buy, and whether item_time falls on today's date. Field p is
 * overwritten on every getView call.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.B2B_Price;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Ada_Fra_B2B_Prices extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<B2B_Price> productItems;
    /**
     * Holds only the item most recently bound by getView, so reading it outside getView gives
     * whichever row was drawn last, not a selected one.
     */
    B2B_Price p;
    ListView theListView; String param;
    public Ada_Fra_B2B_Prices(Activity activity, List<B2B_Price> productItems) {
        this.activity = activity;
        this.productItems = productItems;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later edits show on
     * the next redraw; results must be non-null because getCount calls size on it.
     */
    public void updateResults(List<B2B_Price> results) {
        productItems = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Precondition: the list from the constructor or updateResults is non-null, since size is
        // called without a check.
        return productItems.size();
    }

    @Override
    public Object getItem(int location) {
        return productItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an item, and changes meaning
        // after updateResults.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH_Product VHProduct;
        // A fresh row needs inflating and lookups; a recycled row already carries its VH_Product
        // in the tag set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With parent given and attachToRoot false, the layout params from the XML apply while
            // the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.fra_b2b_price_list, parent, false);
            VHProduct = new VH_Product();

            VHProduct._id = (TextView) convertView.findViewById(R.id._id);
            VHProduct._name = (TextView) convertView.findViewById(R.id._name);
            VHProduct._brand = (TextView) convertView.findViewById(R.id._brand);
            VHProduct._price = (TextView) convertView.findViewById(R.id._price);

            VHProduct._time = (TextView) convertView.findViewById(R.id._time);

            VHProduct._chActive = (CheckBox) convertView.findViewById(R.id.chActive);

            VHProduct._L1 = (LinearLayout) convertView.findViewById(R.id.L1);

            VHProduct._offer_row = (TableRow) convertView.findViewById(R.id.offer_row);
            VHProduct.offer_text = (TextView) convertView.findViewById(R.id.offer_text);
            VHProduct._offer_accept_text = (TextView) convertView.findViewById(R.id.offer_accepted_text);
            VHProduct._offer_deal = (TextView) convertView.findViewById(R.id.offer_deal);
            VHProduct._txTimeMilli = (TextView) convertView.findViewById(R.id.txTimeMilli);
            VHProduct._txTimeMilli1 = (TextView) convertView.findViewById(R.id.txTimeMilli1);
            VHProduct._offer_row1 = (TableRow) convertView.findViewById(R.id.offer_row1);

            convertView.setTag(VHProduct);
        } else {
            VHProduct = (VH_Product) convertView.getTag();
        }

        p = productItems.get(position);

        if (p != null) {
            VHProduct._id.setText("" + p.getId() );

            VHProduct._name.setText("" + p.getItem_name());

            // The price arrives as a string and is reprinted with two decimals under Locale.US, so
            // the separator is a dot: "12.5" shows as 12.50. A non-numeric string throws
            // NumberFormatException out of getView, as no try surrounds this line.
            VHProduct._price.setText(String.format(Locale.US, "%.2f", Double.parseDouble( p.getItem_price() ) ));
            VHProduct._time.setText("" + p.getItem_time());

            // Only items with active flag 1 show offer state. Any other value greys the row, hides
            // the offer rows and appends UNAVAILABLE to the brand line.
            if(p.getItem_active() == 1 ){
                if( p.getOffer_buy() != null ) {
                    VHProduct._offer_row.setVisibility(View.VISIBLE);
                    Offer_Buy offer_buy = p.getOffer_buy();
                    // The second offer row is shown only when an accepted price exists; otherwise
                    // it is set GONE, hiding whatever a recycled view held there.
                    if( offer_buy.getOffer_acprice() != null ){ VHProduct._offer_row1.setVisibility(View.VISIBLE);} else { VHProduct._offer_row1.setVisibility(View.GONE);}
                    // Time elapsed since the offer, shown as hh:mm:ss
                    long time_millis = System.currentTimeMillis() - offer_buy.getOffer_timemilli();
                    // Each unit is taken after subtracting the whole larger unit. For example,
                    // 3,725,000 ms is 1 h; 62 min minus 60 gives 2; 3725 s minus 3720 gives 5; the
                    // result shows as 01:02:05. Hours are not wrapped at 24.
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(time_millis),
                            TimeUnit.MILLISECONDS.toMinutes(time_millis) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time_millis)),
                            TimeUnit.MILLISECONDS.toSeconds(time_millis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time_millis))
                    );
                    // 600000 ms is ten minutes. Both branches set the colour and the typeface, so
                    // a recycled row that was red and bold is reset to blue and normal.
                    if (time_millis > 600000) { //Exceeded 10 Minute
                        VHProduct._txTimeMilli.setTextColor(Color.RED); VHProduct._txTimeMilli.setTypeface(null, Typeface.BOLD);
                        VHProduct._txTimeMilli1.setTextColor(Color.RED); VHProduct._txTimeMilli1.setTypeface(null, Typeface.BOLD);
                    }else{
                        VHProduct._txTimeMilli.setTextColor(Color.BLUE);VHProduct._txTimeMilli.setTypeface(null, Typeface.NORMAL);
                        VHProduct._txTimeMilli1.setTextColor(Color.BLUE);VHProduct._txTimeMilli1.setTypeface(null, Typeface.NORMAL);
                    }

                    // Waiting 0 shows the next bid number, for example a bid count of 2 shows
                    // "Your BID : 3", with the timer in _txTimeMilli1. Any other value shows the
                    // count unchanged, with the timer in _txTimeMilli. Each branch clears the
                    // other timer view.
                    if( offer_buy.getOffer_waiting() == 0 ){

                        VHProduct._id.setBackgroundResource(R.drawable.round_waiting);

                        VHProduct._offer_deal.setText("Your BID : " + (offer_buy.getOffer_bid_count()+1));
                        VHProduct._offer_deal.setTextColor(Color.RED);
                        VHProduct._txTimeMilli1.setText("" + hms ); VHProduct._txTimeMilli.setText("");
                    }else{
                        VHProduct._id.setBackgroundResource(R.drawable.round_respond);
                        VHProduct._offer_deal.setText("Waiting Bid : " + (offer_buy.getOffer_bid_count()));
                        VHProduct._offer_deal.setTextColor(Color.DKGRAY);
                        VHProduct._txTimeMilli.setText("" + hms ); VHProduct._txTimeMilli1.setText("");
                    }
                    // This must run after the waiting branch: a nonzero deal overwrites that
                    // branch's status text with "Deal is Done..." and turns the row green.
                    if( offer_buy.getOffer_deal() == 0 ){
                        VHProduct._L1.setBackgroundColor(Color.YELLOW);
                    }else{
                        VHProduct._offer_deal.setText("Deal is Done...");VHProduct._offer_deal.setTextColor(Color.BLACK);
                        VHProduct._L1.setBackgroundColor(Color.GREEN);
                    }
                    VHProduct.offer_text.setText( "Qty: " + offer_buy.getOffer_quantity() + "@" + offer_buy.getOffer_price() );
                    // The accepted quantity and price text is written only when acprice is
                    // present, the same condition that made offer_row1 visible above.
                    if( offer_buy.getOffer_acprice() != null){
                        VHProduct._offer_accept_text.setText( "Qty: " + offer_buy.getOffer_acqty() + "@" + offer_buy.getOffer_acprice() );
                    }
                    VHProduct._brand.setText(p.getItem_brand()+ " - " + p.getItem_pack());
                }else{
                    // With no offer, the colours and rows an offer may have set on this recycled
                    // view are reset to the plain state.
                    VHProduct._L1.setBackgroundColor(Color.WHITE);VHProduct._id.setBackgroundColor(Color.TRANSPARENT); VHProduct._offer_row.setVisibility(View.GONE);VHProduct._offer_row1.setVisibility(View.GONE);

                    VHProduct._brand.setText(p.getItem_brand()+ " - " + p.getItem_pack());
                }
            }else{
                VHProduct._L1.setBackgroundColor(Color.LTGRAY);VHProduct._id.setBackgroundColor(Color.TRANSPARENT); VHProduct._offer_row.setVisibility(View.GONE);VHProduct._offer_row1.setVisibility(View.GONE);
                // The leading space and the line break put UNAVAILABLE on its own line under the
                // brand and pack.
                VHProduct._brand.setText(" " + p.getItem_brand()+ " - " + p.getItem_pack() + "\n" + "UNAVAILABLE");
            }

            // Formatting today and parsing it back drops the time of day, so compareTo returns 0
            // only when item_time parses to today's date. parse reads from the start and ignores
            // trailing text, so a value with a time after the date still matches. The price turns
            // green for today and cyan otherwise.
            try{

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String updt_date = p.getItem_time(); Date date_upd = formatter.parse(updt_date);
                String date_str = formatter.format( new Date() ); Date dte = formatter.parse(date_str); // Current Date

                if( date_upd.compareTo(dte)  == 0 ) //Current Date is 0 , Before is -1, After Current is 1
                {
                    VHProduct._price.setBackgroundColor(Color.GREEN);
                }
                else
                {
                    VHProduct._price.setBackgroundColor(Color.CYAN);
                }
            }catch (ParseException e){e.printStackTrace();}catch (Exception e){}
        }
        // The same view that came in is returned after being refilled, so the ListView can keep
        // recycling it.
        return convertView;
    }

}
