/*
 * Shows a TriggerPage whose key comes from the fragment's arguments. The title goes into the
 * edit-style view with an options icon, and the plain title is hidden. The host activity supplies
 * the page through PageFragmentCallbacks, attached in onAttach and cleared in onDetach. No adapter
 * is set here, and list clicks are ignored.
 */
package com.bradero.ui.fragments.pages;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.DrawableIds;
import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.AppFlags;
import com.bradero.wizards.pages.TriggerPage;

public class SelectTriggerFragment extends ListFragment {

    private TriggerPage page;
    private ListView listView;

    private String key;
    private PageFragmentCallbacks callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No factory method is shown here, so whoever creates this fragment must put the "key"
        // string into its arguments before it is added.
        key = getArguments().getString("key");
        // callbacks comes from onAttach, so this runs only while attached, and the page for the
        // key must be a TriggerPage or the cast throws.
        page = (TriggerPage) callbacks.onGetPage(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_page, container, false);
        TextView titleView = (TextView) rootView.findViewById(android.R.id.title);
        TextView titleEdit = (TextView) rootView.findViewById(ViewIds.title_edit);
        titleEdit.setText(page.getTitle());
        AppFlags.setDrawableResources(titleEdit, DrawableIds.ic_action_options, 0, 0, 0);
        titleView.setVisibility(View.GONE);
        titleEdit.setVisibility(View.VISIBLE);

        // Kept so other code can reach the list without calling getListView().
        listView = (ListView)rootView.findViewById(android.R.id.list);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PageFragmentCallbacks, or attaching throws
        // ClassCastException.
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        callbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not reached through this fragment. onCreate must not
        // run after this point.
        callbacks = null;
    }


    /**
     * Empty, so tapping a row only changes whatever state the ListView keeps itself.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

}
