/*
 * Decides whether the user should be warned that alarms may be held back, and helps act on the
 * answer. isBatteryAlertNeeded must run first: it records in the shared static batteryPackageName
 * which listed saver is installed, and getBatteryAppName and openBatterySettings read that field.
 */
package com.bradero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.bradero.main.App;

/**
 * Finds what may keep the app's alarms from running on time: a battery saver app, or the system's
 * battery optimization of this app.
 */
public class BatteryUtils {

    /** Battery savers known to stop alarms. */
    private static final String[] BATTERY_PACKAGES = {"com.sonymobile.superstamina"};

    /** The battery saver found by isBatteryAlertNeeded, null when none. */
    public static String batteryPackageName = null;

    public static boolean isBatteryAlertNeeded() {
        // Cleared first so a saver found on an earlier call but removed since is not reported
        // again.
        batteryPackageName = null;
        PackageManager pm = App.getContext().getPackageManager();
        for (String packageName : BATTERY_PACKAGES) {
            try {
                // Throws NameNotFoundException when the package is absent, so reaching the next
                // line means it is installed; the first installed entry wins.
                pm.getPackageInfo(packageName, 0);
                batteryPackageName = packageName;
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager power = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
            // From Marshmallow on, an alert is needed while the system still optimizes this app's
            // battery use; before it, with no saver installed, the answer is false.
            return !power.isIgnoringBatteryOptimizations(App.getContext().getPackageName());
        }
        return false;
    }

    /**
     * The name of the battery saver found, empty when none.
     */
    public static String getBatteryAppName() {
        if (batteryPackageName == null) return "";
        PackageManager pm = App.getContext().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(batteryPackageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the battery saver found, or else the system's battery optimization settings.
     */
    public static void openBatterySettings(Activity activity) {
        Intent intent = batteryPackageName == null ? null
                : activity.getPackageManager().getLaunchIntentForPackage(batteryPackageName);
        // Reached when no saver was found or the saver has no launchable activity.
        if (intent == null) intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        activity.startActivity(intent);
    }
}
