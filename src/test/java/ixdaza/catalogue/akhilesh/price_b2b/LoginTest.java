/*
 * Drives the sign-up form through the running activity, in three cases. Valid input must save the
 * login record, create the account and open the oil price list. Sign-up followed by a fresh start
 * must not crash any thread while no instance token has been issued. A too-short password must
 * leave nobody signed in and the login form on screen.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_B2B_Prices;
import ixdaza.catalogue.akhilesh.price_b2b.GUI.Fra_Login_Screen;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Fills the three fields of whichever form is shown and returns that form, so the caller can
     * click its sign-up button.
     */
    static View fill(Start_Activity activity, String name, String mobile, String password) {
        View form = shown(activity).getView();
        ((EditText) form.findViewById(R.id.input_name)).setText(name);
        ((EditText) form.findViewById(R.id.input_email)).setText(mobile);
        ((EditText) form.findViewById(R.id.input_password)).setText(password);
        return form;
    }

    @Test
    public void signUpSavesNameCreatesAccountAndOpensOilList() throws Exception {
        // An active oil item is seeded first, so the list opened after sign-up has a row to check.
        ref("Master/B2B/Oil_Price/7").setValue(row("id", 7, "item_name", "Groundnut Oil", "item_brand", "Sun",
                "item_pack", "15 L", "item_price", "1850", "item_active", 1, "item_time", TODAY + " 09:00:00"));
        Start_Activity activity = start();
        fill(activity, "Ravi Traders", "5550100009", "secret1").findViewById(R.id.btn_signup).performClick();
        settle();

        assertEquals(row("login_name", "Ravi Traders", "login_version", "1.0"), value("Data/Login/5550100009"));
        // The account is created with an email formed from the entered mobile number.
        assertEquals("5550100009@shop.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(shown(activity) instanceof Fra_B2B_Prices);
        assertEquals("Groundnut Oil", text(rowView(list(activity), 0), R.id._name));
    }

    @Test
    public void signUpAndNextStartBeforeTokenIsIssued() throws Exception {
        Field token = FirebaseInstanceId.class.getDeclaredField("token");
        token.setAccessible(true);
        Object issued = token.get(FirebaseInstanceId.getInstance());
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are recorded here, so the assertion below also catches a
        // crash on a background thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            token.set(FirebaseInstanceId.getInstance(), null);
            fill(start(), "Ravi", "5550100009", "secret1").findViewById(R.id.btn_signup).performClick();
            settle();
            start();
            settle();
        } finally {
            token.set(FirebaseInstanceId.getInstance(), issued);
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertNull(crash[0]);
        assertEquals("5550100009@shop.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        Start_Activity activity = start();
        fill(activity, "Ravi", "555010000", "12345").findViewById(R.id.btn_signup).performClick();
        settle();
        // The five-character password is refused with the auth_failed toast.
        assertEquals(activity.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shown(activity) instanceof Fra_Login_Screen);
    }
}
