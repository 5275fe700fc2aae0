/*
 * Shows two recipe tiles, one for iftar and one for sehri, each with an image Glide loads from a
 * web address and a label in a bundled font. Tapping a tile opens a language dialog. Picking
 * English opens RecipesFragment and picking Urdu opens RecipesUrduFragment, passing id 14 for
 * iftar or 49 for sehri and a matching title. The dialogShown flag and the dialog field are shared
 * by the dialog's creation, its click handler and onDetach, which cancels any dialog still open.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Global;

public class RamadanRecipesListFragment extends Fragment {


    /**
     * Set once in onCreateView before the controls are built, which use it for fonts and Glide.
     */
    Activity activity;
    /**
     * Last dialog built; read by the choice handler to dismiss it and by onDetach to cancel it.
     */
    Dialog dialog = null;

    /**
     * Blocks a second dialog while one is open, for example after a quick double tap on a tile. It
     * is cleared when a language is chosen while the fragment is attached.
     */
    boolean dialogShown=false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_recipe_list, container, false);

        // Must run first: setReferenceControls reads activity, and a null there would throw on
        // getAssets.
        setDeclarationCollection();
        setReferenceControls(view);


        return view;
    }
    private void setDeclarationCollection(){

        activity = getActivity();
    }
    private void setReferenceControls(final View view){


        Typeface regularTypeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface boldTypeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");

        TextView heading = view.findViewById(R.id.tvHeading);
        heading.setTypeface(boldTypeFace);
        TextView iftar = view.findViewById(R.id.tvIftar);
        iftar.setTypeface(regularTypeFace);
        TextView sehri = view.findViewById(R.id.tvSehri);
        sehri.setTypeface(regularTypeFace);
        ImageView ivIftar = view.findViewById(R.id.ivIftar);
        ImageView ivSehri = view.findViewById(R.id.ivSehri);
        LinearLayout llIftar = view.findViewById(R.id.llIftar);
        llIftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CharSequence[] items = {"RAMADAN  RECIPES (ENGLISH) ", "رمضان ریسیپی (اردو)"};
                    // true marks the iftar tile; the handler maps it to id 14, and false to id 49.
                    showDialogSelectLanguage(items,true);
                } catch (Exception ignored) {
                }
            }
        });
        LinearLayout llSehri = view.findViewById(R.id.llSehri);
        llSehri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CharSequence[] items = {"RAMADAN RECIPES (ENGLISH) ", "رمضان ریسیپی (اردو)"};
                    showDialogSelectLanguage(items,false);
                } catch (Exception ignored) {
                }
            }
        });


        // Glide.with(activity) ties both image requests to the activity's lifecycle.
        Glide.with(activity).load("http://app.recipes.example/Images/sehri.jpg").into(ivSehri);
        Glide.with(activity).load("http://app.recipes.example/Images/iftar.jpg").into(ivIftar);






    }
    private void showDialogSelectLanguage(CharSequence[] languages, final boolean iftar) {
        // Does nothing while a dialog from an earlier tap is still up.
        if (!dialogShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            dialogShown=true;
            builder.setTitle("Please select your language");
            // Not cancelable, so the back key and outside taps do not close it; only a choice
            // does, and the flag is cleared on that path.
            builder.setCancelable(false);
            // -1 leaves no item checked, so the first tap on either item fires the handler at
            // once.
            builder.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int option) {
                    // option is the tapped item's position: 0 is the English label and 1 the Urdu
                    // one.
                    switch (option) {
                        case 0://English
                        try {
                            if (getActivity() != null) {
                                dialogShown=false;
                                if(iftar){
                                    // Each of the four branches sets the shared MainActivity.TAG
                                    // to the KEY_BACK_ALLOW string before replacing this fragment.
                                    // They differ only in fragment class, id and title.
                                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                                    Fragment fragment = new RecipesFragment();
                                    Bundle args = new Bundle();
                                    // 14 goes with the iftar title; the sehri branches pass 49.
                                    args.putInt("id",14);
                                    args.putString("title","IFTAR ITEMS - افطار آئٹم");
                                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                                }else{
                                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                                    Fragment fragment = new RecipesFragment();
                                    Bundle args = new Bundle();
                                    args.putInt("id",49);
                                    args.putString("title","SEHR ITEMS - سحر آئٹم");
                                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                        case 1://Urdu
                            try {
                                if (getActivity() != null) {
                                    dialogShown=false;

                                    if(iftar){
                                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                                        Fragment fragment = new RecipesUrduFragment();
                                        Bundle args = new Bundle();
                                        args.putInt("id",14);
                                        args.putString("title","IFTAR ITEMS - افطار آئٹم");
                                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                                    }else{
                                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                                        Fragment fragment = new RecipesUrduFragment();
                                        Bundle args = new Bundle();
                                        args.putInt("id",49);
                                        args.putString("title","SEHR ITEMS - سحر آئٹم");
                                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                    // Runs after either branch. dialog is the field assigned right after create,
                    // so it is already set when a tap arrives.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a dialog left open when the fragment leaves its activity, so it does not outlive
        // the fragment.
        if(dialog!=null){
            dialog.cancel();
        }
    }

}
