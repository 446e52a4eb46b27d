/*
 * Holds the shared helpers that the other test classes import, and tests the main screen itself.
 * launch resolves the launcher activity from the installed manifest, and idle advances the main
 * looper. row, text and tap find views the way a person sees them. install registers another app's
 * activity so that implicit intents resolve. The tests cover the Home list, the bottom tabs and
 * their colours, and the side drawer, whose slide is stepped by hand.
 */
package com.op.opshoppp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.op.opshoppp.Fragments.CartFragment;
import com.op.opshoppp.Fragments.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the phone's launcher does. */
    static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.op.opshoppp");
        // The class comes from the manifest, so the cast below fails if the launcher is not
        // MainActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task due within one second of looper time, including short delayed posts, not
        // just those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row views that a RecyclerView shows, in order. */
    static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, so
        // such a position throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the last view on screen that shows this word: the layout's android:onClick runs. */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive and by containment, so several views may match; the last
        // one in hierarchy order is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** Installs another app on the phone with an activity that takes this filter. */
    static void install(Activity activity, String app, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName(app, app + ".Main");
        // Implicit starts resolve only activities whose filter has the default category, so it is
        // added here for every caller.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static Object shown(FragmentActivity activity) {
        // The fragment currently held in the fragments container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments);
    }

    @Test
    public void opensOnHomeWithTheFourPhones() throws Exception {
        MainActivity activity = launch();
        assertTrue(shown(activity) instanceof HomeFragment);
        for (int i = 0; i < 4; i++) {
            // Titles run from I Phone 11 to I Phone 14, built as "I Phone 1" + (i + 1).
            assertEquals("I Phone 1" + (i + 1) + " - 128 GB", text(row(activity, R.id.rv, i), R.id.titletxt));
        }

        // Detached and attached again, as on a return from the back stack, Home still lists four.
        HomeFragment home = (HomeFragment) shown(activity);
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // Re-attaching rebuilds the view, and the count must stay four, neither emptied nor
        // doubled.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void bottomTabsSwitchFragmentsAndColourTheChosenTab() throws Exception {
        MainActivity activity = launch();
        int purple = activity.getColor(R.color.purple_200);
        int gary = activity.getColor(R.color.gary);
        TextView home = activity.findViewById(R.id.hometxt);
        TextView cart = activity.findViewById(R.id.carttxt);
        TextView offer = activity.findViewById(R.id.offertxt);

        activity.findViewById(R.id.cartclick).performClick();
        idle();
        assertTrue(shown(activity) instanceof CartFragment);
        assertEquals(purple, cart.getCurrentTextColor());
        assertEquals(gary, home.getCurrentTextColor());
        // The chosen tab's icon is tinted purple and the others gray, both with SRC_ATOP.
        // PorterDuffColorFilter compares by colour and mode.
        assertEquals(new PorterDuffColorFilter(purple, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.carticon)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(gary, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.homeicon)).getColorFilter());

        activity.findViewById(R.id.offerclick).performClick();
        idle();
        // The offer tab still shows HomeFragment; only its colour marks it as chosen.
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(purple, offer.getCurrentTextColor());
        assertEquals(gary, cart.getCurrentTextColor());

        activity.findViewById(R.id.homeclick).performClick();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(purple, home.getCurrentTextColor());
        assertEquals(gary, offer.getCurrentTextColor());
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    static void settle(DrawerLayout drawer) {
        idle();
        // computeScroll advances the drawer's settling slide one step, which drawn frames would
        // otherwise drive.
        drawer.computeScroll();
        idle();
    }

    /** Opens the side menu and picks an entry, as a person does. */
    static void fromMenu(MainActivity activity, String word) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerOpen);
        tap(activity, "Menu");
        settle(drawer);
        tap(activity, word);
        settle(drawer);
    }

    @Test
    public void sideMenuSwitchesOpensLinksAndExits() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerOpen);

        tap(activity, "Menu");
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        tap(activity, "Cart");
        // Picking an entry switches the fragment and also closes the drawer.
        settle(drawer);
        assertTrue(shown(activity) instanceof CartFragment);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        fromMenu(activity, "Home");
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        fromMenu(activity, "Privacy Policy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://store.example/opshop/policy", policy.getDataString());

        // A browser but no store app is installed here, so the market link falls back to the web page.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        install(activity, "org.example.browser", web);
        // With this on, startActivity throws when no activity resolves an intent, so the store-app
        // link fails and the app is expected to fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        fromMenu(activity, "Rate Us");
        // The expected web page carries the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.op.opshoppp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, "Exit");
        // Exit finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
