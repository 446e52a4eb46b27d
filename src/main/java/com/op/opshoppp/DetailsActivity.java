/*
 * Shows a product title taken from the intent and a swipeable gallery of that product's images.
 * The title selects one of four fixed drawable sets, and any other title leaves the list empty so
 * the pager shows nothing. A ViewPager2 shows the images through the nested adapter, a
 * FidgetSpinTransformation animates page changes, and a TabLayoutMediator adds one tab per page.
 * checkout opens CheckOutActivity with a fixed total.
 */
package com.op.opshoppp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends AppCompatActivity {

    TextView titletxt;
    ViewPager2 pager;
    TabLayout tab_layout;
    String title;
    /**
     * Filled once in onCreate and handed to the adapter by reference, so the adapter sees exactly
     * these items.
     */
    List<ImageModel> listimage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        titletxt = findViewById(R.id.titletxt);
        title = getIntent().getStringExtra("title");
        titletxt.setText(title);

        pager = findViewById(R.id.pager);
        tab_layout  = findViewById(R.id.tab_layout);

        // Matching is exact and case-sensitive; each known title adds four images in a fixed
        // order.
        if (title.equals("I Phone 11 - 128 GB")) {

            listimage.add(new ImageModel(R.drawable.i11));
            listimage.add(new ImageModel(R.drawable.i112));
            listimage.add(new ImageModel(R.drawable.i113));
            listimage.add(new ImageModel(R.drawable.i114));
        }else  if (title.equals("I Phone 12 - 128 GB")) {
            listimage.add(new ImageModel(R.drawable.i12));
            listimage.add(new ImageModel(R.drawable.i121));
            listimage.add(new ImageModel(R.drawable.i122));
            listimage.add(new ImageModel(R.drawable.i123));
        }else  if (title.equals("I Phone 13 - 128 GB")) {
            listimage.add(new ImageModel(R.drawable.i13));
            listimage.add(new ImageModel(R.drawable.i131));
            listimage.add(new ImageModel(R.drawable.i132));
            listimage.add(new ImageModel(R.drawable.i133));
        }else  if (title.equals("I Phone 14 - 128 GB")) {
            listimage.add(new ImageModel(R.drawable.i14));
            listimage.add(new ImageModel(R.drawable.i141));
            listimage.add(new ImageModel(R.drawable.i142));
            listimage.add(new ImageModel(R.drawable.i143));
        }


        // The list is complete before setAdapter, so no change notification is needed.
        PagerAdapter adapter = new PagerAdapter(listimage);
        pager.setAdapter(adapter);
        pager.setPageTransformer(new FidgetSpinTransformation());

        // The tab strategy is empty, so the tabs have no text; the mediator creates one tab per
        // page and keeps the selection in step with swipes.
        new TabLayoutMediator(tab_layout, pager,
                new TabLayoutMediator. TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                    }
                }).attach();

    }

    public void checkout(View view) {
        Intent intent = new Intent(getApplicationContext(), CheckOutActivity.class);
        // The total is always "99", whatever product is shown.
        intent.putExtra("grandTotal",String.valueOf(99));
        startActivity(intent);
    }

    /**
     * Declared as an inner class so onBindViewHolder can call the activity's getDrawable.
     */
    public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.Holder> {

        List< ImageModel > list;

        public PagerAdapter(List< ImageModel > list) {
            this.list = list;
        }

        @NonNull

        @Override

        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            // getDrawable treats the value from getImg as a drawable resource id and resolves it
            // through the activity.
            holder.img.setImageDrawable(getDrawable(list.get(position).getImg()));

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            private ImageView img;

            public Holder(@NonNull View itemView) {
                super(itemView);

                // Looks up the ImageView with id img inside each inflated image_list row.
                img = itemView.findViewById(R.id.img);

            }
        }
    }
}
