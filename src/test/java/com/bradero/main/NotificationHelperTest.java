/*
 * Tests alarm notifications end to end under Robolectric. MessageToTalkService is started with a
 * ring intent, the posted notification's actions are fired as broadcasts, and the shadows of the
 * notification manager, alarm manager and media player show what was posted, rescheduled and
 * played. The first test follows one alarm through two snoozes, a gentle volume rise and auto
 * silence, then two alarms through their dismisses. The second test checks the id and actions
 * behind each NotificationHelper call. The third drives SpeechRecognizerService with faked
 * recognition results.
 */
package com.bradero.main;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;

import com.bradero.model.ActionType;
import com.bradero.model.MessageToTalk;
import com.bradero.model.Rule;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.alerts.AlertOption;
import com.bradero.services.MessageToTalkService;
import com.bradero.services.SpeechRecognizerService;
import com.bradero.services.talkerservice.TalkerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Both fields come from the Robolectric application of the running test, so each test reads
     * its own manager's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void snoozesShortenByTheDecreaseRingingRisesGentlyAndSilencesAndDismissStopsOnlyTheRingingAlarm() {
        // The values are strings, as a preference screen stores them. They set a snooze of 3
        // minutes shortened by 2 per snooze, a 30-second gentle rise, and silence after 1 minute.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("snooze_duration", "3").putString("snooze_decrease", "2")
                .putString("gentle_volume_duration", "30").putString("auto_silence", "1").commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every new MediaPlayer's shadow is collected, so the test can check the newest player
        // and, later, the third one made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source reports 60000 ms of length and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ActionAlarm alarm = (ActionAlarm) TalkerServiceTest.action(ActionType.ALARM, "Wake up");
        alarm.setId(8);
        // As the wizard makes it: a message action and the alarm, both with the rule's message.
        MessageToTalk message = new MessageToTalk(Arrays.asList(TalkerServiceTest.action(ActionType.MESSAGE, "Wake up"), alarm),
                EnumSet.of(AlertOption.ALERT_OPTION_RING));
        Intent ring = new Intent(app, MessageToTalkService.class).setAction("notify_alarm").putExtra("message_to_talk", message);
        // There are two rounds. The first ring snoozes for 3 minutes; the ring that snooze
        // delivers snoozes for 3 - 2 = 1 minute.
        for (int minutes : new int[]{3, 1}) {
            Robolectric.buildService(MessageToTalkService.class, ring).create().startCommand(0, 1);
            if (minutes == 3) {
                // The alarm is posted with snooze, dismiss and its full screen display.
                Notification n = shadowOf(manager).getNotification(8);
                assertEquals("Umbrella", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
                assertEquals(2, n.actions.length);
                assertEquals("Snooze", n.actions[0].title.toString());
                assertEquals("Dismiss", n.actions[1].title.toString());
                assertNotNull(n.fullScreenIntent);
                Intent display = shadowOf(n.fullScreenIntent).getSavedIntent();
                assertEquals(ShowTalkerMessageActivity.class.getName(), display.getComponent().getClassName());
                // Only one text is shown, though the message holds two actions with the same text.
                assertEquals(1, display.getParcelableArrayListExtra("text_to_show").size());
            }
            // The display shows the message once, and the snoozed alarm alone still shows it.
            Intent display = shadowOf(shadowOf(manager).getNotification(8).fullScreenIntent).getSavedIntent();
            assertEquals("Wake up", ((MessageToTalk) display.getParcelableArrayListExtra("text_to_show").get(0)).getText());
            // The player made for this ring is the last one created, and it must be playing.
            assertTrue(players.get(players.size() - 1).isReallyPlaying());
            // Firing Snooze must cancel the notification, stop the service and schedule one alarm.
            app.sendBroadcast(shadowOf(shadowOf(manager).getNotification(8).actions[0].actionIntent).getSavedIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(manager).getNotification(8));
            assertEquals(MessageToTalkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            ShadowAlarmManager.ScheduledAlarm snoozed = alarms.getNextScheduledAlarm();
            // The trigger must fall within 5 seconds of now plus the snooze: now + 180000 ms in
            // the first round, now + 60000 ms in the second.
            assertEquals(System.currentTimeMillis() + minutes * 60000, snoozed.getTriggerAtMs(), 5000);
            // The next round, and the ring after the loop, start from the exact intent the snooze
            // alarm would deliver.
            ring = shadowOf(snoozed.operation).getSavedIntent();
        }
        // This third ring makes the third player, so players.get(2) below is its player.
        ServiceController<MessageToTalkService> service = Robolectric.buildService(MessageToTalkService.class, ring).create().startCommand(0, 2);
        // With a 30-second rise, the volume is checked every 15 seconds: 0 at the start, 0.5
        // halfway, 1 at the end.
        for (float volume : new float[]{0f, 0.5f, 1f}) {
            assertEquals(volume, players.get(2).getLeftVolume(), 0.01f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        }
        // After 45 seconds the service still runs; auto silence stops it once 60 seconds have
        // passed.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));  // a minute on
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // A second alarm rings in turn: dismissing the first leaves it ringing until its own dismiss.
        ActionAlarm second = (ActionAlarm) TalkerServiceTest.action(ActionType.ALARM, "Leave");
        second.setId(9);
        // The copied intent keeps the ring action and replaces only the message, so alarm 9 rings
        // while alarm 8 has not yet been dismissed.
        Robolectric.buildService(MessageToTalkService.class, new Intent(ring).putExtra("message_to_talk",
                new MessageToTalk(Arrays.asList(second), EnumSet.of(AlertOption.ALERT_OPTION_RING)))).create().startCommand(0, 3);
        for (int id : new int[]{8, 9}) {
            app.sendBroadcast(shadowOf(shadowOf(manager).getNotification(id).actions[1].actionIntent).getSavedIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(manager).getNotification(id));
            // Dismissing 8 stops no service because 9 is still ringing; dismissing 9 stops it.
            assertEquals(id == 9, shadowOf(app).getNextStoppedService() != null);
        }
        // Dismissing schedules no snooze, so no alarm is left.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void eachNotificationCallPostsUnderItsId() {
        ActionAlarm alarm = (ActionAlarm) TalkerServiceTest.action(ActionType.ALARM, "Playing");
        // The id lies beyond the int range, and the player notification is still expected under id
        // 1.
        alarm.setId(4294967297L);
        NotificationHelper.showPlayerNotification(app, alarm);
        Notification player = shadowOf(manager).getNotification(1);
        assertEquals("Playing", player.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(player.contentView);

        Rule rule = new Rule();
        rule.setId(12);
        rule.setDescription("Rain check at 8:00");
        // The low-priority notification is posted under the rule's id, 12, with a dismiss action.
        NotificationHelper.showLowPriorityNotification(app, rule);
        Notification early = shadowOf(manager).getNotification(12);
        assertEquals("Upcoming alarm", early.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Dismiss now", early.actions[0].title.toString());

        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.showSimpleNotification(app, "Weather", "Rain", DrawableIds.stat_notify_alarm, open);
        // The simple notification is expected under the fixed id -10 and keeps the given content
        // intent.
        assertEquals(open, shadowOf(manager).getNotification(-10).contentIntent);

        NotificationHelper.showConfirmNotification(app, 30, "Save?", "Save the place", DrawableIds.stat_notify_alarm, open, open);
        Notification confirm = shadowOf(manager).getNotification(30);
        // The confirm notification lists No before Yes.
        assertEquals("No", confirm.actions[0].title.toString());
        assertEquals("Yes", confirm.actions[1].title.toString());

        NotificationHelper.cancelNotification(30, app);
        assertNull(shadowOf(manager).getNotification(30));
    }

    @Test
    public void speechRecognizerRunsTheTaskWithWhatWasHeard() throws Exception {
        TalkerServiceTest.RecordingTask task = new TalkerServiceTest.RecordingTask();
        // The task travels in the intent; its recognized flag and results are read back below.
        Intent intent = new Intent(app, SpeechRecognizerService.class).putExtra("task_to_run", task);
        Robolectric.buildService(SpeechRecognizerService.class, intent).create().startCommand(0, 1);
        // The recognizer appears only after the service has run on the looper, so the test idles
        // until a shadow recognizer exists.
        TalkerServiceTest.waitFor(() -> {
            TalkerServiceTest.idle();
            return ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null;
        });
        Bundle results = new Bundle();
        // Two candidates are given in order, and the task must see "yes", the first, at index 0.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("yes", "yet")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertTrue(task.recognized);
        assertEquals("yes", task.results.get(0));
    }
}
