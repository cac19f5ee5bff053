/*
 * Settings screen that is built from one preference XML and then adjusted at runtime. Preferences
 * listed as ignored or overridden in the app settings are removed, and the speech engine list is
 * filled from stored engine labels. Listeners are attached to preferences whose changes have side
 * effects: a test utterance, a log report, a restart for the theme, a weather unit update and a
 * user location. While the activity exists, it registers a receiver that turns error and toast
 * broadcasts into dialogs or toasts. The activity is also the change listener for the
 * auto-silence, snooze length and snooze decrease preferences, whose summaries onResume and every
 * change recompute.
 */
package com.bradero.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bradero.alarm.PrefsHelper;
import com.bradero.db.WeatherUnitUpdater;
import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.LatLng;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.services.talkerservice.TalkerService;
import com.commonsware.cwac.wakeful.WakefulService;
import com.bradero.services.location.LocationSettings;
import com.bradero.ui.TintHelper;
import com.bradero.ui.widgets.LocationAutoCompleteEditTextPreference;
import com.bradero.ui.widgets.OnCoordinatesSelectedListener;
import com.bradero.ui.widgets.SnoozeLengthDialog;
import com.bradero.utils.AppFlags;
import com.bradero.utils.Utils;
import com.bradero.utils.debug.DebugLog;

