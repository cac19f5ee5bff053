/*
 * Saves rules through App.getDatabase() and checks how they come back: by the rule manager's
 * asynchronous loadRules, by the database's direct getters, and after a Parcel round trip. Also
 * covered are activating and deactivating, playing, deleting, re-saving and retiring rules. The
 * helper saved stores a rule with one alarm action, a 7:30–9:00 interval and a disabled weather
 * condition, so every test starts from the same shape. The helper load turns the listener callback
 * into a return value: it idles the main looper until setRules has been called.
 */
package com.bradero.model;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;

import com.bradero.db.RuleDataListener;
import com.bradero.main.App;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.conditions.ConditionTimeInterval;
import com.bradero.model.conditions.ConditionWeather;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuleStorageTest {

    /** Records what the rule manager hands over. */
    static class Listener implements RuleDataListener {
        /**
         * Last list passed to setRules; null until the manager answers.
         */
        List<Rule> rules;
        /**
         * Stays null until a played rule's actions are delivered, so a null here means this
         * listener was never chosen.
         */
        ArrayList<Action> actions;
        /**
         * Counts onDataChanged calls, so tests can assert exactly one notification per change.
         */
        int changes;

        public void setRules(List<Rule> rules) { this.rules = rules; }
        public void onCursorLoaded(Cursor cursor) { }
        public void onDataChanged(int rightsTested) { changes++; }
        public void onActionsLoaded(ArrayList<Action> actions) { this.actions = actions; }
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so the wait is
     * about five seconds. On timeout it returns without error, and the caller then sees whatever
     * value was never set.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The anonymous Listener overrides only setRules and stores the list in a one-element array,
     * because the callback cannot assign a local. Passing true lists active rules and false lists
     * inactive ones.
     */
    private static List<Rule> load(boolean active) throws InterruptedException {
        final Object[] holder = new Object[1];
        App.getRuleManager().loadRules(active, new Listener() {
            public void setRules(List<Rule> rules) { holder[0] = rules; }
        });
        await(() -> holder[0] != null);
        // Unchecked cast; holder only ever receives the List handed to setRules.
        return (List<Rule>) holder[0];
    }

    private static Rule saved(String name, boolean active) {
        Rule rule = new Rule();
        rule.setName(name);
        rule.setActive(active);
        ActionAlarm alarm = new ActionAlarm();
        alarm.setTitle("Take the umbrella");
        rule.getActions().add(alarm);
        ConditionTimeInterval interval = new ConditionTimeInterval();
        // Both ends are today, 7:30 to 9:00. Later tests compare these exact DateTimes after
        // reload and after parcelling.
        interval.setInterval(DateTime.now().withTimeAtStartOfDay().withTime(7, 30, 0, 0), DateTime.now().withTimeAtStartOfDay().withTime(9, 0, 0, 0));
        ConditionWeather weather = new ConditionWeather();
        weather.setChanceThreshold(40);
        // Saved disabled; the reload test expects createChoice to give null for this condition.
        weather.setEnabled(false);
        rule.getConditions().addAll(Arrays.asList(interval, weather));
        rule.setAlertOptions(EnumSet.of(AlertOption.ALERT_OPTION_SPEAK, AlertOption.ALERT_OPTION_RING));
        // Later code reads rule.getId() from this same object after the call, so the tests depend
        // on the save filling in the id.
        App.getDatabase().saveRule(rule);
        return rule;
    }

    @Test
    public void savedRulesAreListedActiveOrInactiveWithTheirActionsAndConditions() throws Exception {
        Rule active = saved("Morning", true);
        saved("Evening", false);

        List<Rule> rules = load(true);
        // Only "Morning" is active, so the active list must hold exactly one rule.
        assertEquals(1, rules.size());
        Rule loaded = rules.get(0);
        assertEquals("Morning", loaded.getName());
        assertEquals(EnumSet.of(AlertOption.ALERT_OPTION_SPEAK, AlertOption.ALERT_OPTION_RING), loaded.getAlertOptions());
        Action action = loaded.getActions().get(0);
        assertTrue(action instanceof ActionAlarm);
        assertEquals("Take the umbrella", action.getTitle());
        // The assertion expects the loaded action's id to equal its rule's id, compared as a boxed
        // Long.
        assertEquals(Long.valueOf(active.getId()), action.getId());
        assertEquals("Evening", load(false).get(0).getName());
        // Looking up rules by action type ALARM finds the same rule through its alarm action.
        assertEquals(active.getId(), App.getDatabase().getRules(ActionType.ALARM).get(0).getId());
    }

    @Test
    public void conditionsComeBackEqualFromStorageAndFromAParcel() {
        Rule rule = saved("Morning", true);
        // Runs the same assertions over two copies, one read from the database and one rebuilt
        // from a Parcel, so both paths must keep times, threshold and the disabled state.
        for (List<Condition> conditions : Arrays.asList(App.getDatabase().getRule(rule.getId()).getConditions(),
                parcelled(rule.getConditions()))) {
            ConditionTimeInterval interval = (ConditionTimeInterval) conditions.get(0);
            ConditionTimeInterval original = (ConditionTimeInterval) rule.getConditions().get(0);
            assertEquals(original.getStartTime(), interval.getStartTime());
            assertEquals(original.getEndTime(), interval.getEndTime());
            ConditionWeather weather = (ConditionWeather) conditions.get(1);
            assertEquals(40, weather.getChanceThreshold());
            assertNull(weather.createChoice());
        }
    }

    private static List<Condition> parcelled(List<Condition> conditions) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(conditions);
        // Rewinds to the start before reading; otherwise the read would begin after the data just
        // written.
        parcel.setDataPosition(0);
        List<Condition> result = parcel.createTypedArrayList(Condition.CREATOR);
        // Recycled only after createTypedArrayList has built the new objects.
        parcel.recycle();
        return result;
    }

    @Test
    public void setRuleActiveMovesTheRuleAndTellsTheListeners() throws Exception {
        Rule rule = saved("Morning", true);
        Listener listener = new Listener();
        App.registerListener(listener);

        // The listener is registered, so deactivation must notify it exactly once and move the
        // rule to the inactive list.
        new ActionFactory().setRuleActive(rule.getId(), false, App.getDataHelper(), App.getContext());

        assertEquals(1, listener.changes);
        assertTrue(load(true).isEmpty());
        assertEquals(rule.getId(), load(false).get(0).getId());
        // Once unregistered, reactivation below must leave the count at 1.
        App.unregisterListener(listener);
        // Uses the constructor that takes a Context; the result must be the same as with the
        // no-argument one.
        new ActionFactory(App.getContext()).setRuleActive(rule.getId(), true, App.getDataHelper(), App.getContext());
        assertEquals(1, listener.changes);
        assertEquals(1, load(true).size());
        // Made active again, the rule is scheduled for its next time.
        AlarmManager alarms = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        assertEquals(rule.getSchedule().getNextTime().getMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void playedRuleHandsItsActionsToOneListener() throws Exception {
        Rule rule = saved("Morning", true);
        Listener first = new Listener();
        Listener second = new Listener();
        App.registerListener(first);
        App.registerListener(second);

        // Two listeners are registered, but only the first receives the actions; the second's list
        // stays null.
        App.getRuleManager().playRule(rule.getId());
        await(() -> first.actions != null);

        assertEquals("Take the umbrella", first.actions.get(0).getTitle());
        assertNull(second.actions);
        // A rule built from the played actions must be due now or earlier, as checked against the
        // current clock.
        Rule now = ActionFactory.createRule(first.actions, EnumSet.of(AlertOption.ALERT_OPTION_SPEAK));
        assertTrue(now.getSchedule().getNextTime().getMillis() <= System.currentTimeMillis());
    }

    @Test
    public void deletedRuleIsGoneWithItsItemsAndTheGivenListenersAreTold() {
        Rule rule = saved("Morning", true);
        Listener listener = new Listener();
        // The listener is passed directly rather than registered, and is still told once.
        App.getRuleManager().deleteRule(rule.getId(), Collections.<RuleDataListener>singletonList(listener));

        assertNull(App.getDatabase().getRule(rule.getId()));
        assertEquals(1, listener.changes);
        // Lookup by ALARM must be empty too, so the action rows go with the rule.
        assertTrue(App.getDatabase().getRules(ActionType.ALARM).isEmpty());
    }

    @Test
    public void savingAgainReplacesTheItemsInsteadOfAddingToThem() {
        Rule rule = saved("Morning", true);
        // Drops the weather condition, index 1, before saving the same rule again.
        rule.getConditions().remove(1);
        App.getDatabase().saveRule(rule);

        Rule loaded = App.getDatabase().getRule(rule.getId());
        assertEquals(1, loaded.getActions().size());
        // With one action and one condition back, the second save replaced the items; appending
        // would give 2 and 3.
        assertEquals(1, loaded.getConditions().size());
    }

    @Test
    public void checkActiveRulesRetiresPastOneTimeRulesAndKeepsRepeatingOnes() {
        Rule once = saved("Once", true);
        once.setOneTime(true);
        // The one-time rule's next time is five hours in the past.
        once.getTrigger().setNextTime(DateTime.now().minusHours(5));
        App.getDatabase().saveRule(once);
        Rule daily = saved("Daily", true);
        // Same past time, but without setOneTime, so it counts as repeating.
        daily.getTrigger().setNextTime(DateTime.now().minusHours(5));
        App.getDatabase().saveRule(daily);
        Listener listener = new Listener();
        App.registerListener(listener);

        App.checkActiveRules();

        // Both rules are handled in one call, yet listeners are told only once.
        assertEquals(1, listener.changes);
        assertTrue(!App.getDatabase().getRule(once.getId()).isActive());
        Rule kept = App.getDatabase().getRule(daily.getId());
        assertTrue(kept.isActive());
        // The kept rule's schedule must be active again, not just its flag.
        assertTrue(kept.getSchedule().isActive(App.getContext()));
    }

    @Test
    public void anActionKeepsItsClassThroughAParcelSoTheFallbackAlarmIsFound() {
        ActionAlarm alarm = new ActionAlarm();
        alarm.setId(7);
        Parcel parcel = Parcel.obtain();
        // Mixes a plain MESSAGE Action with an ActionAlarm in one typed list.
        parcel.writeTypedList(Arrays.asList(new Action(ActionType.MESSAGE), alarm));
        parcel.setDataPosition(0);
        // Reads the list back through the base Action.CREATOR, so the subclass must be restored
        // from the parcel.
        ArrayList<Action> actions = parcel.createTypedArrayList(Action.CREATOR);
        parcel.recycle();

        // findAction by ALARM must return the ActionAlarm with id 7 out of the mixed list.
        Action found = ActionFactory.findAction(ActionType.ALARM, actions);
        assertTrue(found instanceof ActionAlarm);
        assertEquals(Long.valueOf(7), found.getId());
    }
}
