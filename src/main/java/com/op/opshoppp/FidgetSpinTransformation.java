package com.op.opshoppp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Spins a page round and fades it as it turns away; the page in place (position 0) stands still
 * and whole.
 */
public class FidgetSpinTransformation implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setRotation(position * 360);
        page.setAlpha(Math.max(0, 1 - Math.abs(position)));
    }
}
