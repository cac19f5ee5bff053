/*
 * Runs a three-step form that creates or edits a quick rule. onCreate loads the rule, builds the
 * trigger, rule and alert pages in that order and shows the first; Previous and Next move current
 * through pages, and Next on the last page calls saveRule. Each page's items keep their values in
 * the page's Bundle under keys built from the item key, which the add methods seed from the rule
 * and saveRule reads back to rebuild name, schedule, conditions, alerts, actions and extensions.
 * saveRule stores the rule, schedules it unless the free limit stops it, and closes the activity.
 */
package com.bradero.wizards;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.ChoiceItem;
import co.juliansuarez.libwizardpager.wizard.model.Page;
import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.alralio.extensions.ExtensionInfo;
import com.alralio.extensions.ExtensionRegistry;
import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.LayoutIds;
import com.bradero.main.PremiumDialog;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.model.Action;
import com.bradero.model.ActionFactory;
import com.bradero.model.ActionType;
import com.bradero.model.Condition;
import com.bradero.model.ConditionOption;
import com.bradero.model.LatLng;
import com.bradero.model.MessageItem;
import com.bradero.model.PlaceTypes;
import com.bradero.model.Rule;
import com.bradero.model.RuleType;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.conditions.ConditionTimeInterval;
import com.bradero.model.conditions.ConditionWeather;
import com.bradero.model.places.PlaceKeyFactory;
import com.bradero.model.triggers.Trigger;
import com.bradero.receivers.BootReceiver;
import com.bradero.services.location.LocationHelper;
import com.bradero.services.location.Place;
import com.bradero.services.location.PlaceGroup;
import com.bradero.ui.triggers.RuleTrigger;
import com.bradero.ui.triggers.Schedule;
import com.bradero.wizards.custom.CustomOptionsModel;
import com.bradero.wizards.items.ItemBuilder;
import com.bradero.wizards.items.OptionItemFactory;
import com.bradero.wizards.pages.TimePage;
import com.bradero.wizards.pages.TriggerPage;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * The rule wizard. Its pages: the trigger (the triggers of extra_allowed_triggers, with
 * extra_selected_trigger picked), the rule (its quick rule type from AppSettings.getAlarms(), its
 * time of day when no trigger sets its runs, the weather place, the chance of rain, the talk-if
 * conditions, the time interval and extensions), and the alerts. Finishing builds the rule from
 * the pages' data, saves it and schedules it; opened with extra_rule_id, it starts from that rule
 * and saves over it.
 */
public class NewQuickRuleWizard extends FragmentActivity implements PageFragmentCallbacks {

