/*
 * Drives the cart through the real screens. Each test launches the main activity, taps the add
 * button on chosen Home rows and switches to the Cart tab. It then clicks row buttons and reads
 * texts, toasts, shared preferences and started intents. Every phone is priced at 99 in these
 * expectations, so each total is a multiple of 99. The helpers launch, row, text and idle come
 * from MainActivityTest.
 */
package com.op.opshoppp;

import static com.op.opshoppp.MainActivityTest.idle;
import static com.op.opshoppp.MainActivityTest.launch;
import static com.op.opshoppp.MainActivityTest.row;
import static com.op.opshoppp.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /** Adds the Home rows at these positions, then opens the Cart tab. */
    static MainActivity cartWith(int... positions) throws Exception {
        // Each call launches a fresh activity, so it starts from Home. With no positions nothing
        // is added, which the checkout test uses to reach the Cart tab with nothing picked.
        MainActivity activity = launch();
        for (int position : positions) {
            row(activity, R.id.rv, position).findViewById(R.id.additem).performClick();
        }
        activity.findViewById(R.id.cartclick).performClick();
        // Idling lets the tab's fragment transaction run, so cartrv exists before callers look it
        // up.
        idle();
        return activity;
    }

    static void click(MainActivity activity, int position, int button) {
        row(activity, R.id.cartrv, position).findViewById(button).performClick();
        // Idling after each click lets the list rebind, so the counter and total read next reflect
        // this click.
        idle();
    }

    @Test
    public void addingFromHomeFillsTheCart() throws Exception {
        MainActivity activity = cartWith(0, 2);
        assertEquals("Added To Cart", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // Home position n is stored under the key item(n+1), with that same string as its value.
        // Positions 0 and 2 give item1 and item3, while item2 stays unset.
        assertEquals("item1", prefs.getString("item1", ""));
        assertEquals("", prefs.getString("item2", ""));
        assertEquals("item3", prefs.getString("item3", ""));

        // Two phones at 99 each: 99 + 99 = 198, shown with two decimals.
        assertEquals("₹ 198.00", text(activity.getWindow().getDecorView(), R.id.grandTotaltxt));
        assertEquals("I Phone 11 - 128 GB", text(row(activity, R.id.cartrv, 0), R.id.tittxt));
        assertEquals("I Phone 13 - 128 GB", text(row(activity, R.id.cartrv, 1), R.id.tittxt));
    }

    @Test
    public void quantitiesChangeTheTotalAndStopAtOne() throws Exception {
        MainActivity activity = cartWith(1);
        View total = activity.getWindow().getDecorView();
        click(activity, 0, R.id.plusbtn);
        click(activity, 0, R.id.plusbtn);
        assertEquals("3", text(row(activity, R.id.cartrv, 0), R.id.countertxt));
        // One phone raised twice: quantity 1 → 3, so the total is 3 × 99 = 297.
        assertEquals("₹ 297.00", text(total, R.id.grandTotaltxt));

        click(activity, 0, R.id.minusbtn);
        click(activity, 0, R.id.minusbtn);
        // Three minus clicks from 3 give 2, then 1, then stay at 1, so the total falls back to 99
        // and never reaches zero.
        click(activity, 0, R.id.minusbtn);
        assertEquals("1", text(row(activity, R.id.cartrv, 0), R.id.countertxt));
        assertEquals("₹ 99.00", text(total, R.id.grandTotaltxt));
    }

    @Test
    public void removeTakesThePhoneOutAndRecounts() throws Exception {
        MainActivity activity = cartWith(0, 3);
        View total = activity.getWindow().getDecorView();
        RecyclerView cart = activity.findViewById(R.id.cartrv);

        // Removing row 0 (I Phone 11) shifts the I Phone 14 row into position 0.
        click(activity, 0, R.id.removebtn);
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("I Phone 14 - 128 GB", text(row(activity, R.id.cartrv, 0), R.id.tittxt));
        assertEquals("₹ 99.00", text(total, R.id.grandTotaltxt));
        assertEquals(View.GONE, activity.findViewById(R.id.notfound).getVisibility());

        click(activity, 0, R.id.removebtn);
        assertEquals(0, cart.getAdapter().getItemCount());
        assertEquals("₹ 0.00", text(total, R.id.grandTotaltxt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notfound).getVisibility());
        // After removal the key holds an empty string; the default x would come back only if the
        // key were gone altogether.
        assertEquals("", activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("item4", "x"));
    }

    @Test
    public void checkoutNeedsAFullCartAndCarriesTheTotal() throws Exception {
        MainActivity activity = cartWith();
        activity.findViewById(R.id.checkoutbtn).performClick();
        // With nothing picked, checkout refuses with a toast and starts no activity.
        assertEquals("Cart Is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = cartWith(0, 1);
        click(activity, 1, R.id.plusbtn);
        activity.findViewById(R.id.checkoutbtn).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        // Quantities 1 and 2 give 99 + 2 × 99 = 297, passed as a whole-number string without
        // decimals.
        assertEquals("297", checkout.getStringExtra("grandTotal"));
    }
}
