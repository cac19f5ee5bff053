/*
 * Lets the user pick several apps for a MultiAppPage and stores the choice in the page's data
 * Bundle. Rows come from the page's cursor: column 1 is the visible text, and column 2 is a
 * package name or a header marker. onCreate gets the page from the host's callbacks and registers
 * this fragment with it. onCreateView adds a "select all" box and a "remember my selection" box
 * above the list. populateList sets the adapter and multi-choice mode, then restores the saved
 * checks. Every list click or select-all toggle rewrites the stored selection through
 * saveSelection.
 */
package com.bradero.ui.fragments.pages;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.LayoutIds;
import com.bradero.main.LogType;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.AppFlags;
import com.bradero.utils.DisplayUtils;
import com.bradero.wizards.custom.MultiAppPage;

import java.util.ArrayList;

public class SelectMultipleAppsFragment extends ListFragment {

    /**
     * Supplies the cursor, the app list used by select-all, and the data Bundle that holds the
     * selection and flags.
     */
    MultiAppPage page;

    ListView listView;
    CheckedTextView selectAllBox;
    CheckedTextView rememberBox;

    private String key;
    private PageFragmentCallbacks callbacks;

    public static SelectMultipleAppsFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        SelectMultipleAppsFragment fragment = new SelectMultipleAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getArguments().getString("key");
        // The page for this key must be a MultiAppPage, or the cast throws. setFragment hands this
        // instance to the page.
        page = (MultiAppPage) callbacks.onGetPage(key);
        page.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_page, container, false);
        TextView titleView = (TextView) rootView.findViewById(android.R.id.title);
        TextView titleEdit = (TextView) rootView.findViewById(ViewIds.title_edit);
        titleEdit.setText(page.getTitle());
        // The title goes into the edit-style view with an options icon, and the plain title view
        // is hidden.
        AppFlags.setDrawableResources(titleEdit, DrawableIds.ic_action_options, 0, 0, 0);
        titleView.setVisibility(View.GONE);
        titleEdit.setVisibility(View.VISIBLE);

        // Both check boxes share these right-aligned params with a 3 dp top margin, converted to
        // pixels for the current display.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = Math.round(DisplayUtils.dpToPx(3.0f, getActivity()));
        selectAllBox = (CheckedTextView) inflater.inflate(LayoutIds.custom_item_checkbox, container, false);
        selectAllBox.setText(getString(StringIds.alert_option_select_all));
        selectAllBox.setChecked(false);
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not flip its own state on click, so the listener toggles it
                // first and then reads the new state.
                selectAllBox.toggle();
                // Bounded by page.getApps().size(), so that count must match the list rows. With 5
                // apps, positions 0 to 4 all take the box's state. setItemChecked does not trigger
                // onListItemClick, so saveSelection is called explicitly afterwards.
                for (int i=0; i<page.getApps().size(); i++)
                    listView.setItemChecked(i, selectAllBox.isChecked());
                saveSelection();
            }
        });
        rootView.addView(selectAllBox, layoutParams);

        rememberBox = (CheckedTextView) inflater.inflate(LayoutIds.custom_item_checkbox, container, false);
        rememberBox.setText(getString(StringIds.alert_option_remember_my_selection));
        // The flag lives in page.getData() under "remember_selection_key" and defaults to false
        // when absent.
        boolean rememberSelection = page.getData().getBoolean("remember_selection_key", false);
        rememberBox.setChecked(rememberSelection);
        rememberBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberBox.toggle();
                // Only the flag is written here. notifyDataChanged is not called, unlike in
                // saveSelection.
                page.getData().putBoolean("remember_selection_key", rememberBox.isChecked());
            }
        });
        rootView.addView(rememberBox, layoutParams);

        listView = (ListView)rootView.findViewById(android.R.id.list);
        return rootView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        callbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }


    /**
     * In multiple-choice mode the ListView has already flipped this position's checked state
     * before this runs, so saveSelection reads the new state. The select-all box is not updated
     * here.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        saveSelection();
    }

    final void saveSelection(){
        // Returns null unless a choice mode is set, so this needs populateList to have run first.
        // The sparse array can also keep false entries for rows that were checked and then
        // unchecked.
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        ArrayList<String> selection = new ArrayList<>();
        // Suppose rows 0 and 3 are checked and row 1 was unchecked. The keys are {0,1,3} and the
        // values are {true,false,true}. The result is then the column-2 strings of rows 0 and 3.
        for (int i = 0; i < checked.size(); i++) {
            // Item position in adapter
            if (checked.valueAt(i)) {
                Cursor cursor = page.getCursor();
                cursor.moveToPosition(checked.keyAt(i));
                selection.add(cursor.getString(2));
            }
        }
        // Every save resets "skip" to false in the page data.
        page.getData().putBoolean("skip", false);
        // The stored list replaces the previous one. With nothing checked an empty list is stored,
        // and page.notifyDataChanged() is still called.
        page.getData().putStringArrayList("_", selection);
        page.notifyDataChanged();
    }

    public void populateList() {
        // Does nothing while getActivity() is null. listView, rememberBox and selectAllBox must already
        // exist, so call this only after onCreateView.
        if (getActivity()!=null) {
            final PackageManager pm = App.getContext().getPackageManager();
            // Each call to getView inflates a fresh row and ignores convertView. It moves the
            // shared page cursor to the row's position before reading columns 1 and 2.
            SimpleCursorAdapter appsAdapter = new SimpleCursorAdapter(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice,
                    page.getCursor(),
                    new String[]{"title"}, new int[]{android.R.id.text1}){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    Cursor cursor = page.getCursor();
                    cursor.moveToPosition(position);
                    TextView tv;
                    // The two marker values in column 2 are drawn as bold single-line header rows
                    // with no check mark and no icon.
                    if ("favorite_apps".equals(cursor.getString(2)) ||
                            "all_other_apps".equals(cursor.getString(2))){
                        tv = (TextView) getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                    }else{
                        tv = (TextView) getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, null);
                        // The icon is looked up by the package name in column 2. If the package is
                        // not installed, the error is logged and the row shows its text without an
                        // icon.
                        try {
                            AppFlags.setDrawables(tv, pm.getApplicationIcon(cursor.getString(2)), null,null,null);
                            tv.setCompoundDrawablePadding(Math.round(DisplayUtils.toScaledPixels(15.0f, getActivity())));
                        } catch (PackageManager.NameNotFoundException e) {
                            App.log("SelectMultipleAppsFragment - Package name not found: " + cursor.getString(2), LogType.LOG_TYPE_E);
                        }
                    }
                    tv.setText(cursor.getString(1));
                    return tv;
                }
            };
            setListAdapter(appsAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // The restore is posted to the handler so it runs after the current pass, once the
            // adapter and choice mode set above are in place.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Bundle data = page.getData();

                    boolean rememberSelection = data.getBoolean("remember_selection_key", false);
                    rememberBox.setChecked(rememberSelection);

                    ArrayList<String> selection = data.getStringArrayList("_");
                    // A null or empty saved list checks nothing and leaves the select-all box
                    // unchanged. Rows not in the list are never unchecked here.
                    if (selection!=null && selection.size()>0) {
                        boolean allAppsSelected = true;
                        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                            Cursor cursor = page.getCursor();
                            cursor.moveToPosition(i);
                            if (selection.contains(cursor.getString(2))) {
                                listView.setItemChecked(i, true);
                            }else
                                allAppsSelected = false;
                        }
                        // Select-all ends up checked only when every row matched the list. With 4
                        // rows and 3 saved names, it stays unchecked.
                        selectAllBox.setChecked(allAppsSelected);
                    }
                }
            });

        }
    }

}
