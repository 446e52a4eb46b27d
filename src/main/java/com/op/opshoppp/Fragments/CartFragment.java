/*
 * Builds the cart screen from four flags, item1 to item4, stored in the "MySharedPref"
 * preferences; the home list's add buttons set them and this screen's remove buttons clear them to
 * an empty string. initSec reads the flags, fills listIphones with one fixed ListModel per
 * non-empty flag, adds 99 per item into grandTotal and shows the total. onCreateView runs it once
 * the views are found, and each removal runs it again to rebuild. The nested adapter binds rows to
 * that shared list and changes grandTotal in place through plus and minus buttons, and checkout
 * passes grandTotal to CheckOutActivity unless it is 0.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.op.opshoppp.CheckOutActivity;
import com.op.opshoppp.ListModel;
import com.op.opshoppp.R;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment {

    RecyclerView cartrv;
    TextView notfound;
    CardView checkoutbtn;
    /**
     * Shared by initSec and AdapterCart; the adapter keeps this same list object, so clearing and
     * refilling it changes what the adapter shows.
     */
    List<ListModel> listIphones = new ArrayList<>();
    TextView grandTotaltxt;
    /**
     * Running total in whole rupees, rebuilt by initSec, moved by 99 per click on the row buttons,
     * and read by the checkout click.
     */
    int grandTotal = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        grandTotaltxt = view.findViewById(R.id.grandTotaltxt);
        cartrv = view.findViewById(R.id.cartrv);
        notfound = view.findViewById(R.id.notfound);
        checkoutbtn = view.findViewById(R.id.checkoutbtn);
        // initSec uses grandTotaltxt, cartrv and notfound, so it has to run after the findViewById
        // calls above.
        initSec();
        checkoutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A total of 0 means no flag is set or every item was removed, so checkout is
                // refused with a toast.
                if (grandTotal ==0){
                    Toast.makeText(getContext(), "Cart Is Empty", Toast.LENGTH_SHORT).show();
                }else {

                    Intent i = new Intent(getActivity(),CheckOutActivity.class);
                    // The total travels as a String, for example "198" for two items, so the
                    // receiving activity has to read it as a string extra.
                    i.putExtra("grandTotal",String.valueOf(grandTotal));
                    startActivity(i);
                }
            }
        });
        return view;
    }
    /**
     * Rebuilds the cart from the stored flags; the total is reset first so that repeated calls do
     * not add onto the previous sum.
     */
    private void initSec() {

        grandTotal = 0;
        // The list is cleared in place, so the adapter's reference stays valid, and the notify
        // drops the old rows before they are added again.
        if (listIphones.size() != 0) {
            listIphones.clear();
            cartrv.getAdapter().notifyDataSetChanged();
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // A missing key and a cleared key both read as "", so either one means not in cart; any
        // other value counts as present.
        String item1Value = sharedPreferences.getString("item1", "");
        String item2Value = sharedPreferences.getString("item2", "");
        String item3Value = sharedPreferences.getString("item3", "");
        String item4Value = sharedPreferences.getString("item4", "");

        // The order of these checks fixes the row order, and each present item adds 99; with item1
        // and item3 set, the total is 198.
        if (!"".equals(item1Value)) {
            listIphones.add(new ListModel("I Phone 11 - 128 GB", "", "4", R.drawable.i11, R.drawable.i111, R.drawable.i112, R.drawable.i113));
            grandTotal = grandTotal +99;
        }

        if (!"".equals(item2Value)) {
            listIphones.add(new ListModel("I Phone 12 - 128 GB", "", "4", R.drawable.i12, R.drawable.i121, R.drawable.i122, R.drawable.i123));
            grandTotal = grandTotal +99;
        }

        if (!"".equals(item3Value)) {
            listIphones.add(new ListModel("I Phone 13 - 128 GB", "", "4", R.drawable.i13, R.drawable.i131, R.drawable.i132, R.drawable.i133));
            grandTotal = grandTotal +99;
        }

        if (!"".equals(item4Value)) {
            listIphones.add(new ListModel("I Phone 14 - 128 GB", "", "4", R.drawable.i14, R.drawable.i141, R.drawable.i142, R.drawable.i143));
            grandTotal = grandTotal +99;
        }


        // With no items, no adapter is set and the placeholder text is shown instead.
        if (listIphones.size() == 0){
                notfound.setVisibility(View.VISIBLE);
        }else {
            // A new adapter is set on every call with items, which also brings each row's quantity
            // counter back to 1.
            AdapterCart adapterCart = new AdapterCart(listIphones);
            cartrv.setAdapter(adapterCart);
        }


        // Formats the total as, for example, "₹ 198.00" for 198.
        grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
    }


    /**
     * Binds each ListModel to a cart_item row; the constructor keeps the caller's list itself, so
     * it is the fragment's listIphones.
     */
    class AdapterCart extends RecyclerView.Adapter<AdapterCart.Holder> {
        private List<ListModel> list;

        public AdapterCart(List<ListModel> list) {
            this.list = list;
        }

        @NonNull

        @Override
        public AdapterCart.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tittxt.setText(list.get(position).getTitle());
            // getImage1 holds the drawable id of the row thumbnail; getResources needs the
            // fragment to be attached.
            holder.imgcart.setImageDrawable(getResources().getDrawable(list.get(position).getImage1()));
            holder.removebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is matched by its title, not its position, and each title maps back
                    // to its key item1 to item4; any exception is printed and the click does
                    // nothing more.
                    try {
                        if (list.get(position).getTitle().equals("I Phone 11 - 128 GB")) {
                            SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("item1", "");
                            // commit writes synchronously, so the initSec call that follows
                            // already reads the cleared flag.
                            editor.commit();

                            grandTotal = grandTotal -99;
                            Toast.makeText(getContext(), "Removed", Toast.LENGTH_SHORT).show();
                            // initSec sets grandTotal back to 0 and sums the flags that remain, so
                            // the total shown afterwards comes only from the stored items.
                            initSec();

                            grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                        } else {
                            if (list.get(position).getTitle().equals("I Phone 12 - 128 GB")) {
                                SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("item2", "");
                                editor.commit();
                                Toast.makeText(getContext(), "Removed", Toast.LENGTH_SHORT).show();
                                initSec();
                                grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                            } else {
                                if (list.get(position).getTitle().equals("I Phone 13 - 128 GB")) {
                                    SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("item3", "");
                                    editor.commit();
                                    Toast.makeText(getContext(), "Removed", Toast.LENGTH_SHORT).show();
                                    initSec();
                                    grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                                } else {
                                    if (list.get(position).getTitle().equals("I Phone 14 - 128 GB")) {
                                        SharedPreferences preferences = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("item4", "");
                                        editor.commit();
                                        Toast.makeText(getContext(), "Removed", Toast.LENGTH_SHORT).show();
                                        initSec();
                                        grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                                    }
                                }
                            }
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // A one-element array lets the anonymous listeners change the count; it is not stored
            // anywhere, so each bind starts it at 1.
            int[] counter_int = {1};

            holder.minusbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Quantity stays at 1 or more; at 1 the click only redraws the count, and
                    // removing the item is left to removebtn.
                    if (counter_int[0] != 1) {
                        counter_int[0]--;
                        grandTotal = grandTotal -99;
                        grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                    }
                    holder.countertxt.setText(String.valueOf(counter_int[0]));
                }
            });

            holder.plusbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each extra unit adds 99; taking one item from 1 to 3 raises that item's
                    // share from 99 to 297.
                    counter_int[0]++;
                    grandTotal = grandTotal +99;
                    grandTotaltxt.setText("₹ "+String.valueOf(grandTotal) + ".00");
                    holder.countertxt.setText(String.valueOf(counter_int[0]));
                }
            });
        }
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the views of one inflated cart_item, looked up once when the holder is created.
         */
        public class Holder extends RecyclerView.ViewHolder{

            ImageView imgcart;

            private TextView countertxt;

            ImageView minusbtn;
            ImageView plusbtn;
            private TextView tittxt;

            ImageView removebtn;

            public Holder(@NonNull View itemView) {
                super(itemView);

                tittxt = itemView.findViewById(R.id.tittxt);
                imgcart = itemView.findViewById(R.id.imgcart);
                removebtn = itemView.findViewById(R.id.removebtn);
                countertxt = itemView.findViewById(R.id.countertxt);
                minusbtn = itemView.findViewById(R.id.minusbtn);
                plusbtn = itemView.findViewById(R.id.plusbtn);
            }
        }

    }

}
