/*
 * Holds what one run says: a copy of the actions, the alert options and creation time, and a text
 * built once in the constructor. Callers build the message, then call requestTextToSpeak, which
 * fills textsToSpeak and passes the message to a MessageListener; the speech side then reads the
 * texts through getTextsToSpeak. The message crosses components as a Parcelable that carries key,
 * actions, alert flags, time, task and checkTask. The texts to speak and the display fragment are
 * not parceled, so they are rebuilt on the other side.
 */
package com.bradero.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bradero.main.App;
import com.bradero.main.ShowTalkerMessageFragment;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.tasks.Task;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

/**
 * What one run of a rule says and shows: its actions, how it alerts (alert options), the time it
 * was made, and the task that follows it. Its text is the actions' messages, each once, one a line.
 */
public class MessageToTalk implements Parcelable {

    /**
     * A random UUID for new messages; the parcel keeps it, so a copy names the same message.
     */
    private final String key;
    private final List<Action> actions;
    private final EnumSet<AlertOption> alertOptions;
    private final DateTime time;
    private final String text;
    private Task task;
    private boolean checkTask;
    /**
     * Filled only by requestTextToSpeak, so it is empty until then and in any copy read from a
     * parcel.
     */
    private final List<TtsTextToSpeak> textsToSpeak = new ArrayList<TtsTextToSpeak>();
    private ShowTalkerMessageFragment fragment;

    public MessageToTalk(List<? extends Action> actions, EnumSet<AlertOption> alertOptions) {
        // The actions go into a new list, so later changes to the caller's list do not reach this
        // message; the Action objects themselves are shared.
        this(UUID.randomUUID().toString(), new ArrayList<Action>(actions), alertOptions, DateTime.now());
    }

    private MessageToTalk(String key, List<Action> actions, EnumSet<AlertOption> alertOptions, DateTime time) {
        this.key = key;
        this.actions = actions;
        this.alertOptions = alertOptions;
        this.time = time;
        List<String> lines = new ArrayList<String>();
        for (Action action : actions) {
            // Blank messages and repeats are skipped: messages "Hi", "", "Hi", "Rain" give the
            // text "Hi\nRain".
            if (!TextUtils.isEmpty(action.getMessage()) && !lines.contains(action.getMessage())) lines.add(action.getMessage());
        }
        text = TextUtils.join("\n", lines);
    }

    /**
     * Prepares one text to speak for each action's message, in the app's language, then hands
     * this message to the listener.
     */
    public void requestTextToSpeak(MessageListener listener) {
        // Cleared first so that a second call does not add the texts twice.
        textsToSpeak.clear();
        for (Action action : actions) {
            // Unlike the text, repeats are kept here: two actions saying "Hi" give two texts to
            // speak.
            if (!TextUtils.isEmpty(action.getMessage()))
                textsToSpeak.add(new TtsTextToSpeak(action.getMessage(), App.getLocale(), 1f));
        }
        // The listener is called even when no text was added; hasTextToSpeak tells that case
        // apart.
        listener.enqueueMessage(this);
    }

    public boolean hasTextToSpeak() {
        return !textsToSpeak.isEmpty();
    }

    public List<TtsTextToSpeak> getTextsToSpeak() {
        return textsToSpeak;
    }

    /** Names this message to the display (ShowTalkerMessageActivity.findMessage). */
    public String getKey() {
        return key;
    }

    /** The page that shows this message; made once, so the display pager keeps one page a message. */
    public ShowTalkerMessageFragment getFragment() {
        if (fragment == null) fragment = ShowTalkerMessageFragment.newInstance(key);
        return fragment;
    }

    public String getText() {
        return text;
    }

    public DateTime getTime() {
        return time;
    }

    public DateTime getDate() {
        return time;
    }

    public List<Action> getActions() {
        return actions;
    }

    public EnumSet<AlertOption> getAlertOptions() {
        return alertOptions;
    }

    public boolean isAlarm() {
        // Relies on findAction giving null when there is no alarm action.
        return getAlarm() != null;
    }

    public ActionAlarm getAlarm() {
        return (ActionAlarm) ActionFactory.findAction(ActionType.ALARM, actions);
    }

    /** The first action's icon; the app's logo when there is none. */
    public int getIconResId() {
        return actions.isEmpty() ? App.getSettings().getLogoResId() : actions.get(0).getIconResId();
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public boolean isCheckTask() {
        return checkTask;
    }

    public void setCheckTask(boolean checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeTypedList(actions);
        dest.writeInt(AlertOption.toFlags(alertOptions));
        dest.writeLong(time.getMillis());
        dest.writeParcelable(task, flags);
        dest.writeInt(checkTask ? 1 : 0);
    }

    public static final Parcelable.Creator<MessageToTalk> CREATOR = new Parcelable.Creator<MessageToTalk>() {
        @Override
        public MessageToTalk createFromParcel(Parcel in) {
            MessageToTalk message = new MessageToTalk(in.readString(), in.createTypedArrayList(Action.CREATOR),
                    AlertOption.fromFlags(in.readInt()), new DateTime(in.readLong()));
            message.task = in.readParcelable(Task.class.getClassLoader());
            message.checkTask = in.readInt() == 1;
            return message;
        }

        @Override
        public MessageToTalk[] newArray(int size) {
            return new MessageToTalk[size];
        }
    };
}
