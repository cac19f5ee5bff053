/*
 * Drives the rule-running path end to end. A rule is saved, BootReceiver.scheduleRule sets its
 * alarm, and the alarm's saved intent is run through CheckScheduledRules until the service stops
 * itself. The next started service shows the outcome: TalkerService with the rule's actions when
 * every condition holds, SchedulerService when one fails, and nothing when the rule is inactive or
 * gone. setUp writes a forecast file, starts a WeatherServer on it and stores the server's URL in
 * shared preferences. The weather place comes from preferences or from the device location, and
 * toasts report the chance of rain or why there is none.
 */
package com.bradero.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bradero.api.WeatherClient;
import com.bradero.db.RuleDataListener;
import com.bradero.main.App;
import com.bradero.model.Action;
import com.bradero.model.ActionFactory;
import com.bradero.model.ActionType;
import com.bradero.model.Condition;
import com.bradero.model.QuickRuleType;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.conditions.ConditionTimeInterval;
import com.bradero.model.conditions.ConditionWeather;
import com.bradero.model.weather.Data;
import com.bradero.receivers.BootReceiver;
import com.bradero.services.talkerservice.TalkerService;
import com.bradero.utils.LocationUtils;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;

import weatherserver.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scheduled rule runs: its alarm, its conditions (weather from the stand-in server, time), its alert. */
@RunWith(RobolectricTestRunner.class)
public class RunningRulesTest {

