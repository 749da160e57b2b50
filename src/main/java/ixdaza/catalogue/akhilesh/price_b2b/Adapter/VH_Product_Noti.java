/*
 * Groups references to buttons, text views, layouts, an image, a checkbox and two relative layouts
 * under one object. It has no methods and its fields are package-private, so code in the same
 * package assigns and reads them directly.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VH_Product_Noti {
    Button btn;
    TextView txBestDeal,features,rack_no;
    LinearLayout lay_cart;
    TextView txtTitle,txtMessage,textPrice,pdQty,pdMRP,pdCost,pdSale,pdDiscount,pdProfit,
            discountdispaly,txtcart,txtAmtCart,txtCartQty,
            txtIdNotification,textQty,textTotal,btnAddQty,
            btnstockqty,txtpriceamt,txtproductbarcode;
    ImageButton btndelete;
    Button btndown1,btnup1,btnwish,btncart;
    ImageView imageView;
    CheckBox chBox;
    RelativeLayout r1, r2;
}
