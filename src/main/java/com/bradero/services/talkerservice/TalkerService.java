/*
 * Speaks queued messages aloud with the Android TextToSpeech engine inside a wakeful service, and
 * handles the alerts, notifications, audio focus and volume around that speech. doWakefulWork
 * handles engine load, stop and shutdown requests and Bluetooth start and stop requests; any other
 * action is a speak request. For those it builds a MessageToTalk from the extras, forwards the
 * intent to SchedulerService and passes itself as the MessageListener. The enqueueMessage callback
 * queues messages, and loadSettings and initTts then hand processing to ProcessMessagesTask,
 * either at once or from onInit. processPendingMessages drains the queue and counts each text in
 * utteranceCount; onUtteranceCompleted counts them down, and at zero restores volume, releases
 * focus and may start SpeechRecognizerService for a pending task. The engine, its readiness, its
 * locale, the pending task and the Bluetooth handler are static, so they outlive a single service
 * instance.
 */
package com.bradero.services.talkerservice;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.commonsware.cwac.wakeful.WakefulService;
import com.bradero.langdetect.util.LanguageUtils;
import com.bradero.main.App;
import com.bradero.main.Dialogs;
import com.bradero.main.LogType;
import com.bradero.main.NotificationHelper;
import com.bradero.main.StringIds;
import com.bradero.model.ActionFactory;
import com.bradero.model.ActionType;
import com.bradero.model.MessageListener;
import com.bradero.model.MessageToTalk;
import com.bradero.model.TtsTextToSpeak;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.tasks.Task;
import com.bradero.services.MessageToTalkService;
import com.bradero.services.SchedulerService;
import com.bradero.services.SpeechRecognizerService;
import com.bradero.services.TimeoutListener;
import com.bradero.services.TimeoutTimer;
import com.bradero.utils.AppFlags;
import com.bradero.utils.TtsLanguageChecker;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Controls text-to-speech processing. Manages the audio stream and underlying engine.
 * Waits for a text-to-speech event, processes all pending messages, then notifies the user,
 * and finally alerts any pending SpeechRecognizerService to listen to the user.
 *
 */
public class TalkerService extends WakefulService implements AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, MessageListener,BluetoothStopListener {

    //ATTRIBUTES
    int utteranceCount=0;
    /**
     * Action string of the latest speak intent. It is used as the utterance id for every text
     * spoken from that request, and it is also the id passed to onUtteranceCompleted for skipped
     * texts.
     */
    private String utteranceId;
    /**
     * Static so the engine survives stopSelf and a later service instance reuses it; initTts
     * re-binds the completion listener to the current instance for this reason.
     */
    private static TextToSpeech tts;
    /**
     * True only after onInit found a supported language. shutdownTts clears it, and so does a
     * failing stopPlayback; processPendingMessages will not speak while it is false.
     */
    private static Boolean ttsReady = false;
    /**
     * Set only when a load_tts intent created the engine, so onInit knows to finish the service
     * once loading is done.
     */
    private boolean loadingTts;
    /**
     * Concurrent queue filled by enqueueMessage and drained by processPendingMessages.
     * doWakefulWork creates it together with the two lists below on the first call of each
     * instance.
     */
    private Queue<MessageToTalk> pendingMessages;
    
    /**
     * Whether the display activity is showing. While true, processPendingMessages sends
     * update_text broadcasts instead of notifyMessage starting the activity again.
     */
    boolean displayShown = false;
    /**
     * Messages collected for the combined notification; the dismiss and cancel broadcasts empty
     * it.
     */
    List<MessageToTalk> messagesToNotify;
    /**
     * Newest message first, because enqueueMessage inserts at index 0; isRecentDuplicate relies on
     * that order for its hourly cleanup.
     */
    private List<MessageToTalk> recentMessages;
    AudioManager audioManager;
    TimeoutTimer timer;
    private SharedPreferences preferences;
    
    /**
     * The three preference flags below are re-read by loadSettings for every queued message, with
     * false as the default there.
     */
    private boolean displaySpokenText = true;
    /**
     * Comes from the intent extras; processPendingMessages resets it after the first message it
     * handles.
     */
    private boolean doNotNotify;
    private boolean automaticDismiss = true;
    private static Locale ttsLocale;
    /**
     * Task waiting for a spoken answer; onUtteranceCompleted hands it to SpeechRecognizerService
     * once every utterance has finished.
     */
    private static Task pendingTask;
    private boolean alwaysShowDisplay;
    
