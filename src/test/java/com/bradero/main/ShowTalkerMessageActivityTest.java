/*
 * Opens ShowTalkerMessageActivity under Robolectric and checks that its message list, action tabs,
 * pager, buttons and page indicator stay in step. Messages are assembled from Action objects with
 * the helpers at the end of the class. The screen is reached either through the notification's
 * content intent or through a full-screen intent from NotificationHelper. After each step, idle()
 * runs the main looper so posted work lands before the assertions. Broadcasts are checked against
 * the application's recorded broadcast intents, and the nested Contacts provider answers the
 * contact lookups made for SMS actions.
 */
package com.bradero.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.MessageToTalk;
import com.bradero.model.alerts.AlertOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
public class ShowTalkerMessageActivityTest {

    /**
     * The Robolectric application: it supplies the notification manager, sends the broadcasts the
     * activity listens for, and holds the record of broadcasts the activity sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The first message carries two actions, so its fragment shows two tabs. The second has one
     * action with an empty message, so its tab strip is hidden and the primary button has nothing
     * to act on.
     */
    @Test
    public void notificationOpensMessagesWithTheirActionsAsTabsAndPagingMovesTheActiveRow() {
        MessageToTalk first = message(action(ActionType.MESSAGE, "Rain at 8", "Take an umbrella today", null),
                action(ActionType.SMS_CONTENT, "Ann", "See you", "555-0199"));
        MessageToTalk second = message(action(ActionType.MESSAGE, "Dry all day", "", null));
        // The second message is the one passed as current, with both in the list. The screen is
        // then opened from the saved intent behind notification 101's content intent, the same
        // intent a tap on the notification fires.
        NotificationHelper.showMessageNotification(second, new ArrayList<>(Arrays.asList(first, second)), false, false);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        ShowTalkerMessageActivity activity = Robolectric.buildActivity(ShowTalkerMessageActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // Without this idle the display_message broadcast and the list rows posted during start-up
        // would not exist yet.
        idle();
        assertTrue(sent("display_message"));

        ListView list = activity.findViewById(ViewIds.messageList);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0).isActivated());
        // The row shows the action's message cut short: "Take an umbrella today" (22 characters)
        // becomes its first 12 characters, "Take an umbr", followed by three dots.
        assertEquals("Take an umbr...", ((TextView) list.getChildAt(0).findViewById(ViewIds.text)).getText().toString());
        TabWidget tabs = first.getFragment().getView().findViewById(android.R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Rain at 8", ((TextView) first.getFragment().getView().findViewById(ViewIds.alertTitle)).getText().toString());
        assertEquals(ActionType.MESSAGE, first.getFragment().getCurrentAction().getType());
        assertTrue(activity.findViewById(ViewIds.primaryButton).isEnabled());
        assertFalse(activity.findViewById(ViewIds.secondaryButton).isEnabled());
        // One character per message, with a filled circle for the current page and hollow ones for
        // the others; here message 0 of 2 is current.
        assertEquals("\u25CF\u25CB", ((TextView) activity.findViewById(ViewIds.pageIndicator)).getText().toString());

        // the second tab pages the action pager to the SMS
        ((TabHost) first.getFragment().getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Lets the tab change reach the fragment's action pager before its current action is read.
        idle();
        assertEquals(ActionType.SMS_CONTENT, first.getFragment().getCurrentAction().getType());
        assertEquals(1, first.getFragment().getSelectedTabIndex());

        ((ViewPager) activity.findViewById(ViewIds.messagePager)).setCurrentItem(1);
        // Paging the message pager moves the activated row and the filled circle to message 1 only
        // after the looper runs.
        idle();
        assertFalse(list.getChildAt(0).isActivated());
        assertTrue(list.getChildAt(1).isActivated());
        assertEquals("\u25CB\u25CF", ((TextView) activity.findViewById(ViewIds.pageIndicator)).getText().toString());
        tabs = second.getFragment().getView().findViewById(android.R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        // A single action still makes one tab, but the strip is GONE rather than showing a lone
        // tab.
        assertEquals(View.GONE, tabs.getVisibility());
        // an empty message leaves nothing for the primary button
        assertFalse(activity.findViewById(ViewIds.primaryButton).isEnabled());

        // a row picked in the list pages back, and the SMS shown takes the buttons again
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row click pages the message pager back to 0. The first message's fragment still has
        // tab 1, the SMS, selected from earlier.
        idle();
        assertTrue(list.getChildAt(0).isActivated());
        assertTrue(activity.findViewById(ViewIds.primaryButton).isEnabled());
    }

    /**
     * Three cases. A known number with a photo URI sets the description to "Ann". A known number
     * without a photo keeps the default drawable and no description. An unknown number also gets
     * the default drawable even though a photo URI is set, because the phone lookup returns no
     * row.
     */
    @Test
    public void smsShowsTheContactsPhotoOrTheDefaultAvatar() {
        // Registers Contacts under ContactsContract.AUTHORITY so the activity's contact queries
        // reach it. Contacts.photo is static, so each openSms call sees the value set just before
        // it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Contacts.photo = "content://com.android.contacts/contacts/7/photo";
        ImageView photo = openSms("555-0101");
        assertEquals("Ann", photo.getContentDescription());

        Contacts.photo = null;
        photo = openSms("555-0101");
        assertNull(photo.getContentDescription());
        assertNotNull(photo.getDrawable());

        Contacts.photo = "content://com.android.contacts/contacts/7/photo";
        photo = openSms("555-0000");
        assertNull(photo.getContentDescription());
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void takesNewMessagesAndTellsTheServiceWhenDismissed() {
        Action alarm = action(ActionType.ALARM, "Wake up", "Time to go", null);
        // False turns off automatic dismiss, unlike the test below. The alarm extra added next is
        // what the dismiss button sends back in ALARM_DISMISS.
        Intent intent = NotificationHelper.buildFullScreenIntent(app, list(message(alarm)), false);
        intent.putExtra("intent.extra.alarm", alarm);
        ActivityController<ShowTalkerMessageActivity> controller = Robolectric.buildActivity(ShowTalkerMessageActivity.class, intent).setup();
        ShowTalkerMessageActivity activity = controller.get();
        idle();

        Bundle extras = new Bundle();
        extras.putParcelable("extra_text", message(action(ActionType.MESSAGE, "Later", "Rain at noon", null)));
        // An update_text broadcast with a message under extra_text appends it to the open screen.
        app.sendBroadcast(new Intent("update_text").putExtras(extras));
        idle();
        ListView list = activity.findViewById(ViewIds.messageList);
        assertEquals(2, list.getChildCount());
        // The appended message becomes row 1 and is made the active row and page.
        assertTrue(list.getChildAt(1).isActivated());
        assertEquals("\u25CB\u25CF", ((TextView) activity.findViewById(ViewIds.pageIndicator)).getText().toString());

        // without automatic dismiss the end of the speech leaves the screen up
        app.sendBroadcast(new Intent("utterance_complete"));
        idle();
        assertFalse(activity.isFinishing());

        activity.findViewById(ViewIds.dismissButton).performClick();
        assertTrue(activity.isFinishing());
        Intent dismissAlarm = lastSent("com.bradero.alarm.ALARM_DISMISS");
        assertEquals("Wake up", ((Action) dismissAlarm.getParcelableExtra("intent.extra.alarm")).getTitle());
        // The dismiss click only finishes the activity; dismiss_message is sent once the
        // controller runs pause, stop and destroy.
        assertFalse(sent("dismiss_message"));
        controller.pause().stop().destroy();
        assertTrue(sent("dismiss_message"));
    }

    @Test
    public void automaticDismissClosesTheScreenWhenTheSpeechEnds() {
        // True enables automatic dismiss, so the utterance_complete broadcast alone must finish
        // the activity.
        Intent intent = NotificationHelper.buildFullScreenIntent(app, list(message(action(ActionType.MESSAGE, "Rain", "Rain at 8", null))), true);
        ShowTalkerMessageActivity activity = Robolectric.buildActivity(ShowTalkerMessageActivity.class, intent).setup().get();
        idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent("utterance_complete"));
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens a screen whose single SMS action holds the number in content slot 0, then returns the
     * contact photo view once its lookup has produced either a drawable or a description.
     */
    private ImageView openSms(String number) {
        Intent intent = NotificationHelper.buildFullScreenIntent(app, list(message(action(ActionType.SMS_CONTENT, "SMS", "See you", number))), false);
        ShowTalkerMessageActivity activity = Robolectric.buildActivity(ShowTalkerMessageActivity.class, intent).setup().get();
        idle();
        ImageView photo = activity.findViewById(ViewIds.contactPhoto);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // the photo is looked up on a background thread
        for (int i = 0; i < 1000 && photo.getDrawable() == null && photo.getContentDescription() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
            idle();
        }
        return photo;
    }

    /** The contacts provider: Ann (id 7) has number 555-0101; her full-size photo is Contacts.photo. */
    public static class Contacts extends ContentProvider {
        /**
         * Read by query for the photo column; null puts a null photo URI in the returned row.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection. Phone lookups are answered with
            // two values, id 7 and "Ann", only for 555-0101. A URI ending in "7" gets one value,
            // the photo, only when PHOTO_URI is the first projected column. Anything else gets an
            // empty cursor, never null.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPathSegments().get(0).equals("phone_lookup")) {
                if (uri.getLastPathSegment().equals("555-0101")) cursor.addRow(new Object[]{7L, "Ann"});
            } else if (uri.getLastPathSegment().equals("7")) {
                cursor.addRow(new Object[]{ContactsContract.Contacts.PHOTO_URI.equals(projection[0]) ? photo : null});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Action action(ActionType type, String title, String message, String contentData) {
        // type.create() makes the Action for that type; content slot 0 holds contentData, the
        // phone number for SMS actions and null otherwise.
        Action action = type.create();
        action.setTitle(title);
        action.setMessage(message);
        action.setContent(0, contentData);
        return action;
    }

    private static MessageToTalk message(Action... actions) {
        // Every message is built with only the display alert option.
        return new MessageToTalk(Arrays.asList(actions), EnumSet.of(AlertOption.ALERT_OPTION_DISPLAY));
    }

    private static List<MessageToTalk> list(MessageToTalk message) {
        // Wraps the message in an ArrayList, the list type the tests hand to NotificationHelper.
        return new ArrayList<>(Arrays.asList(message));
    }

    private boolean sent(String action) {
        return lastSent(action) != null;
    }

    private Intent lastSent(String action) {
        // Scans every broadcast recorded since the test began and keeps the last one with the
        // action, so repeated sends yield the newest; null means none was sent.
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found = intent;
        }
        return found;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
