/*
 * Collects a delivery address, takes payment of the order total through a UPI app, and after a
 * reported success posts the address and total to the shop's server. On creation it fetches the
 * payee UPI id with a GET and closes the screen if that request fails, while the total comes from
 * the launching intent. The place-order text checks the fields and then swaps the detail page for
 * the payment page. payupi opens a UPI chooser, onActivityResult wraps the reply in a one-element
 * list, and upiPaymentDataOperation parses it. Only a "success" status reaches storeUserData,
 * which posts through the same static queue.
 */
package com.op.opshoppp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckOutActivity extends AppCompatActivity {

    EditText name,address,area,statename,pincode,cityname;
    /**
     * Raw body of the getupi.php reply; it stays null until that GET answers and is used untrimmed
     * as the payee address.
     */
    String upiid;
    /**
     * Replaced in onCreate by the "grandTotal" extra, then used for the button text, the UPI
     * amount and the "payment" form field.
     */
    String grandTotal = "0";
    CheckBox privacyCheck;
    TextView placetext;
    LinearLayout detailpage,paymentpage;
    /**
     * Request code passed to startActivityForResult so onActivityResult can recognise the UPI
     * reply.
     */
    final int UPI_PAYMENT=1;
    // The shop's server; -Dopshop.server points it at another base, such as the stand-in in stubs/.
    String server = System.getProperty("opshop.server", "https://store.example/opshop/");
    // One queue for the app, with the application's context, so its threads don't pile up.
    static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        placetext = findViewById(R.id.placetext);
        privacyCheck =findViewById(R.id.privacyCheck);
        detailpage = findViewById(R.id.detailpage);
        paymentpage = findViewById(R.id.paymentpage);

        // Non-cancelable, so the screen stays blocked until the UPI id request either succeeds or
        // fails.
        final ProgressDialog dialogS = new ProgressDialog(this);
        dialogS.setMessage("Loading...");
        dialogS.setCancelable(false);
        dialogS.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, server + "getupi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialogS.dismiss();
                        upiid=response;


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogS.dismiss();
                Toast.makeText(CheckOutActivity.this, "Could not reach the shop. Please try again", Toast.LENGTH_LONG).show();
                // Without a payee id no payment can be addressed, so the screen is closed instead
                // of being left half-usable.
                finish();
            }
        });

        // Created on the first onCreate and reused afterwards; storeUserData relies on it already
        // existing because it can only run after onCreate.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        area = findViewById(R.id.area);
        statename = findViewById(R.id.statename);
        pincode = findViewById(R.id.pincode);
        cityname = findViewById(R.id.cityname);



        Intent intent = getIntent();
        grandTotal = intent.getStringExtra("grandTotal");


        // With the "99" that DetailsActivity passes, this reads "Place Order ₹ 99.00".
        placetext.setText("Place Order ₹ "+grandTotal+".00");

        placetext.setOnClickListener(v-> {

            // Checks run top to bottom and stop at the first empty field, so only one error shows
            // per click; text made of spaces passes because isEmpty does not trim.
            if (name.getText().toString().isEmpty()) {
                name.setError("Enter Full Name");
            } else if (address.getText().toString().isEmpty()) {
                address.setError("Enter Address");
            } else if (area.getText().toString().isEmpty()) {
                area.setError("Enter Area");
            } else if (statename.getText().toString().isEmpty()) {
                statename.setError("Enter State Name");
            } else if (pincode.getText().toString().isEmpty()) {
                pincode.setError("Enter Pincode");
            } else if (cityname.getText().toString().isEmpty()) {
                cityname.setError("Enter City Name");
            } else if (!privacyCheck.isChecked()) {
                Toast.makeText(this, "I agree to the terms &; Condition and Privacy Policy", Toast.LENGTH_LONG).show();
            } else {

                // Only visibility changes, so the typed values stay in the EditTexts where
                // getParams reads them later.
                paymentpage.setVisibility(View.VISIBLE);
                detailpage.setVisibility(View.GONE);
            }
        });

    }

    public void backk(View view) {
        onBackPressed();
    }

    void payUsingUpi(String amount, String upiId,   String payeeName, String note) {
        // The current epoch milliseconds serve as the transaction reference, giving each attempt a
        // different value.
        String tr =String.valueOf(System.currentTimeMillis());

        // The builder percent-encodes each parameter; the amount is the total string exactly as
        // received and the currency is fixed to INR.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", payeeName)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("tr", tr)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        if (null != chooser.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case UPI_PAYMENT:
                // RESULT_OK and a result code of 11 both count as a returned reply; every other
                // code is passed on as "nothing".
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        // The UPI app's reply is read from the "response" extra, and a null here
                        // becomes "discard" in upiPaymentDataOperation.
                        String response = data.getStringExtra("response");

                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(response);
                        upiPaymentDataOperation(dataList);

                    } else {
                        // "nothing" contains no '=', so parsing reports it as a cancellation.
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;

        }
    }

    /**
     * Only the first list element is read. When offline, the reply is not parsed and no order is
     * posted.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            String transactionId = "";

            String payStatus = "";
            // Like "nothing", "discard" has no '=' and so ends in the cancellation message.
            if (str == null) str = "discard";
            String paymentCancel = "";
            // The UPI app response is a list of key=value pairs separated by '&'
            String[] response_array = str.split("&");
            // For example, "txnId=9&Status=SUCCESS&ApprovalRefNo=77" gives payStatus "success" and
            // transactionId "77". A piece such as "Status=" splits to a single element, so an
            // empty value counts as a cancel.
            for (int i = 0; i < response_array.length; i++) {
                // Keys are compared case-insensitively. Only the text between the first and second
                // '=' is taken as the value, so a value containing '=' is cut short.
                String equalStr = response_array[i].split("=")[0];
                if (response_array[i].split("=").length >= 2) {
                    if (equalStr.toLowerCase().equals("Status".toLowerCase())) {
                        payStatus = response_array[i].split("=")[1].toLowerCase();
                    } else if (equalStr.toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr.toLowerCase().equals("txnRef".toLowerCase())) {
                        // If both ApprovalRefNo and txnRef appear, whichever comes later in the
                        // reply wins.
                        transactionId = response_array[i].split("=")[1];
                    }
                } else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // A success status takes precedence even when another piece set the cancel message.
            if (payStatus.equals("success")) {

                storeUserData();

            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();

            }
        } else {

            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the service exists and the active network reports connected,
     * connected-or-connecting and available; it is static, so any Context can call it.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void payupi(View view) {
        // Sends the current upiid, which is still null if the id request has not yet answered;
        // payee name and note are both "OP SHOP".
        payUsingUpi(grandTotal,upiid,"OP SHOP","OP SHOP");
    }

    /**
     * Posts the address fields and total as a form to inserAdd.php, blocking the screen with a
     * dialog until Volley answers.
     */
    public void storeUserData() {
        final ProgressDialog dialog = new ProgressDialog(this);

        dialog.setMessage("Payment Checking ..");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, server + "inserAdd.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The reply body is ignored, so any successful HTTP response counts as a
                        // placed order.
                        Toast.makeText(CheckOutActivity.this, "YOUR ORDER HAS BEEN PLACED", Toast.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(CheckOutActivity.this, "Payment done, but the order could not be placed. Please contact us", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data = new HashMap<>();
                data.put("name",name.getText().toString());
                data.put("address",address.getText().toString());
                data.put("area",area.getText().toString());
                data.put("state",statename.getText().toString());
                data.put("pincode",pincode.getText().toString());
                data.put("city",cityname.getText().toString());
                data.put("payment", grandTotal);

                return data;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Opens the policy page in whichever app handles the URL; the View parameter lets a layout
     * bind it as a click handler.
     */
    public void hvasdhj(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/opshop/policy"));
        startActivity(browserIntent);
    }
}
