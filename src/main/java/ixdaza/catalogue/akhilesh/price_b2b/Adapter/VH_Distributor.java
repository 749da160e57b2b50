/*
 * Holds the text views of one distributor row, so Ada_Fra_Distributor looks them up once per
 * inflated view and reuses them through the view tag.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.widget.TextView;

class VH_Distributor {
    TextView _id;
    TextView _distri_name;
    TextView _distri_contact;
    TextView _distri_mobile;
    TextView _distri_address1;
    TextView _distri_address2;
    TextView _distri_city;
    TextView _distri_area;

}
