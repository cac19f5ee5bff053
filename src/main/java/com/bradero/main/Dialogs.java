/*
 * Collects the app's toasts and alert dialogs. showMessage and showQuestion send an ordered
 * broadcast whose final receiver runs on the main looper, so they work from any thread. That
 * receiver shows a toast only if no other receiver claimed the message by setting RESULT_OK. The
 * other methods build dialogs or toasts directly, so they need the UI thread and a Context that is
 * still usable. The checkbox dialogs share checkBoxDialog, which wires OK and Cancel to the same
 * listener.
 */
package com.bradero.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Messages and dialogs. showMessage and showQuestion may be called from any thread: the text is
 * sent as the broadcast that an open settings screen shows, and is shown as a toast otherwise.
 */
public class Dialogs {

    public static void showMessage(String message, boolean longToast) {
        broadcast("toast_message", message, longToast);
    }

    /**
     * Sent as an error message; the settings screen turns the language-not-supported title into a
     * dialog that leads to the speech settings.
     */
    public static void showQuestion(String message, boolean longToast) {
        broadcast("action_error_messages", message, longToast);
    }

    private static void broadcast(String action, final String message, final boolean longToast) {
        // The action decides which receivers can claim the message. The text and the long_toast
        // flag travel as extras so that a receiver can show the message itself.
        Intent intent = new Intent(action);
        intent.putExtra("message", message);
        intent.putExtra("long_toast", longToast);
        // Sent in order: the toast shows unless an open settings screen took the message.
        App.getContext().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast starts with RESULT_CANCELED, so only a receiver that sets
                // RESULT_OK suppresses the toast. This final receiver runs last, on the main
                // looper, whatever thread sent the broadcast, and uses the message and length
                // captured from the call.
                if (getResultCode() != Activity.RESULT_OK)
                    Toast.makeText(App.getContext(), message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        }, new Handler(Looper.getMainLooper()), Activity.RESULT_CANCELED, null, null);
    }

    public static void show(String message, Context context) {
        // Unlike showMessage, this shows the toast directly and needs a thread with a Looper.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Yes opens the app's store page; both answers stop the dialog from coming back.
     */
    public static void showReviewDialog(final Activity activity) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Written on either button, so the dialog is not offered again. Dismissing with
                // Back clicks no button and writes nothing.
                activity.getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putBoolean("showDialogReviewApp", false).apply();
                // which tells the two buttons apart, since both share this listener.
                if (which == DialogInterface.BUTTON_POSITIVE)
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.getSettings().getAppUrl())));
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringIds.alert_review_title, App.getAppName()))
                .setMessage(StringIds.alert_review_body)
                .setPositiveButton(StringIds.yes, listener)
                .setNegativeButton(StringIds.no, listener)
                .show();
    }

    /**
     * OK and Cancel both go to positiveListener (with their button); the box is "do not show again".
     */
    public static void showDialogWithCheckbox(String title, CharSequence message, Activity activity,
            DialogInterface.OnClickListener positiveListener, CompoundButton.OnCheckedChangeListener checkBoxListener) {
        checkBoxDialog(title, message, activity, positiveListener, checkBoxListener).show();
    }

    public static void showDialog(String title, String message, Activity activity,
            DialogInterface.OnClickListener positiveListener, CompoundButton.OnCheckedChangeListener checkBoxListener) {
        // Shows the same dialog as showDialogWithCheckbox; only the message type is narrower.
        showDialogWithCheckbox(title, message, activity, positiveListener, checkBoxListener);
    }

    /**
     * The checkbox dialog with the icon and a third button that opens the video.
     */
    public static void showVideoDialog(String title, CharSequence message, final Activity activity, int iconId,
            String videoText, final Intent videoIntent, DialogInterface.OnClickListener positiveListener,
            CompoundButton.OnCheckedChangeListener checkBoxListener) {
        checkBoxDialog(title, message, activity, positiveListener, checkBoxListener)
                .setIcon(iconId)
                .setNeutralButton(videoText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clicking this button closes the dialog like any other AlertDialog
                        // button, and positiveListener is not called for it.
                        activity.startActivity(videoIntent);
                    }
                })
                .show();
    }

    private static AlertDialog.Builder checkBoxDialog(String title, CharSequence message, Activity activity,
            DialogInterface.OnClickListener positiveListener, CompoundButton.OnCheckedChangeListener checkBoxListener) {
        // The checkbox is the dialog's whole custom view. Its listener fires on each toggle,
        // separately from any button press.
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(StringIds.do_not_show_again);
        checkBox.setOnCheckedChangeListener(checkBoxListener);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(checkBox)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, positiveListener);
    }

    public static void showMessageDialog(String title, String message, Context context, DialogInterface.OnClickListener listener) {
        // Both buttons go to the same listener, which may be null so that a click just closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    /**
     * The callback gets the typed comment when the user presses OK.
     */
    public static void askForComment(String title, String hint, Activity activity, final UserCommentCallback callback) {
        final EditText input = new EditText(activity);
        input.setHint(hint);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed exactly as typed and may be empty. Cancel passes
                        // nothing to the callback.
                        callback.onUserComment(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
