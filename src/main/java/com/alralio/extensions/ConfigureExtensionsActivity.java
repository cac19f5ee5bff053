/*
 * Hosts the extension configuration fragment as the whole screen, setting the platform Material
 * theme first when the app is dark, since a theme must be set before super.onCreate.
 */
package com.alralio.extensions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradero.main.App;

/**
 * The configure screen: the enabled extensions, to add, reorder, remove and set up.
 */
public class ConfigureExtensionsActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark rows: the list adapter tints its icons white.
        if (App.isDarkTheme())
            setTheme(android.R.style.Theme_Material);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, and adding another
        // would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConfigureExtensionsFragment(), null).commit();
        }
    }
}
