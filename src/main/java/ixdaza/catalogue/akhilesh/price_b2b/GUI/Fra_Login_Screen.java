/*
 * Handles sign-up on the login screen. Typing a ten-digit mobile sends a random code by SMS and
 * records it locally. The sign-up button stores the name and app version under the mobile in
 * Firebase, creates a Firebase account from the mobile and password, and on success swaps in the
 * B2B price list. After a successful account creation, a background task posts the device's
 * messaging token to a server, and a flag in the local ps_fcm table stops it from repeating once
 * the server accepts it. The auth listener is attached in onStart and detached in onStop, so mAuth
 * must already be set by onCreateView, which the fragment lifecycle runs before onStart.
 */
package ixdaza.catalogue.akhilesh.price_b2b.GUI;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import ixdaza.catalogue.akhilesh.price_b2b.BackGround.AsyncResponse;
import ixdaza.catalogue.akhilesh.price_b2b.BackGround.Bk_Insert_All_Information;
import ixdaza.catalogue.akhilesh.price_b2b.Classes.Ps_Login_Info;
import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.R;
import ixdaza.catalogue.akhilesh.price_b2b.Start_Activity;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Fra_Login_Screen extends Fragment implements AsyncResponse {
    View view;
    Activity activity;
    EditText input_mobile,input_password,input_name;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener attached in onStart, so it does not fire while the fragment is
        // stopped.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fra_login_screen, container,false);
        activity=getActivity();
        mAuth = FirebaseAuth.getInstance();
        input_mobile=(EditText)view.findViewById(R.id.input_email);
        input_password=(EditText)view.findViewById(R.id.input_password);
        input_name=(EditText)view.findViewById(R.id.input_name);
        // The listener only reads the current user and acts on nothing; its role is to give
        // onStart and onStop a listener to attach and detach.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                firebaseAuth.getCurrentUser();
            }
        };
        Button btn_SignUp=(Button)view.findViewById(R.id.btn_signup);
        btn_SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile write starts before account creation and does not depend on it, so
                // it still happens when sign-up then fails.
                SaveLoginInfo();
                // Firebase email sign-up needs an email address, so the mobile number gets a fixed
                // domain suffix. Passing the activity scopes the completion listener to it, so the
                // listener is dropped when the activity stops.
                mAuth.createUserWithEmailAndPassword(input_mobile.getText().toString()+"@shop.example",input_password.getText().toString()).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // On failure only a toast appears. On success the host's LoginDone
                            // flag is set, with the cast assuming Start_Activity hosts this
                            // fragment, and then the price screen replaces this one.
                            if (!task.isSuccessful()) {
                                Toast.makeText(activity, R.string.auth_failed, Toast.LENGTH_SHORT).show();
                            } else {
                                ((Start_Activity)activity).LoginDone=true;
                                FragmentManager fm=getFragmentManager();
                                FragmentTransaction ft=fm.beginTransaction();
                                Fragment fragment1=new Fra_B2B_Prices();
                                Bundle bundle=new Bundle();
                                // The arguments give the price screen its database path and
                                // subtitle, so it opens on oil products.
                                bundle.putString("datapass", "Master/B2B/Oil_Price/");
                                bundle.putString("SubTitle", "Oil Products");
                                fragment1.setArguments(bundle);
                                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                ft.replace(R.id.content_frame,fragment1);
                                ft.commit();
                                Toast.makeText(activity,"Login Done.Please Wait Loading..." , Toast.LENGTH_LONG).show();
                                // registerToken makes a blocking HTTP call, so it runs off the
                                // main thread, where Android disallows network access; uid is
                                // always passed as 0 here.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        registerToken(FirebaseInstanceId.getInstance().getToken(),0);
                                    }
                                });
                            }
                        }
                    });
            }
        });

        input_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable s) {
                // A full 10-digit mobile number triggers the verification SMS
                if(input_mobile.getText().toString().length()==10)
                    SendSMS();
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    private void SendSMS() {

        // nextInt(9999) yields 0 to 9998. Values up to 1000 are raised by 1000, so 437 becomes
        // 1437, 0 becomes 1000 and 1000 becomes 2000, which leaves a code between 1000 and 9998.
        int randomNumber=new SecureRandom().nextInt(9999);
        if(randomNumber<=1000)
            randomNumber+=1000;

        // The background task sends the SMS request, and its result comes back through
        // processFinish, which ignores it.
        Bk_Insert_All_Information bkIn_login=new Bk_Insert_All_Information(activity,activity);
        bkIn_login.delegate=this;
        bkIn_login.execute("sendingMessage","http://opendnd.edusoftware.in/api/sendhttp.php?authkey=YOUR_AUTH_KEY&mobiles="+Uri.encode(input_mobile.getText().toString())+"&message="+randomNumber+"&sender=SENDER&route=2&country=0&campaign=INFO","0","","Checking User","");
        DatabaseHelper db=new DatabaseHelper(getActivity());
        // Clearing the table first leaves a single row holding the latest mobile and code, marked
        // unverified.
        db.UpdateAllQuery("delete from ps_mobile");
        // Single quotes in the typed mobile are doubled so the SQL string literal stays intact.
        db.UpdateAllQuery("insert into ps_mobile (mobileno,random,verified) values('"+input_mobile.getText().toString().replace("'","''")+"',"+randomNumber+",0)");
        db.close();
    }

    @Override
    public void processFinish(String... output) {

    }
    private void SaveLoginInfo() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Write the login info to the database
        DatabaseReference myRef = database.getReference("Data/Login/"+input_mobile.getText().toString());
        // The stored object carries only the name and the app version; the mobile number serves as
        // the database key.
        Ps_Login_Info ps_login_info=new Ps_Login_Info();
        String version="";
        try {
            // If the package lookup fails, version stays an empty string and the write still goes
            // ahead.
            version= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ps_login_info.setLogin_name(input_name.getText().toString());
        ps_login_info.setLogin_version(version);
        // setValue replaces whatever was stored under this mobile, and the completion listener
        // reports the outcome by toast.
        myRef.setValue(ps_login_info, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Toast.makeText(activity,"Error:" +databaseError.getMessage(),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity,"Data Saved Successfully",Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    private void registerToken(String token,int uid) {
        // The mobile is taken from a static field on Start_Activity, not from the text box.
        String mobile=Start_Activity.DisplayName;
        DatabaseHelper db1=new DatabaseHelper(activity);
        // Reads the sync flag from the first ps_fcm row; 1 means the server has already accepted a
        // token.
        int sync=Integer.parseInt(db1.getFieldValueForAll("select sync from ps_fcm limit 1 "));
        db1.close();
        // No token issued yet means nothing to register; the next launch sends it.
        if(sync==0&&mobile!=null&&token!=null)
        {
            Log.e("Registering","Registering FCM");
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("uid", ""+uid)
                    .add("Token",token)
                    .add("Mobile",""+mobile);
            RequestBody body = formBuilder.build();
            Request request = new Request.Builder()
                    .url("http://www.shop.example/Apps/Fcm/registerB2B.php")
                    .post(body)
                    .build();
            try {
                // execute blocks until the reply arrives, which is why the caller runs this on a
                // background thread.
                Response response = client.newCall(request).execute();
                String result = response.body().string();
                // Only the reply "done", in any letter case, sets the flag. Any other reply or a
                // network error leaves sync at 0, so a later call tries again.
                if(result.equalsIgnoreCase("done")) {
                    DatabaseHelper db=new DatabaseHelper(activity);
                    db.UpdateAllQuery("update ps_fcm set sync=1");
                    db.close();
                }
                Log.e("Response",result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
