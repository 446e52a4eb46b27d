/*
 * Checks the phone details screen, reached by tapping a Home row, and checks the spin page
 * transformer on its own by computing rotation and alpha at fixed positions.
 */
package com.op.opshoppp;

import static com.op.opshoppp.MainActivityTest.idle;
import static com.op.opshoppp.MainActivityTest.launch;
import static com.op.opshoppp.MainActivityTest.row;
import static com.op.opshoppp.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Test
    public void aTappedPhoneShowsItsPicturesAndBuysForNinetyNine() throws Exception {
        MainActivity main = launch();
        // Row 1 is I Phone 12. The click starts the details activity, and its intent is then run
        // through the full lifecycle.
        row(main, R.id.rv, 1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        idle();

        assertEquals("I Phone 12 - 128 GB", ((TextView) activity.findViewById(R.id.titletxt)).getText().toString());
        int[] pictures = {R.drawable.i12, R.drawable.i121, R.drawable.i122, R.drawable.i123};
        for (int i = 0; i < pictures.length; i++) {
            assertEquals(pictures[i], activity.listimage.get(i).getImg());
        }
        ViewPager2 pager = activity.findViewById(R.id.pager);
        TabLayout dots = activity.findViewById(R.id.tab_layout);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(4, dots.getTabCount());
        // Jumps without a smooth scroll; the dot tabs follow the pager, so tab 2 becomes selected.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(2, dots.getSelectedTabPosition());

        tap(activity, "Buy Now");
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        // Buy Now checks out one phone, so the total is 99.
        assertEquals("99", checkout.getStringExtra("grandTotal"));
    }

    @Test
    public void pagesSpinAndFadeAsTheyTurnAndStandStillInPlace() {
        // The activity is only created, not set up, because it serves just as the Context for a
        // bare view.
        View page = new View(Robolectric.buildActivity(DetailsActivity.class).get());
        FidgetSpinTransformation spin = new FidgetSpinTransformation();
        spin.transformPage(page, 0.25f);
        // At position 0.25 the rotation is 0.25 × 360 = 90 degrees and the alpha is max(0, 1 −
        // 0.25) = 0.75.
        assertEquals(90f, page.getRotation(), 0.01f);
        assertEquals(0.75f, page.getAlpha(), 0.01f);
        spin.transformPage(page, 0f);
        assertEquals(0f, page.getRotation(), 0.01f);
        assertEquals(1f, page.getAlpha(), 0.01f);
    }
}
