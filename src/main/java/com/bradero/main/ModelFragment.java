/*
 * A retained fragment that gets the app's default preferences, hands them to the hosting
 * PreferencesActivity and then decides which prompt, if any, to show. When nothing is cached,
 * deliverModel starts a background load task. When the preferences are cached, deliverModel may
 * show a battery-saver alert, or else creates a TextToSpeech engine whose onInit compares the
 * current engine and language with those saved in TALKER_PREFERENCES. A change is saved and
 * TalkerService is told to shut down its engine. With no change, a dialog suggesting better voices
 * or a periodic review prompt may follow. Static flags here and in App stop these prompts from
 * repeating while those flags stay set.
 */
package com.bradero.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.commonsware.cwac.wakeful.WakefulService;
import com.bradero.services.talkerservice.TalkerService;
import com.bradero.utils.BatteryUtils;
import com.bradero.utils.DisplayUtils;
import com.bradero.utils.TtsLanguageChecker;

/**
 * Loads the preferences in the background, hands them to the attached PreferencesActivity and shows the TTS and
 * battery related dialogs
 */

public class ModelFragment extends SherlockFragment implements TextToSpeech.OnInitListener {

	/**
	 * Static, so it outlives fragment instances; once set by the video battery alert it also
	 * blocks the plain battery dialog.
	 */
	private static boolean sonyBatteryAlertShown = false;
    /**
     * Set when the plain battery dialog is shown, so it appears at most once while the class stays
     * loaded.
     */
    private static boolean batteryAlertShown = false;
	/**
	 * Shared by all instances: created in deliverModel, used in onInit, and stopped and shut down
	 * at the end of onInit and in onDestroy.
	 */
	private static TextToSpeech tts;

    /**
     * Null means the model is not loaded yet, which makes deliverModel start a load task instead
     * of delivering.
     */
    SharedPreferences defaultPreferences = null;
    /**
     * Read in onInit; the checkbox listener of the new-TTS dialog also writes to it.
     */
    SharedPreferences talkerPreferences = null;

	/**
	 * Non-null once a load has started, so repeated deliverModel calls while the cache is empty do
	 * not start a second task.
	 */
	PreferencesLoadTask loadTask = null;

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Precondition: the host must be a PreferencesActivity, because deliverModel casts
		// getActivity() to it.
		if (!(getActivity() instanceof PreferencesActivity)) {
			throw new ClassCastException("Activity must implement PreferencesActivity.");
		}

