/*
 * Finds extensions by asking the package manager for services that handle ACTION_EXTENSION. It
 * keeps the user's enabled order and each extension's last status in the default shared
 * preferences. setEnabledComponents and setStatus write a preference and then call notifyChanged,
 * so listeners hear of a change only after it can be read back. One instance is shared per
 * application context.
 */
package com.alralio.extensions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed extensions (services with the extension action) and the ones the user enabled, in
 * their order, and the status each extension published last. Changes, and data published by an
 * extension, go to the registered listeners.
 */
public class ExtensionRegistry {
    public static final String ACTION_EXTENSION = "com.alralio.extensions.Extension";
    /**
     * Holds the enabled extensions as flattened component names joined by commas, in the chosen
     * order.
     */
    private static final String PREF_ENABLED_EXTENSIONS = "enabled_extensions";
    /**
     * A status is kept under this prefix followed by the extension's flattened component name, one
     * key per extension.
     */
    private static final String PREF_STATUS = "extension_status_";

    private static ExtensionRegistry instance;

    private final Context context;
    /**
     * A copy-on-write list lets a listener register or unregister while notifyChanged is looping,
     * without a ConcurrentModificationException.
     */
    private final List<ExtensionChangeListener> listeners = new CopyOnWriteArrayList<ExtensionChangeListener>();

    private ExtensionRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ExtensionRegistry getInstance(Context context) {
        // The instance is remade when called with a different application context, compared by
        // identity; it only ever holds the application context, never an activity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ExtensionRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public void register(ExtensionChangeListener listener) {
        listeners.add(listener);
    }

    public void unregister(ExtensionChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Every installed extension, read from its service's label, icon and meta-data
     * ("description", "settingsActivity").
     */
    public List<ExtensionInfo> getExtensions() {
        PackageManager pm = context.getPackageManager();
        List<ExtensionInfo> extensions = new ArrayList<ExtensionInfo>();
        // GET_META_DATA is needed for serviceInfo.metaData to be filled; without it the
        // description and settings activity would always be missing.
        for (ResolveInfo resolveInfo : pm.queryIntentServices(new Intent(ACTION_EXTENSION),
                PackageManager.GET_META_DATA)) {
            ExtensionInfo info = new ExtensionInfo();
            info.componentName = new ComponentName(resolveInfo.serviceInfo.packageName,
                    resolveInfo.serviceInfo.name);
            info.title = resolveInfo.loadLabel(pm).toString();
            info.icon = resolveInfo.loadIcon(pm);
            Bundle metaData = resolveInfo.serviceInfo.metaData;
            if (metaData != null) {
                info.subtitle = metaData.getString("description");
                String settingsActivity = metaData.getString("settingsActivity");
                // The settings activity is looked up in the extension's own package; an empty or
                // missing value leaves settingsComponent null.
                if (!TextUtils.isEmpty(settingsActivity)) {
                    info.settingsComponent = new ComponentName(info.componentName.getPackageName(),
                            settingsActivity);
                }
            }
            extensions.add(info);
        }
        return extensions;
    }

    public List<ComponentName> getAllExtensions() {
        List<ComponentName> components = new ArrayList<ComponentName>();
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentServices(new Intent(ACTION_EXTENSION), 0)) {
            components.add(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
        }
        return components;
    }

    /**
     * The extensions the user enabled, in the order chosen on the configure screen.
     */
    public List<ComponentName> getEnabledComponents() {
        List<ComponentName> components = new ArrayList<ComponentName>();
        // TextUtils.split gives an empty array for an empty string, so with nothing saved the list
        // is empty.
        for (String name : TextUtils.split(prefs().getString(PREF_ENABLED_EXTENSIONS, ""), ",")) {
            components.add(ComponentName.unflattenFromString(name));
        }
        return components;
    }

    public void setEnabledComponents(List<ComponentName> components) {
        List<String> names = new ArrayList<String>();
        for (ComponentName component : components) {
            names.add(component.flattenToString());
        }
        // apply updates the in-memory preferences at once, so a listener reading
        // getEnabledComponents during notifyChanged already sees the new order.
        prefs().edit().putString(PREF_ENABLED_EXTENSIONS, TextUtils.join(",", names)).apply();
        notifyChanged(null);
    }

    /**
     * Keeps the status the extension published and tells the listeners.
     */
    void setStatus(ComponentName extension, String status) {
        prefs().edit().putString(PREF_STATUS + extension.flattenToString(), status).apply();
        notifyChanged(extension);
    }

    /**
     * The latest statuses of these extensions (flattened names) that are enabled, in the enabled
     * order; an extension that published nothing yet gives none.
     */
    public List<String> getStatuses(List<String> extensions) {
        // The order comes from the enabled list, not from the argument: with A, B and C enabled
        // and extensions holding C and A, the result is A's status then C's. Extensions that are
        // not enabled, and empty statuses, are skipped.
        List<String> statuses = new ArrayList<String>();
        for (ComponentName extension : getEnabledComponents()) {
            String status = prefs().getString(PREF_STATUS + extension.flattenToString(), "");
            if (extensions.contains(extension.flattenToString()) && !status.isEmpty()) {
                statuses.add(status);
            }
        }
        return statuses;
    }

    /**
     * Tells the listeners: extension published data, or (null) the enabled extensions changed.
     */
    void notifyChanged(ComponentName extension) {
        // Listeners run one after another on the thread that made the change, before the setter
        // returns.
        for (ExtensionChangeListener listener : listeners) {
            listener.onExtensionChanged(extension);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
