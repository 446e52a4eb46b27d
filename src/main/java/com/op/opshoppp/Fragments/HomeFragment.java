/*
 * Shows a fixed catalogue of four phones and lets the user add each one to the cart by writing its
 * flag into the "MySharedPref" preferences, which CartFragment reads back to build the cart.
 * onCreateView rebuilds the list and sets the adapter. The adapter binds a title and first image
 * to each row and maps row positions 0 to 3 onto the keys item1 to item4 on the add button.
 * Tapping the row itself opens DetailsActivity with the title.
 */
package com.op.opshoppp.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.op.opshoppp.DetailsActivity;
import com.op.opshoppp.ListModel;
import com.op.opshoppp.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    List<ListModel> listIphones = new ArrayList<>();
    RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_home, container, false);
        rv = view.findViewById(R.id.rv);
        // The list is cleared first because the field outlives the view; recreating the view would
        // otherwise add a second copy of the four entries.
        listIphones.clear();
        // The order matters because the add handler maps position 0 to item1 through position 3 to
        // item4, and CartFragment maps these same titles back to the same keys.
        listIphones.add(new ListModel("I Phone 11 - 128 GB","","4",R.drawable.i11,R.drawable.i111,R.drawable.i112,R.drawable.i113));
        listIphones.add(new ListModel("I Phone 12 - 128 GB","","4",R.drawable.i12,R.drawable.i121,R.drawable.i122,R.drawable.i123));
        listIphones.add(new ListModel("I Phone 13 - 128 GB","","4",R.drawable.i13,R.drawable.i131,R.drawable.i132,R.drawable.i133));
        listIphones.add(new ListModel("I Phone 14 - 128 GB","","4",R.drawable.i14,R.drawable.i141,R.drawable.i142,R.drawable.i143));
        Adapter adapter = new Adapter(listIphones);
        rv.setAdapter(adapter);
        return view;
    }

    public class Adapter  extends  RecyclerView.Adapter< HomeFragment.Adapter.Holder> {


        List<ListModel> list ;
        public Adapter(List<ListModel> list){
            this.list = list;

        }

        @NonNull
        @Override
        public  HomeFragment.Adapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items,parent,false);
            return new  HomeFragment.Adapter.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull  HomeFragment.Adapter.Holder holder, int position) {
            holder.titletxt.setText(list.get(position).getTitle());
            // getImage1 holds the thumbnail drawable id, the same first image the cart row shows.
            holder.img.setImageDrawable(getContext().getDrawable(list.get(position).getImage1()));
            holder.additem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty value marks the item as present; adding it again writes the same
                    // value, so the cart holds at most one entry per phone, and positions above 3
                    // store nothing.
                    if (position == 0){
                        SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("item1", "item1");
                        // commit writes synchronously, so the flag is saved before the toast
                        // appears.
                        editor.commit();
                        Toast.makeText(getContext(), "Added To Cart", Toast.LENGTH_SHORT).show();
                    }
                    if (position == 1){
                        SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("item2", "item2");
                        editor.commit();
                        Toast.makeText(getContext(), "Added To Cart", Toast.LENGTH_SHORT).show();
                    }
                    if (position == 2){
                        SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("item3", "item3");
                        editor.commit();
                        Toast.makeText(getContext(), "Added To Cart", Toast.LENGTH_SHORT).show();
                    }
                    if (position == 3){
                        SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("item4", "item4");
                        editor.commit();
                        Toast.makeText(getContext(), "Added To Cart", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    // DetailsActivity receives only the title string, for example "I Phone 12 -
                    // 128 GB", to tell which phone to show.
                    i.putExtra("title",list.get(position).getTitle());
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the image, title and add button views of one inflated items row, looked up once
         * per holder.
         */
        public class Holder extends RecyclerView.ViewHolder{


            private ImageView img;
            private TextView titletxt;
            private LinearLayout additem;

            public Holder(@NonNull View itemView) {
                super(itemView);
                img=itemView.findViewById(R.id.img);
                titletxt=itemView.findViewById(R.id.titletxt);
                additem=itemView.findViewById(R.id.additem);

            }
        }
    }
}