		// Retaining the instance keeps the cached preferences and the task across configuration
		// changes, so a recreated activity gets the cached model instead of a new load.
		setRetainInstance(true);
        deliverModel();
	}

	/**
	 * Hands the cached preferences to the attached activity, or starts loading them if they are not available yet
	 */

    synchronized void deliverModel() {
		// If a load task already exists and nothing is cached yet, none of the three branches
		// runs.
		if (getActivity() == null) { // no attached activity
            App.log("There is no activity connected to ModelFragment, ignoring call to deliverModel()", LogType.LOG_TYPE_V);
		}
        else if (defaultPreferences != null) { // cached model
            ( (PreferencesActivity) getActivity()).setModel(defaultPreferences);

            // Defaults to true, so the battery check runs until the user ticks the battery
            // dialog's checkbox, which stores the negated value.
            final boolean showAlertDialog = defaultPreferences.getBoolean("show_dialog_battery", true);

            if (getActivity() != null && showAlertDialog && BatteryUtils.isBatteryAlertNeeded()) { // BATTERY ALERT

                final String appName = BatteryUtils.getBatteryAppName();

                String message;

                // An empty or null app name selects the message variant that leaves the battery
                // app out.
                if (TextUtils.isEmpty(appName)) {
                    message = getString(StringIds.battery_alert_description_no_app_name, App.getAppName());
                }
                else {
                    message = getString(StringIds.battery_alert_description, App.getAppName(), appName);
                }

                // For this one battery-saver package, the video dialog is shown once per class
                // load, and it sets the flag before the next check so the plain dialog is skipped.
                if ("com.sonymobile.superstamina".equals(BatteryUtils.batteryPackageName) && !sonyBatteryAlertShown) {

                    sonyBatteryAlertShown = true;

                    showVideoDialog(getString(StringIds.sony_battery_alert_title), getResources().getText(StringIds.sony_battery_alert_description));
                }
                // For example, after the video alert the flag stays true, so the plain alert never
                // follows it in a later call.
                if (!sonyBatteryAlertShown && !batteryAlertShown) { // don't show both

                    batteryAlertShown = true;
                    showDialogWithCheckbox(getString(StringIds.battery_alert_title), message);
                }
            }

            // A TTS engine is created only when the battery dialog is turned off and the new-TTS
            // dialog has not shown yet. Its callback is onInit below. It is static, so it takes the
            // app's context, not the activity's.
            if (tts == null && !showAlertDialog && !App.newTtsDialogShown && getActivity() != null) {
                ModelFragment.tts = new TextToSpeech(App.getContext(), this);
			}
		}
		else if (defaultPreferences == null && loadTask == null) {
			// The task is given this fragment; loadTask stays non-null after this point, so this
			// branch runs only once per instance.
			this.loadTask = new PreferencesLoadTask(this);

			App.execute(this.loadTask, App.getContext());
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onInit(int status) {

        // Only a successful init compares engines; otherwise the user is sent toward the system
        // TTS settings.
        if(status == TextToSpeech.SUCCESS) {

            TtsLanguageChecker ttsLanguageChecker = new TtsLanguageChecker();
            ttsLanguageChecker.setTts(ModelFragment.tts);

            talkerPreferences = App.getContext().getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE);

            // With nothing stored, both default to empty strings, so the comparison below reports
            // a change unless the current engine and language are also empty.
            final String talkerSelectedEngine = talkerPreferences.getString("selectedEngine", "");
            final String talkerSelectedLanguage = talkerPreferences.getString("selectedLanguage", "");

            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(
                    App.getContext());

            // An empty value or the literal "defaultEngine" both mean use whatever engine the
            // system reports as its default.
            String defaultEngine = defaultPreferences.getString("speech_engine", "");
            if (TextUtils.isEmpty(defaultEngine) || defaultEngine.equals("defaultEngine"))
                defaultEngine = tts.getDefaultEngine();

            // Compared as a string with the stored language.
            final String defaultLanguage = ttsLanguageChecker.getLanguage(ModelFragment.tts).toString();

            if (!defaultEngine.equals(talkerSelectedEngine) || !defaultLanguage.equals(talkerSelectedLanguage)) { // user has changed the default TTS

                // Saving the new pair means the next init sees no change and goes to the prompt
                // branch instead.
                final SharedPreferences.Editor editor = talkerPreferences.edit();
                editor.putString("selectedEngine", defaultEngine);
                editor.putString("selectedLanguage", defaultLanguage);
                editor.apply();

                // Sent through WakefulService, which keeps the device awake while TalkerService
                // handles the "shutdown_tts" action.
                final Intent intent = new Intent(App.getContext(), TalkerService.class);
                intent.setAction("shutdown_tts");
                WakefulService.sendWakefulWork(App.getContext(), intent);

                if (getActivity() != null) { // activity attached
                    // The availability check runs only while an activity is attached.
                    ttsLanguageChecker.isLanguageAvailable(ModelFragment.tts);
                }
            }
            else {

                final Boolean showDialogNewTts = talkerPreferences.getBoolean("showDialogNewTts", true);

                // Needs a premium user, the dialog not shown yet, no opt-out, and a default engine
                // equal to one of the two listed package names.
                if (getActivity() != null && App.getSettings().isPremium() && !App.newTtsDialogShown && showDialogNewTts &&
                        (defaultEngine.equals("com.google.android.tts") || defaultEngine.equals("com.svox.pico"))) {

                    showDialog(getString(StringIds.alert_question_improve_talker_tts_title), DisplayUtils.getString(StringIds.alert_question_improve_talker_tts_body));

                    // Set after showing so later inits in this process skip the dialog.
                    App.newTtsDialogShown = true;
                }
                else {

                    final Boolean showDialogReviewApp = talkerPreferences.getBoolean("showDialogReviewApp", true);
                    // Each review check is counted here (the first is 1). The dialog needs a
                    // multiple of 5, such as 5 or 10: every fifth check.
                    talkerPreferences.edit().putInt("showDialogReviewAppNumber", talkerPreferences.getInt("showDialogReviewAppNumber", 0) + 1).apply();
                    final int showDialogReviewAppNumber = talkerPreferences.getInt("showDialogReviewAppNumber", 1);

                    // Shown only to non-premium users who have not opted out: with counts 1 to 4
                    // nothing happens, and at 5 the dialog opens once per process.
                    if (getActivity() != null && !App.reviewDialogShown && !App.isPremium() && showDialogReviewApp && showDialogReviewAppNumber % 5 == 0) {
                        Dialogs.showReviewDialog(getActivity());

                        App.reviewDialogShown = true;
                    }
                }
            }

            // The engine is needed only for this check, so it is stopped and shut down whichever
            // branch ran; failures are only logged.
            try {
                ModelFragment.tts.stop();
                ModelFragment.tts.shutdown();
            }
            catch (final Exception e) {
                App.log("ModelFragment - Could not stop tts: " + e.getMessage());
            }
        }
        else {
            // Without an activity the failure is only logged, because the dialog needs one.
            App.log("TTS initilization Failed!", LogType.LOG_TYPE_E);
            if (getActivity() != null) { // activity attached
                showMessageDialog(getActivity(), getString(StringIds.alert_question_tts_not_installed_title), DisplayUtils.getString(StringIds.alert_question_tts_not_installed_body));
            }
		}
	}

	@Override
	public void onDestroy() {
        // Exceptions from stopping the engine are logged so super.onDestroy still runs.
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            }
            catch (final Exception e) {
                App.log("ModelFragment - Error stopping tts: " + e.getMessage(), LogType.LOG_TYPE_E);
            }
        }
        super.onDestroy();
    }


    /**
     * Positive button opens the battery settings; ticking the checkbox stores false under
     * show_dialog_battery, which turns off the alert in deliverModel. commit writes synchronously.
     */
    private void showDialogWithCheckbox(String title, CharSequence message) {

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        BatteryUtils.openBatterySettings(getActivity());
                        break;
                    default:
                        break;
                }

            }
        };

        final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor = defaultPreferences.edit();
                editor.putBoolean("show_dialog_battery", !isChecked);
                editor.commit();
            }
        };

        Dialogs.showDialogWithCheckbox(title, message, getActivity(), positiveListener, checkBoxListener);
    }

    /**
     * Same listeners as the plain battery dialog, plus an icon, a "show me how" label and an
     * intent that opens a video.
     */
    private void showVideoDialog(String title, CharSequence message) {

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        BatteryUtils.openBatterySettings(getActivity());
                        break;
                    default:
                        break;
                }

            }
        };

        final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor = defaultPreferences.edit();
                editor.putBoolean("show_dialog_battery", !isChecked);
                editor.commit();
            }
        };

        // ACTION_VIEW with this URI lets the system pick an app that can show it.
        final Intent showVideoIntent = new Intent(Intent.ACTION_VIEW);
        showVideoIntent.setData(Uri.parse("http://youtu.be/ldDTOqmgdlM"));

        Dialogs.showVideoDialog(title, message, getActivity(), DrawableIds.ic_action_video, getString(StringIds.show_me_how), showVideoIntent, positiveListener, checkBoxListener);
    }

    /**
     * Positive button opens DownloadLanguagesActivity; ticking the checkbox stores false under
     * showDialogNewTts, which blocks this dialog in later onInit calls.
     */
    private void showDialog(String title, String message) {

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:

                        final Intent intent = new Intent(getActivity(), DownloadLanguagesActivity.class);
                        getActivity().startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        };

        final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor = talkerPreferences.edit();
                editor.putBoolean("showDialogNewTts", !isChecked);
                editor.commit();
            }
        };

        Dialogs.showDialog(title, message, getActivity(), positiveListener, checkBoxListener);
    }

    /**
     * Static and given a Context, so it can be called without this fragment; the positive button
     * opens the system TTS settings, and FLAG_ACTIVITY_NEW_TASK lets that start work when the
     * context is not an activity.
     */
    public static void showMessageDialog(final Context context, String title, String message) {
        Dialogs.showMessageDialog(title, message, context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