    /**
     * The pages in display order; showPage and onGetPage index into it.
     */
    private final List<Page> pages = new ArrayList<Page>();
    /**
     * Index of the page shown, kept between 0 and pages.size() - 1 by the button states.
     */
    private int current;
    /**
     * The rule being edited; id 0 marks a new one.
     */
    private Rule rule;
    /**
     * Null when addTriggerPage skips the page; addRulePage and saveRule test for that.
     */
    private CustomOptionsModel triggerPage;
    private CustomOptionsModel rulePage;
    private CustomOptionsModel alertPage;
    private Button previousButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wizard);

        rule = App.getDatabase().getRule(getIntent().getLongExtra("extra_rule_id", 0));
        // Any id that finds no stored rule falls back to a blank rule.
        if (rule == null) rule = new Rule();

        // Order matters: addRulePage checks triggerPage to decide whether to show the time item.
        addTriggerPage();
        addRulePage();
        addAlertPage();

        previousButton = (Button) findViewById(ViewIds.wizard_previous);
        nextButton = (Button) findViewById(ViewIds.wizard_next);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous is disabled on the first page, so current never drops below 0.
                showPage(current - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a complete page goes on: all its items complete (CustomOptionsModel).
                if (!pages.get(current).isCompleted()) return;
                // Next on the last page saves instead of moving on.
                if (current < pages.size() - 1) showPage(current + 1);
                else saveRule();
            }
        });
        showPage(0);
    }

    /**
     * The trigger page is left out when no trigger is allowed and the rule has none: such a rule
     * runs on its schedule alone.
     */
    private void addTriggerPage() {
        Parcelable[] allowed = getIntent().getParcelableArrayExtra("extra_allowed_triggers");
        // The rule's own trigger wins over the intent's suggestion.
        Trigger selected = rule.getTrigger().getTrigger() != null ? rule.getTrigger().getTrigger()
                : (Trigger) getIntent().getParcelableExtra("extra_selected_trigger");
        Trigger[] triggers;
        if (allowed != null) {
            triggers = new Trigger[allowed.length];
            // Copied element by element because a Parcelable[] cannot be cast to Trigger[].
            System.arraycopy(allowed, 0, triggers, 0, allowed.length);
        } else if (selected != null) {
            triggers = new Trigger[]{selected};
        } else {
            // Neither allowed nor selected triggers: no trigger page, and triggerPage stays null.
            return;
        }
        triggerPage = new CustomOptionsModel(null, getString(StringIds.wizard_page_trigger));
        // Preselects the selected trigger, else the first allowed one; for example allowed {A, B}
        // with none selected starts on A.
        new ItemBuilder().newTriggerItem(triggerPage, "trigger", triggers,
                selected != null ? selected : triggers[0], new String[]{"title"});
        // Carries the schedule's hashtag through the page so saveRule can put it on the new
        // schedule.
        triggerPage.getData().putString("triggerhashtag_", rule.getSchedule().getHashtag());
        pages.add(triggerPage);
    }

    private void addRulePage() {
        rulePage = new CustomOptionsModel(null, getString(StringIds.wizard_page_rule));
        OptionItemFactory factory = new OptionItemFactory(rulePage);

        MessageItem[] types = App.getSettings().getAlarms().toArray(new MessageItem[0]);
        // Starts from the first type and switches to the one whose label equals the rule's name;
        // with duplicate labels the last match wins.
        MessageItem type = types[0];
        for (MessageItem item : types) {
            if (item.getLabel().equals(rule.getName())) type = item;
        }
        factory.newDefaultChoiceItem(rulePage, "type", getString(StringIds.wizard_item_rule_type), type.getIcon(), types, type);
        // A calendar rule runs at its events, so only a rule without a trigger shows its time.
        if (triggerPage == null) new TimePage(rulePage, "time", getString(StringIds.wizard_item_time), DrawableIds.ic_action_clock_small, "_");
        // Seeded even when the time item is hidden, so saveRule keeps the schedule's hour and
        // minute; for example 7:30 becomes today at 7:30 in millis.
        rulePage.getData().putLong("time_", new LocalTime(rule.getSchedule().getHour(), rule.getSchedule().getMinute()).toDateTimeToday().getMillis());

        // A null place stands for the user's current location.
        factory.newLocationItem("place", getWeatherPlace());

        // An existing rule shows its own conditions, a new one the chosen type's defaults.
        List<Condition> conditions = rule.getId() != 0 ? rule.getConditions() : type.getConditions();
        // Fresh defaults stand in when no such condition exists; a later duplicate overrides an
        // earlier one.
        ConditionWeather weather = new ConditionWeather();
        ConditionTimeInterval interval = new ConditionTimeInterval();
        for (Condition condition : conditions) {
            if (condition instanceof ConditionWeather) weather = (ConditionWeather) condition;
            if (condition instanceof ConditionTimeInterval) interval = (ConditionTimeInterval) condition;
        }
        // Seeded with the current threshold, which saveRule copies to every weather condition it
        // builds.
        factory.newNumberItem(rulePage, "chance", getString(StringIds.wizard_item_chance_of_rain),
                DrawableIds.weather_rain, weather.getChanceThreshold());
        factory.newTalkIfItem("talkif", ConditionOption.values(), conditions);
        // Seeded from the interval condition found, or a new one's defaults.
        factory.newTimeIntervalWizardItem("interval", interval.getStartTime(), interval.getEndTime());
        List<Choice> ticked = new ArrayList<Choice>();
        // Ticks each known extension the rule already lists; the choice id is the component's
        // hashCode, which saveRule matches back.
        for (ExtensionInfo info : ExtensionRegistry.getInstance(this).getExtensions()) {
            if (rule.getExtensions().contains(info.componentName.flattenToString()))
                ticked.add(new Choice(info.componentName.hashCode(), info.title));
        }
        factory.newExtensionItem(rulePage, "extensions", getString(StringIds.wizard_item_extensions),
                DrawableIds.ic_action_settings, ticked.toArray(new ChoiceItem[0]));
        pages.add(rulePage);
    }

    private void addAlertPage() {
        alertPage = new CustomOptionsModel(null, getString(StringIds.wizard_page_alert));
        OptionItemFactory factory = new OptionItemFactory(alertPage);

        // Indexed by AlertOption ordinal, so this array must follow the enum's order and length.
        int[] names = {StringIds.alert_option_speak, StringIds.alert_option_vibrate, StringIds.alert_option_display,
                StringIds.alert_option_ring};
        Choice[] choices = new Choice[names.length];
        List<Choice> selected = new ArrayList<Choice>();
        // A new rule starts with speaking only.
        EnumSet<AlertOption> options = rule.getId() != 0 ? rule.getAlertOptions() : EnumSet.of(AlertOption.ALERT_OPTION_SPEAK);
        for (AlertOption option : AlertOption.values()) {
            // The choice id equals the ordinal, which saveRule turns back into an AlertOption.
            choices[option.ordinal()] = new Choice(option.ordinal(), getString(names[option.ordinal()]));
            if (options.contains(option)) selected.add(choices[option.ordinal()]);
        }
        factory.newSelectableMultiChoiceItem(alertPage, "alerts", getString(StringIds.wizard_item_alerts),
                DrawableIds.ic_action_type_message, choices, selected.toArray(new ChoiceItem[0]));

        // The ringtone item starts from the existing alarm action's sound uri, or none.
        Action alarm = ActionFactory.findAction(ActionType.ALARM, rule.getActions());
        factory.newRingtoneItem(alertPage, "ringtone", getString(StringIds.wizard_item_ringtone), DrawableIds.ic_action_type_alarm,
                RingtoneManager.TYPE_ALARM, alarm != null ? alarm.contentData : null);
        pages.add(alertPage);
    }

    /**
     * The place the weather is checked for (App.getCustomLocation); null for the user's own
     * location.
     */
    private Place getWeatherPlace() {
        String address = PreferenceManager.getDefaultSharedPreferences(this).getString("userWeatherAddress", "");
        LatLng coordinates = LocationHelper.getLocation(App.getCustomLocation());
        // Either an empty saved address or invalid coordinates means the current location.
        if (address.isEmpty() || coordinates.isInvalid()) return null;
        return new Place(address, PlaceTypes.PLACE_TYPE_ADDRESS, PlaceGroup.PLACE_USER_SAVED_ADDRESS,
                PlaceKeyFactory.create(address, coordinates));
    }

    private void showPage(int position) {
        current = position;
        // A fresh fragment is built on each move, replacing the one shown.
        getFragmentManager().beginTransaction().replace(ViewIds.wizard_container, pages.get(position).createPageFragment()).commit();
        // Disabled on the first page; Next reads Finish on the last.
        previousButton.setEnabled(position > 0);
        nextButton.setText(position == pages.size() - 1 ? StringIds.wizard_finish : StringIds.wizard_next);
    }

    @Override
    public Page onGetPage(String key) {
        // Matches a page's own key first, then an item key inside it; null when nothing matches.
        for (Page page : pages) {
            if (page.getKey().equals(key)) return page;
            if (page.findByKey(key) != null) return page.findByKey(key);
        }
        return null;
    }

    /** An action of the type that carries the rule's name as its name, title and message. */
    private static Action newAction(ActionType type, String name) {
        Action action = type.create();
        action.setName(name);
        action.setTitle(name);
        action.setMessage(name);
        return action;
    }

    /**
     * Builds the rule from the values the items keep under key + "_" and key + "choice".
     */
    private void saveRule() {
        Trigger trigger = null;
        if (triggerPage != null) {
            // The chosen trigger comes back as its title; trigger stays null when there is no page
            // or no allowed title matches.
            String title = triggerPage.getData().getString("trigger_");
            for (Trigger allowed : ((TriggerPage) triggerPage.findByKey("trigger")).getTriggers()) {
                if (allowed.getTitle().equals(title)) trigger = allowed;
            }
        }

        Bundle data = rulePage.getData();
        // The default choice is a Choice as the builder seeds it, and its label once picked.
        Object type = data.get("typechoice");
        // Either way the result is the type's label, which becomes the rule's name.
        String name = type instanceof Choice ? ((Choice) type).getLabel() : (String) type;
        List<Condition> conditions = new ArrayList<Condition>();
        String description = "";
        // Each ticked talk-if choice is mapped to its ConditionOption by id and builds a new
        // condition.
        for (Parcelable choice : data.getParcelableArrayList("talkifchoice")) {
            for (ConditionOption option : ConditionOption.values()) {
                if (option.getId() != ((Choice) choice).getId()) continue;
                Condition condition = option.create();
                // Weather conditions take the chance-of-rain item's value as threshold.
                if (condition instanceof ConditionWeather)
                    ((ConditionWeather) condition).setChanceThreshold(data.getInt("chance_"));
                if (condition instanceof ConditionTimeInterval) {
                    ((ConditionTimeInterval) condition).setInterval(new DateTime(data.getLong("intervalinitial_time")),
                            new DateTime(data.getLong("intervalend_time")));
                    // Only a time-interval condition sets the description; without one it stays
                    // empty.
                    description = condition.toString();
                }
                conditions.add(condition);
            }
        }

        Place place = data.getParcelable("place_");
        // Saves the chosen place under the keys getWeatherPlace reads the address from.
        if (place != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("userWeatherAddress", place.getName()).putString("userWeatherLocation", place.getLocation()).apply();
        } else {
            // The current location: no custom place, as in settings.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("userWeatherAddress", "").apply();
        }

        // Starts empty, so unticking all alerts saves none.
        EnumSet<AlertOption> alertOptions = EnumSet.noneOf(AlertOption.class);
        for (Parcelable choice : alertPage.getData().getParcelableArrayList("alertschoice")) {
            // Ids are ordinals, as set in addAlertPage.
            alertOptions.add(AlertOption.values()[((Choice) choice).getId()]);
        }
        List<Action> actions = new ArrayList<Action>();
        // Every rule gets a message action; an alarm action is added only when Ring is ticked,
        // playing the ringtone item's uri.
        actions.add(newAction(ActionType.MESSAGE, name));
        if (alertOptions.contains(AlertOption.ALERT_OPTION_RING)) {
            Action alarm = newAction(ActionType.ALARM, name);
            alarm.setContent(RingtoneManager.TYPE_ALARM, alertPage.getData().getString("ringtone_"));
            actions.add(alarm);
        }

        // The rule is always stored as a quick rule, whatever its earlier type.
        rule.setName(name);
        rule.setType(RuleType.QUICK_RULE);
        // Only hour and minute are kept; the date in time_ is dropped.
        DateTime time = new DateTime(data.getLong("time_"));
        // The hashtag goes with a trigger only; a schedule without a trigger gets null.
        rule.setTrigger(new RuleTrigger(trigger, new Schedule(time.getHourOfDay(), time.getMinuteOfHour(),
                trigger != null ? triggerPage.getData().getString("triggerhashtag_") : null, 0)));
        rule.setDescription(description);
        rule.setConditions(conditions);
        rule.setAlertOptions(alertOptions);
        rule.setActions(actions);
        // An extension choice's id is its component's hashCode.
        List<String> extensions = new ArrayList<String>();
        List<ComponentName> enabled = ExtensionRegistry.getInstance(this).getEnabledComponents();
        // Only enabled extensions can match, so a ticked extension that is no longer enabled is
        // dropped.
        for (Parcelable choice : data.getParcelableArrayList("extensionschoice")) {
            for (ComponentName extension : enabled) {
                if (extension.hashCode() == ((Choice) choice).getId()) extensions.add(extension.flattenToString());
            }
        }
        rule.setExtensions(extensions);
        // Applies only to new rules; an edited rule is saved normally even past the limit. For
        // example with a limit of 3 and 3 active rules, a fourth new rule is stored inactive.
        if (rule.getId() == 0 && !App.isPremium() && App.getDatabase().getActiveRuleCount() >= App.getSettings().getMaxFreeRules()) {
            // Past the free limit a new rule goes to the inactive list, as on that list.
            rule.setActive(false);
            // Saved but not scheduled, since it is inactive.
            App.getDatabase().saveRule(rule);
            App.getRuleManager().notifyDataChanged();
            // The activity closes only after the dialog is dismissed.
            PremiumDialog.show(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }
        App.getDatabase().saveRule(rule);
        BootReceiver.scheduleRule(this, rule);
        App.getRuleManager().notifyDataChanged();
        finish();
    }
}
