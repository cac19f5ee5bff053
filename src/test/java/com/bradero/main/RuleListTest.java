/*
 * Drives the real launcher activity and its rule list fragments through Robolectric, with rules
 * saved straight to the app database. save stores a rule, start builds the activity, and settle
 * advances the looper until the list shows the expected rows. Then click, swipe and showInactive
 * act on rows as a user would. Static start-up fields of ModelFragment are reset before each test,
 * and purchases are set back to unpaid after it, so no test inherits another's state. Animations
 * and the undo bar's timeout run by advancing the main looper clock, not by real waiting.
 */
package com.bradero.main;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alralio.umbrellapro.AlarmListActivity;
import com.alralio.umbrellapro.R;
import com.bradero.model.Rule;
import com.bradero.model.triggers.TriggerCalendarEvent;
import com.bradero.services.talkerservice.TalkerService;
import com.bradero.ui.triggers.RuleTrigger;
import com.bradero.ui.triggers.Schedule;
import com.bradero.wizards.NewQuickRuleWizard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from the launcher: the two rule lists, a row's actions, swipes with undo, the
 * free-rule limit, the menu and the start-up checks of ModelFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListTest {

    /**
     * Set by start, and used by showInactive and swipe, which need the activity's tab host and
     * window.
     */
    private RuleListFragmentActivity activity;

    @Before
    public void resetStartUpChecks() {
        // These static fields outlive a single test, so they go back to their starting values
        // before each one.
        ReflectionHelpers.setStaticField(ModelFragment.class, "batteryAlertShown", false);
        ReflectionHelpers.setStaticField(ModelFragment.class, "tts", null);
    }

    @After
    public void unpaid() {
        // A test that turns premium on would otherwise leave it on for the tests after it.
        App.setPurchases(false, false);
    }

    private static Rule save(String name, boolean active) {
        Rule rule = new Rule();
        rule.setName(name);
        rule.setActive(active);
        // Every saved rule gets the same 7:30 schedule, so the skip test can compute its next run.
        rule.setTrigger(new RuleTrigger(null, new Schedule(7, 30, null, 0)));
        App.getDatabase().saveRule(rule);
        return rule;
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 50 ms looper time, each with a short real sleep so background
        // work can land. The loop stops as soon as done is true. A timeout does not fail here; the
        // assertions after it do. The extra 500 ms lets the animations finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        pass(500);
    }

    /** Lets the animations of that much time run. */
    private static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RuleListFragment start(final int activeRows) throws InterruptedException {
        activity = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        // Rows load after setup, so this waits until the list shows the expected number of active
        // rows.
        settle(() -> rows(activity.currentFragment) == activeRows);
        return activity.currentFragment;
    }

    private RuleListFragment showInactive(final int rows) throws InterruptedException {
        // Tab 1 holds the inactive list, and the activity's currentFragment follows the tab.
        activity.tabHost.setCurrentTab(1);
        settle(() -> rows(activity.currentFragment) == rows);
        assertFalse(activity.currentFragment.active);
        return activity.currentFragment;
    }

    private static int rows(RuleListFragment fragment) {
        // -1 means the list is not ready yet. Only rows laid out as children of the list view are
        // counted.
        return fragment == null || fragment.adapter == null ? -1 : fragment.listView.getChildCount();
    }

    private static void click(RuleListFragment fragment, int position, int viewId) {
        // position is a child index, which matches the adapter position only while the list is
        // scrolled to the top.
        fragment.listView.getChildAt(position).findViewById(viewId).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger's swipe across the row, handed to the window as a phone does. */
    private void swipe(RuleListFragment fragment, int position, float dx) {
        View row = fragment.listView.getChildAt(position), window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The gesture is centred on the row. It starts half of dx before the centre and ends half
        // after, so dx = -200 runs from 100 px right of centre to 100 px left.
        float x = at[0] + row.getWidth() / 2f - dx / 2, y = at[1] + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of dx/20 each, 10 ms apart, followed by the lift at 210 ms.
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 20, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 210, MotionEvent.ACTION_UP, x + dx, y, 0));
        // A full second lets the row's slide and the list changes that follow it finish.
        pass(1000);
    }

    @Test
    public void listsShowTheirRulesAndARowExpandsToItsActions() throws Exception {
        save("Morning rain", true);
        save("Old rain", false);
        RuleListFragment active = start(1);

        // Two tabs, one for active rules and one for inactive rules.
        assertEquals(2, activity.tabHost.getTabWidget().getTabCount());
        View row = active.listView.getChildAt(0);
        assertEquals("Morning rain", text(row, ViewIds.rule_name));
        assertEquals(View.GONE, row.findViewById(ViewIds.expandable).getVisibility());
        // The toggle shows the action area and hides the divider.
        row.findViewById(R.id.expandable_toggle_button).performClick();
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.expandable).getVisibility());
        assertEquals(View.GONE, row.findViewById(ViewIds.divider).getVisibility());
        assertEquals("Cancel", text(row, ViewIds.text_cancel));

        View inactiveRow = showInactive(1).listView.getChildAt(0);
        assertEquals("Old rain", text(inactiveRow, ViewIds.rule_name));
        // In the inactive list the same button reads Enable, and skip is hidden.
        assertEquals("Enable", text(inactiveRow, ViewIds.text_cancel));
        assertEquals(View.GONE, inactiveRow.findViewById(ViewIds.text_skip).getVisibility());
    }

    @Test
    public void deleteIsUndoneOrDoneForGoodWhenTheUndoBarGoes() throws Exception {
        Rule rule = save("Morning rain", true);
        final RuleListFragment active = start(1);

        click(active, 0, ViewIds.text_delete);
        // The row leaves the adapter at once while the undo bar offers to bring it back.
        assertEquals(0, active.adapter.getCount());
        View bar = active.getView().findViewById(ViewIds.undobar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(text(bar, ViewIds.undobar_message).startsWith("Deleted rule"));
        bar.findViewById(ViewIds.undobar_button).performClick();
        // Undo restores the rule asynchronously, so the test waits for the count.
        settle(() -> active.adapter.getCount() == 1);
        assertEquals(1, active.adapter.getCount());

        click(active, 0, ViewIds.text_delete);
        // Five seconds with no undo hide the bar, and then the rule is gone from the database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(active.undoBar.isShowing());
        assertNull(App.getDatabase().getRule(rule.getId()));
    }

    @Test
    public void aSecondDeleteCommitsTheFirstOneItReplacesOnTheUndoBar() throws Exception {
        Rule first = save("Morning rain", true);
        Rule second = save("Evening rain", true);
        final RuleListFragment active = start(2);

        click(active, 0, ViewIds.text_delete);
        // Both clicks hit row 0, because after the first delete the second rule moves up to row 0.
        click(active, 0, ViewIds.text_delete);
        // The second delete takes over the undo bar, so the first delete is committed at once, and
        // undo brings back only the second rule.
        assertNull(App.getDatabase().getRule(first.getId()));
        active.getView().findViewById(ViewIds.undobar_button).performClick();
        settle(() -> active.adapter.getCount() == 1);
        assertEquals(second.getId(), active.adapter.getItemId(0));
    }

    @Test
    public void aDismissedHelperStaysHiddenAfterARestart() throws Exception {
        RuleListFragment active = start(0);
        assertTrue(helperTexts(active).contains("Turn on location"));
        ViewGroup helpers = (ViewGroup) active.getView().findViewById(ViewIds.helper_items);
        // Child 1 is expected to be the location helper, and its dismissal must survive a new
        // activity.
        helpers.getChildAt(1).findViewById(ViewIds.helper_dismiss).performClick();

        App.getSettings().getRuleStates().clear();
        active = start(0);
        assertFalse(helperTexts(active).contains("Turn on location"));
        assertTrue(helperTexts(active).contains("No active rules yet."));
    }

    private static String helperTexts(RuleListFragment fragment) {
        StringBuilder texts = new StringBuilder();
        ViewGroup helpers = (ViewGroup) fragment.getView().findViewById(ViewIds.helper_items);
        for (int i = 0; i < helpers.getChildCount(); i++) {
            // Only visible helpers count. Their texts are joined with no separator, and contains
            // searches the whole string.
            if (helpers.getChildAt(i).getVisibility() == View.VISIBLE) texts.append(text(helpers.getChildAt(i), ViewIds.helper_text));
        }
        return texts.toString();
    }

    @Test
    public void skipMovesTheRuleToTheRunAfterAndPlayStartsThenStops() throws Exception {
        Rule rule = save("Morning rain", true);
        RuleListFragment active = start(1);
        // The run after the next, read before the skip changes the schedule.
        long afterNext = rule.getSchedule().getNextTime(1).getMillis();

        click(active, 0, ViewIds.text_skip);
        assertEquals(afterNext, App.getDatabase().getRule(rule.getId()).getSchedule().getNextTime().getMillis());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The skip also moves the rule's alarm to that time.
        assertEquals(afterNext, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

        click(active, 0, ViewIds.text_play);
        // Play adds a second scheduled alarm beside the rule's own.
        settle(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // A second tap while playing sends the stop_tts broadcast instead.
        click(active, 0, ViewIds.text_play);
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("stop_tts", stop.getAction());
        // Once the speech service is done, the next tap plays again.
        click(active, 0, ViewIds.text_play);
        // While speech still counts as running, a tap leaves playPending false; the
        // utterance_complete broadcast then sets it.
        assertFalse(active.playPending);
        activity.sendBroadcast(new Intent("utterance_complete").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(active.playPending);
    }

    @Test
    public void swipeMovesARuleToTheOtherListAndUndoBringsItBack() throws Exception {
        Rule rule = save("Morning rain", true);
        final RuleListFragment active = start(1);

        // Toward the pager's next page: the tab changes, the rule stays.
        swipe(active, 0, -200);
        assertEquals(1, activity.tabHost.getCurrentTab());
        assertTrue(App.getDatabase().getRule(rule.getId()).isActive());
        activity.tabHost.setCurrentTab(0);
        pass(500);

        // A swipe the other way, +200, cancels the rule; it is stored inactive and the undo bar
        // names it.
        swipe(active, 0, 200);
        assertFalse(App.getDatabase().getRule(rule.getId()).isActive());
        View bar = active.getView().findViewById(ViewIds.undobar);
        assertTrue(text(bar, ViewIds.undobar_message).startsWith("Cancelled rule"));
        bar.findViewById(ViewIds.undobar_button).performClick();
        assertTrue(App.getDatabase().getRule(rule.getId()).isActive());
        settle(() -> rows(active) == 1);
        // The restored row is drawn fully opaque, with no fade from the swipe left on it.
        assertEquals(1f, active.listView.getChildAt(0).getAlpha(), 0f);
    }

    @Test
    public void enablingPastTheFreeLimitShowsThePremiumDialog() throws Exception {
        // Exactly the free limit of active rules, so enabling one more goes past it.
        for (int i = 0; i < App.getSettings().getMaxFreeRules(); i++) save("Rain " + i, true);
        Rule rule = save("Old rain", false);
        start(App.getSettings().getMaxFreeRules());
        RuleListFragment inactive = showInactive(1);

        click(inactive, 0, ViewIds.text_cancel);
        // Enable opens a popup, and tapping its content confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        pass(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium", shadowOf(dialog).getTitle().toString());
        // The Premium dialog appears, and the rule stays inactive.
        assertFalse(App.getDatabase().getRule(rule.getId()).isActive());

        // With the first purchase flag on, the same enable done by a left swipe in the inactive
        // list succeeds.
        App.setPurchases(true, false);
        swipe(inactive, 0, -200);
        assertTrue(App.getDatabase().getRule(rule.getId()).isActive());
    }

    @Test
    public void everyFifthReviewCheckAsksForAReview() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The battery dialog is turned off so only the review dialog can appear, and the counter
        // starts at 3.
        app.getSharedPreferences("TALKER_PREFERENCES", 0).edit().putBoolean("show_dialog_battery", false)
                .putInt("showDialogReviewAppNumber", 3).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("speech_engine", "com.example.tts").commit();
        // The first process stores the engine and checks nothing; the next two check, the second of them at 5.
        for (int process = 0; process < 3; process++) {
            // No dialog may appear before the last round has run.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Clearing the static instance makes each round begin as a new process would.
            ReflectionHelpers.setStaticField(ModelFragment.class, "tts", null);
            start(0);
            start(0);
            // Reporting the engine ready lets that round's check run.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals("Do you like Umbrella Pro?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void menuOpensTheWizardOnTheCalendarTriggerAloneAndEditOpensItOnTheRule() throws Exception {
        Rule rule = save("Morning rain", true);
        RuleListFragment active = start(1);

        // The menu item must be handled. The wizard must get the calendar trigger as its only
        // allowed trigger and as the selected one.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_new_calendar_alarm));
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewQuickRuleWizard.class.getName(), wizard.getComponent().getClassName());
        assertEquals(1, wizard.getParcelableArrayExtra("extra_allowed_triggers").length);
        assertTrue(wizard.getParcelableArrayExtra("extra_allowed_triggers")[0] instanceof TriggerCalendarEvent);
        assertTrue(wizard.getParcelableExtra("extra_selected_trigger") instanceof TriggerCalendarEvent);

        click(active, 0, ViewIds.text_edit);
        // Edit opens an activity carrying the rule's id.
        assertEquals(rule.getId(), shadowOf(activity).getNextStartedActivity().getLongExtra("extra_rule_id", 0));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
        assertEquals(TalkerPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpChecksShowTheBatteryAlertOrNoticeAnEngineChange() throws Exception {
        // With fresh preferences, the battery alert is the first start-up check shown.
        start(0);
        AlertDialog battery = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Battery saving", shadowOf(battery).getTitle().toString());
        // "Do not show again" stops the alert and lets the speech engine check run instead.
        ((CheckBox) shadowOf(battery).getView()).setChecked(true);
        Context app = RuntimeEnvironment.getApplication();
        // Checking the box alone stores the preference as false, with no button pressed.
        assertFalse(app.getSharedPreferences("TALKER_PREFERENCES", 0).getBoolean("show_dialog_battery", true));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("speech_engine", "com.example.tts").commit();
        start(0);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Once the engine is ready, the engine from the settings is stored as selectedEngine, and
        // TalkerService is asked to shut down its speech.
        assertEquals("com.example.tts", app.getSharedPreferences("TALKER_PREFERENCES", 0).getString("selectedEngine", ""));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TalkerService.class.getName(), service.getComponent().getClassName());
        assertEquals("shutdown_tts", service.getAction());
    }
}
