/*
 * Runs the app's main drawer screen and swaps one content frame between the price, packing,
 * distributor, notification and offer screens. Firebase sign-in state drives it: onStart adds an
 * auth listener that, once a user is signed in, stores the email in DisplayName, writes login
 * time, online flag and app version under a key taken from that email, checks today's offer and
 * picks a screen. When signed out, it shows the login screen instead. onStop marks the user
 * "Disable" and removes the auth and offer listeners, while onDestroy deletes the online flag.
 * onCreate also starts a background push-token registration that a local sync flag gates, and both
 * menus act only once LoginDone is true.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Login_Time;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Todays_Offer;
import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Dia_Todays_Offer;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_B2B_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Distributors;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Entry;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Entry_Packing;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_IxdaZa_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Login_Screen;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Notification;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Offer_Negotiation;
import ixdaza.catalogue.akhilesh.price_b2b.Menu.AbstractNavDrawerActivity;
import ixdaza.catalogue.akhilesh.price_b2b.Menu.NavDrawerActivityConfiguration;
import ixdaza.catalogue.akhilesh.price_b2b.Menu.NavDrawerAdapter;
import ixdaza.catalogue.akhilesh.price_b2b.Menu.NavDrawerItem;
import ixdaza.catalogue.akhilesh.price_b2b.Menu.NavMenuSpecial;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Start_Activity extends AbstractNavDrawerActivity{

    /**
     * Holds the signed-in user's email and is set only by the auth listener. It is static and is
     * read as the key source for every login and online node, and by the login screen as the
     * mobile field sent with the FCM token.
     */
    public static String DisplayName;
    /**
     * Filled from the login_name child of Data/Login/<key> after each login write; null until that
     * read returns or when the child is missing.
     */
    public static String DisplayUserName;
    Activity activity;
    /**
     * Set by the auth listener, true when signed in and false when signed out; both menus check it
     * before switching screens.
     */
    public boolean LoginDone=false;
    TextView TxtTitle,TxtSubTitle;
    /**
     * The offer dialog last created; checked so a new one is not opened while it is still showing.
     */
    private Dialog dia;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Today's offer from the single read in CheckTodaysOffer; the child listener later patches its
     * fields in place.
     */
    private Ps_Todays_Offer ps_todays_offer;
    /**
     * Kept with offerListener so onStop can detach the child listener that CheckTodaysOffer adds.
     */
    private DatabaseReference offerRef;
    private ChildEventListener offerListener;




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase calls the listener with the current state when it is added, so each return to
        // the foreground re-runs the login writes, the offer check and the choice of screen.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Persistence must be enabled before any other use of the database instance, which is why
        // it comes before every reference below.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        View mCustomView = mInflater.inflate(R.layout.my_action, null);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled (true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(mCustomView);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Initialises ads and loads one banner request into the adView from the layout.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both title views come from the custom action bar view set above, so SetTitles works only
        // after onCreate has run.
        TxtTitle =(TextView)getSupportActionBar().getCustomView().findViewById(R.id.productbarcode);
        TxtSubTitle=(TextView)getSupportActionBar().getCustomView().findViewById(R.id.productManufacturer);

        // Default arguments for the price list and the login screen; the listener passes this same
        // Bundle each time it fires.
        final Bundle bundle=new Bundle();
        bundle.putString("datapass", "Master/B2B/Loose_Price/");
        bundle.putString("SubTitle", "All Products");

        mAuth = FirebaseAuth.getInstance();

        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    DisplayName=user.getEmail();
                    LoginDone=true;

                    // LastLoginEntry builds its database keys from DisplayName, so it must follow
                    // the assignment above.
                    LastLoginEntry();
                    CheckTodaysOffer();


                    // The extra key is spelled "Fragement". Null opens the default price list,
                    // "Fra_Notification_Message" opens the notification screen, and any other value
                    // leaves the frame unchanged.
                    String fragmentName = getIntent().getStringExtra("Fragement");
                    if(fragmentName==null){
                        Fragment fragment = new Fra_B2B_Prices();
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().
                                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
                    }else{
                        if(fragmentName.equals("Fra_Notification_Message")) {
                            // This replaces the frame's screen, so each onStart leaves one
                            // notification screen rather than stacking another.
                            getSupportFragmentManager().beginTransaction().
                                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.content_frame, new Fra_Notification()).commit();
                        }
                    }
                } else {
                    // Signed out, so both menus now show a toast instead of switching screens.
                    LoginDone=false;
                    //Replace Fragment
                    Fragment fragment = new Fra_Login_Screen();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().
                            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
                }
            }
        };

            // Adds a listener on today's offer-buy node, with the date fixed when onCreate runs;
            // it is added once per onCreate and is not one of the listeners onStop removes.
            OfferChangeStatus();


        //Notifications
        FireBaseInit();
    }






    /*
            // For Navigation Menu
     */
    @Override
    protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {



        // The ids are the strings onNavItemSelected switches on, so a new item needs a matching
        // case there.
        NavDrawerItem[] menu = {
                NavMenuSpecial.create("101", "B2B Prices", true),
                NavMenuSpecial.create("102", "Oil Prices", false),
                NavMenuSpecial.create("103", "IxdaZa Packing", false),
                NavMenuSpecial.create("104", "Distributor", false),
                NavMenuSpecial.create("105", "Notification", false),
                NavMenuSpecial.create("106", "Offer Buy", false)
        };
        NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
        navDrawerActivityConfiguration.setMainLayout(R.layout.activity_main);
        navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
        navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
        navDrawerActivityConfiguration.setNavItems(menu);
        navDrawerActivityConfiguration.setDrawerShadow(R.mipmap.drawer_shadow);
        navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.drawer_open);
        navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.drawer_close);
        // The same menu array feeds both the configuration and the adapter, so the items
        // configured and the rows shown match.
        navDrawerActivityConfiguration.setBaseAdapter(
                new NavDrawerAdapter(this, R.layout.navmenuitem, menu));
        return navDrawerActivityConfiguration;
    }

    @Override
    protected void onNavItemSelected(String id) {
        // Before sign-in, no screen is replaced and only a toast is shown.
        if (LoginDone) {
            // Fra_Entry remains only for an id that matches no case below.
            Fragment fragment = new Fra_Entry();

            FragmentManager fragmentManager = getSupportFragmentManager();
            final Bundle bundle=new Bundle();
            bundle.putString("datapass", "Master/B2B/Loose_Price/");
            bundle.putString("SubTitle", "All Products");

            // Each case sets the database path and subtitle for its screen; for example, "102"
            // gives Fra_B2B_Prices with datapass Master/B2B/Oil_Price/ and subtitle "Oil
            // Products".
            switch (id) {
                case "101":
                    bundle.putString("datapass", "Master/B2B/Loose_Price/");
                    bundle.putString("SubTitle", "All Products");
                    fragment = new Fra_B2B_Prices();
                    fragment.setArguments(bundle);
                    break;
                case "102":
                    bundle.putString("datapass", "Master/B2B/Oil_Price/");
                    bundle.putString("SubTitle", "Oil Products");
                    fragment = new Fra_B2B_Prices();
                    fragment.setArguments(bundle);
                    break;
                case "103":
                    bundle.putString("datapass", "Master/B2B/IxdaZa_Price/");
                    bundle.putString("SubTitle", "All Products");
                    fragment = new Fra_IxdaZa_Prices();
                    fragment.setArguments(bundle);
                    break;

                case "104":
                    bundle.putString("datapass", "Master/B2B/IxdaZa_Price/");
                    bundle.putString("SubTitle", "All Products");
                    fragment = new Fra_Distributors();
                    fragment.setArguments(bundle);
                    break;
                case "105":
                    bundle.putString("datapass", "Master/B2B/IxdaZa_Price/");
                    bundle.putString("SubTitle", "All Products");
                    fragment = new Fra_Notification();
                    fragment.setArguments(bundle);
                    break;
                case "106":
                    // Chooses by DisplayName: the four listed emails, compared ignoring case, get
                    // Fra_Offer_Negotiation with the default Loose_Price bundle, and any other
                    // user gets Fra_Notification with the IxdaZa_Packing path.
                    if(DisplayName.equalsIgnoreCase("5550100001@users.example") || DisplayName.equalsIgnoreCase("5550100002@users.example") || DisplayName.equalsIgnoreCase("5550100003@users.example") || DisplayName.equalsIgnoreCase("5550100004@users.example")) {
                        fragment = new Fra_Offer_Negotiation();
                        fragment.setArguments(bundle);
                    }else{
                        bundle.putString("datapass", "Master/B2B/IxdaZa_Packing/");
                        bundle.putString("SubTitle", "All Products");
                        fragment = new Fra_Notification();
                        fragment.setArguments(bundle);
                    }
                    break;
            }
            // Replace rather than add, so the frame holds one screen at a time and nothing goes
            // onto the back stack.
            fragmentManager.beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();


        }else{
            Toast.makeText(activity,"First Need to Login",Toast.LENGTH_LONG).show();
        }

    }


    /*
        MENUS
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Logout clears the online flag before the process is ended below. A configuration change
        // such as rotation only recreates the activity, so the process is kept then.
        Logout();
        if (!isChangingConfigurations()) {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            finish();
            System.exit(0);
        }
        // System.exit above does not return, so this call is reached only during a configuration
        // change.
        super.onDestroy();
    }

    // Stop Online
    @Override
    protected void onStop() {
        // Runs whenever the activity leaves the foreground, so the flag reads "Disable" while in
        // background and is deleted only by Logout in onDestroy.
        Disable();
        super.onStop();

        // Pairs with the add in onStart, so the listener is not left firing while the activity is
        // stopped.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        // onStart's sign-in branch adds it again through CheckTodaysOffer.
        if (offerListener != null) {
            offerRef.removeEventListener(offerListener);
        }
    }

            //After Any Menu Is Chosen..
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (LoginDone) {
        // The call item and unknown ids, such as the drawer toggle, leave the frame unchanged.
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        final Bundle bundle = new Bundle();
        switch (item.getItemId()) {

            // The first three items open the same screens, with the same arguments, as drawer ids
            // 101 to 103.
            case R.id.product:
                bundle.putString("datapass", "Master/B2B/Loose_Price/");
                bundle.putString("SubTitle", "All Products");
                fragment = new Fra_B2B_Prices();
                fragment.setArguments(bundle);
                break;

            case R.id.oil:
                bundle.putString("datapass", "Master/B2B/Oil_Price/");
                bundle.putString("SubTitle", "Oil Products");
                fragment = new Fra_B2B_Prices();
                fragment.setArguments(bundle);
                break;

            case R.id.packing:
                bundle.putString("datapass", "Master/B2B/IxdaZa_Price/");
                bundle.putString("SubTitle", "All Products");
                fragment = new Fra_IxdaZa_Prices();
                fragment.setArguments(bundle);
                break;

            case R.id.ixdaza_entry:
                // This screen gets no argument bundle.
                fragment = new Fra_Entry_Packing();
                break;

            case R.id.menu_call:
                // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws a
                // SecurityException.
                Call_Phone();
                break;

            default:
                break;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
        }
        } else{
            Toast.makeText(activity,"First Need to Login",Toast.LENGTH_LONG).show();
        }

        // The result comes from the superclass in every branch, whether or not a screen was
        // switched.
        return super.onOptionsItemSelected(item);

    }

    /**
     * An empty string leaves that line of the title unchanged, and a null argument throws a
     * NullPointerException on length().
     */
    public void SetTitles(String Title,String SubTitle){
        if(Title.length()>0) {TxtTitle.setText(Title);}
        if(SubTitle.length()>0){TxtSubTitle.setText(SubTitle);}
    }


    private void FireBaseInit(){
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        // This token is read only for the log line below; the background task fetches it again.
        String token = FirebaseInstanceId.getInstance().getToken();
        // AsyncTask.execute runs the Runnable on a background executor, so the blocking HTTP call
        // in registerToken stays off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                registerToken (FirebaseInstanceId.getInstance().getToken(),0);
            }
        });

        // Logs only whether a token was present, never its value.
        Log.e("Registration ID","N---"+(token!=null ? "received" : "missing"));

    }

    /**
     * Posts the push token with uid and the user's email as form fields; the only caller passes
     * uid 0.
     */
    private void registerToken(String token,int uid) {
        FirebaseUser user=mAuth.getCurrentUser();
        String mobile=user!=null ? user.getEmail() : null;

        DatabaseHelper db1=new DatabaseHelper(Start_Activity.this);
        // The sync value of the first ps_fcm row decides whether to register, and it must parse as
        // an int.
        int sync=Integer.parseInt(db1.getFieldValueForAll("select sync from ps_fcm limit 1 "));
        db1.close();



        // This runs from onCreate, before the auth listener sets DisplayName, so the mobile is
        // read from the signed-in user. Signed out, or with no token issued yet, nothing is sent
        // and sync stays 0 for a later launch.
        if(sync==0 && mobile!=null && token!=null) {
            Log.e("Registering", "Registering FCM");

            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("uid", uid + "")
                    .add("Token", token)
                    .add("Mobile", mobile);

            // The call below blocks, so this method must keep running off the main thread.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = formBuilder.build();
            Request request = new Request.Builder()
                    .url("https://www.catalogue.example/Apps/Fcm/registerB2B.php")
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body can only be read once
                String result = response.body().string();
                // Only a reply of "done", ignoring case, sets sync to 1; any other reply leaves it
                // at 0, so the next launch posts again.
                if(result.equalsIgnoreCase("done")){
                    DatabaseHelper db=new DatabaseHelper(Start_Activity.this);
                    db.UpdateAllQuery("update ps_fcm set sync=1");
                    db.close();

                }
                Log.e("Response", result);


            } catch (IOException e) {
                // A network failure is only logged and sync stays 0.
                e.printStackTrace();
            }


    }
    }

    //Change Login state & Version Code on Login Time
    private void LastLoginEntry(){
        // Needs DisplayName to be set, because its database keys are split from it; the auth
        // listener calls it only after assigning it.
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        SimpleDateFormat s = new SimpleDateFormat ("yyyy-MM-dd");
        // Formats in the device's default time zone, so the day bucket changes at local midnight.
        String date = s.format(new Date());
        // "HH" is the 24-hour clock, so a login at 14:05:09 is stored as 14:05:09.
        SimpleDateFormat s1 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String dateTime = s1.format(new Date());
        final Ps_Login_Time ps_login_time=new Ps_Login_Time();
        ps_login_time.setLogin_time(dateTime);
        // separated[0] is the text before the first "@", or the whole string if there is none. For
        // example, "name@host" gives "name". It becomes a database key, so it must not contain
        // '.', '#', '$', '[' or ']'.
        String[] separated=Start_Activity.DisplayName.split("@");
        //Date wise entry
        DatabaseReference myRef=database.getReference("b2b/Login/"+date+"/"+separated[0]+"/");
        myRef.setValue(ps_login_time, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError!=null){
                    Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });


        // online status
        myRef=database.getReference("Login/Online/"+separated[0]+"/Online");
        myRef.setValue("Yes", new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError!=null){
                    Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });

        // get Name on Mobile Number
        myRef=database.getReference("Data/Login/"+separated[0]);
        // A one-time read whose result arrives later, so DisplayUserName can still hold the
        // previous value right after this call.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               // A missing login_name child leaves the name null.
               DisplayUserName=dataSnapshot.child("login_name").getValue(String.class);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


         // Save Login Version Code
        myRef=database.getReference("Data/Login/"+separated[0]+"/login_version");
        // Stays empty if the package lookup fails, and the empty string is then written as the
        // version.
        String version="";

        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only this last write shows a success toast, so one toast appears per login when it
        // succeeds.
        myRef.setValue(version, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError!=null){
                    Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Called from onDestroy and deletes the whole Online value rather than setting a state.
     */
    private void Logout(){
        // Nobody logged in, no online status to clear
        if(DisplayName==null){
            return;
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        String[] separated=DisplayName.split("@");
        // online status
        DatabaseReference myRef=database.getReference("Login/Online/"+separated[0]+"/Online");
        myRef.removeValue();
    }


    /**
     * Called from onStop and leaves the key in place with the value "Disable".
     */
    private void Disable(){
        // Nobody logged in, no online status to change
        if(DisplayName==null){
            return;
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        String[] separated=DisplayName.split("@");
        // online status
        DatabaseReference myRef=database.getReference("Login/Online/"+separated[0]+"/Online");
        myRef.setValue("Disable", new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError!=null){
                    Toast.makeText(activity,"Error:"+databaseError.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Starts a direct call to the fixed number; this needs the call permission at run time.
     */
    private void Call_Phone(){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:5550100002"));
        startActivity(callIntent);
    }

    /**
     * Of the callbacks, only onChildChanged acts: any change to a child of today's Trans/Offer_Buy
     * node shows a toast, while additions and removals are ignored.
     */
    private void OfferChangeStatus(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        SimpleDateFormat s = new SimpleDateFormat ("yyyy-MM-dd");
        String date = s.format(new Date());

        DatabaseReference myRef=database.getReference("/Trans/Offer_Buy/"+date);
        myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                        Toast.makeText(Start_Activity.this,"Changed in Offer",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads today's Offer node once to build and show the dialog, then adds a child listener that
     * patches and re-shows it. Each sign-in callback adds a new child listener and overwrites
     * offerListener, which onStop removes.
     */
    private void CheckTodaysOffer(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        SimpleDateFormat s = new SimpleDateFormat ("yyyy-MM-dd");
        String date = s.format(new Date());

        DatabaseReference myRef=database.getReference("Offer/"+date);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // No new dialog is created while one is still showing.
                if (dia == null || (!dia.isShowing())) {
                    // A null value means there is no offer node for today, so nothing is shown.
                    if (dataSnapshot.getValue() != null) {

                        Log.e("Data", dataSnapshot.toString());
                        // Maps the node's children onto a Ps_Todays_Offer object by matching
                        // names.
                        ps_todays_offer = dataSnapshot.getValue(Ps_Todays_Offer.class);
                        dia = new Dia_Todays_Offer(Start_Activity.this, Start_Activity.this, ps_todays_offer);
                        dia.setOnKeyListener(new Dialog.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode,
                                                 android.view.KeyEvent event) {
                                // Back key closes the dialog; only it is consumed
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dia.dismiss();
                                }
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });

                        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dia.show();

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
         // The same path as the single read, so both listeners watch today's offer.
         myRef=database.getReference("Offer/"+date);
        offerRef=myRef;
        
        // addChildEventListener returns the listener it was given, which is kept so onStop can
        // remove it.
        offerListener=myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // Run a new Dialog. This patches the offer that the single read above set, so
                // nothing shows while today's offer was empty at that read.
                if((dia==null || !(dia.isShowing())) && ps_todays_offer!=null) {
                    Class<? extends Ps_Todays_Offer> c = ps_todays_offer.getClass();
                    try {
                        // The changed child's key must name a declared field; for example, a key
                        // matching a String field with value 120 sets that field to "120". A key
                        // with no matching field is only logged and leaves the offer unchanged,
                        // but the dialog below is still shown.
                        Field f = c.getDeclaredField(dataSnapshot.getKey());
                        f.setAccessible(true);
                        f.set(ps_todays_offer, dataSnapshot.getValue().toString());
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                // Opens a fresh dialog from the patched offer so the change is shown.
                if (dataSnapshot.getValue() != null) {
                    // Update Data
                    dia = new Dia_Todays_Offer(Start_Activity.this, Start_Activity.this, ps_todays_offer);
                    dia.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode,
                                             android.view.KeyEvent event) {
                            // Back key closes the dialog; only it is consumed
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dia.dismiss();
                            }
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });

                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.show();
                }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }



}
