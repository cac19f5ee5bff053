/*
 * Robolectric tests that drive NewQuickRuleWizard page by page with its next button, find views by
 * their shown text inside the wizard container, then check the rule saved in App's database, the
 * alarm handed to AlarmManager and the rows AlarmListActivity lists. setUp registers two fixed
 * content providers before any activity reads them: one answers calendar event and instance
 * queries, the other lists two internal alarm sounds. Every UI step is followed by idle, which
 * runs what the main looper has queued. Results from filter and loader threads are awaited by
 * polling with waitABit. edit reopens a saved rule by its id, and finish clicks next until the
 * wizard closes.
 */
package com.bradero.wizards;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alralio.umbrellapro.AlarmListActivity;
import com.alralio.umbrellapro.R;
import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.Condition;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.conditions.ConditionTimeInterval;
import com.bradero.model.conditions.ConditionWeather;
import com.bradero.model.triggers.TriggerCalendarEvent;
import com.bradero.services.location.PlaceGroup;
import com.bradero.ui.widgets.PlacesAutoCompleteEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewQuickRuleWizardTest {

    /**
     * NOW is read once when the class loads, so the providers' event times and the alarm times
     * asserted against them agree. HOUR is 3600000 ms and WEEK is 168 of those.
     */
    static final long NOW = System.currentTimeMillis(), HOUR = 3600000, WEEK = 7 * 24 * HOUR;

    /**
     * The calendar's events: hashtags in titles and descriptions, one twice, one event without; #umbrella's next at
     * NOW + HOUR, #vacation's only in the past, #yoga weekly since last week. Instances lists each occurrence in its range.
     */
    public static class Calendar extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART});
            // Instances URIs end in instances/when/begin/end, so path segments 2 and 3 hold the
            // range. Events URIs start with "events" and get the open range 0 to Long.MAX_VALUE,
            // which lists past and future events alike.
            boolean instances = uri.getPathSegments().get(0).equals("instances");
            long begin = instances ? Long.parseLong(uri.getPathSegments().get(2)) : 0, end = instances ? Long.parseLong(uri.getPathSegments().get(3)) : Long.MAX_VALUE;
            // #umbrella is in a title at NOW - HOUR and NOW + HOUR and in a description at NOW + 2
            // * HOUR. So the next #umbrella time after NOW is NOW + HOUR, followed by NOW + 2 *
            // HOUR. #sport appears twice, Lunch has no hashtag, and #vacation lies only in the
            // past.
            Object[][] events = {{"Match #sport", "bring the #umbrella", NOW + 2 * HOUR}, {"Lunch", null, NOW}, {"Run", "#sport", NOW + HOUR / 2},
                    {"Walk #umbrella", null, NOW + HOUR}, {"Walk #umbrella", null, NOW - HOUR}, {"#vacation", null, NOW - 2 * HOUR}};
            for (Object[] event : events) if ((long) event[2] >= begin && (long) event[2] <= end) cursor.addRow(event);
            // The weekly #yoga starts at NOW + 3 * HOUR - WEEK. An events query stops before NOW,
            // so it lists only that past start. An instances query continues up to its end, which
            // yields NOW + 3 * HOUR as the next occurrence.
            for (long start = NOW + 3 * HOUR - WEEK; start <= end && (instances || start < NOW); start += WEEK) {
                // Occurrences before the queried range are skipped, though the loop still walks
                // through them.
                if (start >= begin) cursor.addRow(new Object[]{"Yoga", "weekly #yoga", start});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The alarm sounds. */
    public static class Media extends Calendar {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only internal-storage URIs get rows; other queries give an empty cursor. Each row
            // has four values, so addRow throws unless the caller's projection has four columns.
            // Picking the second sound saves the URI ending in its first value, 8.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("internal")) {
                cursor.addRow(new Object[]{7, "Bells", "", "a"});
                cursor.addRow(new Object[]{8, "Birds", "", "b"});
            }
            return cursor;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The geocoder is a device service; without it the places list has no public addresses.
        ShadowGeocoder.setIsPresent(false);
        // The system clock format is set to 24-hour; the wizard's time labels asserted below, such
        // as "Morning 09:00", are in that form.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        // Both providers are registered before any activity is built, because the wizard queries
        // them while it sets up.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void newCalendarAlarmKeepsWhatIsEnteredAndFinishingSavesAndSchedulesTheRule() {
        AlarmListActivity main = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        idle();
        // Robolectric records the started intent without launching it, so the wizard is built from
        // that intent.
        shadowOf(main).clickMenuItem(R.id.menu_new_calendar_alarm);
        Intent intent = shadowOf(main).getNextStartedActivity();
        NewQuickRuleWizard wizard = Robolectric.buildActivity(NewQuickRuleWizard.class, intent).setup().get();
        idle();

        Spinner triggers = find(wizard, Spinner.class, 0);
        // Opened from the calendar menu item, the wizard offers a single trigger.
        assertEquals(1, triggers.getCount());
        assertEquals("Calendar event", ((TextView) triggers.getSelectedView()).getText().toString());
        TextView hashtag = text(wizard, "Pick a calendar hashtag");
        // Not complete without a hashtag.
        next(wizard);
        assertTrue(hashtag.isShown());
        hashtag.performClick();
        idle();
        // Each hashtag appears once even where events repeat it. #vacation is listed although it
        // has no future event, and item 1 is #umbrella.
        assertArrayEquals(new CharSequence[]{"#sport", "#umbrella", "#vacation", "#yoga"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("#umbrella", hashtag.getText().toString());

        next(wizard);
        CheckedTextView type = (CheckedTextView) text(wizard, "Umbrella");
        type.performClick();
        assertTrue(type.isChecked());
        // The saved address is stored before the picker opens, so the picker lists it as the
        // second row.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userWeatherAddress", "12 Rain Street")
                .putString("userWeatherLocation", "48.85,2.35").apply();
        TextView place = text(wizard, "Current location");
        place.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Typing "rain" leaves two rows, the current location and the matching saved address; row
        // 1 picks the address.
        ListView places = pick(picker.findViewById(ViewIds.places_autocomplete), "rain", 2);
        places.performItemClick(places.getChildAt(1), 1, 1);
        idle();
        assertEquals("12 Rain Street", place.getText().toString());
        place.performClick();
        idle();
        picker = ShadowDialog.getLatestDialog();
        // With empty text, row 0 is the current location. Picking it closes the dialog and sets
        // the label back.
        places = pick(picker.findViewById(ViewIds.places_autocomplete), "", 2);
        places.performItemClick(places.getChildAt(0), 0, 0);
        idle();
        assertFalse(picker.isShowing());
        assertEquals("Current location", place.getText().toString());
        // text throws if the "80%" label is missing, so this line checks that the label follows
        // the seek bar.
        find(wizard, SeekBar.class, 0).setProgress(80);
        text(wizard, "80%");
        assertEquals(1, find(wizard, Spinner.class, 0).getSelectedItemPosition());
        assertTrue(((CheckedTextView) text(wizard, "Chance of rain")).isChecked());

        next(wizard);
        CheckedTextView ring = (CheckedTextView) text(wizard, "Alarm");
        ring.performClick();
        assertTrue(ring.isChecked());
        // Position 1 of the sound spinner is the second internal sound, whose id 8 ends the saved
        // alarm URI.
        find(wizard, Spinner.class, 0).setSelection(1);
        idle();

        // On the last page, next saves the rule and finishes the wizard.
        next(wizard);
        assertTrue(wizard.isFinishing());
        List<Rule> rules = App.getDatabase().getRules(true);
        assertEquals(1, rules.size());
        Rule rule = rules.get(0);
        assertEquals("Umbrella", rule.getName());
        assertEquals(TriggerCalendarEvent.ID, rule.getTrigger().getTrigger().getId());
        assertEquals(80, ((ConditionWeather) rule.getConditions().get(0)).getChanceThreshold());
        assertEquals(EnumSet.of(AlertOption.ALERT_OPTION_SPEAK, AlertOption.ALERT_OPTION_RING), rule.getAlertOptions());
        Action alarm = rule.getActions().get(1);
        assertEquals(ActionType.ALARM, alarm.getType());
        assertEquals("Umbrella", alarm.getTitle());
        assertEquals("Umbrella", alarm.getMessage());
        assertEquals("content://media/internal/audio/media/8", alarm.contentData);
        // The last place picked was the current location, and after saving, the saved address
        // preference is empty.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(context).getString("userWeatherAddress", null));
        assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        // At the next #umbrella event, then at the one after it.
        assertEquals(NOW + HOUR, nextAlarm());
        assertEquals(NOW + 2 * HOUR, rule.getSchedule().getNextTime(1).getMillis());
        // The active list shows it.
        assertEquals("Umbrella", awaitText(main, ViewIds.rule_name).getText().toString());
        // Edited to the weekly #yoga: at its next occurrence; then to #vacation, with none to come: its alarm goes.
        for (int tag = 3; tag >= 2; tag--) {
            NewQuickRuleWizard edit = edit(rule);
            text(edit, tag == 3 ? "#umbrella" : "#yoga").performClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tag);
            finish(edit);
            List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
            assertEquals(tag == 3 ? NOW + 3 * HOUR : 0, set.isEmpty() ? 0 : set.get(0).triggerAtTime);
        }
        assertEquals("#vacation", App.getDatabase().getRule(rule.getId()).getSchedule().getHashtag());

        // With the free limit of active rules reached, a new rule goes to the inactive list.
        App.getDatabase().saveRule(new Rule());
        App.getDatabase().saveRule(new Rule());
        shadowOf(main).clickMenuItem(R.id.menu_new_calendar_alarm);
        wizard = Robolectric.buildActivity(NewQuickRuleWizard.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        text(wizard, "Pick a calendar hashtag").performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Three next clicks pass the hashtag, rule and alert pages and reach the save, which shows
        // the Premium dialog instead.
        next(wizard);
        next(wizard);
        next(wizard);
        assertEquals("Premium", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        assertTrue(wizard.isFinishing());
        // The three active rules are unchanged, and the new rule is saved as inactive.
        assertEquals(3, App.getDatabase().getRules(true).size());
        assertEquals(1, App.getDatabase().getRules(false).size());
    }

    @Test
    public void aNewRuleRunsDailyAtTheTimePicked() {
        AlarmListActivity main = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        idle();
        ((ViewGroup) main.findViewById(ViewIds.helper_items)).getChildAt(0).performClick();
        NewQuickRuleWizard wizard = Robolectric.buildActivity(NewQuickRuleWizard.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The first helper item opens a wizard whose time shows "Morning 09:00", and the time is
        // changed to 18:05.
        pickTime(wizard, "Morning 09:00", 18, 5);
        finish(wizard);

        Rule rule = App.getDatabase().getRules(true).get(0);
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(nextAlarm());
        // 18 * 60 + 5 = 1085 minutes past midnight, compared in the default time zone.
        assertEquals(18 * 60 + 5, at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        // The next alarm lies within a day: today at 18:05 if that is still ahead, otherwise
        // tomorrow.
        assertTrue(ahead > 0 && ahead < 24 * HOUR);
        assertTrue(awaitText(main, ViewIds.rule_description).getText().toString().contains("6:05"));
        // Reopened, the rule shows its time under the "Evening" label.
        text(edit(rule), "Evening 18:05");
    }

    @Test
    public void theTimeIntervalSetIsSavedAndShown() {
        // Built without an intent, the wizard has no rule to load and no calendar trigger.
        NewQuickRuleWizard wizard = Robolectric.buildActivity(NewQuickRuleWizard.class).setup().get();
        idle();
        text(wizard, "Time interval").performClick();
        text(wizard, "More options").performClick();
        idle();
        // The interval's default ends, 00:00 and 23:59, are set to 08:00 and 18:30.
        pickTime(wizard, "Night 00:00", 8, 0);
        pickTime(wizard, "Night 23:59", 18, 30);
        finish(wizard);

        Rule rule = App.getDatabase().getRules(true).get(0);
        assertEquals("Time interval: 08:00 - 18:30", rule.getDescription());
        text(wizard = edit(rule), "More options").performClick();
        idle();
        text(wizard, "Evening 18:30");
    }

    private static void pickTime(Activity wizard, String shown, int hour, int minute) {
        text(wizard, shown).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime alone only moves the picker; the positive button is what hands the time to
        // the wizard's listener.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void finish(Activity wizard) {
        // At most five clicks, stopping as soon as the wizard finishes. A longer wizard would stay
        // open, and the checks that follow would fail.
        for (int i = 0; i < 5 && !wizard.isFinishing(); i++) next(wizard);
    }

    public static NewQuickRuleWizard edit(Rule rule) {
        // The extra_rule_id extra makes the wizard load the saved rule and save over it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewQuickRuleWizard.class).putExtra("extra_rule_id", rule.getId());
        NewQuickRuleWizard wizard = Robolectric.buildActivity(NewQuickRuleWizard.class, intent).setup().get();
        idle();
        return wizard;
    }

    private long nextAlarm() {
        // getNextScheduledAlarm gives null when no alarm is set, so this throws in that case.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void editingStartsFromTheRuleAndSavesOverIt() {
        Rule rule = new Rule();
        rule.setName("Umbrella");
        ConditionWeather weather = new ConditionWeather();
        weather.setChanceThreshold(55);
        rule.setConditions(new ArrayList<Condition>(Arrays.asList(weather, new ConditionTimeInterval())));
        rule.setAlertOptions(EnumSet.of(AlertOption.ALERT_OPTION_DISPLAY));
        long id = App.getDatabase().saveRule(rule);

        NewQuickRuleWizard wizard = edit(rule);
        // No trigger allowed and none in the rule: the rule page comes first.
        text(wizard, "55%");
        assertTrue(((CheckedTextView) text(wizard, "Time interval")).isChecked());
        // The time interval item waits under "more options".
        assertEquals(1, shown(wizard, "Time interval").size());
        text(wizard, "More options").performClick();
        idle();
        assertEquals(2, shown(wizard, "Time interval").size());
        // "Always" unchecks every talk-if condition.
        find(wizard, Spinner.class, 0).setSelection(0);
        idle();
        assertFalse(((CheckedTextView) text(wizard, "Chance of rain")).isChecked());

        next(wizard);
        assertTrue(((CheckedTextView) text(wizard, "Message display")).isChecked());
        assertFalse(((CheckedTextView) text(wizard, "Speech")).isChecked());
        next(wizard);

        List<Rule> rules = App.getDatabase().getRules(true);
        assertEquals(1, rules.size());
        // Same id and still one rule, so editing overwrote the rule instead of adding one.
        assertEquals(id, rules.get(0).getId());
        assertTrue(rules.get(0).getConditions().isEmpty());
        assertEquals(EnumSet.of(AlertOption.ALERT_OPTION_DISPLAY), rules.get(0).getAlertOptions());
    }

    @Test
    public void placesListTheCurrentLocationAndTheSavedAddressAndIgnoreTheNotAvailableRow() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userWeatherAddress", "12 Rain Street")
                .putString("userWeatherLocation", "48.85,2.35").apply();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlacesAutoCompleteEditText places = (PlacesAutoCompleteEditText) activity.getLayoutInflater()
                .inflate(LayoutIds.preference_location_autocomplete, null);
        final int[] picks = {0};
        places.setOnLocationSelectedListener(() -> picks[0]++);

        ListView list = pick(places, "", 2);
        // The current location row always comes first, with item id -10.
        assertEquals(-10, list.getAdapter().getItemId(0));
        // "nowhere" matches no saved address, so row 1 is a row that clicking does not pick: the
        // listener stays at zero and no place is selected.
        list = pick(places, "nowhere", 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(0, picks[0]);
        assertFalse(places.isPlaceSelected());

        // Matching ignores case: "RAIN" finds "12 Rain Street".
        list = pick(places, "RAIN", 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, picks[0]);
        assertEquals("12 Rain Street", places.getSelectedPlace().getName());
        // The longitude comes from the second number of the stored "48.85,2.35".
        assertEquals(2.35, places.getSelectedCoordinates().getLongitude(), 1e-9);

        // Restricted to public addresses, with the geocoder absent since setUp, the list shows its
        // not-available row. The earlier list variable is still the same ListView.
        places.setFilteredPlaceGroups(new PlaceGroup[]{PlaceGroup.PLACE_PUBLIC_ADDRESS});
        pick(places, "rain street", 2);
        assertEquals("Location not available", ((TextView) list.getChildAt(1)).getText().toString());
    }

    /** Types the text and waits for the filtered list to hold count rows, laid out. */
    private static ListView pick(View places, String text, int count) {
        ListView list = places.findViewById(ViewIds.places_listview);
        list.setVisibility(View.VISIBLE);
        ((EditText) places.findViewById(ViewIds.places_edittext)).setText(text);
        // Polls at most 100 times, about 2 s of real sleep, until the adapter holds count rows;
        // then the assertion reports a mismatch.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != count; i++) {
            waitABit();
        }
        assertEquals(count, list.getAdapter().getCount());
        // Without measure and layout the ListView has no child rows, so getChildAt would return
        // null.
        places.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Waits for the view of that id to hold a text view; answers the first. */
    private static TextView awaitText(Activity activity, int id) {
        List<TextView> found = new ArrayList<TextView>();
        // The list fills after background work. If nothing shows within 100 tries, found.get(0)
        // throws.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            waitABit();
            collect(activity.findViewById(id), TextView.class, found);
        }
        return found.get(0);
    }

    public static void next(Activity wizard) {
        // Each click is followed by idle so the next page is built before the test looks at it.
        wizard.findViewById(ViewIds.wizard_next).performClick();
        idle();
    }

    /** Gives the filter and loader threads time, then runs what they posted. */
    private static void waitABit() {
        try {
            // Background threads run in real time, so the test sleeps for real; idle then runs
            // what they posted to the main looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 500 ms, running every task due in that time,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static TextView text(Activity activity, String text) {
        List<TextView> found = shown(activity, text);
        // The first shown match in tree order is returned; none at all fails the test with the
        // text named.
        if (found.isEmpty()) throw new AssertionError("No text " + text);
        return found.get(0);
    }

    private static List<TextView> shown(Activity activity, String text) {
        List<TextView> found = new ArrayList<TextView>();
        collect(activity.findViewById(ViewIds.wizard_container), TextView.class, found);
        List<TextView> shown = new ArrayList<TextView>();
        for (TextView view : found) {
            // isShown also requires every ancestor to be visible, so views on hidden pages or
            // under closed options are skipped; the text must match exactly.
            if (view.isShown() && text.equals(view.getText().toString())) shown.add(view);
        }
        return shown;
    }

    private static <T extends View> T find(Activity activity, Class<T> type, int index) {
        List<T> found = new ArrayList<T>();
        // The index counts matches in depth-first order from the wizard container, so 0 is the
        // first such view in the tree.
        collect(activity.findViewById(ViewIds.wizard_container), type, found);
        return found.get(index);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // The view is added before its children, which gives the pre-order that find's index
        // relies on.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
