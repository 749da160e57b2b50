/*
 * Caches the child views of a product or offer row, stored as the view tag so adapters skip
 * findViewById on recycled rows. Each adapter fills only the fields its own layout provides, and
 * the others stay null.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TableRow;
import android.widget.TextView;

class VH_Product {
    TextView _id;
    TextView _txMobile;
    TextView _name;
    TextView _brand;
    /**
     * Holds the 500 price view in Ada_Fra_IxdaZa_Prices and the single price view in the other
     * adapters.
     */
    TextView _price;
    TextView _price_1000;
    TextView _pack;
    TextView _time;
    CheckBox _chActive;
    LinearLayout _L1;
    TextView offer_text;
    TableRow _offer_row;
    TableRow _offer_row1;
    TextView _txTimeMilli;
    TextView _txTimeMilli1;
    TextView _offer_accept_text;
    TextView _txDate;
    TextView _offer_deal;
    Button _btnSave;
    EditText _edPrice;
    NumberPicker _priceadd;
}
