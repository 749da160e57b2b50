package ixdaza.catalogue.akhilesh.price_b2b;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: fresh stand-ins for every test, and the app started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void resetStandIns() throws Exception {
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Start_Activity.DisplayName = null;
        Start_Activity.DisplayUserName = null;
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    static Object value(String path) throws InterruptedException {
        final Object[] out = new Object[1];
        ref(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            public void onDataChange(com.google.firebase.database.DataSnapshot s) { out[0] = s.getValue(); }
            public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        idle();
        return out[0];
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask, OkHttp) finish and the main looper run what it posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Like settle, for work that crosses the network: waits up to 10 s for the condition. */
    static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        settle();
    }

    /** Signs the account in through the auth stand-in, with the name that sign-up saves. */
    static void signIn(String email) {
        ref("Data/Login/" + email.split("@")[0] + "/login_name").setValue("Shop " + email.split("@")[0]);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
    }

    static Start_Activity start() {
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
        idle();
        return activity;
    }

    static Fragment shown(Start_Activity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ListView list(Start_Activity activity) {
        return (ListView) shown(activity).getView().findViewById(R.id.listProduct);
    }

    /** The row the list shows at that position, as its adapter binds it. */
    static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** How many child listeners the app holds on the database. */
    static int listeners() throws Exception {
        Field f = FirebaseDatabase.class.getDeclaredField("childListeners");
        f.setAccessible(true);
        return ((List<?>) f.get(FirebaseDatabase.getInstance())).size();
    }

    /** How many java.util.Timer threads are still running. */
    static int timers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.isAlive() && t.getName().startsWith("Timer-")) n++;
        return n;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
