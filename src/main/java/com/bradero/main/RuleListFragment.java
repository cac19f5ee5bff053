/*
 * Shows one list of rules, either the active ones or the inactive ones, in an expandable list view
 * whose rows have cancel/enable, edit, delete, skip and play buttons. Rules are requested from the
 * app's rule manager and come back through setRules, which creates or refills the adapter and
 * rebuilds the helper views above the list. Swiping a row flips that rule's active state and
 * deleting a row only drops it from the adapter. Both show an undo bar, and a delete reaches
 * storage only when that bar is dismissed without undo. The arguments must be read in onCreate
 * before onCreateView uses the active flag, and the touch, swipe and undo callbacks share the
 * adapter, restoreSwipedRows, playPending and the undo timeout handler.
 */
package com.bradero.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.bradero.db.RuleDataListener;
import com.bradero.model.Action;
import com.bradero.model.ActionFactory;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.receivers.BootReceiver;
import com.bradero.ui.CancelPopup;
import com.bradero.ui.SwipeDismissListener;
import com.bradero.ui.SwipeTouchListener;
import com.bradero.ui.UndoActionListener;
import com.bradero.ui.UndoBar;
import com.bradero.ui.helpers.HelperType;
import com.bradero.ui.helpers.HelperViewFactory;
import com.bradero.ui.triggers.RuleTrigger;
import com.bradero.utils.AppFlags;
import com.bradero.utils.DisplayUtils;
import com.bradero.utils.LocationUtils;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class RuleListFragment extends SherlockFragment implements RuleDataListener, UndoActionListener {

    /**
     * Created near the end of onCreateView; the list's touch listener forwards every event to it,
     * so touches can only be handled once onCreateView has finished.
     */
    private SwipeTouchListener swipeListener;

    /**
     * True for the active-rule list. A swipe sets a rule's state to the opposite of this, and an
     * undo sets it back to this.
     */
    Boolean active;
    ActionSlideExpandableListView listView;
    public RuleListAdapter adapter;
    RuleListFragmentActivity activity;
    private View rootView;
    private LinearLayout helperItems;
    private String title;
    RelativeLayout emptyView;
    UndoBar undoBar;

    /**
     * Set only when a play starts from a row; refreshAfterPlay does nothing while it is still
     * null.
     */
    ImageButton activeButton;

    /**
     * The callback from the swipe listener's most recent dismiss. It is re-run after each reload
     * and each delete to put swiped rows back into place.
     */
    protected Callback restoreSwipedRows;

    /**
     * Play button toggle: while true, the next press plays the rule and clears this flag; while
     * false, the next press stops playback and sets it again.
     */
    boolean playPending = true;

    /**
     * The same handler posts and removes undoTimeout, so a newly shown bar can cancel the previous
     * bar's pending hide.
     */
    private Handler handler = new Handler();
    private Runnable undoTimeout = new Runnable() {
        public void run() {
            if (undoBar != null) undoBar.hide(false, false);
        }
    };

    /**
     * The "active" and "title" keys must match the ones read back in onCreate().
     */
    static RuleListFragment newInstance(Boolean active, String title) {
        RuleListFragment f = new RuleListFragment();

        Bundle args = new Bundle();
        // putBoolean takes a primitive, so a null Boolean passed here fails on unboxing.
        args.putBoolean("active", active);
        args.putString("title", title);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getArguments() returns null, the list falls back to active with an empty title.
        active = getArguments() != null ? getArguments().getBoolean("active") : true;
        title = getArguments() != null ? getArguments().getString("title") : "";

        // Registered for rule data callbacks for as long as the fragment exists; onDestroy
        // unregisters it.
        App.registerListener(this);
        // Only the active list asks the app to check active rules.
        if (active) {
            App.checkActiveRules();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreateView, so an undo bar that was showing survives
        // recreation.
        if(undoBar != null) undoBar.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the helper views every time the fragment comes back to the foreground.
        refreshHelpers();
    }

    @Override
    public void onDestroy() {
        App.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_main_rule_list, container, false);

        helperItems = (LinearLayout) rootView.findViewById(ViewIds.helper_items);

        undoBar = new UndoBar(rootView.findViewById(ViewIds.undobar), this);
        // On first creation savedInstanceState is null. A bar restored as showing gets a 2.5 s
        // timeout, shorter than the 4 s a newly shown bar gets.
        undoBar.restoreState(savedInstanceState);
        if (undoBar.isShowing()) handler.postDelayed(undoTimeout, 2500);

        listView = (ActionSlideExpandableListView) rootView.findViewById(ViewIds.list);

        // Only the inactive list gets an empty view here; the active list gets one only through
        // showEmptyView.
        if (!active) {
            listView.setEmptyView(rootView.findViewById(ViewIds.initialViewInactive));
        }

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the list hides a showing undo bar before the swipe handling
                // runs.
                if (undoBar != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    undoBar.hide(false, false);
                }
                // The swipes are the swipe listener's, set up below.
                return swipeListener.onTouch(v, event);
            }
        });

        listView.setItemExpandCollapseListener(new com.tjerkw.slideexpandable.library.OnItemExpandCollapseListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onExpandCollapse(final View itemView) {
                View expandable = itemView.findViewById(ViewIds.expandable);
                final View dividerView = itemView.findViewById(ViewIds.divider);

                // A GONE expandable area is handled as the expanding case: the divider is hidden,
                // the row scrolls up and the subitems slide in. Otherwise the row is collapsing,
                // and the divider comes back unless the app hides dividers.
                if (expandable.getVisibility() == View.GONE) {
                    dividerView.setVisibility(View.GONE);

                    // The item view's tag must hold its Integer list position; any other tag fails
                    // the cast.
                    final int position = (Integer) itemView.getTag();
                    if (AppFlags.honeycombOrAbove) {
                        // Scroll the expanded item to the top once the expand animation is over
                        Handler handler = new Handler();
                        // The delay equals the list adapter's animation duration, so the scroll to
                        // the top starts only after the row has finished expanding.
                        handler.postDelayed(new Runnable() {
    
                            @Override
                            public void run() {
                                listView.smoothScrollToPositionFromTop(position, 0);                            
                            }
                            
                        }, ((com.tjerkw.slideexpandable.library.SlideExpandableListAdapter) listView.getAdapter()).getAnimationDuration());
                    }
                    
                    View additionalTextView = itemView.findViewById(ViewIds.add_subitems);
                    if (additionalTextView != null) {
                        // The subitems view starts one full screen width to the left and slides to
                        // its place over 600 ms; fill-after keeps it at the end position.
                        TranslateAnimation animation = new TranslateAnimation(-DisplayUtils.getScreenWidth(getActivity()), 0, 
                                0, 0);
                        animation.setDuration(600);
                        animation.setFillAfter(true);
    
                        additionalTextView.startAnimation(animation);
                    }
                } else {
                    if (!App.isDividerHidden()) {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        listView.setItemActionListener(new com.tjerkw.slideexpandable.library.OnActionClickListener() {

            @Override
            public void onClick(View itemView, View potentialView, int position) {
                // Every button branch below works from the row's id and position as the adapter
                // reports them.
                Long ruleId = adapter.getItemId(position);
                
                App.log("RuleListFragment - ruleId is: " + ruleId, LogType.LOG_TYPE_V);
                
                if (potentialView.getId() == ViewIds.text_cancel) {
                    int[] coordinates = new int[2];
                    // The button's on-screen coordinates place the popup. The active list shows
                    // the cancel popup and the inactive list the enable popup.
                    potentialView.getLocationOnScreen(coordinates);

                    if (active) {
                        CancelPopup.showCancelPopup(coordinates[0], coordinates[1], listView, swipeListener);
                    } else {
                        CancelPopup.showEnablePopup(coordinates[0], coordinates[1], listView, swipeListener);
                    }
                } else if (potentialView.getId() == ViewIds.text_edit) {
                    activity.openRuleEditor(ruleId, true, null, null, false);
                } else if (potentialView.getId() == ViewIds.text_delete) {
                    // The undo text is built from the rule before it leaves the adapter. The rule
                    // is only removed from the adapter here, and the stored copy is deleted in
                    // onUndoDismissed. Helpers are refreshed because the count, and with it rule
                    // 0, may change.
                    showDeleteUndo(adapter.getRule(position));
                    adapter.removeRule(position);
                    adapter.notifyDataSetChanged();
                    if (restoreSwipedRows != null) restoreSwipedRows.execute();
                    refreshHelpers();
                } else if (potentialView.getId() == ViewIds.text_skip) {
                    // Skip computes the schedule's next time with getNextTime(1), schedules the
                    // rule at that time, stores it as the trigger's next time and saves the rule.
                    Rule rule = adapter.getRule(position);
                    RuleTrigger trigger = rule.getTrigger();
                    BootReceiver.scheduleRuleAt(getActivity(), rule, trigger.getSchedule().getNextTime(1));
                    trigger.setNextTime(trigger.getSchedule().getNextTime(1));
                    App.getDatabase().saveRule(rule);
                    adapter.notifyDataSetChanged();
                } else if (potentialView.getId() == ViewIds.text_play) {
                    // Each press alternates between starting the rule and stopping playback; see
                    // playPending.
                    if (playPending) {
                        playPending = false;
                        activeButton = (ImageButton) itemView.findViewById(ViewIds.text_play);

                        App.getRuleManager().playRule(ruleId);
                    } else {
                        playPending = true;
                        if(getActivity() != null)
                            LocationUtils.stopPlayback(getActivity());
                    }
                }
            }
        }, ViewIds.text_cancel, ViewIds.text_delete, ViewIds.text_edit, ViewIds.text_skip, ViewIds.text_play);

        swipeListener = new SwipeTouchListener(listView, new SwipeDismissListener() {

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions, Callback onDismissAction) {
                // Must run before any removal, because showCancelUndo reads the rules at these
                // positions from the adapter.
                showCancelUndo(reverseSortedPositions);

                restoreSwipedRows = onDismissAction;
                Log.d("BradeRo", "Size: " + reverseSortedPositions.length);

                // Positions arrive in descending order, so removing a higher row never shifts a
                // lower one still to be handled. Positions at or past the count are skipped.
                for (int position : reverseSortedPositions) {
                    ListAdapter adapter = RuleListFragment.this.listView.getAdapter();
                    if (position < adapter.getCount()) {
                        // This gate applies only when a free user enables rules from the inactive
                        // list. Example: with a limit of 3 and 3 active rules, any enable shows
                        // the dialog. With a multi-row dismiss of [4, 2, 0] under the limit, rows
                        // 4 and 2 hit the position > 0 test, and only row 0 is enabled. Each
                        // blocked row reloads the list and hides the undo bar.
                        if (!active && !App.isPremium() && ((activity.getActiveRuleCount() >= App.getSettings().getMaxFreeRules()) || (
                                reverseSortedPositions.length > 1 && position > 0))) {
                            PremiumDialog.show(getActivity());
                            onDataChanged(0);
                            undoBar.hide(true, false);
                        } else {
                            // This adapter is the list view's own adapter, read in the loop; the
                            // fragment's adapter field is reached through RuleListFragment.this.
                            long ruleId = ((Rule) adapter.getItem(position)).getId();

                            // Flips the state: a swipe in the active list deactivates the rule,
                            // and a swipe in the inactive list activates it.
                            new ActionFactory().setRuleActive(ruleId, !active, App.getDataHelper(), getActivity());
                            RuleListFragment.this.adapter.removeRule(position);
                        }
                    }
                }
                RuleListFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public boolean canDismiss(int position) {
                // Every row can be swiped.
                return true;
            }

        });
        // The swipe listener is told which list it serves and is limited to single selection.
        swipeListener.setActiveList(active);
        swipeListener.setMultipleSelection(false);

        listView.setOnScrollListener(swipeListener.getScrollListener());

        // Loading comes last, so listView and the listeners exist by the time setRules uses them.
        reloadRules();

        return rootView;
    }

    /**
     * With one row, the text holds the item name and, on large screens only, the rule name, which
     * is empty elsewhere and "??" for a null rule. With several rows it holds the count and the
     * plural item name.
     */
    private void showCancelUndo(int[] reverseSortedPositions) {
        String text = "";
        if(reverseSortedPositions.length == 1) {
            Rule rule = adapter.getRule(reverseSortedPositions[0]);
            text = (active)
                    ? getString(StringIds.item_cancelled_template, App.getSettings().getItemName(), rule == null
                    ? "??" : DisplayUtils.isLargeScreen(getActivity()) ? rule.getName() : "")
                    :getString(StringIds.item_enabled_template, App.getSettings().getItemName(), rule == null ? "??"
                    : DisplayUtils.isLargeScreen(getActivity()) ? rule.getName() : "");
        } else {
            text = (active)  ? getString(StringIds.items_cancelled_template, reverseSortedPositions.length,
                    App.getSettings().getItemsName()) : getString(StringIds.items_enabled_template, reverseSortedPositions.length,
                    App.getSettings().getItemsName());
        }

        // Ids are collected now, while the positions still point at the swiped rules, and the
        // "undoCancel" bundle hands them to onUndo.
        long[] ruleIds = new long[reverseSortedPositions.length];
        for (int i = 0; i < reverseSortedPositions.length; i++) {
            ruleIds[i] = adapter.getRule(reverseSortedPositions[i]).getId();
        }

        Bundle bundle = new Bundle();
        bundle.putString("action", "undoCancel");
        bundle.putLongArray("ruleIds", ruleIds);

        undoBar.show(false, text, bundle);
        // If the user does nothing, the bar hides itself after 4 s; an earlier bar's timeout is dropped.
        handler.removeCallbacks(undoTimeout);
        handler.postDelayed(undoTimeout, 4000);
    }

    private void showDeleteUndo(Rule rule) {
        // Uses the same rule-name choice as showCancelUndo; the rule's id goes under "ruleId" for
        // onUndoDismissed.
        String text = getString(StringIds.item_removed_template, App.getSettings().getItemName(),
                rule == null ? "??" : DisplayUtils.isLargeScreen(getActivity()) ? rule.getName() : "");

        Bundle bundle = new Bundle();
        bundle.putString("action", "undoDelete");
        bundle.putLong("ruleId", rule.getId());

        undoBar.show(false, text, bundle);
        handler.removeCallbacks(undoTimeout);
        // Drops any earlier pending hide and schedules a new 4 s one, just as showCancelUndo does.
        handler.postDelayed(undoTimeout, 4000);
    }

    @Override
    public void onUndo(Bundle arguments) {
        // The pending timeout is dropped once the user has answered the bar.
        handler.removeCallbacks(undoTimeout);
        if("undoCancel".equals(arguments.getString("action"))) {
            ActionFactory factory = new ActionFactory(getActivity());
            long[] ruleIds = arguments.getLongArray("ruleIds");
            for (long ruleId : ruleIds) {
                // Sets each rule back to this list's own state, reversing the swipe that set it to
                // the opposite.
                factory.setRuleActive(ruleId, active, App.getDataHelper(), getActivity());
            }
            adapter.notifyDataSetChanged();
        } else if("undoDelete".equals(arguments.getString("action"))) {
            // The deleted rule left only the adapter and is still stored, so a reload brings it
            // back.
            reloadRules();
        }
    }

    @Override
    public void onUndoDismissed(Bundle arguments) {
        // A delete is committed only when the bar goes away without undo; deleteRule gets an empty
        // listener list.
        if("undoDelete".equals(arguments.getString("action"))) {
            long ruleId = arguments.getLong("ruleId");

            App.getRuleManager().deleteRule(ruleId, new ArrayList<RuleDataListener>());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a RuleListFragmentActivity, or this cast throws ClassCastException.
        this.activity = (RuleListFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Cleared on detach, so the callbacks that use activity must not run after this.
        activity = null;
        super.onDetach();
    }

    private void reloadRules() {
        // The loaded rules come back through setRules on this fragment.
        App.getRuleManager().loadRules(active, this);
    }

    public void refreshHelpers() {
        // Returns early until a host is attached and the first setRules has created the adapter.
        if (getActivity() == null || adapter == null) return;

        if (active) {
            // The add-button helper gets the first rule when there is one, and null on an empty
            // list.
            View viewAddRule = HelperViewFactory.create(getActivity(), adapter.getCount() == 0
                    ? null : adapter.getRule(0), HelperType.ADD_BUTTON).createView(getActivity().getLayoutInflater(), null);
            viewAddRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.addNewRule();
                }
            });
            View viewMobileInternet = HelperViewFactory.create(getActivity(), null,
                    HelperType.NO_INTERNET).createView(getActivity().getLayoutInflater(), null);

            View viewEmptyRules = HelperViewFactory.create(getActivity(), null,
                    HelperType.EMPTY).createView(getActivity().getLayoutInflater(), null);

            // Until the rule states hold an IMPROVE_LOCATION key, the EMPTY helper is replaced by
            // the improve-location helper, which opens the system location settings.
            if (!App.getSettings().getRuleStates().containsKey(HelperType.IMPROVE_LOCATION)) {
                viewEmptyRules = HelperViewFactory.create(getActivity(), null,
                        HelperType.IMPROVE_LOCATION).createView(getActivity().getLayoutInflater(), null);
                viewEmptyRules.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });               
            }

            View viewLanguage = HelperViewFactory.create(getActivity(), null,
                    HelperType.SETUP_LANGUAGE).createView(getActivity().getLayoutInflater(), null);

            viewLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocationUtils.openLanguageSetup(getActivity());
                }
            });

             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.WRAP_CONTENT);
             // A 5 dp gap goes between a helper and the one below it.
             params.bottomMargin = (int) DisplayUtils.dpToPx(5, getActivity());

             helperItems.removeAllViews();
             helperItems.addView(viewAddRule, params);
             // Helpers are added in a fixed order: add, empty or location, internet, language. A
             // helper gets the 5 dp margin only when the helper after it is not GONE, so no gap is
             // left above a hidden view, and the language helper, always last, never gets one.
             if (viewMobileInternet.getVisibility() == View.GONE) {
                 helperItems.addView(viewEmptyRules);
             } else {
                 helperItems.addView(viewEmptyRules, params);
             }
             if (viewLanguage.getVisibility() == View.GONE) {
                 helperItems.addView(viewMobileInternet);
             } else {
                 helperItems.addView(viewMobileInternet, params);
             }
             helperItems.addView(viewLanguage);

             // The whole helper container is hidden only when all four helpers are GONE.
             if (viewAddRule.getVisibility() == View.GONE && viewEmptyRules.getVisibility() == View.GONE
                     && viewMobileInternet.getVisibility() == View.GONE
                     && viewLanguage.getVisibility() == View.GONE) {
                 helperItems.setVisibility(View.GONE);
             } else {
                 helperItems.setVisibility(View.VISIBLE);
             }            
        } else {
            // The inactive list never shows helpers.
            helperItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRules(List<Rule> rules) {
        // The first call creates the adapter and attaches it to the list; later calls only swap
        // its rules.
        if (adapter == null) {
            adapter = new RuleListAdapter(this, App.getContext(), rules);
            listView.setAdapter(adapter);
        } else {
            adapter.setRules(rules);
        }

        // After each reload the rows left swiped by the last dismiss are restored.
        if (restoreSwipedRows != null) {
            restoreSwipedRows.execute();
        }

        refreshHelpers();
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
    }

    public void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The rightsTested value is not read; any change triggers a full reload.
     */
    @Override
    public void onDataChanged(int rightsTested) {
        //Reload
        reloadRules();
    }

    @Override
    public void onActionsLoaded(ArrayList<Action> actionsArray) {
        // Builds a one-time rule with a speak alert from the loaded actions and schedules it right
        // away.
        Rule rule = ActionFactory.createRule(actionsArray, EnumSet.of(AlertOption.ALERT_OPTION_SPEAK));
        rule.setOneTime(true);

        BootReceiver.scheduleRule(getActivity(), rule);
    }

    public void showEmptyView() {
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    public Integer getRuleCount() {
        // Returns -1 before the first load, so callers can tell "not loaded yet" apart from an
        // empty list (0).
        return adapter != null ? adapter.getCount() : -1;
    }

    public void refreshAfterPlay() {
        // Resets the toggle so the next press plays again, but only after a play was started from
        // this fragment; redrawing the rows updates the play buttons.
        if (activeButton != null) {
            playPending = true;
            adapter.notifyDataSetChanged();
        }
    }
}
