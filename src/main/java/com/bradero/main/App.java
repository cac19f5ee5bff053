package com.bradero.main;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import org.acra.ACRA;

import java.util.Locale;
import java.util.Map;

/**
 * The shared base Application: holds the app's settings, its context and the logging and
 * error-report helpers that the rest of the program reaches statically.
 */
public class App extends Application {
    private static final String TAG = "Talker";

    private static App instance;
    private static AppSettings settings;

    public static boolean newTtsDialogShown = false;
    public static boolean reviewDialogShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Called by the app build last in its onCreate, with its filled settings.
     */
    protected void setupAppSettings(AppSettings appSettings) {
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

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void execute(AsyncTask<Context, ?, ?> task, Context context) {
        executeTask(task, context);
    }

    public static void log(String message, LogType type) {
        switch (type) {
            case LOG_TYPE_V: Log.v(TAG, message); break;
            case LOG_TYPE_D: Log.d(TAG, message); break;
            case LOG_TYPE_I: Log.i(TAG, message); break;
            case LOG_TYPE_W: Log.w(TAG, message); break;
            case LOG_TYPE_E: Log.e(TAG, message); break;
            default: Log.wtf(TAG, message); break;
        }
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
        logException(message, ex);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            ACRA.getErrorReporter().a(entry.getKey(), entry.getValue());
        }
        ACRA.getErrorReporter().a("message", message);
        ACRA.getErrorReporter().a(ex);
        for (String key : data.keySet()) {
            ACRA.getErrorReporter().a(key);
        }
        ACRA.getErrorReporter().a("message");
    }

    public static void reportEvent(String message, Map<String, String> data) {
        reportError(message, data, new Exception(message));
    }
}
