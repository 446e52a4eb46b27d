/*
 * Runs the checkout screen against a real HTTP server in a child JVM, started once for the whole
 * class. The activity is reached from a two-phone cart and fetches the UPI id from the server
 * behind a loading dialog. It then validates the delivery form, hands payment to a UPI app through
 * a chooser, and on a successful answer posts the order back. The server stores each order as one
 * line of a temporary file, so tests count lines before and after to see whether an order was
 * placed. Results arrive from background work, so they are awaited by polling and idling the main
 * looper.
 */
package com.op.opshoppp;

import static com.op.opshoppp.CartFragmentTest.cartWith;
import static com.op.opshoppp.MainActivityTest.install;
import static com.op.opshoppp.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {

    /**
     * Delivery fields in the order the form checks them; fill and the error test index into this
     * array.
     */
    static final int[] FORM = {R.id.name, R.id.address, R.id.area, R.id.statename, R.id.pincode, R.id.cityname};
    /**
     * Shared by every test of the class. Lines accumulate in orders across tests, so each test
     * compares against a count it takes first.
     */
    static Process shop;
    static Path orders;

    /** Starts the shop server's stand-in on a free loopback port and points the app at it. */
    @BeforeClass
    public static void startShop() throws Exception {
        orders = Files.createTempFile("orders", ".txt");
        // Port 0 lets the server bind any free port. Launching the source file with the java
        // binary needs no build step.
        shop = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ShopServer.java", "0", "shop@upi", orders.toString()).start();
        // ShopServer prints only its port, on one line, after it has started, so this read blocks
        // until requests can be served.
        String port = new BufferedReader(new InputStreamReader(shop.getInputStream())).readLine();
        // The base URL ends in /opshop/, the prefix of both contexts that ShopServer registers.
        System.setProperty("opshop.server", "http://127.0.0.1:" + port + "/opshop/");
    }

    @AfterClass
    public static void stopShop() {
        shop.destroy();
        // Cleared so the property does not carry over into later test classes run in the same JVM.
        System.clearProperty("opshop.server");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds in all. On timeout it returns quietly,
        // which is why callers assert the condition again afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs whatever the background work posted to the main thread, such as toasts
            // and the dialog's dismissal.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Checks out a cart of two phones (₹ 198) and waits for the shop's UPI id. */
    static CheckOutActivity open() throws Exception {
        MainActivity main = cartWith(0, 1);
        main.findViewById(R.id.checkoutbtn).performClick();
        CheckOutActivity activity = Robolectric.buildActivity(CheckOutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The loading dialog is hidden once the UPI id has arrived, so upiid is set when this
        // returns.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    static void fill(CheckOutActivity activity) {
        // The values line up with FORM index by index.
        String[] values = {"Asha Rao", "12 Lake Road", "Indiranagar", "Karnataka", "560038", "Bengaluru"};
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) activity.findViewById(FORM[i])).setText(values[i]);
        }
        ((CheckBox) activity.findViewById(R.id.privacyCheck)).setChecked(true);
        // The terms box is ticked before the click, since a click with it unticked only shows the
        // terms toast.
        activity.findViewById(R.id.placetext).performClick();
    }

    /**
     * Installs a UPI app behind the "Pay with" chooser (Robolectric has no chooser of its own), pays,
     * and returns the chooser intent that the app started for a result.
     */
    static Intent pay(CheckOutActivity activity) throws Exception {
        // Until this install no activity resolves the chooser, which the payment test relies on to
        // get the no-UPI-app toast.
        install(activity, "org.example.upi", new IntentFilter(Intent.ACTION_CHOOSER));
        tap(activity, "Pay with UPI");
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> stored() throws Exception {
        // One line per stored order, in the order ShopServer appended them.
        return Files.readAllLines(orders);
    }

    @Test
    public void deliveryFormWantsEachFieldAndTheTermsBeforePayment() throws Exception {
        CheckOutActivity activity = open();
        assertEquals("Place Order ₹ 198.00", ((TextView) activity.findViewById(R.id.placetext)).getText().toString());
        String[] errors = {"Enter Full Name", "Enter Address", "Enter Area", "Enter State Name", "Enter Pincode", "Enter City Name"};
        // Each click reports only the first empty field in FORM order. Writing x into that field
        // moves the next click on to the following one.
        for (int i = 0; i < FORM.length; i++) {
            EditText field = activity.findViewById(FORM[i]);
            activity.findViewById(R.id.placetext).performClick();
            assertEquals(errors[i], String.valueOf(field.getError()));
            field.setText("x");
        }
        activity.findViewById(R.id.placetext).performClick();
        // With all six fields filled but the terms unticked, the click shows a toast and the
        // payment page stays hidden.
        assertEquals("I agree to the terms &; Condition and Privacy Policy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.paymentpage).getVisibility());

        fill(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paymentpage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detailpage).getVisibility());
    }

    @Test
    public void theShopsUpiIdIsFetchedWhileLoadingShows() throws Exception {
        CheckOutActivity activity = open();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        // open() already waited for the dismissal, so the dialog is found hidden and upiid holds
        // the id the server was started with.
        assertFalse(loading.isShowing());
        assertEquals("shop@upi", activity.upiid);
    }

    @Test
    public void payingAsksTheUpiAppForTheTotalOrSaysThereIsNone() throws Exception {
        CheckOutActivity activity = open();
        fill(activity);
        tap(activity, "Pay with UPI");
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent chooser = pay(activity);
        assertEquals("Pay with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        assertEquals("shop@upi", upi.getQueryParameter("pa"));
        assertEquals("OP SHOP", upi.getQueryParameter("pn"));
        assertEquals("OP SHOP", upi.getQueryParameter("tn"));
        // The amount is the 198 total without decimals, carried in the am parameter of the upi:
        // URI inside the chooser.
        assertEquals("198", upi.getQueryParameter("am"));
        assertEquals("INR", upi.getQueryParameter("cu"));
    }

    @Test
    public void aSuccessfulPaymentPlacesTheOrderWithTheShop() throws Exception {
        CheckOutActivity activity = open();
        fill(activity);
        Intent answer = new Intent().putExtra("response", "txnRef=T42&Status=SUCCESS&responseCode=00");
        int before = stored().size();
        // receiveResult delivers the answer as if the UPI app had returned it for the chooser
        // request.
        shadowOf(activity).receiveResult(pay(activity), Activity.RESULT_OK, answer);
        await(() -> "YOUR ORDER HAS BEEN PLACED".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("YOUR ORDER HAS BEEN PLACED", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, stored().size());
        // The server stores the body as sent, form-encoded, so fields are split on & and spaces
        // appear as +.
        List<String> order = List.of(stored().get(before).split("&"));
        for (String field : new String[] {"name=Asha+Rao", "address=12+Lake+Road", "area=Indiranagar",
                "state=Karnataka", "pincode=560038", "city=Bengaluru", "payment=198"}) {
            assertTrue(field, order.contains(field));
        }

        // The shop's server fails the next order after payment: the payer is told, and nothing is stored.
        String unplaced = "Payment done, but the order could not be placed. Please contact us";
        // The longer path matches neither context that ShopServer registers, so the post fails and
        // no line is written.
        activity.server += "missing/";
        shadowOf(activity).receiveResult(pay(activity), Activity.RESULT_OK, answer);
        await(() -> unplaced.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unplaced, ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, stored().size());
    }

    @Test
    public void unpaidOrOfflineAnswersSayWhyAndPlaceNothing() throws Exception {
        CheckOutActivity activity = open();
        fill(activity);
        int before = stored().size();

        // A cancel arrives with no data intent at all.
        shadowOf(activity).receiveResult(pay(activity), Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user.", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(pay(activity), Activity.RESULT_OK,
                new Intent().putExtra("response", "txnRef=T43&Status=FAILURE"));
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(activity).receiveResult(pay(activity), Activity.RESULT_OK,
                new Intent().putExtra("response", "Status=SUCCESS"));
        // The toast is checked right away; the order count is checked only after the pause below.
        assertEquals("Internet connection is not available. Please check and try again", ShadowToast.getTextOfLatestToast());

        // The pause and idle give any request started by these three answers time to reach the
        // server, so an unchanged count means none was placed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, stored().size());
    }

    @Test
    public void backLeavesAndThePolicyOpensInTheBrowser() throws Exception {
        CheckOutActivity activity = open();
        tap(activity, "Terms and Privacy Policy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://store.example/opshop/policy", policy.getDataString());

        tap(activity, "Back");
        // Back finishes the checkout screen.
        assertTrue(activity.isFinishing());
    }
}