import org.joda.time.DateTime;
import org.acra.ACRA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TalkerPreferencesActivity extends SherlockPreferenceActivity implements OnPreferenceChangeListener{

	/**
	 * Handles two broadcasts. The TTS "language not supported" message gets a dialog, and
	 * everything else becomes a toast whose length comes from the "long_toast" extra. The result
	 * tells Dialogs that the message is shown.
	 */
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			setResultCode(Activity.RESULT_OK);
			if("action_error_messages".equals(intent.getAction())){
				String message = intent.getStringExtra("message");
				// Used only to recognise that one message text by comparison with the localized
				// title.
				@SuppressWarnings("deprecation")
				String langNotSupportedMessage = App.getContext().getString(StringIds.alert_question_tts_language_not_supported_title);

				// The comparison is called on the title string, so a broadcast without a "message"
				// extra takes the toast branch instead of failing here.
				if(langNotSupportedMessage.equals(message)){
					ModelFragment.showMessageDialog(TalkerPreferencesActivity.this, getString(StringIds.alert_question_tts_language_not_supported_title), Utils.getText(StringIds.alert_question_tts_language_not_supported_body));
				}else
					showMessage(message, intent.getBooleanExtra("long_toast", false));
			}else if("toast_message".equals(intent.getAction())){
				String message = intent.getStringExtra("message");
				showMessage(message, intent.getBooleanExtra("long_toast", false));
			}
		}
	};

	/**
	 * longToast chooses Dialogs.showLong over Dialogs.show.
	 */
	public void showMessage(String message, boolean longToast) {
		if(longToast){
			Dialogs.showLong(message, this);
		}else{
			Dialogs.show(message, this);
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, for example when
		// onCreate failed before registering it. The failure is logged so onDestroy still completes.
		try {
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			App.log("TalkerPreferencesActivity - Could not unregister receiver: " + e.getMessage());
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")

	@Override
	public void onCreate(Bundle bundle) {
		
		// The theme has to be set before super.onCreate and setContentView so that the window is
		// created with it.
		if(App.isDarkTheme())
			setTheme(StyleIds.Theme_Dark_NoTitleBar_Workaround);
		
		super.onCreate(bundle);

		setContentView(LayoutIds.preference_layout);
		
		IntentFilter filter = new IntentFilter("action_error_messages");
		filter.addAction("toast_message");
		// Registered for the whole life of the activity; onDestroy unregisters it.
		registerReceiver(messageReceiver, filter);
		
		if(App.getSettings().getIcon() != null){
			getSupportActionBar().setIcon(App.getSettings().getIcon());
		}

		if(AppFlags.colorLogo){
			TintHelper tintHelper = new TintHelper(this);
			tintHelper.setTintEnabled(true);
			tintHelper.setTintColor(getResources().getColor(ColorResources.blue_mindme_logo));
		}
		
		addPreferencesFromResource(XmlIds.pref_one_screen);
		PreferenceScreen prefs = getPreferenceScreen();

		// Each ignored package key names a top-level preference, which is removed from the screen.
		for (String pkg : App.getSettings().getIgnoredPackages()) {
			Preference pref = findPreference(pkg);
			prefs.removePreference(pref);
		}

		// Each override maps a package key to the keys of preferences to drop from that package's
		// category; a missing category or preference is skipped.
		for (String pkg : App.getSettings().getPackageOverrides().keySet()) {
			PreferenceCategory pref = (PreferenceCategory) findPreference(pkg);

			if(pref != null){
				String[] overrides = App.getSettings().getPackageOverrides().get(pkg);
				for (String override : overrides) {
					Preference overridePref = findPreference(override);

					if(overridePref != null){
						pref.removePreference(overridePref);
					}
				}
			}
		}

		ListPreference speechEngine = (ListPreference) findPreference("speech_engine");
		
		// Called before the engine label set is read from TALKER_PREFERENCES below.
		PrefsHelper.storeEngines(App.getContext());
		SharedPreferences prefEngineData = App.getContext().getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE);
		Set<String> engineLabelList = PrefsHelper.getStringSet(prefEngineData, "engineLabelList", new HashSet<String>());
		String[] prefEngines = engineLabelList.toArray(new String[0]);

		// The sort works on whole label strings, so the order of the list follows each label's
		// leading field.
		Arrays.sort(prefEngines);

		String[] engineListNames = new String[prefEngines.length];
		String[] engineListValues = new String[prefEngines.length];

		int arrayPosition = 0;
		for (String currentEngine : prefEngines) {
			// Each label needs at least three comma-separated fields: field 1 is shown and field 2
			// is stored, so "0,Voice,eng" shows "Voice" and saves "eng"; fewer fields make the
			// indexing throw.
			String[] parsedLabels =  currentEngine.split(",");
			engineListNames[arrayPosition] = parsedLabels[1];
			engineListValues[arrayPosition] = parsedLabels[2];
			arrayPosition++;
		}

		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());

		// The arrays are never null, so only the length decides; with no engines the list is
		// disabled and the user is told.
		if(engineListValues != null && engineListValues.length > 0){
			// Without a saved choice, the first engine after sorting is selected.
			String engineKey = appPrefs.getString("speech_engine", engineListValues[0]);
			speechEngine.setEntries(engineListNames);
			speechEngine.setEntryValues(engineListValues);
			speechEngine.setValue(engineKey);

			speechEngine.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The loaded engine is shut down, so that the next speech loads the chosen one.
					WakefulService.sendWakefulWork(App.getContext(), new Intent(App.getContext(), TalkerService.class).setAction("shutdown_tts"));
					return true;
				}

			});
		}else{
			speechEngine.setEnabled(false);
			Dialogs.show(getString(StringIds.alert_tts_engine_list_not_detected), this);
		}

		Preference testEngine = findPreference("test_engine");
		testEngine.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A sample message, spoken by TalkerService as any other.
				ArrayList<Action> sample = new ArrayList<Action>();
				sample.add(ActionType.MESSAGE.create());
				sample.get(0).setMessage(getString(StringIds.pref_test_engine_sample));
				Intent intent = new Intent(App.getContext(), TalkerService.class).setAction("test_engine");
				// The single sample action is sent under the "actionId" extra.
				intent.putParcelableArrayListExtra("actionId", sample);
				// Only the speak option is set, and do_not_notify is added below.
				intent.putExtra("alert_options", AlertOption.toFlags(EnumSet.of(AlertOption.ALERT_OPTION_SPEAK)));
				intent.putExtra("do_not_notify", true);
				WakefulService.sendWakefulWork(App.getContext(), intent);
				return true;
			}
		});
		
		Preference locationLog = findPreference("send_location_log");

		if(locationLog != null){
			locationLog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {

					Dialogs.askForComment(App.getContext().getString(StringIds.pref_location_log_title),
							App.getContext().getString(StringIds.pref_log_user_comments_hint),
							TalkerPreferencesActivity.this, new UserCommentCallback() {
						@Override
						public void onUserComment(String comment) {

							try {
								// When nothing was ever sent, the default is 120 hours ago, so a
								// first press passes the 10-hour check below.
								DateTime lastLogSent = new DateTime(Utils.getPreference("log_last_sent", DateTime.now().minusHours(120).getMillis()));

								if(lastLogSent.isBefore(DateTime.now().minusHours(10))){
									// skip sending when a log was sent only a short time ago
									
									List<Rule> rules = App.getDatabase().getRules(ActionType.ALARM);
									StringBuilder activeAlarms = new StringBuilder();

									for (Rule rule : rules) {
										activeAlarms.append(rule.toString());
									}

									// Covers the last two days; only the first element of the
									// returned pair is used.
									StringBuilder locationLogText = DebugLog.getLocationLog(DateTime.now().minusDays(2)).first;

									// The custom data exists only for this one report; removing it
									// afterwards keeps it out of later crash reports.
									ACRA.getErrorReporter().putCustomData("location_log", locationLogText.toString());
									ACRA.getErrorReporter().putCustomData("active_alarms", activeAlarms.toString());
									ACRA.getErrorReporter().putCustomData("user_message", comment);
									ACRA.getErrorReporter().handleException(new Throwable("LogReport - User clicked the send log button"));

									ACRA.getErrorReporter().removeCustomData("location_log");
									ACRA.getErrorReporter().removeCustomData("active_alarms");
									ACRA.getErrorReporter().removeCustomData("user_message");

									Dialogs.show(getString(StringIds.alert_location_log_sent), TalkerPreferencesActivity.this);

									// The send time is stored only after a successful report, so a
									// failure leaves the user free to try again at once.
									Utils.setPreference("log_last_sent", DateTime.now().getMillis());
								}else{
									App.log("TalkerPreferencesActivity - Log already sent recently. ignoring.", LogType.LOG_TYPE_D);
									// A skipped send shows the same "sent" message as a real one.
									Dialogs.show(getString(StringIds.alert_location_log_sent), TalkerPreferencesActivity.this);
								}

							} catch (Exception e) {
								// Any failure while building or sending the report ends in the
								// error dialog.
								App.log("TalkerPreferencesActivity - Could not send location log: " + e.getMessage(), LogType.LOG_TYPE_E);
								Dialogs.show(getString(StringIds.alert_location_log_error), TalkerPreferencesActivity.this);
							}
						}
					});

					return true;
				}
			});
		}
		
		CheckBoxPreference createAlarmFromCalendar = (CheckBoxPreference) findPreference("create_alarm_from_calendar");
		
		if(createAlarmFromCalendar != null){
			createAlarmFromCalendar.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Accepts every change as it is.
					return true;
				}
			});
		}

		CheckBoxPreference darkTheme = (CheckBoxPreference) findPreference("useDarkTheme");
		
		if(darkTheme != null){
			darkTheme.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// restart the app shortly after so the new theme is applied
					new Handler().postDelayed(new Runnable() {
						public void run() {
							Intent restartIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
							// FLAG_CANCEL_CURRENT replaces any earlier pending intent of the same
							// kind, so only one restart is scheduled.
							PendingIntent restartPendingIntent = PendingIntent.getActivity( App.getContext(), 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT );
							AlarmManager alarmManager = (AlarmManager) App.getContext().getSystemService( Context.ALARM_SERVICE );
							// The launch intent fires 100 ms from now, after System.exit below has
							// ended the process.
							alarmManager.set( AlarmManager.RTC, System.currentTimeMillis()+100, restartPendingIntent );
							System.exit(0);
						}
					}, 50);
					
					return true;
				}
			});


		}
		
		ListPreference dimVolume = (ListPreference) findPreference("gentle_volume_duration");
		if(dimVolume != null){
			dimVolume.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Accepts every change as it is.
					return true;
				}
			});
		}
				
		PreferenceCategory alarmCategory = (PreferenceCategory) findPreference("pref_alarms");
		CheckBoxPreference advancedCheckbox = (CheckBoxPreference) findPreference("enable_advanced_mode");
		
		// The advanced mode checkbox stays only when AppFlags.advancedMode is set.
		if(alarmCategory != null && advancedCheckbox != null && !AppFlags.advancedMode){
			alarmCategory.removePreference(advancedCheckbox);
		}

		final LocationAutoCompleteEditTextPreference locations = (LocationAutoCompleteEditTextPreference) findPreference("userWeatherAddress");
		// The summary starts as the stored address text.
		locations.setSummary(locations.getText());

		locations.setOnCoordinatesSelectedListener(new OnCoordinatesSelectedListener() {
			
			@Override
			public void onCoordinatesSelected(LatLng coordinates) {
				// The summary takes the text in the edit field at the moment coordinates are
				// chosen, and the coordinates are stored as the user location.
				locations.setSummary(locations.getEditText().getText());
				LocationSettings.setUserLocation(App.getInstance(), coordinates);
			}
		});

		ListPreference weatherUnit = (ListPreference) findPreference("prefWeatherUnit");
		
		weatherUnit.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Choosing the current unit again changes nothing; any other value runs
				// WeatherUnitUpdater on the writable database before the change is accepted.
				if(newValue.equals(((ListPreference) preference).getValue())) return true;
				WeatherUnitUpdater updater = new WeatherUnitUpdater();
				updater.update(App.getDatabase().getWritableDatabase());
				return true;
			}
		});

		// Outside the pro version, language autodetection is disabled, its title gets the pro-only
		// suffix and a lock icon is added.
		if(!App.isPro()){
			Preference autoLang = findPreference("prefAutodetectLanguage");

			if(autoLang != null){
				autoLang.setEnabled(false);
				autoLang.setTitle(getString(StringIds.pref_autodetect_language_title) + " " + getString(StringIds.pro_only));
				AppFlags.applyLockIcon(autoLang, getResources().getDrawable(DrawableIds.ic_action_lock_closed));
			}	

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, which sets the change listeners and refreshes the snooze summaries
		// each time.
		updateSnoozeSettings();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation always returns to RuleListFragmentActivity.
			NavUtils.navigateUpTo(this, new Intent(this, RuleListFragmentActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setAutoSilenceSummary(ListPreference autoSilence, String newValue){
		// -1 shows "never"; any other number fills the minutes string, e.g. "15" gives 15 minutes.
		// A non-numeric value makes parseInt throw.
		int intAutoSilence = Integer.parseInt(newValue);
		if(intAutoSilence == -1){
			autoSilence.setSummary(StringIds.never);
		}else{
			autoSilence.setSummary(getString(StringIds.minutes, intAutoSilence));
		}
	}

	private void setSnoozeDecreaseSummary(ListPreference snoozeDecrease, int snoozeDecreaseValue, int snoozeSize) {
		// -1 shows the generic summary instead of a count.
		if(snoozeDecreaseValue == -1)
			snoozeDecrease.setSummary(StringIds.snooze_decrease_summary);
		else{
			// Integer division: size 10 and step 3 give 9 / 3 = 3, plus 1, so 4 snoozes; size 5
			// and step 10 give 0 + 1 = 1, the singular text. Math.round has no effect on the int,
			// and a step of 0 throws ArithmeticException.
			int numberOfSnoozes = (Math.round((snoozeSize -1) / snoozeDecreaseValue ))+ 1;
			if(numberOfSnoozes == 1){
				snoozeDecrease.setSummary(getString(StringIds.snooze_descrease_set_summary_singular, snoozeDecreaseValue, 1));
			}else{
				snoozeDecrease.setSummary(getString(StringIds.snooze_descrease_set_summary_plural, snoozeDecreaseValue, numberOfSnoozes));
			}
		}
	}

	private void updateSnoozeSettings(){
		ListPreference autoSilence = (ListPreference) findPreference("auto_silence");

		// Everything depends on auto_silence being present; the other two preferences are then
		// assumed to exist.
		if(autoSilence != null){
			String autoSilenceValue = autoSilence.getValue();
			autoSilence.setOnPreferenceChangeListener(this);

			SnoozeLengthDialog snoozeDuration = (SnoozeLengthDialog) findPreference("snooze_duration");
			snoozeDuration.setOnPreferenceChangeListener(this);

			ListPreference snoozeDecrease = (ListPreference) findPreference("snooze_decrease");
			snoozeDecrease.setOnPreferenceChangeListener(this);

			String snoozeDecreaseValue = snoozeDecrease.getValue();

			setAutoSilenceSummary(autoSilence, autoSilenceValue);
			snoozeDuration.updateSummary();
			// The summary needs both the decrease step and the current snooze length.
			setSnoozeDecreaseSummary(snoozeDecrease, Integer.parseInt(snoozeDecreaseValue), snoozeDuration.getSnoozeMinutes());
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// The stored values are the starting point because this runs before the new value is
		// saved; only the preference that changed is replaced by newValue.
		SnoozeLengthDialog snoozeLength = (SnoozeLengthDialog) findPreference("snooze_duration");
		ListPreference snoozeDecrease = (ListPreference) findPreference("snooze_decrease");

		int snoozeSize = snoozeLength.getSnoozeMinutes();
		String snoozeDecreaseValue = snoozeDecrease.getValue();

		if("auto_silence".equals(preference.getKey())) {
			setAutoSilenceSummary((ListPreference) preference, (String) newValue);
		}else if("snooze_duration".equals(preference.getKey())){
			// The snooze length preference delivers an Integer, while the two list preferences
			// deliver Strings.
			snoozeSize = (Integer) newValue;
		}else if("snooze_decrease".equals(preference.getKey())){
			snoozeDecreaseValue = (String) newValue;
		}

		// E.g. a stored length of 10 with the step changed to "2": 9 / 2 = 4, plus 1, so 5 snoozes
		// are shown.
		setSnoozeDecreaseSummary(snoozeDecrease, Integer.parseInt(snoozeDecreaseValue), snoozeSize);

		// All three changes are accepted; this method only updates summaries.
		return true;
	}
}
