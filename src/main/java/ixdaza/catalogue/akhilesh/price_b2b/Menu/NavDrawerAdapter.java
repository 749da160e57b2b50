/*
 * Supplies rows for a navigation drawer list backed by an array of menu items. getView looks up
 * the item at a position and passes it to getMenuSpecialView, which inflates or reuses a row and
 * fills in its label. Whether a row can be clicked is read from the item itself.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Utilities.ImageLoader;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {
    private LayoutInflater inflater;
    public ImageLoader imageLoader;
    Context context;

    public NavDrawerAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem menuItem = this.getItem(position);
        View view = getMenuSpecialView(convertView, parent, menuItem);
        return view;
    }

    /**
     * Every item reaching here is cast to NavMenuSpecial, so the backing array must hold only that
     * kind of item.
     */
    public View getMenuSpecialView(View convertView, ViewGroup parentView, NavDrawerItem navDrawerItem) {

        NavMenuSpecial menuToBind = ((NavMenuSpecial) navDrawerItem);
        NavMenuSpecialHolder holder = null;
        // A new row is inflated without being attached, because the list attaches it. Both text
        // views are cached in a holder stored as the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navmenuspecial, parentView, false);
            TextView labelView = (TextView) convertView.findViewById(R.id.navmenusection_label);
            holder = new NavMenuSpecialHolder();
            holder.labelView = labelView;
            holder.txOffer = (TextView) convertView.findViewById(R.id.txOffer);
            convertView.setTag(holder);
        }
        // The holder is still null only when convertView was recycled, so the cached holder is
        // read back from the tag instead of searching the views again.
        if (holder == null)
            holder = (NavMenuSpecialHolder) convertView.getTag();

        holder.labelView.setText(menuToBind.getLabel());
        // The offer text is cleared on each bind so that a recycled row never shows text left over
        // from an earlier item.
        holder.txOffer.setText("");
        return convertView;
    }

    private static class NavMenuItemHolder {
        private TextView labelView;
        private ImageView iconView;
    }

    private class NavMenuSectionHolder {
        private TextView labelView;
    }

    private class NavMenuSpecialHolder {
        private TextView labelView;
        private TextView txOffer;
    }

    private class NavMenuCatHolder {
        private TextView labelView;
    }

    private class NavMenuTitleHolder {
        private TextView labelView;
        private TextView shop_name;
        private TextView phone_mobile;
        private ImageView image;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // An item whose isEnabled returns false gives a row that cannot be clicked.
        return getItem(position).isEnabled();
    }

}
