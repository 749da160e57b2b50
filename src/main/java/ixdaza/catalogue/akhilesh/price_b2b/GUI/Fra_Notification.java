/*
 * Loads every stored notification row once, when the view is created, and hands the list to
 * Ada_Fra_Notification for display. Rows that arrive later appear only when the view is built
 * again.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ixdaza.catalogue.akhilesh.price_b2b.Adapter.Ada_Fra_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the received notifications kept in ps_notification.
 */
public class Fra_Notification extends Fragment {

    Activity activity;
    View view;
    ListView theListView;
    Ada_Fra_Notification theAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fra_notification,container,false);
        activity=getActivity();
        theListView=(ListView)view.findViewById(R.id.listProduct);
        // Starts as an empty list, so a failed reflective load still gives the adapter a list to
        // show, just with no rows.
        List data=new ArrayList();
        DatabaseHelper db=new DatabaseHelper(activity);
        try {
            data=db.getAllLoginInfo(new Ps_Notification(),"select * from ps_notification");
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // The rows are already in the returned list, so the helper can be closed before the
        // adapter is built.
        db.close();
        theAdapter=new Ada_Fra_Notification(activity,(List<Ps_Notification>)data);
        theListView.setAdapter(theAdapter);
        return view;
    }
}
