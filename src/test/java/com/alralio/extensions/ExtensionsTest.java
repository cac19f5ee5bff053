/*
 * Robolectric tests of the extension system, run against shadowed Android services. They cover the
 * configure screen (adding, opening settings, removing with undo, reordering by drag), the update
 * service's 500 ms delays and its collapsing of change broadcasts, the periodic alarm, the
 * signature check on hosts, the wizard's extension item, and a rule alert that appends extension
 * statuses. Fake extensions are RecordingExtension instances bound to component names, and the
 * registry keeps the enabled order that the screen and the alerts follow. Broadcast counts are
 * cumulative, so each assertion gives the total up to that point.
 */
package com.alralio.extensions;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alralio.extensions.ipc.IMindMeExtension;
import com.alralio.extensions.ipc.IMindMeExtensionHostStub;
import com.alralio.extensions.ipc.IMindMeExtensionStub;
import com.bradero.main.App;
import com.bradero.main.ViewIds;
import com.bradero.model.Action;
import com.bradero.model.Rule;
import com.bradero.services.CheckScheduledRules;
import com.bradero.services.RunningRulesTest;
import com.bradero.wizards.NewQuickRuleWizard;
import com.bradero.wizards.NewQuickRuleWizardTest;
import com.bradero.wizards.custom.CustomOptionsModel;
import com.bradero.wizards.items.ItemBuilder;
import com.bradero.wizards.pages.ExtensionChoicePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
    private Application app;
    private ComponentName example;
    private ExtensionRegistry registry;

    /** The example extension, noting the reasons it was updated with. */
    public static class RecordingExtension extends ExampleExtension {
        final List<Integer> reasons = new ArrayList<Integer>();

        /**
         * The reason is recorded before the superclass runs, so a test sees every update even if
         * the superclass goes on to publish data.
         */
        @Override
        protected void onUpdate(int reason) {
            reasons.add(reason);
            super.onUpdate(reason);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        example = new ComponentName(app, ExampleExtension.class);
        registry = ExtensionRegistry.getInstance(app);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due within that time;
     * the tests use it to step across the service's delays.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Binding to the component gives this running extension (Robolectric's bindService host). */
    private RecordingExtension runExtension(ComponentName component) {
        // Each call makes a separate service instance, so the component names used in one test
        // reach distinct extensions with their own reason lists.
        RecordingExtension extension = Robolectric.buildService(RecordingExtension.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, extension.onBind(null));
        return extension;
    }

    private int changedBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.alralio.action.EXTENSIONS_CHANGED".equals(intent.getAction())) count++;
        }
        return count;
    }

    private ConfigureExtensionsFragment startConfigureScreen() {
        ConfigureExtensionsActivity activity =
                Robolectric.buildActivity(ConfigureExtensionsActivity.class).setup().get();
        // Idling lets the work the activity posted while starting finish before the fragment is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return (ConfigureExtensionsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void clickMenuItem(int itemId) {
        // Calls the listener directly on the popup opened most recently, so a popup must have been
        // shown just before this call.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void configureScreenAddsOpensSettingsRemovesAndUndoes() {
        ConfigureExtensionsFragment fragment = startConfigureScreen();
        assertEquals(0, fragment.listView.getChildCount());
        View emptyView = fragment.getView().findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // Add: the example extension is offered, enabled, saved and updated once.
        emptyView.performClick();
        PopupMenu addMenu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Example extension", addMenu.getMenu().getItem(0).getTitle().toString());
        clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(example), registry.getEnabledComponents());
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.alralio.action.UPDATE_EXTENSIONS", update.getAction());
        assertEquals(example.flattenToString(), update.getStringExtra("com.alralio.extra.COMPONENT_NAME"));

        View row = fragment.listView.getChildAt(0);
        assertEquals("Example extension", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Publishes the status text of its settings",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Position 1 comes after the only extension row and is not enabled; the drag test's count
        // of 3 for two extensions shows the adapter holds one row more than the extensions.
        assertFalse(fragment.adapter.isEnabled(1));

        // Settings: the extension's settings activity, flagged as opened from here.
        row.findViewById(ViewIds.overflow_button).performClick();
        clickMenuItem(ViewIds.action_settings);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(ExampleExtensionSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("com.alralio.extensions.extra.FROM_MINDME_SETTINGS", false));
        // Starting the activity with the captured intent checks that it launches with the extra
        // that was sent.
        Robolectric.buildActivity(ExampleExtensionSettingsActivity.class, settings).setup();

        // Remove, then undo.
        fragment.listView.getChildAt(0).findViewById(ViewIds.overflow_button).performClick();
        clickMenuItem(ViewIds.action_remove);
        assertTrue(registry.getEnabledComponents().isEmpty());
        assertEquals(0, fragment.adapter.getCount());
        View undoBar = fragment.getView().findViewById(ViewIds.undobar);
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        undoBar.findViewById(ViewIds.undobar_button).performClick();
        assertEquals(Collections.singletonList(example), registry.getEnabledComponents());
        assertEquals(example, fragment.adapter.getItem(0));
    }

    /** A second extension, installed after the example. */
    private ComponentName installSecond() {
        ComponentName second = new ComponentName(app, "com.alralio.extensions.SecondExtension");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = app.getPackageName();
        info.serviceInfo.name = second.getClassName();
        info.serviceInfo.applicationInfo = app.getApplicationInfo();
        info.nonLocalizedLabel = "Second";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(ExtensionRegistry.ACTION_EXTENSION), info);
        return second;
    }

    @Test
    public void dragReordersTheExtensions() {
        ComponentName second = installSecond();
        registry.setEnabledComponents(Arrays.asList(example, second));

        ConfigureExtensionsFragment fragment = startConfigureScreen();
        assertEquals(3, fragment.adapter.getCount());
        View first = fragment.listView.getChildAt(0);
        View handle = first.findViewById(ViewIds.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // Converts the handle's rectangle to list coordinates so the touch lands on it. targetY
        // moves down by one row: with rows 100 px apart and the handle's centre at 50, targetY is
        // 150.
        fragment.listView.offsetDescendantRectToMyCoords(handle, rect);
        int x = rect.centerX();
        int y = rect.centerY();
        int targetY = y + fragment.listView.getChildAt(1).getTop() - first.getTop();
        touch(fragment.listView, MotionEvent.ACTION_DOWN, x, y);
        touch(fragment.listView, MotionEvent.ACTION_MOVE, x, targetY);
        touch(fragment.listView, MotionEvent.ACTION_UP, x, targetY);

        // The swap shows up both in the fragment and in the registry, so a drag is saved as soon
        // as it ends.
        assertEquals(Arrays.asList(second, example), fragment.extensions);
        assertEquals(Arrays.asList(second, example), registry.getEnabledComponents());
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both set to now; the event is recycled only after it has
        // been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void updateAllReachesOnUpdateAndItsDataGivesOneChangedBroadcast() {
        RecordingExtension extension = runExtension(example);

        ServiceController<MindMeExtensionService> service = Robolectric.buildService(MindMeExtensionService.class,
                new Intent(app, MindMeExtensionService.class)
                        .setAction("com.alralio.action.UPDATE_EXTENSIONS")
                        .putExtra("com.alralio.extra.UPDATE_REASON", 1)).create().startCommand(0, 1);
        // onUpdate arrives exactly 500 ms after the start: nothing at 499 ms, reason 1 at 500 ms.
        idle(499);
        assertTrue(extension.reasons.isEmpty());
        idle(1);
        assertEquals(Collections.singletonList(1), extension.reasons);
        // The published data is announced another 500 ms later.
        assertEquals(0, changedBroadcasts());
        idle(500);
        assertEquals(1, changedBroadcasts());

        // A burst of changes gives one broadcast, 500 ms after the last one.
        ComponentName other = new ComponentName("other.app", "other.app.Extension");
        // Changes at 0, 200 and 400 ms; at 600 ms the broadcast still has not gone out, because
        // each change restarts the 500 ms wait. It goes out at 900 ms, which is 500 ms after the
        // last change.
        for (int i = 0; i < 3; i++) {
            registry.notifyChanged(other);
            idle(200);
        }
        assertEquals(1, changedBroadcasts());
        idle(300);
        assertEquals(2, changedBroadcasts());

        // Destroyed, the service no longer listens.
        service.destroy();
        registry.notifyChanged(other);
        idle(1000);
        assertEquals(2, changedBroadcasts());
    }

    @Test
    public void updateOneByComponentLeavesTheOthers() {
        ComponentName otherName = new ComponentName(app, "com.alralio.extensions.Other");
        RecordingExtension extension = runExtension(example);
        RecordingExtension other = runExtension(otherName);

        MindMeExtensionService service = Robolectric.buildService(MindMeExtensionService.class).create().get();
        // This intent has no reason extra, so the update arrives as reason 0; the second gives 2.
        // Both are queued before idling, and their order is kept.
        service.onStartCommand(new Intent("com.alralio.action.UPDATE_EXTENSIONS")
                .putExtra("com.alralio.extra.COMPONENT_NAME", otherName.flattenToString()), 0, 1);
        service.onStartCommand(new Intent("com.alralio.action.UPDATE_EXTENSIONS")
                .putExtra("com.alralio.extra.COMPONENT_NAME", otherName.flattenToString())
                .putExtra("com.alralio.extra.UPDATE_REASON", 2), 0, 2);
        idle(1000);
        assertEquals(Arrays.asList(0, 2), other.reasons);
        assertTrue(extension.reasons.isEmpty());
    }

    @Test
    public void periodicAlarmSetByTheServiceStartsAnUpdateOfAll() {
        // Creating the service is enough to schedule the periodic alarm whose intent is captured
        // below.
        Robolectric.buildService(MindMeExtensionService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        // An unrelated action starts nothing.
        new PeriodicExtensionRefreshReceiver().onReceive(app, new Intent("other.action"));
        assertNull(shadowOf(app).getNextStartedService());

        new PeriodicExtensionRefreshReceiver().onReceive(app, alarm);
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(MindMeExtensionService.class.getName(), update.getComponent().getClassName());
        assertEquals("com.alralio.action.UPDATE_EXTENSIONS", update.getAction());
        // A periodic refresh reaches every extension (no component name) with reason 2.
        assertEquals(2, update.getIntExtra("com.alralio.extra.UPDATE_REASON", 0));
        assertNull(update.getStringExtra("com.alralio.extra.COMPONENT_NAME"));
    }

    @Test
    public void nonWorldReadableExtensionAcceptsOnlyAnOfficialHost() throws Exception {
        RecordingExtension extension = Robolectric.buildService(RecordingExtension.class).create().get();
        extension.worldReadable = false;
        IMindMeExtension binder = IMindMeExtensionStub.asInterface(extension.onBind(null));
        IMindMeExtensionHostStub host = new IMindMeExtensionHostStub() {
            @Override
            public void onExtensionData(ExtensionData data) {
            }
        };

        // Registration is refused with no signatures, with one that is not official, and with the
        // official signature next to another one, so it succeeds only when the official signature
        // is the only one present.
        for (Signature[] signatures : new Signature[][]{null, {new Signature("0102")},
                {MindMeExtension.officialSignatureC, new Signature("0102")}}) {
            setSignatures(signatures);
            try {
                binder.registerHost(host, false);
                fail("registered");
            } catch (SecurityException expected) {
            }
        }
        // Before any host has registered, setState does not reach onUpdate.
        binder.setState(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(extension.reasons.isEmpty());

        setSignatures(new Signature[]{MindMeExtension.officialSignatureC});
        binder.registerHost(host, false);
        binder.setState(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), extension.reasons);
    }

    @Test
    public void wizardExtensionItemListsTheEnabledExtensions() {
        ExtensionChoicePage page = new ItemBuilder().newExtensionItem(
                new CustomOptionsModel(null, "Rule"), "extensions", "Extensions", 0, null);
        // None enabled: the item offers the configure screen, and lists the extension once enabled.
        assertEquals(0, page.getChoiceCount());
        assertEquals(ConfigureExtensionsActivity.class.getName(), page.getSettingsIntent().getComponent().getClassName());
        registry.setEnabledComponents(Collections.singletonList(example));
        // The item starts without choices and offers the configure screen; refresh through
        // getChoiceRefresher then lists each enabled extension together with its own settings
        // intent.
        page.getChoiceRefresher().refresh();
        assertEquals(1, page.getChoiceCount());
        assertEquals("Example extension", page.getChoice(0).getLabel());
        assertEquals(ExampleExtensionSettingsActivity.class.getName(),
                page.getChoice(0).getConfigIntent().getComponent().getClassName());
    }

    @Test
    public void aRuleAlertsWithItsTickedExtensionsStatusesInTheConfiguredOrder() throws Exception {
        ComponentName second = installSecond();
        // Enabled in the order second, example; the alert below follows this order, not the order
        // in which the boxes were ticked.
        registry.setEnabledComponents(Arrays.asList(second, example));
        runExtension(example);
        runExtension(second);
        MindMeExtensionService service = Robolectric.buildService(MindMeExtensionService.class).create().get();
        // Each publishes the status set on its settings screen when it is updated.
        for (ComponentName extension : new ComponentName[]{example, second}) {
            // Both extensions read the same preference, so it is set again before each update, and
            // the idle lets that extension publish before the value changes.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(ExampleExtension.PREF_STATUS, extension == example ? "Dry" : "Windy").commit();
            service.onStartCommand(new Intent("com.alralio.action.UPDATE_EXTENSIONS")
                    .putExtra("com.alralio.extra.COMPONENT_NAME", extension.flattenToString()), 0, 1);
            idle(1000);
        }

        // Edited in the wizard: the example ticked before, the second ticked now.
        Rule rule = new Rule();
        rule.setName("Umbrella");
        rule.getExtensions().add(example.flattenToString());
        long id = App.getDatabase().saveRule(rule);
        NewQuickRuleWizard wizard = NewQuickRuleWizardTest.edit(rule);
        assertTrue(((CheckedTextView) NewQuickRuleWizardTest.text(wizard, "Example extension")).isChecked());
        NewQuickRuleWizardTest.text(wizard, "Second").performClick();
        // Three presses of next take the wizard to the end, which saves the rule with both
        // extensions ticked.
        for (int i = 0; i < 3; i++) NewQuickRuleWizardTest.next(wizard);
        Action message = alert(id);
        // The rule's name comes first, then each status in the configured order ("Windy" from the
        // second, then "Dry"); the title is the same text.
        assertEquals("Umbrella\nWindy\nDry", message.getMessage());
        assertEquals(message.getMessage(), message.getTitle());

        // None ticked: as before.
        rule = App.getDatabase().getRule(id);
        rule.getExtensions().clear();
        // With no extensions ticked, the message is just the name.
        assertEquals("Umbrella", alert(App.getDatabase().saveRule(rule)).getMessage());
    }

    /** Fires the rule's alarm; answers the message action it hands to the speech service. */
    private Action alert(long id) throws Exception {
        // Clearing first makes the speech service start coming from this run the one that is
        // inspected.
        shadowOf(app).clearStartedServices();
        Intent talk = RunningRulesTest.run(CheckScheduledRules.class, new Intent("RUN_RULE_ID_" + id).putExtra("ruleId", id));
        return (Action) talk.getParcelableArrayListExtra("actionId").get(0);
    }

    private void setSignatures(Signature[] signatures) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Reinstalling the package replaces the signatures left by any earlier call.
        info.signatures = signatures;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
