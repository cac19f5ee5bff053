/*
 * Starts the application under Robolectric and checks two things. The created application is this
 * package's App subclass. The shared App exposes that context and the settings it received at
 * start: authority, first alarm type, icon, notification logo, sound texts and enabled sections.
 */
package com.alralio.umbrellapro;

import com.bradero.main.App;
import com.bradero.main.AppSettings;
import com.bradero.main.Section;
import com.bradero.model.AlarmType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startedAppHoldsItsSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.alralio.umbrellapro.App);
        AppSettings settings = App.getSettings();
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        assertEquals("com.alralio.umbrellapro", settings.getAuthority());
        assertEquals(AlarmType.QUICK_UMBRELLA, settings.getAlarms().get(0));
        assertNotNull(settings.getIcon());
        assertEquals(R.drawable.umbrella_icon_notification, settings.getLogoResId());
        assertEquals("Default", settings.getSound());
        assertEquals("alarm settings", settings.getSoundAlt());
        // The enabled sections must be exactly actions and triggers; any added or missing section
        // fails the EnumSet equality.
        assertEquals(EnumSet.of(Section.SECTION_ACTIONS, Section.SECTION_TRIGGERS), settings.getEnabledTypes());
    }
}
