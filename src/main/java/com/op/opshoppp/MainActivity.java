/*
 * Hosts three bottom tabs and a side drawer around a single fragment container. Each tab click,
 * and each drawer entry that changes pages, replaces the container's fragment with a new instance
 * and recolours the labels and icons: purple_200 for the chosen tab and gary for the others. The
 * offer tab also shows HomeFragment, so it differs from home only in its highlight. The remaining
 * drawer handlers close the drawer, finish the activity, open the policy link or open the store
 * listing.
 */
package com.op.opshoppp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.op.opshoppp.Fragments.CartFragment;
import com.op.opshoppp.Fragments.HomeFragment;

public class MainActivity extends AppCompatActivity {

    private LinearLayout homeclick, cartclick,offerclick;

    private TextView hometxt, carttxt, offertxt;
    private ImageView homeicon, carticon,offericon;


    /**
     * Drawer root that every drawer handler opens or closes.
     */
    DrawerLayout drawerOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);

        homeicon = findViewById(R.id.homeicon);
        carticon = findViewById(R.id.carticon);
        offericon = findViewById(R.id.offericon);
        drawerOpen = findViewById(R.id.drawerOpen);

        carttxt = findViewById(R.id.carttxt);
        hometxt = findViewById(R.id.hometxt);
        offertxt = findViewById(R.id.offertxt);

        homeclick = findViewById(R.id.homeclick);
        cartclick = findViewById(R.id.cartclick);
        offerclick = findViewById(R.id.offerclick);



        // replace removes whatever fragment is in the container, and nothing is added to the back
        // stack, so Back does not return to the previous tab.
        homeclick.setOnClickListener(v -> {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragments, new HomeFragment());
            ft.commit();

            hometxt.setTextColor(getResources().getColor(R.color.purple_200));
            carttxt.setTextColor(getResources().getColor(R.color.gary));
            offertxt.setTextColor(getResources().getColor(R.color.gary));

            homeicon.setColorFilter(getResources().getColor(R.color.purple_200));
            carticon.setColorFilter(getResources().getColor(R.color.gary));
            offericon.setColorFilter(getResources().getColor(R.color.gary));

        });

        // Shows HomeFragment just like the home tab; only the highlighted label and icon differ.
        offerclick.setOnClickListener(v -> {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragments, new HomeFragment());
            ft.commit();

            offertxt.setTextColor(getResources().getColor(R.color.purple_200));
            hometxt.setTextColor(getResources().getColor(R.color.gary));
            carttxt.setTextColor(getResources().getColor(R.color.gary));

            homeicon.setColorFilter(getResources().getColor(R.color.gary));
            carticon.setColorFilter(getResources().getColor(R.color.gary));
            offericon.setColorFilter(getResources().getColor(R.color.purple_200));

        });

        cartclick.setOnClickListener(v -> {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragments, new CartFragment());
            ft.commit();

            carttxt.setTextColor(getResources().getColor(R.color.purple_200));
            hometxt.setTextColor(getResources().getColor(R.color.gary));
            offertxt.setTextColor(getResources().getColor(R.color.gary));

            homeicon.setColorFilter(getResources().getColor(R.color.gary));
            carticon.setColorFilter(getResources().getColor(R.color.purple_200));
            offericon.setColorFilter(getResources().getColor(R.color.gary));


        });

        // Runs on every onCreate, so the container always starts with a fresh HomeFragment. The
        // initial highlight is whatever the layout defines.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragments, new HomeFragment());
        ft.commit();
    }

    public void menuOpen(View view) {
        // START is the left edge in left-to-right layouts and the right edge in right-to-left
        // ones.
        drawerOpen.openDrawer(Gravity.START);

    }

    public void exitapp(View view) {
        drawerOpen.closeDrawers();
       // finish ends only this activity, not any other activity of the app.
       finish();
    }

    public void openpolicyUrl(View view) {
        drawerOpen.closeDrawers();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/opshop/policy"));
        startActivity(browserIntent);
    }

    public void rateus(View view) {
        // Tries the market: scheme first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the web listing opens instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Does the same as the home tab click, then also closes the drawer.
     */
    public void home(View view) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragments, new HomeFragment());
            ft.commit();

            hometxt.setTextColor(getResources().getColor(R.color.purple_200));
            carttxt.setTextColor(getResources().getColor(R.color.gary));
            offertxt.setTextColor(getResources().getColor(R.color.gary));

            homeicon.setColorFilter(getResources().getColor(R.color.purple_200));
            carticon.setColorFilter(getResources().getColor(R.color.gary));
            offericon.setColorFilter(getResources().getColor(R.color.gary));
        drawerOpen.closeDrawers();

    }

    /**
     * Does the same as the cart tab click, then also closes the drawer.
     */
    public void cartopen(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragments, new CartFragment());
        ft.commit();

        carttxt.setTextColor(getResources().getColor(R.color.purple_200));
        hometxt.setTextColor(getResources().getColor(R.color.gary));
        offertxt.setTextColor(getResources().getColor(R.color.gary));

        homeicon.setColorFilter(getResources().getColor(R.color.gary));
        carticon.setColorFilter(getResources().getColor(R.color.purple_200));
        offericon.setColorFilter(getResources().getColor(R.color.gary));
        drawerOpen.closeDrawers();
    }
}
