/*
 * Exercises TalkerService, which takes intents carrying actions and alert options, speaks messages
 * through a TextToSpeech engine, posts a notification, raises and restores stream volumes, and
 * stops itself. Alarm actions go to MessageToTalkService, check tasks to SpeechRecognizerService,
 * and Bluetooth intents route speech over a headset SCO link. The engine and its state live in
 * static fields that outlive a service instance, so setUp clears them by reflection. The helper
 * start drives a ServiceController and idles the WakefulService worker looper, and startAndInit
 * also reports the shadow engine ready. Speaking goes on in AsyncTask threads, so waitFor polls
 * for results.
 */
package com.bradero.services.talkerservice;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.tasks.Task;
import com.bradero.services.MessageToTalkService;
import com.bradero.services.SchedulerService;
import com.bradero.services.SpeechRecognizerService;
import com.commonsware.cwac.wakeful.WakefulService;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalkerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Reused across start calls until a test destroys it and sets it to null, after which start
     * builds a new instance.
     */
    private ServiceController<TalkerService> controller;
    /**
     * Increased before every start command, so each command gets a new id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // The engine and its state are static, so each test starts without them.
        for (String name : new String[]{"tts", "ttsLocale", "pendingTask", "bluetooth"}) setStatic(name, null);
        // The ready flag is primitive, so it is reset with false rather than null.
        setStatic("ttsReady", false);
        // Makes the shadow engine accept the default locale; one test resets this to get an engine
        // without language support.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
    }

    @After
    public void tearDown() {
        // Undoes the fixed Joda clock set by the repeat-message test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void speakIntentSpeaksNotifiesRaisesAndRestoresVolumeThenStops() throws Exception {
        // Starting volumes are 3 for music and 5 for notifications; while speaking they are
        // expected to be 7 and 1, then back to 3 and 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        TextToSpeech tts = startAndInit(speak(ActionType.MESSAGE, "Take an umbrella"));
        waitFor(() -> "Take an umbrella".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals("Take an umbrella", shadowOf(shadowOf(notifications()).getNotification(101)).getContentText());
        // The service stays running while the utterance is in progress.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        // idle runs inside the condition, so main-looper work that sends the completion broadcast
        // can run between polls.
        waitFor(() -> { idle(); return broadcasts().contains("utterance_complete"); });  // the engine is done
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // After speaking, SchedulerService is started with first_run false.
        assertFalse(startedService(SchedulerService.class).getBooleanExtra("first_run", true));
    }

    @Test
    public void nextRuleOnANewInstanceStopsAndTheVolumeTaskRestoresFirst() throws Exception {
        // With adjustVolume on, music goes to its maximum while speaking.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("adjustVolume", true).commit();
        ExecutorService later = Executors.newCachedThreadPool();  // the volume task (started on it) raises after the service
        // Tasks submitted from a thread not named "pool…" run on the pool at once. A task
        // submitted from a pool thread first spins until music volume is no longer 3, so it runs
        // only after the volume has been raised.
        ShadowPausedAsyncTask.overrideExecutor(r -> later.execute(!Thread.currentThread().getName().startsWith("pool") ? r
                : () -> { while (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3) Thread.yield(); r.run(); }));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        TextToSpeech tts = startAndInit(speak(ActionType.MESSAGE, "Rain at noon"));
        // The first pass starts "Dry afternoon" on a fresh service instance; the null pass only
        // waits for that second run to stop and destroys it.
        for (String next : new String[]{"Dry afternoon", null}) {
            waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            waitFor(() -> { idle(); return shadowOf(controller.get()).isStoppedBySelf(); });
            controller.destroy();
            controller = null;
            // The engine lives in a static field, so the new instance speaks without another
            // onInit.
            if (next != null) start(speak(ActionType.MESSAGE, next));  // reuses the engine
        }
        later.shutdown();
        // Waiting for the pool lets every volume task finish before the final volume is read.
        assertTrue(later.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Both texts went through the one engine created at the start.
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void sameTextWithinFiveMinutesIsRefusedEvenAfterAnotherMessageAndTheVolumeComesBackAfterBoth() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("adjustVolume", true).commit();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        long t0 = System.currentTimeMillis();
        // Freezes the Joda clock so the minutes between messages are exact.
        DateTimeUtils.setCurrentMillisFixed(t0);
        TextToSpeech tts = startAndInit(speak(ActionType.MESSAGE, "Rain at noon"));
        waitFor(() -> shadowOf(tts).getSpokenTextList().size() == 1 && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 15);
        DateTimeUtils.setCurrentMillisFixed(t0 + 2 * 60000);
        // Sent straight to the running instance while the first text is still active, two minutes
        // later.
        controller.get().onStartCommand(speak(ActionType.MESSAGE, "Dry afternoon"), 0, ++startId);  // while the first is spoken
        waitFor(() -> shadowOf(tts).getSpokenTextList().size() == 2);
        DateTimeUtils.setCurrentMillisFixed(t0 + 3 * 60000);
        // The same text three minutes after the first is inside the five-minute window, even with
        // another message in between.
        start(speak(ActionType.MESSAGE, "Rain at noon"));
        idle();
        assertEquals("This message was already spoken a moment ago", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        waitFor(() -> { idle(); return shadowOf(controller.get()).isStoppedBySelf(); });
        // Leaves time for any remaining volume task before checking that music is back at 3.
        Thread.sleep(1000);  // any other volume task is done too
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void silentModeWithRespectSilentModeNotifiesWithoutSpeaking() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("respectSilentMode", true).commit();
        // With respectSilentMode on and the ringer silent, nothing is spoken, but notification 101
        // is still posted.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        TextToSpeech tts = startAndInit(speak(ActionType.MESSAGE, "Quiet"));
        waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());
        idle();
        assertNull(shadowOf(tts).getLastSpokenText());
        assertNotNull(shadowOf(notifications()).getNotification(101));
        assertEquals("The phone is in silent mode, so the message is not spoken", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageIsNotSpokenAndStops() throws Exception {
        // The engine is never reported ready; an empty message stops the service anyway, with a
        // toast.
        start(speak(ActionType.MESSAGE, ""));
        idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals("There is nothing to say", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmGoesToMessageToTalkServiceAndIsNotSpoken() throws Exception {
        // An ALARM action still sends the completion broadcast, but is handed to
        // MessageToTalkService with action notify_alarm instead of being spoken.
        TextToSpeech tts = startAndInit(speak(ActionType.ALARM, "Wake up"));
        waitFor(() -> broadcasts().contains("utterance_complete"));
        Intent alarm = startedService(MessageToTalkService.class);
        assertEquals("notify_alarm", alarm.getAction());
        assertNotNull(alarm.getParcelableExtra("message_to_talk"));
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void checkTaskGoesToTheSpeechRecognizerOnceSpoken() throws Exception {
        Intent intent = speak(ActionType.MESSAGE, "Shall I remind you?")
                .putExtra("task_to_run", new RecordingTask()).putExtra("check_task", true);
        startAndInit(intent);
        // pendingTask is set once the prompt has been spoken; idling then lets the recognizer
        // service start.
        waitFor(() -> getStatic("pendingTask") != null);
        idle();
        assertTrue(startedService(SpeechRecognizerService.class).getParcelableExtra("task_to_run") instanceof RecordingTask);
    }

    @Test
    public void loadTtsWithoutSupportedLanguageAsksAndShutsDown() throws Exception {
        // Removes the language added in setUp, so the engine has no supported language.
        ShadowTextToSpeech.reset();
        TextToSpeech tts = startAndInit(new Intent(app, TalkerService.class).setAction("load_tts"));
        assertTrue(shadowOf(tts).isShutdown());
        // Both the init-failure and the error-message broadcasts are sent.
        assertTrue(broadcasts().containsAll(List.of("tts_init_failed", "action_error_messages")));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void anEngineThatFailsToStartIsShutDownAndTheNextMessageGetsANewOne() throws Exception {
        start(speak(ActionType.MESSAGE, "Rain at noon"));
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports failure to the engine created by the first start.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(shadowOf(failed).isShutdown());
        waitFor(() -> { idle(); return shadowOf(controller.get()).isStoppedBySelf(); });
        controller.destroy();
        controller = null;
        TextToSpeech tts = startAndInit(speak(ActionType.MESSAGE, "Dry afternoon"));
        // The next message must build a new engine rather than reuse the failed one.
        assertNotSame(failed, tts);
        waitFor(() -> "Dry afternoon".equals(shadowOf(tts).getLastSpokenText()));
    }

    @Test
    public void stopAndShutdownTtsStopTheEngineAndTheService() throws Exception {
        TextToSpeech tts = startAndInit(new Intent(app, TalkerService.class).setAction("load_tts"));
        // A new instance, while the engine stays in the static field.
        controller = Robolectric.buildService(TalkerService.class).create();
        start(new Intent(app, TalkerService.class).setAction("stop_tts"));
        // stop_tts stops speech but keeps the engine; shutdown_tts then shuts it down.
        assertTrue(shadowOf(tts).isStopped() && !shadowOf(tts).isShutdown());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller = Robolectric.buildService(TalkerService.class).create();
        start(new Intent(app, TalkerService.class).setAction("shutdown_tts"));
        assertTrue(shadowOf(tts).isShutdown() && shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(broadcasts().contains("utterance_complete"));
    }

    @Test
    public void bluetoothIntentsRouteSpeechToTheHeadsetUntilTheLinkStops() throws Exception {
        // The adapter is enabled and the headset profile is connected before start_bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        start(new Intent(app, TalkerService.class).setAction("start_bluetooth"));
        BluetoothHandler handler = (BluetoothHandler) getStatic("bluetooth");
        // The SCO state broadcast is what marks the handler connected.
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertTrue(handler.isConnected());
        startAndInit(speak(ActionType.MESSAGE, "Through the headset"));
        waitFor(() -> ShadowTextToSpeech.getLastParams() != null);
        // While the link is up, speech is sent on the voice-call stream.
        assertEquals(AudioManager.STREAM_VOICE_CALL, ShadowTextToSpeech.getLastParams().getInt("streamType"));

        sco(AudioManager.SCO_AUDIO_STATE_DISCONNECTED);  // the headset went away
        // A disconnected SCO state stops the handler and clears the static field.
        assertFalse(handler.isStarted());
        assertNull(getStatic("bluetooth"));

        start(new Intent(app, TalkerService.class).setAction("start_bluetooth"));
        handler = (BluetoothHandler) getStatic("bluetooth");
        assertTrue(handler.isStarted());
        // stop_bluetooth does the same as a disconnect.
        start(new Intent(app, TalkerService.class).setAction("stop_bluetooth"));
        assertFalse(handler.isStarted());
        assertNull(getStatic("bluetooth"));
    }

    // --- helpers

    private Intent speak(ActionType type, String message) {
        // Action "RUN_RULE_ID_1", one action under "actionId", and the SPEAK flag as an int, the
        // same extras RunningRulesTest reads from the intent CheckScheduledRules sends.
        return new Intent(app, TalkerService.class).setAction("RUN_RULE_ID_1")
                .putParcelableArrayListExtra("actionId", new ArrayList<Action>(Collections.singletonList(action(type, message))))
                .putExtra("alert_options", AlertOption.ALERT_OPTION_SPEAK.getFlag());
    }

    public static Action action(ActionType type, String message) {
        Action action = type.create();
        action.setId(1);
        action.setTitle("Umbrella");
        action.setMessage(message);
        return action;
    }

    /** Starts the intent and waits until the service's worker thread has handled it. */
    private void start(Intent intent) throws Exception {
        // A null controller means the previous instance was destroyed, so a new one is built and
        // created.
        if (controller == null) controller = Robolectric.buildService(TalkerService.class).create();
        controller.withIntent(intent).startCommand(0, ++startId);
        // WakefulService keeps its worker HandlerThread in a private field named "thread", read
        // here by reflection.
        Field thread = WakefulService.class.getDeclaredField("thread");
        thread.setAccessible(true);
        // Idling the worker looper runs the queued command before start returns.
        shadowOf(((HandlerThread) thread.get(controller.get())).getLooper()).idle();
    }

    /** The engine reports itself ready. */
    public TextToSpeech startAndInit(Intent intent) throws Exception {
        start(intent);
        // Takes the most recently created engine, so this is only correct when start created a new
        // one.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine's init callback is fired by hand with SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private void sco(int state) {
        // Idling afterwards delivers the broadcast to the registered receivers.
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
        idle();
    }

    private Intent startedService(Class<?> service) {
        // Returns the first started intent for that class; get() throws when there is none, which
        // fails the test.
        return shadowOf(app).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(service.getName())).findFirst().get();
    }

    private List<String> broadcasts() {
        // Actions of every broadcast sent so far, in order.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages are processed on AsyncTask threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Five-second deadline with 10 ms polls; it does not idle the main looper, so conditions
        // that need main-thread work call idle themselves.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    private static Object getStatic(String name) throws Exception {
        // Static fields are read with a null target.
        Field field = TalkerService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = TalkerService.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static class RecordingTask extends Task {
        /**
         * run stores its arguments here; writeToParcel writes nothing.
         */
        public boolean recognized;
        public ArrayList<String> results;

        @Override
        public void run(boolean recognized, ArrayList<String> results, Context context) {
            this.recognized = recognized;
            this.results = results;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
