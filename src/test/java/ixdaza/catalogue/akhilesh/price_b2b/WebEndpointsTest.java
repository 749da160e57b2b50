/*
 * Runs the app against local WebEndpoints on port 80, started before and stopped after each test,
 * and checks what reached them. sms holds mobile and code pairs, tokens maps emails to push
 * tokens, and pushes holds the fields of sent messages. The tests cover the verification SMS sent
 * on the tenth mobile digit, token registration at sign-up, the token's sync flag while the server
 * is down, and interest in today's offer reaching staff.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import ixdaza.catalogue.akhilesh.price_b2b.DataBase.DatabaseHelper;
import ixdaza.catalogue.akhilesh.price_b2b.PushNotification.FirebaseInstanceIDService;
import web.WebEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebEndpointsTest extends AppTest {

    WebEndpoints web;

    @Before
    public void startEndpoints() throws Exception {
        web = new WebEndpoints(80).start();
    }

    @After
    public void stopEndpoints() {
        web.stop();
    }

    @Test
    public void tenthDigitSendsVerificationCode() throws Exception {
        Start_Activity activity = start();
        EditText mobile = (EditText) shown(activity).getView().findViewById(R.id.input_email);
        // Nine digits typed one at a time must send nothing, and appending the tenth must send
        // exactly one SMS to the full number.
        for (char digit : "555010000".toCharArray()) mobile.append("" + digit);
        settle();
        assertEquals(0, web.sms.size());

        mobile.append("9");
        await(() -> !web.sms.isEmpty());
        assertEquals(1, web.sms.size());
        assertEquals("5550100009", web.sms.get(0)[0]);
        String code = web.sms.get(0)[1];
        // The code has four digits and is stored with the still-unverified mobile in ps_mobile.
        assertTrue(code.matches("\\d{4}"));
        DatabaseHelper db = new DatabaseHelper(activity);
        assertEquals("5550100009", db.getFieldValueForAll("select mobileno from ps_mobile where verified=0"));
        assertEquals(code, db.getFieldValueForAll("select random from ps_mobile"));
    }

    /**
     * Issues a token through the refresh service first, then signs up through LoginTest.fill and
     * waits until done is true. It returns a DatabaseHelper on the activity so callers can read
     * ps_fcm.
     */
    static DatabaseHelper signUpWithIssuedToken(java.util.concurrent.Callable<Boolean> done) throws Exception {
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        Start_Activity activity = start();
        LoginTest.fill(activity, "Ravi", "555010000", "secret1").findViewById(R.id.btn_signup).performClick();
        await(done);
        return new DatabaseHelper(activity);
    }

    @Test
    public void signUpRegistersToken() throws Exception {
        DatabaseHelper db = signUpWithIssuedToken(() -> !web.tokens.isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), web.tokens.get("555010000@shop.example"));
        assertEquals("1", db.getFieldValueForAll("select sync from ps_fcm"));
    }

    @Test
    public void tokenStaysUnsyncedWhileServerIsDown() throws Exception {
        // The server is stopped before sign-up and done is immediately true, so the token row must
        // keep sync 0.
        web.stop();
        DatabaseHelper db = signUpWithIssuedToken(() -> true);
        assertEquals("0", db.getFieldValueForAll("select sync from ps_fcm"));
    }

    @Test
    public void interestInTodaysOfferReachesStaff() throws Exception {
        Dialog dialog = TodaysOfferTest.offerShown("null");
        dialog.findViewById(R.id.b1).performClick();
        // Waits for the toast starting with "Our" and then checks the single push. It carries name
        // and mobile, today's date as dd-MM-yyyy, and the item as quantity@price (50@85), and it
        // is sent to category staff.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Our"));
        assertEquals(1, web.pushes.size());
        String msg = web.pushes.get(0).get("msg");
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("Shop 5550100009 [5550100009]:-\nOffer Date : " + date + "\nBasmati Rice : 50@85", msg);
        assertEquals("staff", web.pushes.get(0).get("category"));
        assertEquals("Our Sales Representative will call you  Shortly", ShadowToast.getTextOfLatestToast());
    }
}
