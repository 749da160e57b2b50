package ixdaza.catalogue.akhilesh.price_b2b.PushNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        // Called whenever a token is first issued or rotated; the new token replaces any stored
        // one.
        String token = FirebaseInstanceId.getInstance().getToken();
        // With no token yet, the stored one stays until a later refresh brings one.
        if (token != null) {
            Insert(token);
        }
    }

    public void Insert(String token){
        // Escape single quotes so the token cannot break out of the SQL literal
        String safeToken = token == null ? null : token.replace("'", "''");
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        // Deleting first keeps ps_fcm at a single row that holds only the latest token.
        db.UpdateAllQuery("delete from ps_fcm");
        db.UpdateAllQuery("insert into ps_fcm " +
                        "(" +
                        "token," +
                        "uid," +
                        "sync" +
                        ") values(" +
                        "'" + safeToken + "'," +
                        "0" + "," +
                        "0" +
                        ")"
        );
        db.close();
    }
}
