/*
 * Application entry point for this app variant: after the base onCreate runs, it fills an
 * AppSettings object with this variant's alarm type, icon, labels, notification behaviour, store
 * links, support address and enabled sections, along with the preference keys to leave out or
 * remap, and then hands the settings to setupAppSettings.
 */
package com.alralio.umbrellapro;

import android.content.res.Resources;

import com.bradero.main.AppSettings;
import com.bradero.main.Section;
import com.bradero.model.AlarmType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class App extends com.bradero.main.App {
  @Override
  public void onCreate() {
    super.onCreate();

    final AppSettings appSettings = new AppSettings("com.alralio.umbrellapro");
    appSettings.addAlarms(new AlarmType[]{AlarmType.QUICK_UMBRELLA});
    final Resources resources = getApp().getResources();
    appSettings.setIcon(resources.getDrawable(R.drawable.umbrella_small));
    appSettings.setSound(getApp().getString(R.string.default_label));
    // The alternate sound label is the alarm settings string lower-cased with the device's default
    // locale.
    appSettings.setSoundAlt(getApp().getString(R.string.alarm_settings).toLowerCase(Locale.getDefault()));
    appSettings.setLogoResId(R.drawable.umbrella_icon_notification);
    appSettings.setFlags(false, false, false);
    appSettings.setWasDismissed(true);
    appSettings.setVibrate(false);
    appSettings.setDismissible(false);
    appSettings.setAdIds("YOUR_ADMOB_UNIT_ID_MAIN", "YOUR_ADMOB_UNIT_ID_SECONDARY");
    appSettings.setSoundOn(true);
    appSettings.setSnoozeMinutes(1);
    appSettings.setSticky(false);
    appSettings.setProUrl("https://play.google.com/store/apps/details?id=com.alralio.umbrellapro");
    appSettings.setAppUrl("https://play.google.com/store/apps/details?id=com.alralio.umbrella");
    appSettings.setSupportEmail("info@company.example");
    // Only the actions and triggers sections are enabled.
    appSettings.setEnabledTypes(EnumSet.of(
        Section.SECTION_ACTIONS, Section.SECTION_TRIGGERS));

    // The set holds preference keys, despite the setter's name.
    Set<String> ignoredPrefs = new HashSet<String>();
    ignoredPrefs.add("pref_location_trigger");
    ignoredPrefs.add("pref_alarms");
    ignoredPrefs.add("useDarkTheme");
    appSettings.setIgnoredPackages(ignoredPrefs);

    // Each preference key maps to a one-element array of setting names.
    Map<String, String[]> prefOverrides = new HashMap<String, String[]>();
    prefOverrides.put("pref_voice_lang", new String[]{"prefAutodetectLanguage"});
    prefOverrides.put("pref_audio", new String[]{"adjustVolume"});
    prefOverrides.put("pref_display", new String[]{"displaySpokenText"});
    appSettings.setPackageOverrides(prefOverrides);


    // Called last so it receives the fully configured settings.
    setupAppSettings(appSettings);
  }
}
