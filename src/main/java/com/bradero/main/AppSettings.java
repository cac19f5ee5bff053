/*
 * Holds one mutable set of app configuration: the content authority and its UriMatcher, ad unit
 * ids, logging flags, notification behaviour, package filters, rule limits and an alarm list.
 * Fields start with defaults and change only through setters. Collection getters return the stored
 * objects themselves, and collection setters keep the caller's object, so changes made through
 * either side affect everyone holding the reference. isPremium reads App each time and stores
 * nothing here.
 */
package com.bradero.main;

import android.content.UriMatcher;
import android.graphics.drawable.Drawable;

import com.bradero.model.MessageItem;
import com.bradero.ui.helpers.HelperType;
import com.bradero.utils.AppFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppSettings {

    /**
     * Starts with every Section enabled. setEnabledTypes stores the given set itself, so later
     * changes to that set show up here.
     */
    public EnumSet<Section> enabledTypes = EnumSet.allOf(Section.class);

    /**
     * URIs that were never registered give UriMatcher.NO_MATCH. The constructor registers the only
     * two patterns.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private Drawable icon;
    /**
     * The logo is chosen from AppFlags.isNewApi when the object is built, and setLogoResId can
     * replace it. showMessageNotification uses it as the small icon.
     */
    private int logoResId = AppFlags.isNewApi ? DrawableIds.mindme_logo_white_flat_hdpi : DrawableIds.mindme_logo_white_flat_hdpi_small;

    private String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    private String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private boolean logEnabled = false;
    private boolean verboseLogging = false;
    private boolean debugMode = false;
    private boolean vibrate = true;
    private boolean dismissible = false;
    private boolean notify = true;
    private boolean sticky = true;
    private boolean soundOn = false;
    private String proUrl = "https://play.google.com/store/apps/details?id=com.bradero.talkerprokey";
    private String appUrl = "https://play.google.com/store/apps/details?id=com.bradero.main";
    private String supportEmail = "support@app.example";
    /**
     * These are replaced by reference in their setters and are not copied. A caller that keeps the
     * set or map it passed in can still change what these getters return.
     */
    private Set<String> ignoredPackages = new HashSet<String>();
    private Map<String, String[]> packageOverrides = new HashMap<String, String[]>();
    /**
     * There is no setter for this map. Callers change rule states by editing the map that
     * getRuleStates returns.
     */
    private Map<HelperType, Boolean> ruleStates = new HashMap<HelperType, Boolean>();
    /**
     * No range check is done here, so zero or a negative value is stored as given.
     */
    private int snoozeMinutes = 5;
    private boolean wasDismissed = false;
    /**
     * There is no setter, so this limit stays at 3 for the object's lifetime.
     */
    private int maxFreeRules = 3;
    private String itemName = "rule";
    private String itemsName = "rules";
    private String sound;
    private String soundAlt;
    /**
     * The authority is fixed once in the constructor. NotificationHelper also passes it as the
     * package name for RemoteViews and Intent.setPackage, so it has to equal the app's package
     * name there.
     */
    private final String authority;

    private List<MessageItem> alarms = new ArrayList<MessageItem>();

    public AppSettings(String authority) {
        this.authority = authority;
        uriMatcher.addURI(authority, "alarm", 1);
        uriMatcher.addURI(authority, "alarm/#", 2);
    }

    /**
     * Returns the live list, so callers that add or remove items change this object's state.
     */
    public List<MessageItem> getAlarms() {
        return alarms;
    }

    /**
     * Items are appended in array order, with duplicates and null elements kept. A null array
     * throws NullPointerException.
     */
    public void addAlarms(MessageItem[] alarmArray) {
        for (MessageItem a : alarmArray) {
            alarms.add(a);
        }
    }

    public String getAuthority() {
        return authority;
    }

    public UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public int getLogoResId() {
        return logoResId;
    }

    /**
     * All three logging flags are set together, so a caller has to pass the current values of any
     * flag it does not want to change.
     */
    public void setFlags(boolean logEnabled, boolean verboseLogging, boolean debugMode) {
        this.logEnabled = logEnabled;
        this.verboseLogging = verboseLogging;
        this.debugMode = debugMode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public void setAdIds(String bannerAdId, String interstitialAdId) {
        this.bannerAdId = bannerAdId;
        this.interstitialAdId = interstitialAdId;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setIgnoredPackages(Set<String> ignoredPackages) {
        this.ignoredPackages = ignoredPackages;
    }

    public Set<String> getIgnoredPackages() {
        return ignoredPackages;
    }

    public void setPackageOverrides(Map<String, String[]> packageOverrides) {
        this.packageOverrides = packageOverrides;
    }

    public Map<String, String[]> getPackageOverrides() {
        return packageOverrides;
    }

    public Map<HelperType, Boolean> getRuleStates() {
        return ruleStates;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }

    public String getProUrl() {
        return proUrl;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public int getSnoozeMinutes() {
        return snoozeMinutes;
    }

    public void setEnabledTypes(EnumSet<Section> enabledTypes) {
        this.enabledTypes = enabledTypes;
    }

    public EnumSet<Section> getEnabledTypes() {
        return enabledTypes;
    }

    public void setWasDismissed(boolean wasDismissed) {
        this.wasDismissed = wasDismissed;
    }

    public boolean isWasDismissed() {
        return wasDismissed;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }

    public void setSoundAlt(String soundAlt) {
        this.soundAlt = soundAlt;
    }

    public String getSoundAlt() {
        return soundAlt;
    }

    /**
     * Without premium, no more rules than this may be active.
     */
    public int getMaxFreeRules() {
        return maxFreeRules;
    }

    /**
     * What the app calls one rule, and several, in its messages.
     */
    public String getItemName() {
        return itemName;
    }

    public String getItemsName() {
        return itemsName;
    }

    /**
     * Delegates to App on every call, so the answer follows App's current premium state.
     */
    public boolean isPremium() {
        return App.isPremium();
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
