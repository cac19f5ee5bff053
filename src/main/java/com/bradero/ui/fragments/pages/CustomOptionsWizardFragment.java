/*
 * Builds one wizard page from its child pages. The fragment gets its page from the host activity's
 * callbacks, draws the title, and then fills a child container with one item fragment per child
 * page. Items are added 200 ms after the view is built, while the container is shown again at 150
 * ms. Child pages that are not visible by default are added hidden. A "more options" button is
 * then added that hides the help item and reveals the hidden items one by one, 100 ms apart.
 * Activity results are passed on to every child fragment.
 */
package com.bradero.ui.fragments.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.juliansuarez.libwizardpager.wizard.model.Page;
import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.AnimIds;
import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.LogType;
import com.bradero.main.ViewIds;
import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.HelpWizardItemFragment;
import com.bradero.ui.fragments.MoreOptionsButtonFragment;
import com.bradero.wizards.pages.AppItemPage;

import java.util.ArrayList;
import java.util.List;

public class CustomOptionsWizardFragment extends Fragment {
    private String key;
    /**
     * Filled in onCreate and read later by the delayed runnable. When it is null, onCreateView
     * returns the bare template with no title handling and no items.
     */
    Page page;
    private PageFragmentCallbacks callbacks;

    /**
     * The key travels in the arguments Bundle so onCreate can read it back. An instance built
     * without this factory has no arguments, so getArguments() would return null there.
     */
    public static CustomOptionsWizardFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        CustomOptionsWizardFragment fragment = new CustomOptionsWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getArguments().getString("key");
        // Needs callbacks, so this must run after onAttach and before onDetach() clears it. The "key"
        // argument comes from newInstance.
        page = callbacks.onGetPage(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(
                LayoutIds.fragment_wizard_template, container, false);
        // Removes any child fragments the child manager still holds before new items are added, so
        // they don't stack on earlier ones in the container.
        if (getSupportChildFragmentManager().getFragments()!=null){
            for (Fragment fragment : getSupportChildFragmentManager().getFragments()){
                if (fragment!=null){
                    getSupportChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }
        if (page != null) {
            TextView titleView = (TextView) view.findViewById(android.R.id.title);
            // The title is visible only when page.isTitleSkipped() and page.isTitleHidden() are
            // both false. Its text is set unless page.isTitleSkipped() is true and
            // page.isTitleHidden() is false.
            if (page.isTitleSkipped() && !page.isTitleHidden())
                titleView.setVisibility(View.GONE);
            else{
                titleView.setText(page.getTitle());
                if (page.isTitleHidden())
                    titleView.setVisibility(View.GONE);
                else
                    titleView.setVisibility(View.VISIBLE);
            }
            final ViewGroup fragmentContainer =  (ViewGroup)view.findViewById(ViewIds.fragment_container);
            // The container is emptied and made INVISIBLE here. The 150 ms runnable below is what
            // shows it again.
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms later and fetches the child manager at that time. It captures
                    // the inflated view and the page, so both must still be valid when it runs.
                    final FragmentManager fragmentManager = getSupportChildFragmentManager();
                    ViewGroup fragmentContainer =  (ViewGroup)view.findViewById(ViewIds.fragment_container);
                    fragmentContainer.removeAllViews();
                    final List<Fragment> fragments = new ArrayList<>();
                    AbstractWizardItemFragment helpItem = null;
                    // Each child page is cast to AppItemPage and given this page as its parent
                    // before it creates its fragment. The cast sits outside the try, so a child of
                    // another type is not caught.
                    for (String key : page.getChildPages().keySet()){
                        AppItemPage appItemPage = (AppItemPage)page.findByKey(key);
                        appItemPage.setParentPage(page);
                        // A failure while creating or adding one item is logged, that item is
                        // skipped, and the loop goes on with the remaining children.
                        try {
                            AbstractWizardItemFragment fragment = appItemPage.createFragment();
                            // Each item gets the tag page.getKey() + ":" + key. For example, if
                            // page.getKey() gives 4 and the key is "volume", the tag is "4:volume".
                            fragmentManager.beginTransaction().add(
                                    ViewIds.fragment_container,
                                    fragment,
                                    page.getKey()+":"+key).commit();
                            // If more than one item is a HelpWizardItemFragment, the last one
                            // found is the one hidden when the button is clicked.
                            if (fragment instanceof HelpWizardItemFragment){
                                helpItem = fragment;
                            }
                            // Items not visible by default stay hidden until "more options" is clicked
                            if (!appItemPage.isVisibleByDefault()) {
                                fragmentManager.beginTransaction().hide(fragment).commit();
                                // The list holds only the items that were hidden, in key iteration
                                // order. These are the ones the button reveals later.
                                fragments.add(fragment);
                            }
                        }catch (Exception e){
                            App.log("CustomOptionsWizardFragment - Error: Could not instantiate fragment.", LogType.LOG_TYPE_E);
                        }
                    }
                    // The "more options" button is added only when at least one item was hidden.
                    if (fragments.size()>0) {
                        final MoreOptionsButtonFragment moreButton = new MoreOptionsButtonFragment();
                        fragmentManager.beginTransaction().add(ViewIds.fragment_container, moreButton, "button_fragment").commit();
                        // helpItem is reassigned inside the loop, so it is copied to a final local
                        // that the anonymous listener can capture.
                        final Fragment helpItem1 = helpItem;
                        moreButton.setOnButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (helpItem1 != null) {
                                    fragmentManager.beginTransaction().hide(helpItem1).commit();
                                }
                                // The shows are staggered by 100 ms each. With three hidden items
                                // they run at 0, 100 and 200 ms, each with the bottom-slide
                                // animations.
                                int delay = 0;
                                for (final Fragment fragment : fragments) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragmentManager.beginTransaction().setCustomAnimations(AnimIds.translate_from_bottom_fast, AnimIds.translate_from_bottom)
                                                    .show(fragment).commit();
                                        }
                                    }, delay);
                                    delay+=100;
                                }
                                // The button hides itself right away, before the delayed shows
                                // have run.
                                fragmentManager.beginTransaction().hide(moreButton).commit();
                            }
                        });

                    }
                }
            }, 200);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is the container looked up at inflate time, not the one looked up again
                    // inside the 200 ms runnable.
                    if (fragmentContainer!=null){
                        fragmentContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, 150);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the callbacks that onCreate uses to look up the page.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PageFragmentCallbacks. Otherwise attaching fails
        // immediately.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to every non-null child fragment, and the list of them may be null.
        if (getSupportChildFragmentManager().getFragments()!=null){
            for (Fragment fragment : getSupportChildFragmentManager().getFragments()){
                if (fragment!=null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
