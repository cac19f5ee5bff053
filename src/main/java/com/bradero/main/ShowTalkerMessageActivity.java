/*
 * Shows a stack of spoken messages as a list beside a pager, with one page per message. The list
 * click listener drives the list highlight, the page indicator and the pager together. The
 * broadcast receiver appends messages that arrive later and, when automatic dismiss was requested,
 * closes the screen once speech ends. The activity also answers voice lookups (resolveAction,
 * findMessage) against the messages it holds. Its lifetime is bracketed by the display_message
 * broadcast sent at the end of onCreate and the dismiss_message broadcast sent when it finishes.
 */
package com.bradero.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bradero.model.Action;
import com.bradero.model.MessageToTalk;
import com.bradero.ui.widgets.PageIndicator;

import java.util.List;

/**
 * Shows the messages that the notifications hand over: their list, and a pager with a page a
 * message that shows the message's actions as tabs. Tells TalkerService that the display shows
 * (display_message) and that it was dismissed (dismiss_message), and takes its new messages
 * (update_text).
 */
public class ShowTalkerMessageActivity extends FragmentActivity implements MessageActionResolver, ActiveViewListener {

    /**
     * The list taken from the launching intent; the receiver appends to it before notifying both
     * adapters, and findMessage searches it.
     */
    List<MessageToTalk> messages;
    PageIndicator pageIndicator;
    MessageListAdapter listAdapter;
    ListView listView;
    private ViewPager pager;
    private ShowTalkerMessagePagerAdapter pagerAdapter;
    private ButtonRegistry buttons;
    /**
     * Read from the intent, default false: when true, the end of speech closes the screen.
     */
    private boolean automaticDismiss;
    /**
     * The alarm that launched this screen, if any; dismissing hands it back in the dismiss
     * broadcast.
     */
    private Action alarm;
    /**
     * The one view currently marked activated; onActiveViewChanged moves the mark.
     */
    private View activeView;

    /**
     * A row picked in the list, or a page that became current: that message becomes the current
     * one in the list, the indicator and the pager.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List highlight, indicator and pager are all set to the same position, keeping the
            // three views on one message.
            listAdapter.setActivePosition(position);
            pageIndicator.setCurrentPage(position);
            pager.setCurrentItem(position);
            // The pager may not have a current fragment yet right after a change, hence the null
            // check.
            if (pagerAdapter.getCurrentFragment() != null) pagerAdapter.getCurrentFragment().activateCurrentAction();
        }
    };

    /**
     * Takes TalkerService's new messages and, with automatic dismiss, the end of its speech.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_text".equals(intent.getAction())) {
                // The message is appended, both adapters are told, and only then is the pager
                // moved, so the new last position exists. Example: with 2 messages the new one
                // lands at index 2, and setCurrentItem(2) shows it.
                messages.add((MessageToTalk) intent.getParcelableExtra("extra_text"));
                listAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                pager.setCurrentItem(messages.size() - 1);
            } else if (automaticDismiss) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default true means the lock-screen and turn-on flags are added only when the caller
        // says the screen was off.
        if (!getIntent().getBooleanExtra("extra_screen_on", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(LayoutIds.show_talker_message_activity);
        messages = getIntent().getParcelableArrayListExtra("text_to_show");
        automaticDismiss = getIntent().getBooleanExtra("automaticDismissDisplay", false);
        alarm = getIntent().getParcelableExtra("intent.extra.alarm");

        listView = (ListView) findViewById(ViewIds.messageList);
        listAdapter = new MessageListAdapter(this, messages);
        listAdapter.setListener(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);
        pageIndicator = (PageIndicator) findViewById(ViewIds.pageIndicator);
        pager = (ViewPager) findViewById(ViewIds.messagePager);
        pagerAdapter = new ShowTalkerMessagePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The adapter is notified at once so the pager builds its pages from the messages just
        // read.
        pagerAdapter.notifyDataSetChanged();

        // Buttons are registered under their own view ids, which is how setPrimaryButtonEnabled
        // and setSecondaryButtonEnabled find them later.
        buttons = new ButtonRegistry(this);
        buttons.putButton(ViewIds.primaryButton, (ImageButton) findViewById(ViewIds.primaryButton));
        buttons.putButton(ViewIds.secondaryButton, (ImageButton) findViewById(ViewIds.secondaryButton));
        buttons.getButton(ViewIds.primaryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current page's current action message as plain text through the
                // system chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, pagerAdapter.getCurrentFragment().getCurrentAction().getMessage());
                startActivity(Intent.createChooser(share, null));
            }
        });
        findViewById(ViewIds.dismissButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an alarm came with the intent, it is sent back with the dismiss broadcast
                // before the screen closes.
                if (alarm != null) {
                    sendBroadcast(new Intent("com.bradero.alarm.ALARM_DISMISS").putExtra("intent.extra.alarm", alarm));
                }
                finish();
            }
        });

        IntentFilter filter = new IntentFilter("update_text");
        filter.addAction("utterance_complete");
        registerReceiver(receiver, filter);
        // Sent last, once the receiver is registered for update_text and utterance_complete.
        sendBroadcast(new Intent("display_message"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // isFinishing is false when the activity is only being recreated, for example on rotation,
        // so dismiss_message is sent only when the screen really goes away.
        if (isFinishing()) {
            sendBroadcast(new Intent("dismiss_message"));
        }
        super.onDestroy();
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        buttons.getButton(ViewIds.primaryButton).setEnabled(enabled);
    }

    public void setSecondaryButtonEnabled(boolean enabled) {
        buttons.getButton(ViewIds.secondaryButton).setEnabled(enabled);
    }

    /**
     * The action of the message with that key whose name the user said, or null.
     */
    @Override
    public Action resolveAction(String userVoiceResult, String messageKey) {
        MessageToTalk message = findMessage(messageKey);
        if (message != null) {
            for (Action action : message.getActions()) {
                // Whole-name match ignoring case: "snooze" matches an action named "Snooze", but
                // "snooze now" does not. The first matching action wins.
                if (userVoiceResult.equalsIgnoreCase(action.getName())) return action;
            }
        }
        return null;
    }

    /**
     * The shown message with that key, or null.
     */
    @Override
    public MessageToTalk findMessage(String key) {
        for (MessageToTalk messageToTalk : messages) {
            // Linear search; the first message whose key is equal wins.
            if (messageToTalk.getKey().equals(key)) return messageToTalk;
        }
        return null;
    }

    @Override
    public void onActiveViewChanged(View v) {
        // The previous view is cleared before the new one is marked, so at most one view shows as
        // activated.
        if (activeView != null) activeView.setActivated(false);
        activeView = v;
        v.setActivated(true);
    }
}