    private boolean adjustVolume = false;
    /**
     * Last volume task started. processPendingMessages does not start another while this one runs,
     * and onUtteranceCompleted waits on it before restoring volume.
     */
    private VolumeAdjustTask volumeAdjustTask;
    //Set to true once raiseVolume has changed the volumes; restoreVolume checks it
    private boolean volumeAdjusted;
    /**
     * Stream volumes captured by raiseVolume, so that restoreVolume can put them back.
     */
    private int savedSystemVolume;
    private int savedNotificationVolume;
    private int savedMusicVolume;

    
    //REFERENCES
    private static BluetoothHandler bluetooth;

	/** This handler will receive the different possible messages from the UI to which this service will react.*/
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		// Reacts to the five actions registered in doWakefulWork: display shown, display
		// dismissed, notification cancelled, stop speech and a status request.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			App.log("ShowMessageReceiver(TalkerService) - onReceive "+action, LogType.LOG_TYPE_V);
			App.log("ShowMessageReceiver(TalkerService) - Current utterance #: "+utteranceCount, LogType.LOG_TYPE_V);
	        if (action.equals("display_message")) {
	        	displayShown = true;
	        } else if (action.equals("dismiss_message")) {
	        	// The dismiss path tolerates a missing list, so it is safe to receive before
	        	// doWakefulWork has created the collections.
	        	if (messagesToNotify!=null)
	        		messagesToNotify.clear();
	        	displayShown = false;
	        } else if (action.equals("cancel_notification")) {
	        	App.log("ShowMessageReceiver(TalkerService) - Canceling notification", LogType.LOG_TYPE_V);
	            NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(NOTIFICATION_SERVICE);
	            notificationManager.cancel(101);
	        	messagesToNotify.clear();
	        } else if ("stop_tts".equals(action)) {
	        	stopTts();
	        } else if (action.equals("request_tts_status")) {
	        	App.log("ShowMessageReceiver(TalkerService) - Request TTS status: "+utteranceCount, LogType.LOG_TYPE_V);
	        	//Send the status
	        	if (utteranceCount<1) {
	        		sendBroadcast(new Intent("utterance_complete"));
	        	} else {
	        		sendBroadcast(new Intent("utterance_pending"));
	        	}
	        }
	    }
	};

	private boolean speaking = false;

	/** Initial configuration and receiver handler setup.*/
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	   // With START_STICKY a restarted service can receive a null intent, which doWakefulWork
	   // ignores and then finishes.
	   super.onStartCommand(intent, flags, startId);
	   return START_STICKY;
	}

    /**
     * Halts the engine, forces the count to zero, then runs the normal end-of-speech path.
     * onUtteranceCompleted takes the count from 0 to -1, clamps it back to 0, restores volume,
     * abandons focus, broadcasts and calls finishService. Worked: with three utterances
     * outstanding, the count goes 3 → 0 → -1 → 0.
     */
    final void stopTts() {
        stopPlayback();
        utteranceCount=0;
        onUtteranceCompleted("Processing tts cancelling request");
    }	
	
    @Override
    protected void doWakefulWork(Intent intent) {
    	App.log("TalkerService - Receiving new call: "+(intent!=null?intent.getAction():"null intent"), LogType.LOG_TYPE_I);
    	loadingTts = false;
    	IntentFilter filter = new IntentFilter("display_message");
    	filter.addAction("dismiss_message");
    	filter.addAction("cancel_notification");
    	filter.addAction("request_tts_status");
    	filter.addAction("stop_tts");
    	registerReceiver(receiver, filter);
    	// The collections are created once per instance; later calls keep the queue and recent
    	// history.
    	if (pendingMessages == null) {
    		recentMessages = new ArrayList<MessageToTalk>();
	        pendingMessages = new ConcurrentLinkedQueue<MessageToTalk>();
	        messagesToNotify = new ArrayList<MessageToTalk>();
    	}
    	if (intent == null) {
    		finishService("No intent provided. Ignoring.");
    	} else if (intent.getAction().equals("load_tts")) {
    		// Creates the engine and releases the wake lock without stopping, so that onInit can
    		// finish the service once loading completes. If an engine already exists, nothing
    		// needs loading.
    		if (tts==null) {
                initTts();
                loadingTts = true;
				super.releaseWakeLock();
			} else {
	            finishService("tts already loaded. Ignoring.");
	        }
        } else if (intent.getAction().equals("stop_tts")) {
            stopTts();
    	} else if (intent.getAction().equals("shutdown_tts")) {
    		// Releases the engine entirely so the next request builds a new one, then runs the
    		// same end-of-speech path as stopTts.
    		shutdownTts();
    		utteranceCount=0;
    		onUtteranceCompleted("Processing tts shutdown request");
    	} else if (intent.getAction().equals("stop_bluetooth")) {
    		if (bluetooth!=null) {
    			bluetooth.stop();
        		bluetooth = null;
    		}
    		finishService("from stopping bluetooth");
    	} else if (intent.getAction().equals("start_bluetooth")) {
    		// Replaces any existing handler with a fresh one. Start failures are ignored, and the
    		// service finishes either way.
    		try {
	    		if (bluetooth!=null) {
	    			bluetooth.stop();
	        		bluetooth = null;
	    		}
	    		bluetooth = new BluetoothHandler(this, this);
	            bluetooth.start();
    		} catch (Exception ex) {
    			//Do nothing
    		}
    		finishService("from starting bluetooth");
    	} else {
			// Every other action is a speak request, and its action string becomes the utterance
			// id.
			utteranceId = intent.getAction();
    		Bundle extras = intent.getExtras();
            
            try {
	    		// Bluetooth must exist before speaking, because processPendingMessages calls
	    		// isConnected on it to pick the audio stream.
	    		if (bluetooth==null) {
	    			bluetooth = new BluetoothHandler(this, this);
	    		}
	    		if (!bluetooth.isStarted())
	    			bluetooth.start();
            } catch (Exception ex) {
    			String msg = "TalkerService - Error starting bluetooth: "+ex.getMessage();
    			App.log(msg, LogType.LOG_TYPE_E);
    			App.reportError(msg, new HashMap(), ex);
    		}
	    	
	    	MessageToTalk messageToTalk = null;
            try {
	    	    ArrayList actionIds = extras.getParcelableArrayList("actionId");
	    		doNotNotify = extras.getBoolean("do_not_notify", false);
	    		alwaysShowDisplay = extras.getBoolean("always_show_display", false);
	    		Task taskToRun = extras.getParcelable("task_to_run");
	    		Boolean checkTask = extras.getBoolean("check_task");
	    		// The alert_options integer holds flags that AlertOption.fromFlags turns into the
	    		// set of alert options.
	    		messageToTalk = new MessageToTalk(actionIds, AlertOption.fromFlags(extras.getInt("alert_options")));
	    		if (taskToRun!=null) {
	    			App.log("TalkerService - Found task.", LogType.LOG_TYPE_D);
	    			messageToTalk.setTask(taskToRun);
	    			messageToTalk.setCheckTask(checkTask);
	    		}
            } catch (Exception ex) {
    			String msg = "TalkerService - Error preparing MessageToTalk: "+ex.getMessage();
    			App.log(msg, LogType.LOG_TYPE_E);
    			App.reportError(msg, new HashMap(), ex);
    			// If the message could not be built, the code looks for an alarm action among the
    			// same ids and rings it through MessageToTalkService, so the alarm still fires.
    			try  {
    				ArrayList actionIds = extras.getParcelableArrayList("actionId");
    				ActionAlarm fallbackAlarm = (ActionAlarm) ActionFactory.findAction(ActionType.ALARM, actionIds);
    				if (fallbackAlarm != null)
    					startFallbackAlarm(fallbackAlarm);
    			} catch (Exception ex1) {
    				msg = "TalkerService - Could not start fallback alarm: "+ex1.getMessage();
        			App.log(msg, LogType.LOG_TYPE_WTF);
        			App.reportError(msg, new HashMap(), ex1);
 				}
    		}
            
	    	//Make sure the scheduler service will run after this called
	        Intent newIntent = new Intent(App.getContext(), SchedulerService.class);
	        // This runs whether or not the message was built: the same action and extras go to
	        // SchedulerService, marked as not the first run.
	        extras.putBoolean("first_run", false);//Not first run
    		newIntent.setAction(intent.getAction());
    		newIntent.putExtras(extras);
    		WakefulService.sendWakefulWork(App.getContext(),newIntent);
	        
	        // The message requests its text with this service as listener; on failure an alarm
	        // still rings through the fallback, and the service finishes.
	        if (messageToTalk != null) {
	        	try {
		        	messageToTalk.requestTextToSpeak(this);
	        	} catch (Exception ex) {
	    			String msg = "TalkerService - Error calling requestTextToSpeak(): "+ex.getMessage();
	    			App.logException(msg, ex);
	    			App.reportError(msg, new HashMap(), ex);
	    			if (messageToTalk.isAlarm()) {
	    				startFallbackAlarm(messageToTalk.getAlarm());
	    			}
	    			finishService("Error calling requestTextToSpeak()");
	    		}
    		} else finishService("Message to talk was null. Ignoring.");
	        // Only the newest timeout stays active. When it fires it calls finishService, which
	        // stops the service only if no utterance is outstanding.
	        if (timer!=null) {
	            timer.cancel();
	        }
	        timer = new TimeoutTimer (new TimeoutListener() {
	            
	            @Override
	            public void onTimerFinished() {
	                App.log("TalkerService - Finishing from timer", LogType.LOG_TYPE_I);
	                App.reportEvent("TalkerService - Finishing from timer", new HashMap());
	                
	                //Finish this service
	                timer = null;
	                finishService("finishing from timer");
	            }
	        }, 180);
    	}
	}

	/**
	 * Wraps the single alarm action in a message whose only option is ring, and sends it to
	 * MessageToTalkService as notify_alarm.
	 */
	public void startFallbackAlarm(ActionAlarm action) {
		App.log("TalkerService - Starting fallback alarm", LogType.LOG_TYPE_I);
		MessageToTalk msg = new MessageToTalk(Arrays.asList(action), EnumSet.of(AlertOption.ALERT_OPTION_RING));
		Intent serviceIntent = new Intent(this, MessageToTalkService.class);
		serviceIntent.setAction("notify_alarm");
		serviceIntent.putExtra("message_to_talk", msg);
		startService(serviceIntent);
	}
	
	@Override
	public void enqueueMessage(MessageToTalk messageToTalk) {
		if (messageToTalk.isAlarm()) {
			pendingMessages.add(messageToTalk);
        	// loadSettings ends in initTts, which starts processing of the queue.
        	loadSettings();
		} else if (messageToTalk.hasTextToSpeak()) {
			//Check if we played the same message before
			if (isRecentDuplicate(messageToTalk)) {
        		Dialogs.showMessage(App.getContext().getString(StringIds.alert_already_played), false);
        		finishService("Message was already spoken recently. Ignoring.");
			} else {
				// Inserting at the front keeps the newest message at index 0, which is the one the
				// hourly cleanup inspects.
				recentMessages.add(0, messageToTalk);
				pendingMessages.add(messageToTalk);
				loadSettings();
			}
        } else {
        	utteranceCount++;
        	//Don't bother playing if there's nothing to say
    		Dialogs.showMessage(App.getContext().getString(StringIds.alert_nothing_to_say), false);
            onUtteranceCompleted("Empty utterance, ignoring.");
        }
	}

	/**
	 * A message is a duplicate when an earlier one has equal text less than five whole minutes
	 * before it. minutesBetween truncates, so a gap of 4 min 59 s counts as 4 and is a duplicate,
	 * while 5 min is not. If the newest entry is over an hour old, the whole list is cleared,
	 * because every other entry is older still.
	 */
	private boolean isRecentDuplicate(MessageToTalk messageToTalk) {
		boolean duplicate = false;
		for (MessageToTalk oldMsg:recentMessages) {
			if (Minutes.minutesBetween(oldMsg.getTime(), messageToTalk.getTime()).getMinutes()<5 && oldMsg.getText().equals(messageToTalk.getText())) {
				duplicate = true;
				return duplicate;
			}
		}
		if (recentMessages.size()>0) {
			if (recentMessages.get(0).getTime().isBefore(DateTime.now().minusHours(1))) {
				App.log("TalkerService - Clearing previous messages", LogType.LOG_TYPE_V);
				recentMessages.clear();
			}
		}
		return duplicate;
	}

	/**
	 * Fetches the system services once, then re-reads the display, dismiss and volume preferences
	 * before starting or reusing the engine.
	 */
	private void loadSettings() {
		if (audioManager==null)	audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
		if (preferences==null) preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
		displaySpokenText = preferences.getBoolean("displaySpokenText", false);
    	automaticDismiss = preferences.getBoolean("automaticDismissDisplay", false);
    	adjustVolume = preferences.getBoolean("adjustVolume", false);
		initTts();
	}
	
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initTts() {
		if (tts==null) {
            App.log("TalkerService - calling new TextToSpeech", LogType.LOG_TYPE_I);
            // An empty setting, defaultEngine, or an API level below 14 all use the default
            // engine. Only newer platforms accept a named engine through the three-argument
            // constructor.
            preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            String engine = preferences.getString("speech_engine", "");
            // Paired with the finish_loading broadcast sent in onInit, or sent straight away when
            // the engine already exists.
            sendBroadcast(new Intent("com.bradero.main.action_start_loading"));
            if (TextUtils.isEmpty(engine) || engine.equals("defaultEngine") || Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            	tts = new TextToSpeech(App.getContext(), this);
            else
            	tts = new TextToSpeech(App.getContext(), this, engine);
        } else {
        	// The engine may come from an earlier instance, so its completions are sent here.
        	tts.setOnUtteranceCompletedListener(this);
        	sendBroadcast(new Intent("com.bradero.main.action_finish_loading"));
        	// With an engine already present there is no onInit callback, so processing starts
        	// here.
        	App.executeTask(new ProcessMessagesTask(this), new Void[]{null});
        }
	}
	
    /**
     * Sends the message to the display as a parcel under extra_text with the update_text action.
     */
    public void sendTextUpdate(MessageToTalk messageToTalk) {
    	Intent intent = new Intent("update_text");
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_text", messageToTalk);
        intent.putExtras(bundle);
        sendBroadcast(intent);
	}
	
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onInit(int status) {
    	App.log("TalkerService - Starting TTS onInit", LogType.LOG_TYPE_I);
    	sendBroadcast(new Intent("com.bradero.main.action_finish_loading"));//Notify this is now loaded
        if (tts != null && status == TextToSpeech.SUCCESS) {
            //Once the TTS has loaded, I can set up the utterance listener
            tts.setOnUtteranceCompletedListener(this);
            //Check the language is available
            TtsLanguageChecker checker = new TtsLanguageChecker();
            checker.initialize(tts);
            if (!checker.hasSupportedLanguage(tts)) {
                //No supported language was found
                Dialogs.showQuestion(App.getContext().getString(StringIds.alert_question_tts_language_not_supported_title), false);
                App.log("TalkerService - Could not find supported language", LogType.LOG_TYPE_W);
                ttsReady = false;
                sendBroadcast(new Intent("tts_init_failed"));
                shutdownTts();
            } else {
            	ttsLocale = checker.getLocale(); 
            	ttsReady = true;
            }
        } else {
            App.log("TalkerService - TTS initilization Failed!", LogType.LOG_TYPE_E);
            Dialogs.showMessage(App.getContext().getString(StringIds.alert_question_tts_not_installed_title), false);
            sendBroadcast(new Intent("tts_init_failed"));
            // Shut down like an engine without a language, so the next request creates a new one.
            shutdownTts();
        }
    	// This runs after both success and failure so that queued messages are not left waiting.
    	App.executeTask(new ProcessMessagesTask(this), new Void[]{null});
        App.log("TalkerService - Finishing TTS onInit", LogType.LOG_TYPE_I);
        // Only a load_tts call has a service waiting on this callback to finish.
        if (loadingTts) {
        	loadingTts = false;
        	finishService("Finished loading tts");
        }
	}
    
    
	@Override
	public void onDestroy() {
		App.log("TalkerService - onDestroy()", LogType.LOG_TYPE_I);
        stopPlayback();
        if (bluetooth!=null)
			bluetooth.stop();
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException ex) {
			//The receiver was already unregistered
		}
		if (timer!=null)
			timer.cancel();
		super.releaseWakeLock();
		super.onDestroy();
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		App.log("TalkerService - onUtteranceCompleted(\""+utteranceId+"\")", LogType.LOG_TYPE_I);
		utteranceCount--;
		if (utteranceCount<1) {
			utteranceCount = 0;
			App.log("TalkerService - Nothing left to play", LogType.LOG_TYPE_I);
            speaking = false;
			if (audioManager!=null) {
				// The volume is restored before focus is abandoned, once the volume task has put
				// back what it saved, so this restore comes last.
				try {
					// get blocks until the volume task has finished, so its own changes are not
					// applied after restoreVolume.
					if (volumeAdjustTask!=null) volumeAdjustTask.get();
				} catch (Exception ex) {
					App.log("TalkerService - Volume task failed: "+ex.getMessage(), LogType.LOG_TYPE_E);
				}
				restoreVolume();
				audioManager.abandonAudioFocus(this);
			}
            //Send broadcast to say we are done with the tts
            sendBroadcast(new Intent("utterance_complete"));
            
            //If there's a pendingTask then start a new SpeechRecognizerService
            if (pendingTask!=null) {
            	//First check if the user has canceled
            	if (pendingTask.isCanceled()) {
            		pendingTask = null;
            	} else {
	            	App.log("TalkerService - Starting SpeechRecognizer to check task", LogType.LOG_TYPE_I);
	            	Intent startIntent = new Intent(App.getContext(), SpeechRecognizerService.class);
	                Bundle bundle = new Bundle();
	                bundle.putParcelable("task_to_run", pendingTask);
	                startIntent.putExtras(bundle);
	                pendingTask = null;
	                WakefulService.sendWakefulWork(App.getContext(),startIntent);
            	}
            }
		} else {
			App.log("There are still "+utteranceCount+" messages to play", LogType.LOG_TYPE_D);
		}
		// Called on every completion; finishService stops the service only when the count is zero.
		finishService("onUtteranceCompleted");
	}

	//Stop the service once nothing is left to play
	public void finishService(String msg) {
		App.log("TalkerService - finishing service: "+msg, LogType.LOG_TYPE_I);
        super.releaseWakeLock();
        
    	if (utteranceCount<=0) {
            stopSelf();//Will call onDestroy()
		}
	}

	/**
	 * If stop throws, the engine is treated as unusable: readiness is cleared and the reference is
	 * dropped, so initTts builds a new engine next time.
	 */
	private void stopPlayback() {
		if (tts!=null)
        	try {
        		tts.stop();
        	} catch (Exception ex) {
    			App.log("TalkerService - Could not stop tts: "+ex.getMessage(), LogType.LOG_TYPE_E);
        		ttsReady = false;
            	tts = null;
        	}
	}

	/**
	 * The engine reference is dropped even if shutdown throws, so the next initTts always creates
	 * a new engine.
	 */
	private void shutdownTts() {
		ttsReady = false;
        if (tts!=null) {
        	stopPlayback();
        	try {
        		tts.shutdown();
        	} catch (Exception ex) {
    			App.log("TalkerService - Could not shutdown tts: "+ex.getMessage(), LogType.LOG_TYPE_E);
        	}
            tts = null;
        }
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
	}


    /**
     * Alarms are handed to MessageToTalkService together with the dismiss preference. Other
     * messages get a notification from NotificationHelper, and its returned intent opens the
     * display activity. That happens when the app is enabled, the display is not already shown,
     * and either the preference or the message's display option asks for it, or whenever
     * alwaysShowDisplay is set.
     */
    private void notifyMessage(final MessageToTalk message) {
    	Intent showMessageIntent;
    	messagesToNotify.add(message);
    	App.log("TalkerService - Messages to nofify: "+messagesToNotify.toString(), LogType.LOG_TYPE_I);
    	if (message.isAlarm()) {
    		sendBroadcast(new Intent("new_notification_available"));
            Intent serviceIntent = new Intent(this, MessageToTalkService.class); 
            serviceIntent.setAction("notify_alarm");
            serviceIntent.putExtra("message_to_talk", message);
            serviceIntent.putExtra("automatic_dismiss", automaticDismiss);
            startService(serviceIntent);
    	} else {
			showMessageIntent = NotificationHelper.showMessageNotification(message, messagesToNotify, automaticDismiss, doNotNotify);
	
			//Show the display activity
			if ((App.isEnabled() && !displayShown && (displaySpokenText || message.getAlertOptions().contains(AlertOption.ALERT_OPTION_DISPLAY))) || alwaysShowDisplay) {
				PowerManager powerManager = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
				boolean screenOn = powerManager.isScreenOn();
				// Tells the display activity whether the screen was already on when it was opened.
				showMessageIntent.putExtra("extra_screen_on", screenOn);
				startActivity(showMessageIntent);
				displayShown = true;
			}
    	}
	}

	/**
	 * Synchronized so that two processing tasks cannot drain the queue and change utteranceCount
	 * at the same time.
	 */
	public synchronized void processPendingMessages() {
    	//Adjust the volume unless a wired headset is plugged in; a running task already holds the volume to put back
    	if (adjustVolume && !audioManager.isWiredHeadsetOn() && (volumeAdjustTask == null || volumeAdjustTask.getStatus() != AsyncTask.Status.RUNNING))
    		App.executeTask(volumeAdjustTask = new VolumeAdjustTask(this), null);
        // Each message is handled in order: vibrate, notify or update the display, ring, then
        // speak each of its texts.
        while ((pendingMessages.peek())!=null) {
        	MessageToTalk message = pendingMessages.poll();
        	boolean speakInd = message.getAlertOptions().contains(AlertOption.ALERT_OPTION_SPEAK);
        	boolean vibrateInd = message.getAlertOptions().contains(AlertOption.ALERT_OPTION_VIBRATE);
        	boolean displayInd =  message.getAlertOptions().contains(AlertOption.ALERT_OPTION_DISPLAY);
        	boolean ringInd = message.getAlertOptions().contains(AlertOption.ALERT_OPTION_RING);
        	if (vibrateInd) {
        		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        		// Start without a delay, Vibrate for 500 milliseconds, Sleep for 500 milliseconds, Vibrate for 500 milliseconds
        		long[] pattern = {0, 500, 500, 500};
        		// The '-1' here means to vibrate once, as '-1' is out of bounds in the pattern array
        		v.vibrate(pattern , -1);
        	}
        	// doNotNotify suppresses notification unless the message asks to be displayed or is an
        	// alarm.
        	if (!doNotNotify || displayInd || message.isAlarm()) {
	        	if (displayShown) {
	        		App.log("TalkerService - Sending notification to update display screen with new text", LogType.LOG_TYPE_V);
	        		//Send the text update to the display after 500 ms
	        		final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	        		scheduler.schedule(new Runnable() {
	                    @Override
	                    public void run() {
		        			sendTextUpdate(message);
		            		if (scheduler!=null) {
		            			scheduler.shutdownNow();
		            		}
	                    }
					}, 500, TimeUnit.MILLISECONDS);
	        	}
	        	notifyMessage(message);
            }
            // The flag only applies to the first message of a drain. For example, with three
            // queued messages and doNotNotify set, only the first message is suppressed.
            doNotNotify = false;//Reset this value
            
			//Play notification sound
            if (ringInd && audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
		        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		        if (r!=null) {
		        	r.play();
		        	//Wait for this to finish playing
		            while (r.isPlaying()) {
		                try {
		                    synchronized (r) {
								r.wait(500);
							}
		                } catch (InterruptedException e) {
							e.printStackTrace();
		                }
		            }
		        }
            }
            if (message.getTextsToSpeak().size()==0) {
        		App.log("TalkerService - no text to speak found", LogType.LOG_TYPE_V);
            } 
			boolean shouldSpeak = false;
            for (TtsTextToSpeak textToSpeak : message.getTextsToSpeak()) {
	            String text = textToSpeak.getText();
	            //Handle the case where phone is in silent mode
	            Boolean silentMode = false;
	            Boolean respectSilentMode = preferences.getBoolean("respectSilentMode", false);
	            Boolean alwaysPlayHeadset = preferences.getBoolean("alwaysPlayHeadset", true);
	            
	            //Find out if we are in silent mode
	            switch (audioManager.getRingerMode()) {
	            	case AudioManager.RINGER_MODE_SILENT://Silent mode
	            	case AudioManager.RINGER_MODE_VIBRATE://Vibrate mode 
	                    App.log("TalkerService - Phone is in silent or vibrate mode", LogType.LOG_TYPE_I);
	                    //This is to check if the user wants to play messages even if volume is muted or vibrating only
	                    if (!speaking && speakInd && respectSilentMode) {//if speaking already there is no need to check this
	                    	Dialogs.showMessage(App.getContext().getString(StringIds.alert_phone_silent_mode), true);
	                    } 
	                    silentMode = true;
	                    //We don't return here. We just won't speak.
	                    break;
	                case AudioManager.RINGER_MODE_NORMAL:
	                	silentMode = false;
	                	break;
	            }
	            // A warning only; the text is still counted, and then completed at once by the
	            // else branch below.
	            if (!ttsReady && speakInd) {
	            	Dialogs.showMessage(App.getContext().getString(StringIds.alert_tts_not_ready), true);
	            }  
	            // Only the first counted text of a batch requests focus and raises volume. The
	            // count is reset to 0 at this point.
	            if (utteranceCount<1) {
		            // Request audio focus for playback
		            int result = audioManager.requestAudioFocus(this,
	                    // Use the music stream.
	                    AudioManager.STREAM_MUSIC,
	                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		           	if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
		                App.log("speak() audio focus request failed.", LogType.LOG_TYPE_E);
		                return;
		           } else {
		                raiseVolume();
		           }
                   utteranceCount=0;
	            }
                // Every counted text is matched by exactly one onUtteranceCompleted call, either
                // the engine's callback or the direct call below, and this keeps the count
                // balanced.
                utteranceCount++;
                App.log("Current utterance #: "+utteranceCount, LogType.LOG_TYPE_V);
                //Before speaking check the phone is not in silent mode, unless a headset should always be used
                if (!respectSilentMode || !silentMode || (respectSilentMode && alwaysPlayHeadset && (audioManager.isWiredHeadsetOn() || bluetooth.isConnected()))) {
					shouldSpeak = true;
	            } else {
	            	shouldSpeak = false;
                }
	            // Alarms are never spoken here because notifyMessage hands them to
	            // MessageToTalkService. Once speaking has started, later texts are spoken even if
	            // shouldSpeak is false.
	            if (App.isEnabled() && ttsReady && speakInd && !message.isAlarm() && (shouldSpeak || speaking)) {
	                HashMap<String, String> params = new HashMap<String, String>();
	                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
	                // Connected Bluetooth uses the voice call stream; otherwise speech goes to the
	                // music stream.
	                if (bluetooth.isConnected()) {
						App.log("TalkerService - Using voice call stream to speak.", LogType.LOG_TYPE_V);
	                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_VOICE_CALL));
	                } else {
			            App.log("TalkerService - Using music stream to speak.", LogType.LOG_TYPE_V);
	                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
	                }
	                // The per-text volume parameter is added only when AppFlags marks it as
	                // supported.
	                if (AppFlags.speechVolumeSupported) {
	                	App.log("TalkerService - Setting speech volume to "+textToSpeak.getVolume());
		                params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, Float.toString(textToSpeak.getVolume()));
	                }
	        		sendBroadcast(new Intent("utterance_pending"));//Tell activity waiting on me, I won't be ready for a while
	                speakText(text, textToSpeak.getLocale(), params);
                    speaking = true;
	            }  else {
                    onUtteranceCompleted(utteranceId);
	            } 
            }
            // shouldSpeak holds the value from the last text of the message. A task that needs
            // checking waits for speech recognition after completion; any other task runs
            // immediately.
            if (message.getTask()!=null && shouldSpeak) {
                if (message.isCheckTask()) {
                	App.log("TalkerService - Adding task to pendingTask.", LogType.LOG_TYPE_I);
                    pendingTask = message.getTask();
    			} else {
    				App.log("TalkerService - Running task.", LogType.LOG_TYPE_V);
    				message.getTask().run(false, new ArrayList(), null);
    			}
            }
        }
    }

	/**
	 * A locale with the same ISO3 language as the default uses the default locale; for example,
	 * en_GB with a default of en_US speaks as en_US. Otherwise the requested locale is used if
	 * available. If it is missing, the default locale speaks a notice from LanguageUtils in place
	 * of the text.
	 */
	private void speakText(String message, Locale locale, 
			HashMap<String, String> params) {
        App.log("TalkerService - Message in "+locale.toString()+", trying to set it up.", LogType.LOG_TYPE_V);
		if (tts!=null) {
	        if (locale.getISO3Language().equals(ttsLocale.getISO3Language())) {
	            tts.setLanguage(ttsLocale);
	        } else {//Otherwise set the language right before speaking
	        	int languageAvailable = tts.isLanguageAvailable(locale);
	        	if (languageAvailable!=TextToSpeech.LANG_MISSING_DATA
	        			&& languageAvailable!=TextToSpeech.LANG_NOT_SUPPORTED) {
			    	tts.setLanguage(locale);
	        	} else {//If I don't have the language in the Tts engine, fall back to the default TTS language
	                tts.setLanguage(ttsLocale);
	                //Speak a notice that the language is not available instead
	                message = LanguageUtils.getLanguageNotAvailableText(locale);
	            }
	        }
	        // The caller sets speaking to true only after this call. So the first text of a batch
	        // flushes anything queued in the engine, and later texts are appended.
	        if (speaking) {
	        	App.log("Already speaking. Adding text to queue: "+message, LogType.LOG_TYPE_D);
	        	tts.speak(message, TextToSpeech.QUEUE_ADD, params);
	        } else {
	        	App.log("Speaking now: "+message, LogType.LOG_TYPE_D);
	        	tts.speak(message, TextToSpeech.QUEUE_FLUSH, params);
	        }
		}
	}
	
	/**
	 * Runs only when volume reset is enabled in the app. It saves the three volumes, raises music
	 * to at least 7 (4 becomes 7, while 10 is left alone), and sets a non-zero notification volume
	 * to 0 or 1 depending on the mute setting.
	 */
	private void raiseVolume() {
		if (App.isVolumeResetEnabled()) {
			volumeAdjusted = true;
			//Reset notification and music volumes
			App.log("Resetting system volume", LogType.LOG_TYPE_V);
			savedSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			savedNotificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)<7)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
			if (savedNotificationVolume > 0) {
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, App.isNotificationMuteEnabled()?0:1, 0);
			}
		}
	}
	
	/**
	 * Mirrors raiseVolume: the notification volume is restored only if it was changed (saved above
	 * 0), and music only if it was raised (saved below 7, so a saved 4 goes back to 4). The flag
	 * keeps a second call from restoring twice.
	 */
	private void restoreVolume() {
		if (volumeAdjusted) {
			volumeAdjusted = false;
			//Reset back to original value
			App.log("Restoring system volume to "+savedSystemVolume+" and notification volume to "+savedNotificationVolume, LogType.LOG_TYPE_D);
			if (savedNotificationVolume > 0) {
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, savedNotificationVolume, 0);
			}
			if (savedMusicVolume<7)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
		}
	}

    
	@Override
	public void stopBluetooth() {
		App.log("TalkerService - Stopping bluetooth connection", LogType.LOG_TYPE_I);
		bluetooth.stop();
		bluetooth = null;
	}

}
