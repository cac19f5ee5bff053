/*
 * Shadow classes for the test environment that stand in for Robolectric's default TabHost and
 * TabSpec shadows.
 */
package com.alralio.umbrellapro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): Robolectric's own TabHost shadow keeps the tabs out of the
 * TabWidget, so they are neither drawn nor tappable; with these the real TabHost runs, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty shadow for TabSpec as well, so the real tab spec code builds the indicators.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
