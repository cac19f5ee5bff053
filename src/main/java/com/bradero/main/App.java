/*
 * Application subclass that, in onCreate, stores itself, the rule database and the rule manager in
 * static fields, which the static getters hand to the rest of the program. These getters return
 * null before onCreate has run, and getSettings stays null until a subclass calls
 * setupAppSettings. Most switches are read fresh from the default shared preferences on each call,
 * so a changed setting takes effect at once. Background work goes through executeTask on the
 * parallel thread pool, and all logging and error reports use the one tag.
 */
package com.bradero.main;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bradero.db.DatabaseHelper;
import com.bradero.db.RuleDataListener;
import com.bradero.db.RuleManager;
import com.bradero.model.Rule;

import org.acra.ACRA;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The shared base Application: holds the app's settings, its context and the logging and
 * error-report helpers that the rest of the program reaches statically.
 */
public class App extends Application {
    /**
     * Every log line carries this tag, including those written by reportError.
     */
    private static final String TAG = "Talker";

    private static App instance;
    private static AppSettings settings;
    private static DatabaseHelper database;
    private static RuleManager ruleManager;

    /**
     * Process-wide flags that are not persisted, so they go back to false whenever the process
     * restarts.
     */
    public static boolean newTtsDialogShown = false;
    public static boolean reviewDialogShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before the rule manager, whose methods reach the database through getDatabase.
        database = new DatabaseHelper(this);
        ruleManager = new RuleManager();
    }

    /**
     * Called by the app build last in its onCreate, with its filled settings.
     */
    protected void setupAppSettings(AppSettings appSettings) {
        // Until this runs, getSettings answers null.
        settings = appSettings;
    }

    public static AppSettings getSettings() {
        return settings;
    }

    public static App getApp() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * getContext and getAppContext both answer the Application itself, so the context outlives any
     * activity.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static String getAppName() {
        return instance.getApplicationInfo().loadLabel(instance.getPackageManager()).toString();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isDarkTheme() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("useDarkTheme", false);
    }

    /**
     * True when the settings name a place for the weather (userWeatherAddress); the user's own
     * location is used otherwise.
     */
    public static boolean isCustomLocationEnabled() {
        // An empty or missing address counts as no custom location.
        return !PreferenceManager.getDefaultSharedPreferences(instance).getString("userWeatherAddress", "").isEmpty();
    }

    /**
     * The coordinates picked for that place, as "latitude,longitude" (null when none were picked).
     */
    public static String getCustomLocation() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getString("userWeatherLocation", null);
    }

    // Billing stand-in: there is no store here, so premium and pro answer unpaid; only a test's
    // own call to setPurchases changes that.
    private static boolean premium = false;
    private static boolean pro = false;

    public static boolean isPremium() {
        return premium;
    }

    public static boolean isPro() {
        return pro;
    }

    /**
     * Both flags are replaced together, so keeping one means passing its current value back.
     */
    public static void setPurchases(boolean premium, boolean pro) {
        App.premium = premium;
        App.pro = pro;
    }

    /**
     * Whether the rule rows hide their dividers (setting hideDivider).
     */
    public static boolean isDividerHidden() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("hideDivider", false);
    }

    /** The app's master switch: when off, messages are notified but neither spoken nor displayed. */
    public static boolean isEnabled() {
        // Defaults to true, so a fresh install starts enabled.
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("enabled", true);
    }

    /** Whether speaking raises the music volume (and lowers notifications), restoring both after. */
    public static boolean isVolumeResetEnabled() {
        // Also on by default, unlike notificationMute.
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("volumeReset", true);
    }

    /** Whether the volume reset mutes notifications instead of lowering them to 1. */
    public static boolean isNotificationMuteEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("notificationMute", false);
    }

    /** The rules' database. */
    public static DatabaseHelper getDatabase() {
        return database;
    }

    public static DatabaseHelper getDataHelper() {
        return database;
    }

    public static RuleManager getRuleManager() {
        return ruleManager;
    }

    /** The listener hears onDataChanged whenever the stored rules change. */
    public static void registerListener(RuleDataListener listener) {
        ruleManager.registerListener(listener);
    }

    public static void unregisterListener(RuleDataListener listener) {
        ruleManager.unregisterListener(listener);
    }

    public static List<Rule> checkActiveRules() {
        return ruleManager.checkActiveRules();
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // Runs on the shared thread pool, so tasks may overlap instead of running one after
        // another as with plain execute().
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void execute(AsyncTask<Context, ?, ?> task, Context context) {
        // The context becomes the task's single parameter.
        executeTask(task, context);
    }

    public static void log(String message, LogType type) {
        switch (type) {
            case LOG_TYPE_V: Log.v(TAG, message); break;
            case LOG_TYPE_D: Log.d(TAG, message); break;
            case LOG_TYPE_I: Log.i(TAG, message); break;
            case LOG_TYPE_W: Log.w(TAG, message); break;
            case LOG_TYPE_E: Log.e(TAG, message); break;
            // Any type not listed above falls through to Log.wtf.
            default: Log.wtf(TAG, message); break;
        }
    }

    public static void log(String message) {
        // Debug is the default level.
        log(message, LogType.LOG_TYPE_D);
    }

    public static void logMessage(String message, LogType type) {
        log(message, type);
    }

    public static void logException(String message, Throwable ex) {
        Log.e(TAG, message, ex);
    }

    /**
     * Hands the error with its data to the error reporter, which keeps the report locally.
     */
    public static void reportError(String message, Map<String, String> data, Throwable ex) {
        // data must not be null, because its entries are read below.
        logException(message, ex);
        // Custom data is attached before handleException so that the report carries it. A key
        // named message in data is overwritten by the message itself.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            ACRA.getErrorReporter().putCustomData(entry.getKey(), entry.getValue());
        }
        ACRA.getErrorReporter().putCustomData("message", message);
        ACRA.getErrorReporter().handleException(ex);
        // The keys are removed after the report so they do not carry over into later, unrelated
        // reports.
        for (String key : data.keySet()) {
            ACRA.getErrorReporter().removeCustomData(key);
        }
        ACRA.getErrorReporter().removeCustomData("message");
    }

    public static void reportEvent(String message, Map<String, String> data) {
        // The new Exception gives the event report a stack trace taken at this call.
        reportError(message, data, new Exception(message));
    }
}