    /**
     * Robolectric's application, used for preferences, system services and started-service queues.
     */
    private Application app;
    /**
     * Started in setUp and stopped in tearDown, so each test has its own server.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Two places in the forecast file; any other coordinates find no forecast.
        File data = File.createTempFile("forecast", ".txt");
        Files.write(data.toPath(), Arrays.asList("# test places",
                "40.0;-3.0;*;8.4;17.6;0.8;0.3;rain;en=Rain|es=Lluvia",
                "50.0;1.0;*;6.0;12.0;0.9;0.9;clear-day;en=Clear"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = WeatherServer.start(data.getPath(), 0);
        // commit writes synchronously, so the service run right after already sees the URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("weatherServerUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Coordinates are a "lat,lon" string. A null here leaves the address set but without
     * coordinates, which one test uses to get the invalid-place message.
     */
    private void setPlace(String coordinates) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userWeatherAddress", "Somewhere")
                .putString("userWeatherLocation", coordinates).commit();
    }

    /**
     * Every rule gets the same single MESSAGE action and SPEAK alert. Calling it with no
     * conditions gives a rule with none, which fires whenever its alarm runs.
     */
    private Rule saveRule(Condition... conditions) {
        Rule rule = new Rule();
        rule.setName("Umbrella");
        Action message = ActionType.MESSAGE.create();
        message.setMessage("Take the umbrella");
        rule.setActions(new ArrayList<Action>(Arrays.asList(message)));
        rule.setConditions(new ArrayList<Condition>(Arrays.asList(conditions)));
        rule.setAlertOptions(EnumSet.of(AlertOption.ALERT_OPTION_SPEAK));
        App.getDatabase().saveRule(rule);
        return rule;
    }

    /** Delivers the rule's alarm, as AlarmManager would, and waits until the check is done. */
    private Intent deliverAlarm(Rule rule) throws Exception {
        // Schedules the alarm first, because alarmOf only finds alarms already set.
        BootReceiver.scheduleRule(app, rule);
        return run(alarmOf(rule));
    }

    /** The intent of the rule's alarm, which is set at the rule's next time; null when none is set. */
    private Intent alarmOf(Rule rule) {
        // Scans every scheduled alarm and matches on the action "RUN_RULE_ID_" plus the rule id.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class))
                .getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getAction().equals("RUN_RULE_ID_" + rule.getId())) {
                // Also asserts the trigger time, so an alarm found at the wrong time fails here
                // rather than returning.
                assertEquals(rule.getSchedule().getNextTime().getMillis(), alarm.triggerAtTime);
                return intent;
            }
        }
        return null;
    }

    /** Runs the intent through the service until it stops; answers the service that it started. */
    public static Intent run(Class<? extends Service> serviceClass, Intent intent) throws Exception {
        // Creates the service and sends one start command with start id 1.
        Service service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
        // Polls up to 200 times, 50 ms apart, idling the main looper so posted work runs; that is
        // about ten seconds at most.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A service that never stops itself fails the test here.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Takes the next intent from the application's queue of started services, which is null
        // when the run started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private Intent run(Intent intent) throws Exception {
        return run(CheckScheduledRules.class, intent);
    }

    @Test
    public void weatherRuleFiresAtOrAboveThreshold() throws Exception {
        setPlace("40.0,-3.0");
        ConditionWeather weather = new ConditionWeather();
        // The place at 40.0,-3.0 reports 80%, equal to this threshold, and the rule still fires.
        weather.setChanceThreshold(80);
        Rule rule = saveRule(weather);
        Intent talk = deliverAlarm(rule);
        assertEquals(TalkerService.class.getName(), talk.getComponent().getClassName());
        ArrayList<Action> actions = talk.getParcelableArrayListExtra("actionId");
        assertEquals("Take the umbrella", actions.get(0).getMessage());
        // The alert options travel as the SPEAK flag's int value.
        assertEquals(AlertOption.ALERT_OPTION_SPEAK.getFlag(), talk.getIntExtra("alert_options", 0));
        assertEquals("Chance of rain: 80%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherRuleStaysQuietBelowThresholdAndClearSkiesHaveNoRain() throws Exception {
        // This place's forecast line is marked clear-day, and the expected toast is 0%, so the
        // default weather condition does not fire.
        setPlace("50.0,1.0");
        Intent next = deliverAlarm(saveRule(new ConditionWeather()));
        assertEquals(SchedulerService.class.getName(), next.getComponent().getClassName());
        assertEquals("Chance of rain: 0%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chanceOfRainScalesLowProbabilitiesByIntensity() {
        // A first argument of 0.5 with 0.1 gives 50, while a lower 0.4 with 0.5 gives 100, so the
        // result is not just the first argument.
        assertEquals(50, ConditionWeather.computeChanceOfRain(0.5, 0.1));
        assertEquals(100, ConditionWeather.computeChanceOfRain(0.4, 0.5));
    }

    @Test
    public void noForecastShowsNoWeatherAndNothingFires() throws Exception {
        // No forecast line matches 10.0,10.0.
        setPlace("10.0,10.0");
        Intent next = deliverAlarm(saveRule(new ConditionWeather()));
        assertEquals(SchedulerService.class.getName(), next.getComponent().getClassName());
        assertEquals("No weather available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeIntervalHoldsOnlyInside() throws Exception {
        ConditionTimeInterval wholeDay = new ConditionTimeInterval();
        // Runs from the start of today to 23:59:59.999, which contains now.
        wholeDay.setInterval(DateTime.now().withTimeAtStartOfDay(), DateTime.now().withTime(23, 59, 59, 999));
        assertEquals(TalkerService.class.getName(),
                deliverAlarm(saveRule(wholeDay)).getComponent().getClassName());
        ConditionTimeInterval ended = new ConditionTimeInterval();
        // Start and end are both the start of today, an empty interval, so the rule does not fire.
        ended.setInterval(DateTime.now().withTimeAtStartOfDay(), DateTime.now().withTimeAtStartOfDay());
        assertEquals(SchedulerService.class.getName(),
                deliverAlarm(saveRule(ended)).getComponent().getClassName());
    }

    @Test
    public void bootSchedulesTheActiveRulesOnlyAndAnInactiveRulesAlarmStaysQuiet() throws Exception {
        // Both rules have no conditions, so only the active flag decides what happens.
        Rule active = saveRule();
        Rule inactive = saveRule();
        App.getDatabase().setRuleActive(inactive.getId(), false);
        // setPackage restricts the boot broadcast to this app's receivers; idling delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scheduler = shadowOf(app).getNextStartedService();
        assertEquals(SchedulerService.class.getName(), scheduler.getComponent().getClassName());
        // Running the SchedulerService started by the boot receiver is what sets the alarms
        // checked next.
        run(SchedulerService.class, scheduler);
        assertNotNull(alarmOf(active));
        assertNull(alarmOf(inactive));
        // An alarm set before the rule went to the inactive list.
        assertNull(deliverAlarm(inactive));
    }

    @Test
    public void aDeletedRulesAlarmGoesAndCannotRebuildIt() throws Exception {
        Rule rule = saveRule();
        BootReceiver.scheduleRule(app, rule);
        // The intent is taken before deleting, so it can still be delivered afterwards.
        Intent alarm = alarmOf(rule);
        App.getRuleManager().deleteRule(rule.getId(), new ArrayList<RuleDataListener>());
        // Deleting through the rule manager also removes the scheduled alarm.
        assertNull(alarmOf(rule));
        // Running the stale intent starts no service.
        assertNull(run(alarm));
    }

    @Test
    public void aRulePlayedNowFiresWithItsOwnActions() throws Exception {
        Action message = ActionType.MESSAGE.create();
        message.setMessage("Now");
        // Built by createRule and never passed to saveRule; its alarm must still carry the given
        // actions to TalkerService.
        Rule played = ActionFactory.createRule(new ArrayList<Action>(Arrays.asList(message)),
                EnumSet.of(AlertOption.ALERT_OPTION_DISPLAY));
        Intent talk = deliverAlarm(played);
        assertEquals(TalkerService.class.getName(), talk.getComponent().getClassName());
        assertEquals("Now", ((Action) talk.getParcelableArrayListExtra("actionId").get(0)).getMessage());
    }

    @Test
    public void withoutAPlaceTheDevicesLocationIsUsed() throws Exception {
        // Location permission lets the weather check fall back to the device location when no
        // place is set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationUtils.setRefreshNeeded(false);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // 0.01 away from the 40.0,-3.0 forecast place, and the test expects it to match that
        // forecast.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.01);
        here.setLongitude(-3.01);
        shadowOf(locationManager).simulateLocation(here);
        assertEquals(TalkerService.class.getName(),
                deliverAlarm(saveRule(new ConditionWeather())).getComponent().getClassName());
        // With every provider off, the next check gets no location and reports no weather.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setProviderEnabled(provider, false);
        }
        assertEquals(SchedulerService.class.getName(),
                deliverAlarm(saveRule(new ConditionWeather())).getComponent().getClassName());
        assertEquals("No weather available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlaceWithoutCoordinatesIsReportedAndNothingFires() throws Exception {
        // The address stays set but without coordinates, so the check reports that instead of
        // looking up weather.
        setPlace(null);
        assertEquals(SchedulerService.class.getName(),
                deliverAlarm(saveRule(new ConditionWeather())).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("The weather place in the settings has no valid coordinates"));
    }

    @Test
    public void aRecheckThatFindsNoWeatherDoesNotFireOnTheForecastBefore() throws Exception {
        // The same condition object is checked four times, so a later failure must not reuse the
        // forecast found earlier.
        ConditionWeather weather = new ConditionWeather();
        setPlace("40.0,-3.0");
        assertTrue(check(weather));
        setPlace(null);
        assertFalse(check(weather));
        setPlace("40.0,-3.0");
        assertTrue(check(weather));
        // No place, and the device gives no location.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userWeatherAddress", "").commit();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setProviderEnabled(provider, false);
        }
        assertFalse(check(weather));
    }

    /** Checks the condition as a rule's run does; answers whether it holds. */
    private static boolean check(Condition condition) throws Exception {
        // One-element array so the callback lambda can set it.
        final boolean[] checked = {false};
        condition.check(() -> checked[0] = true);
        // Up to 200 rounds of 20 ms, idling the main looper so the callback can run.
        for (int i = 0; i < 200 && !checked[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the callback never ran, before isTriggered is read.
        assertTrue(checked[0]);
        return condition.isTriggered();
    }

    @Test
    public void theWeatherNoticeRunsTheQuickWeatherCheck() throws Exception {
        setPlace("40.0,-3.0");
        // Uses the quick-check action and QUICK_WEATHER's id rather than a rule id.
        Intent quick = new Intent(app, CheckScheduledRules.class).setAction("run_quick_rule_type")
                .putExtra("quick_rule_type_id", QuickRuleType.QUICK_WEATHER.getId());
        // The quick check starts no other service.
        assertNull(run(quick));
        // The quick weather notice is looked up by notification id -10.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(-10);
        assertEquals("Weather " + DateNames.getDayName(DateTime.now()), shadowOf(notice).getContentTitle());
        // 8.4 and 17.6 from the forecast line are shown rounded, as 8 and 18, next to the English
        // summary.
        assertEquals("8° | 18° - Rain", shadowOf(notice).getContentText());
        // Tapping the notice sends the same quick-check action again.
        assertEquals("run_quick_rule_type", shadowOf(notice.contentIntent).getSavedIntent().getAction());
        assertEquals("Chance of rain: 80%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoredForecastAnswersWhenTheServerCannotInTheChosenUnit() {
        // Read by WeatherClient, so temperatures come back in Fahrenheit.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefWeatherUnit", "fahrenheit").commit();
        // 47.12 is 8.4 converted with 8.4 × 1.8 + 32.
        assertEquals(47.12, new WeatherClient().getWeather(40.0, -3.0, DateTime.now()).second.getTemperatureMin(), 0.01);
        // From here on only the stored forecast can answer.
        server.stop(0);
        // Coordinates 0.001 and 0.002 off are still answered from what was stored, and 63.68 is
        // 17.6 × 1.8 + 32.
        Data stored = new WeatherClient().getWeather(40.001, -2.998, DateTime.now()).second;
        assertEquals(63.68, stored.getTemperatureMax(), 0.01);
        assertEquals("Lluvia", stored.getSummary("es"));
        // With no "de" entry, the summary falls back to the English text.
        assertEquals("Rain", stored.getSummary("de"));
        // Two days back yields no data.
        assertNull(new WeatherClient().getWeather(40.0, -3.0, DateTime.now().minusDays(2)).second);
    }
}
