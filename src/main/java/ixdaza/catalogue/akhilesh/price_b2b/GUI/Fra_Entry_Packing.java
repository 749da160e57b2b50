/*
 * Reuses the entry form for packing items. Its ShowFields does not call the parent's, so the 1000
 * price and shelf fields stay visible while brand is hidden. Its Save rounds both the 500 and 1000
 * prices to two decimals before the inherited Write adds the user and time. An empty or
 * non-numeric 1000 price also aborts the save with the parent's toast.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.view.View;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.IxdaZa_Packing;

import java.util.Locale;

/**
 * Form that enters a new IxdaZa packing item under Master/B2B/IxdaZa_Price/<id>.
 */
public class Fra_Entry_Packing extends Fra_Entry {

    @Override
    void ShowFields(){
        ed_brand.setVisibility(View.GONE);
        ed_price.setHint("Price 500");
    }

    @Override
    void Save(){
        IxdaZa_Packing packing=new IxdaZa_Packing();
        packing.setId(Long.parseLong(ed_id.getText().toString()));
        packing.setItem_price_500(String.format(Locale.US, "%.2f",Double.parseDouble(ed_price.getText().toString())));
        packing.setItem_price_1000(String.format(Locale.US, "%.2f",Double.parseDouble(ed_price_1000.getText().toString())));
        packing.setItem_name(ed_name.getText().toString());
        packing.setItem_pack(ed_pack.getText().toString());
        packing.setItem_shelf(ed_shelf.getText().toString());
        Write("Master/B2B/IxdaZa_Price/"+packing.getId(),packing);
    }
}
