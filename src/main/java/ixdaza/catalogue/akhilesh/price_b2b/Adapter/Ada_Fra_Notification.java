/*
 * Feeds a ListView with Ps_Notification rows from fra_notification_list. Each row shows the
 * notification id, an "id-title" heading and the message. The image reference and the row's
 * ImageView are handed to a single ImageLoader built in the constructor, which serves all rows.
 * Child views are cached in a VH_Product_Noti tag, and updateResults swaps the list and triggers a
 * redraw.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Utilities.ImageLoader;

import java.util.List;

public class Ada_Fra_Notification extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Ps_Notification> productItems;
    Ps_Notification p;
    ListView theListView; String param;
    /**
     * Built once with the activity and used for every row's image, so all rows go through the same
     * loader.
     */
    public ImageLoader imageLoader;

    public Ada_Fra_Notification(Activity activity, List<Ps_Notification> productItems) {
        this.activity = activity;
        this.productItems = productItems;
        imageLoader = new ImageLoader(activity);
    }

    /**
     * The list is stored by reference and must not be null, since getCount calls size on it.
     */
    public void updateResults(List<Ps_Notification> results) {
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
        // Row ids are plain positions.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH_Product_Noti VHProduct;
        // Only new rows are inflated; recycled rows bring their holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fra_notification_list, parent, false);
            VHProduct = new VH_Product_Noti();

            VHProduct.txtIdNotification = (TextView) convertView.findViewById(R.id.txtIdNotification);
            VHProduct.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            VHProduct.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);

            VHProduct.imageView = (ImageView) convertView.findViewById(R.id.messageImage);

            convertView.setTag(VHProduct);
        } else {
            VHProduct = (VH_Product_Noti) convertView.getTag();
        }

        // p is overwritten with the item at this position on every call.
        p = productItems.get(position);

        if (p != null) {
            VHProduct.txtIdNotification.setText("" + p.getId_notification() );
            // For example, id 5 with title "Sale" shows as "5-Sale".
            VHProduct.txtTitle.setText("" + (p.getId_notification() + "-" + p.getTitle()) );
            VHProduct.txtMessage.setText(p.getMessage());

            ImageView img = VHProduct.imageView;
            // The recycled row's ImageView is passed as the target, so each bind points the same
            // ImageView at the current item's image.
            imageLoader.DisplayImage(p.getImage(), img, 125, 125 );
        }
        return convertView;
    }

}
