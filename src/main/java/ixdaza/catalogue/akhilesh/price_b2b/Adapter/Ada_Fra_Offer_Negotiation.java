/*
 * Feeds a ListView with Offer_Buy rows from fra_offer_negotiation_list. Each row shows the user
 * and mobile, the product id, name and price, the offered quantity@price and, when present, the
 * accepted quantity@price. offer_waiting decides the status text and the id badge, and offer_deal
 * decides the row colour. getCount treats a null list as empty, and the accepted text is cleared
 * when absent, so a recycled row does not keep a previous offer's value there.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Offer_Buy;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.util.List;

public class Ada_Fra_Offer_Negotiation extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Offer_Buy> productItems;
    Offer_Buy p;
    ListView theListView; String param;
    public Ada_Fra_Offer_Negotiation(Activity activity, List<Offer_Buy> productItems) {
        this.activity = activity;
        this.productItems = productItems;
    }

    /**
     * Accepts null here, since getCount maps a null list to zero rows.
     */
    public void updateResults(List<Offer_Buy> results) {
        productItems = results;
        //Triggers the list update
        notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Because of this check, updateResults(null) shows an empty list and getView is never
        // called for it.
        return productItems==null ? 0:productItems.size();
    }

    @Override
    public Object getItem(int location) {
        return productItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH_Product VHProduct;
        // Children are looked up only when a row is first inflated; later binds reuse the tagged
        // holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fra_offer_negotiation_list, parent, false);
            VHProduct = new VH_Product();

            // Only this layout has the mobile line; the other adapters leave this holder slot
            // null.
            VHProduct._txMobile = (TextView) convertView.findViewById(R.id._txMobile);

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

            convertView.setTag(VHProduct);
        } else {
            VHProduct = (VH_Product) convertView.getTag();
        }

        // The shared field p is replaced on each bind.
        p = productItems.get(position);

        if (p != null) {
            // Produces, for example, "Ravi [98xxxxxx]": the user name followed by the mobile in
            // brackets.
            VHProduct._txMobile.setText( p.getOffer_user_name() + " [" + p.getOffer_mobile() + "]");

            VHProduct._id.setText("" + p.getOffer_product());VHProduct._price.setText("" + p.getItem_price());VHProduct._name.setText("" + p.getOffer_product_name());
            // Here a waiting value of 1 selects the red "Your Reply" state, and the bid count is
            // shown unchanged: a count of 2 shows "Your Reply : 2". Any other value shows the grey
            // "Waiting" state.
            if( p.getOffer_waiting() == 1 ){

                VHProduct._id.setBackgroundResource(R.drawable.round_waiting);

                VHProduct._offer_deal.setText("Your Reply : " + (p.getOffer_bid_count()));
                VHProduct._offer_deal.setTextColor(Color.RED);
            }else{
                VHProduct._id.setBackgroundResource(R.drawable.round_respond);
                VHProduct._offer_deal.setText("Waiting : " + (p.getOffer_bid_count()));
                VHProduct._offer_deal.setTextColor(Color.DKGRAY);
            }
            // Every item here is an offer, so the offer row is always shown, undoing any hidden
            // state on a recycled view.
            VHProduct._offer_row.setVisibility(View.VISIBLE);
            // Runs after the waiting branch on purpose: a nonzero deal overwrites that status text
            // and turns the row green instead of yellow.
            if( p.getOffer_deal() == 0 ){
                VHProduct._L1.setBackgroundColor(Color.YELLOW);
            }else{
                VHProduct._offer_deal.setText("Deal is Done...");VHProduct._offer_deal.setTextColor(Color.BLACK);
                VHProduct._L1.setBackgroundColor(Color.GREEN);
            }
            VHProduct.offer_text.setText( "Qty: " + p.getOffer_quantity() + "@" + p.getOffer_price() );
            if( p.getOffer_acprice() != null){
                VHProduct._offer_accept_text.setText( "Qty: " + p.getOffer_acqty() + "@" + p.getOffer_acprice() );
            }else{
                // Cleared explicitly so a recycled row does not show the previous offer's accepted
                // values.
                VHProduct._offer_accept_text.setText("");
            }
        }
        return convertView;
    }

}
