/*
 * Shows the user's rules in two swipeable tabs and is the starting point for creating or editing
 * them. A TabHost and a ViewPager are kept in step by two listeners: a tab click moves the pager,
 * and a page swipe moves the tab and records the fragment on screen. That recorded fragment is
 * what the broadcast receiver and setModel refresh. On first creation a view-less ModelFragment is
 * added, and it later calls setModel with the loaded preferences. Rule editing always goes through
 * openRuleEditor, which builds the wizard intent.
 */
package com.bradero.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.TabHost;

import com.actionbarsherlock.view.MenuItem;
import com.bradero.model.triggers.Trigger;
import com.bradero.ui.helpers.HelperType;
import com.bradero.wizards.NewQuickRuleWizard;

/**
 * The rule list screen: two tabs, the active and the inactive rules, each a RuleListFragment in
 * a pager. It hosts the ModelFragment, whose start-up checks run when it is added.
 */
public class RuleListFragmentActivity extends FragmentActivity implements PreferencesActivity {

    /**
     * The tabs only drive the pager; the pages' content lives in the ViewPager, not under the
     * tabs.
     */
    TabHost tabHost;
    /**
     * Set only in onPageSelected, so it stays null until a page is selected; every user checks for
     * null first.
     */
    RuleListFragment currentFragment;
    private ViewPager viewPager;
    private RuleListPagerAdapter pagerAdapter;

    /** TalkerService tells when it speaks and when it is done: the play buttons follow. */
    private final BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no page has been recorded are dropped.
            if (currentFragment == null) return;
            // The filter registers only utterance_complete and utterance_pending, so the else
            // branch handles utterance_pending.
            if ("utterance_complete".equals(intent.getAction())) {
                currentFragment.refreshAfterPlay();
            } else {
                currentFragment.refreshAdapter();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_rule_list);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before any tab spec is added to a TabHost found with findViewById.
        tabHost.setup();
        viewPager = (ViewPager) findViewById(ViewIds.pager);
        pagerAdapter = new RuleListPagerAdapter(this, getSupportFragmentManager(), this);
        String active = getString(StringIds.tab_active);
        String inactive = getString(StringIds.tab_inactive);
        // Tabs and pages are added in the same order, so tab index and page position agree (0
        // active, 1 inactive); both listeners below pass one index straight to the other widget.
        pagerAdapter.addTab(RuleListFragment.newInstance(true, active), tabHost.newTabSpec("active").setIndicator(active));
        pagerAdapter.addTab(RuleListFragment.newInstance(false, inactive), tabHost.newTabSpec("inactive").setIndicator(inactive));
        viewPager.setAdapter(pagerAdapter);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab click: the pager follows the tab's index.
                viewPager.setCurrentItem(tabHost.getCurrentTab());
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe: the tab follows, and the page now on screen becomes the fragment that
                // broadcasts and setModel refresh.
                tabHost.setCurrentTab(position);
                currentFragment = pagerAdapter.getFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // After a recreation the fragment manager restores the "model" fragment on its own, so
        // adding it again would run the start-up checks twice.
        if (savedInstanceState == null) {
            // Container id 0 adds the fragment without a view; it is found later by its "model"
            // tag.
            getSupportFragmentManager().beginTransaction().add(0, new ModelFragment(), "model").commit();
        }

        IntentFilter filter = new IntentFilter("utterance_complete");
        filter.addAction("utterance_pending");
        // Newer releases get the flags overload, marking the receiver as not exported; older ones
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(playReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; a receiver left registered would keep the
        // destroyed activity alive.
        unregisterReceiver(playReceiver);
        super.onDestroy();
    }

    /**
     * The preferences that ModelFragment loaded: the helper cards the user dismissed stay hidden.
     */
    @Override
    public void setModel(SharedPreferences preferences) {
        // Each helper type whose "helper_<NAME>" flag is true is marked in the shared rule states.
        // For example, a stored helper_X = true leads to put(X, true). A false or missing flag
        // leaves any existing entry as it is rather than clearing it.
        for (HelperType type : HelperType.values()) {
            if (preferences.getBoolean("helper_" + type.name(), false)) {
                App.getSettings().getRuleStates().put(type, true);
            }
        }
        // The page on screen redraws its helper cards; other pages are not touched here.
        if (currentFragment != null) currentFragment.refreshHelpers();
    }

    /**
     * Queries the database on every call; nothing is cached.
     */
    public int getActiveRuleCount() {
        return App.getDatabase().getActiveRuleCount();
    }

    public RuleListFragmentActivity getHost() {
        return this;
    }

    public void addNewRule() {
        // A new rule with every trigger allowed, none preselected, in the current task.
        openRuleEditor(null, false, null, null, false);
    }

    /**
     * Opens the rule wizard, on the stored rule ruleId when edit, else on a new rule;
     * allowedTriggers and selectedTrigger (null for all) limit and preselect its triggers, and
     * newTask starts it in a task of its own.
     */
    public void openRuleEditor(Long ruleId, boolean edit, Trigger[] allowedTriggers, Trigger selectedTrigger, boolean newTask) {
        Intent intent = new Intent(this, NewQuickRuleWizard.class);
        // ruleId is unboxed only when edit is true, so it may be null for a new rule but must not
        // be null when editing.
        if (edit) intent.putExtra("extra_rule_id", ruleId.longValue());
        if (allowedTriggers != null) intent.putExtra("extra_allowed_triggers", allowedTriggers);
        if (selectedTrigger != null) intent.putExtra("extra_selected_trigger", selectedTrigger);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; any other item goes to the superclass, and its
        // answer is returned.
        if (item.getItemId() == ViewIds.menu_settings) {
            startActivity(new Intent(this, TalkerPreferencesActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
