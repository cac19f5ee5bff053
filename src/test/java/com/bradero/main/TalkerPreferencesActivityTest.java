/*
 * Drives TalkerPreferencesActivity under Robolectric the way a user would. Tests first set up
 * state (a TTS service in the package manager, a geocoder shadow, weather rows, a location log
 * file, settings changes), then open the screen. They act through click, pick and clickButton and
 * check summaries, stored preferences, database rows, toasts and ACRA's last report. Each helper
 * idles the main looper after acting, so work the activity posts has run before anything is
 * asserted. click finds a preference's row in the screen's root adapter, while pick and
 * clickButton act on whichever dialog opened last.
 */
package com.bradero.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bradero.services.talkerservice.TalkerServiceTest;
import com.bradero.utils.Utils;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalkerPreferencesActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TalkerPreferencesActivity open() {
        // setup() takes the activity through create, start and resume; the idle after it lets
        // start-up work, such as the toast checked in the first test, finish.
        TalkerPreferencesActivity activity = Robolectric.buildActivity(TalkerPreferencesActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks the preference's row, as the user does. */
    private static void click(TalkerPreferencesActivity activity, String key) {
        // Adapter items are matched by identity with the preference object. If the key is not on
        // the screen nothing is clicked, and only the idle runs.
        Preference preference = activity.findPreference(key);
        ListAdapter rows = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == preference) {
                activity.getPreferenceScreen().onItemClick(null, null, i, i);
            }
        }
        idle();
    }

    /**
     * which is one of the AlertDialog.BUTTON_* constants, applied to the most recently shown
     * dialog.
     */
    private static void clickButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Picks an entry in the open list preference's dialog. */
    private static void pick(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The adapter's own view for the position serves as the clicked view, so the list handles
        // it as a real row tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String summary(TalkerPreferencesActivity activity, String key) {
        // String.valueOf turns a missing summary into the text "null" rather than throwing.
        return String.valueOf(activity.findPreference(key).getSummary());
    }

    @Test
    public void opensWithTheAppsRemovalsAndNoEngines() {
        TalkerPreferencesActivity activity = open();

        for (String removed : new String[]{"pref_location_trigger", "pref_alarms", "useDarkTheme",
                "prefAutodetectLanguage", "adjustVolume", "displaySpokenText"}) {
            assertNull(removed, activity.findPreference(removed));
        }
        assertNotNull(activity.findPreference("pref_voice_lang"));
        assertNotNull(activity.findPreference("automaticDismissDisplay"));
        assertEquals(0xFF1E88E5, activity.getWindow().getStatusBarColor());
        assertFalse(activity.findPreference("speech_engine").isEnabled());
        assertEquals(activity.getString(StringIds.alert_tts_engine_list_not_detected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void engineListShowsTheDetectedEngines() {
        // A service matching the TTS service action in the default category is what the engine
        // detection finds; without both filter parts the list would stay disabled.
        ServiceInfo engine = new ServiceInfo();
        engine.packageName = "com.example.tts";
        engine.name = "com.example.tts.Engine";
        engine.nonLocalizedLabel = "Example, TTS";
        PackageManager pm = App.getContext().getPackageManager();
        shadowOf(pm).addOrUpdateService(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForService(new ComponentName(engine.packageName, engine.name), filter);

        ListPreference engines = (ListPreference) open().findPreference("speech_engine");

        assertTrue(engines.isEnabled());
        // The label "Example, TTS" is listed with its comma turned into a space, after a first
        // entry for the system default whose value, defaultEngine, is also the initial value.
        assertArrayEquals(new CharSequence[]{"System default engine", "Example  TTS"}, engines.getEntries());
        assertArrayEquals(new CharSequence[]{"defaultEngine", "com.example.tts"}, engines.getEntryValues());
        assertEquals("defaultEngine", engines.getValue());
    }

    @Test
    public void testEngineSpeaksASampleThroughTalkerServiceAndARepeatIsRefusedWithOneToast() throws Exception {
        // The TalkerServiceTest helpers drive the service the activity starts: startAndInit takes
        // the newest started service intent and returns its TextToSpeech.
        TalkerServiceTest speech = new TalkerServiceTest();
        speech.setUp();  // no engine loaded yet
        TalkerPreferencesActivity activity = open();
        click(activity, "test_engine");
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        TextToSpeech tts = speech.startAndInit(started.get(started.size() - 1));
        TalkerServiceTest.waitFor(() -> "This is how your messages will sound.".equals(shadowOf(tts).getLastSpokenText()));
        // Again at once: refused, and the open settings screen shows that message once.
        int toasts = ShadowToast.shownToastCount();
        click(activity, "test_engine");
        started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        speech.startAndInit(started.get(started.size() - 1));
        // The lambda idles on each check because the refusal toast arrives through the main
        // looper.
        TalkerServiceTest.waitFor(() -> { idle(); return ShadowToast.shownToastCount() > toasts; });
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("This message was already spoken a moment ago", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void snoozeSummariesFollowTheirValuesAndTheLengthIsKept() {
        TalkerPreferencesActivity activity = open();
        assertEquals("10 minutes", summary(activity, "auto_silence"));
        assertEquals("1 minute", summary(activity, "snooze_duration"));  // the app's own
        assertEquals("Every snooze has the same length", summary(activity, "snooze_decrease"));

        click(activity, "auto_silence");
        pick(0);
        assertEquals("Never", summary(activity, "auto_silence"));
        click(activity, "snooze_decrease");
        pick(3);
        assertEquals("3 min shorter each time, 1 snooze", summary(activity, "snooze_decrease"));

        click(activity, "snooze_duration");
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(ViewIds.minutes_picker);
        assertEquals(1, picker.getValue());
        picker.setValue(10);
        // Only the positive button stores the picker value; the second round below picks 20 and
        // cancels.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("10 minutes", summary(activity, "snooze_duration"));
        assertEquals("3 min shorter each time, 4 snoozes", summary(activity, "snooze_decrease"));

        click(activity, "snooze_duration");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(ViewIds.minutes_picker)).setValue(20);
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        // A freshly opened screen still reads 10, so the value kept is the one saved earlier, not
        // the canceled 20.
        assertEquals("10 minutes", summary(open(), "snooze_duration"));
    }

    /** A geocoder that finds one place for any text. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Reports a geocoder as present so the place search runs. Any name lookup returns one UK
         * address at 51.45, -2.6, and the listener form hands the same list to its listener at
         * once on the calling thread.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address place = new Address(Locale.UK);
            place.setAddressLine(0, "Harbour Road, Bristol");
            place.setLatitude(51.45);
            place.setLongitude(-2.6);
            return Collections.singletonList(place);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocationName(name, max));
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void choosingAWeatherPlaceStoresItsCoordinates() throws Exception {
        TalkerPreferencesActivity activity = open();

        // The search runs off the main thread, so the loop waits up to 500 rounds of 20 ms for the
        // list to hold two rows, then clicks row 1.
        click(activity, "userWeatherAddress");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.places_edittext)).setText("Harbour");
        ListView places = dialog.findViewById(ViewIds.places_listview);
        for (int i = 0; i < 500 && places.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        clickButton(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Harbour Road, Bristol", summary(activity, "userWeatherAddress"));
        // Coordinates are stored as one "latitude,longitude" string under a separate key from the
        // address summary.
        assertEquals("51.45,-2.6", PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("userWeatherLocation", null));
        assertTrue(App.isCustomLocationEnabled());
    }

    @Test
    public void weatherUnitChangeConvertsTheStoredWeather() {
        // One stored day with min 10 and max 20. Switching to the second unit converts them to
        // Fahrenheit: 10 × 9/5 + 32 = 50 and 20 × 9/5 + 32 = 68.
        App.getDatabase().getWritableDatabase().execSQL("INSERT INTO weather (latitude, longitude, day, "
                + "temperature_min, temperature_max) VALUES (1, 2, '2024-05-01', 10, 20)");
        TalkerPreferencesActivity activity = open();

        click(activity, "prefWeatherUnit");
        pick(1);
        click(activity, "prefWeatherUnit");
        // Picking the unit already set must leave the rows alone; a second conversion would turn
        // 50 into 122.
        pick(1);  // the unit already set: nothing is converted again

        Cursor c = App.getDatabase().getReadableDatabase().rawQuery("SELECT temperature_min, temperature_max FROM weather", null);
        c.moveToFirst();
        assertEquals(50, c.getDouble(0), 0.001);
        assertEquals(68, c.getDouble(1), 0.001);
        c.close();
        assertEquals("fahrenheit", ((ListPreference) activity.findPreference("prefWeatherUnit")).getValue());
    }

    @Test
    public void sendLocationLogAsksForACommentKeepsTheReportAndSkipsARecentResend() throws Exception {
        // 86,400,000 ms in a day, small enough for int arithmetic before widening to long.
        long day = 24 * 3600000;
        FileWriter log = new FileWriter(new File(App.getContext().getFilesDir(), "location-log.txt"));
        // Each log line starts with its time in milliseconds. One entry is three days old and one
        // is twelve hours old, and the report must keep only the recent one.
        log.write((System.currentTimeMillis() - 3 * day) + " old fix\n" + (System.currentTimeMillis() - day / 2) + " recent fix\n");
        log.close();
        TalkerPreferencesActivity activity = open();

        click(activity, "send_location_log");
        assertEquals(activity.getString(StringIds.pref_location_log_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("no rain alert");
        clickButton(AlertDialog.BUTTON_POSITIVE);

        String report = ACRA.getErrorReporter().getLastReport();
        assertTrue(report.contains("user_message = no rain alert"));
        assertTrue(report.contains("recent fix"));
        assertFalse(report.contains("old fix"));
        // log_last_sent is written on sending; the check allows for up to a minute of elapsed
        // time.
        assertTrue(Utils.getPreference("log_last_sent", 0) > System.currentTimeMillis() - 60000);
        assertEquals(activity.getString(StringIds.alert_location_log_sent), ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        // A second send right after the first adds no report with its comment, yet shows the same
        // sent toast once more.
        click(activity, "send_location_log");
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("again");
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ACRA.getErrorReporter().getLastReport().contains("again"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(StringIds.alert_location_log_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableLocationLogIsReportedAsAnError() throws Exception {
        FileWriter log = new FileWriter(new File(App.getContext().getFilesDir(), "location-log.txt"));
        // A line without a leading timestamp cannot be read, so confirming the dialog, even with
        // no comment, shows the error toast instead of sending.
        log.write("garbled\n");
        log.close();
        TalkerPreferencesActivity activity = open();

        click(activity, "send_location_log");
        clickButton(AlertDialog.BUTTON_POSITIVE);

        assertEquals(activity.getString(StringIds.alert_location_log_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkScreenSwitchesBackWithARestart() {
        // useDarkTheme is normally removed from the screen, as the first test shows; dropping it
        // from the ignored set keeps it, and the stored true opens the screen dark (isLightTheme
        // 0).
        App.getSettings().getIgnoredPackages().remove("useDarkTheme");
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putBoolean("useDarkTheme", true).commit();
        TalkerPreferencesActivity activity = open();
        TypedValue light = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);

        long clicked = SystemClock.uptimeMillis();
        click(activity, "useDarkTheme");

        // The restart (which ends the process) waits 50 ms on the main looper; it is not run here.
        assertFalse(App.isDarkTheme());
        // The click already clears the dark setting, and the restart sits queued 50 ms after the
        // click time. idle() runs only tasks that are due, so the restart never runs.
        assertEquals(clicked + 50, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void languageAutodetectShowsLockedWithoutPro() {
        // With pref_voice_lang taken out of the overrides, language autodetect appears but is
        // disabled, shown with a Pro-only title and an icon.
        App.getSettings().getPackageOverrides().remove("pref_voice_lang");

        Preference autodetect = open().findPreference("prefAutodetectLanguage");

        assertFalse(autodetect.isEnabled());
        assertEquals("Detect the language (Pro only)", autodetect.getTitle());
        assertNotNull(autodetect.getIcon());
    }
}
