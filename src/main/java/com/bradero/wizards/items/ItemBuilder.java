package com.bradero.wizards.items;

import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.ChoiceItem;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.alralio.extensions.ConfigureExtensionsActivity;
import com.alralio.extensions.ExtensionInfo;
import com.alralio.extensions.ExtensionRegistry;
import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.StringIds;
import com.bradero.model.triggers.Trigger;
import com.bradero.services.location.Place;
import com.bradero.services.location.PlaceGroup;
import com.bradero.wizards.pages.CustomOptionPage;
import com.bradero.wizards.pages.DefaultChoicePage;
import com.bradero.wizards.pages.ExtensionChoicePage;
import com.bradero.wizards.pages.ExtensionLoadListener;
import com.bradero.wizards.pages.MultiChoicePage;
import com.bradero.wizards.pages.NumberPage;
import com.bradero.wizards.pages.PlacePage;
import com.bradero.wizards.pages.RingtonePage;
import com.bradero.wizards.pages.SingleChoicePage;
import com.bradero.wizards.pages.TimeIntervalPage;
import com.bradero.wizards.pages.TriggerPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Each builder creates a page and seeds its initial values into model.getData() under keys made by
 * appending a suffix straight onto parent, with no separator. For example, parent "alarm" gives
 * "alarm_" and "alarmchoice".
 */
public class ItemBuilder {

    public  RingtonePage newRingtoneItem(Page model, String parent, String title, int icon, int type, String data){
        RingtonePage result = new RingtonePage(model, parent, title, icon);
        model.getData().putString(parent+"_", data);
        // The ringtone data and its type are kept under separate keys, "<parent>_" and
        // "<parent>ringtone_type_key".
        model.getData().putInt(parent+"ringtone_type_key", type);
        return result;
    }

    public  PlacePage newPlaceItem(Page model, String parent, String title, int icon, Place data, PlaceGroup[] groups){
        PlacePage result = new PlacePage(model, parent, title, icon, groups);
        model.getData().putParcelable(parent+"_", data);
        return result;
    }


    public  CustomOptionPage newCustomOptionItem(Page model, String parent, String title, int icon, String data, int type, String hint){
        CustomOptionPage result = new CustomOptionPage(model, parent, title, icon, type, hint);
        // The same text is stored twice: as a Choice with id 0 under "choice" and as a plain
        // string under "_".
        model.getData().putParcelable(parent+"choice", new Choice(0,data));
        model.getData().putString(parent+"_", data);
        return result;
    }


    /**
     * Creates an item which returns a range of time, an initial time and an end time
     *
     * @param model The model
     * @param parent The id of the parent page
     * @param title The title of the page
     * @param icon Not used; the page always uses the time interval icon
     * @param initialTime The initial time
     * @param endTime The end time
     * @return The wizard page ready to be returned
     */
    public TimeIntervalPage newTimeIntervalItem(Page model, String parent, String title, int icon, DateTime initialTime, DateTime endTime){
        TimeIntervalPage timeIntervalPage = new TimeIntervalPage(model, parent, title, DrawableIds.ic_action_time_interval);
        // Both times are stored as longs taken from getMillis(), so neither initialTime nor endTime may be
        // null.
        model.getData().putLong(parent+"initial_time", initialTime.getMillis());
        model.getData().putLong(parent+"end_time", endTime.getMillis());
        return timeIntervalPage;
    }

    /**
     * A wizard page which returns a number
     * @param model The model
     * @param parent The id of the parent page
     * @param title The title
     * @param icon The icon
     * @param data The initial value
     * @return The new page
     */
    public  NumberPage newNumberItem(Page model, String parent, String title, int icon, int data){
        NumberPage result = new NumberPage(model, parent, title, icon);
        model.getData().putInt(parent+"_", data);
        return result;
    }


    /**
     * Creates a new trigger item. It allows to select among several triggers
     *
     * @param model The wizard model
     * @param parent The prefix of the parent page.
     * @param triggers The list of triggers the user can use.
     * @param selectedTrigger The trigger to be selected
     * @param columns The display names of the page
     * @return The trigger page
     */
    public TriggerPage newTriggerItem(Page model, String parent, Trigger[] triggers, Trigger selectedTrigger, String[] columns) {
        TriggerPage result = new TriggerPage(model, parent);

        result.setDisplayNames(columns);

        // choices is filled in the same order as triggers, so index always ends equal to
        // triggers.length.
        int index = 0;
        final ChoiceItem[] choices = new ChoiceItem[triggers.length];
        Choice selected = null;

        for (Trigger trigger : triggers) {

            Choice choice = new Choice(trigger.getId(),trigger.getTitle());
            choice.setIcon(trigger.getType().getIcon());
            choices[index++] = choice;

            // selectedTrigger must not be null. Only triggers of the same type as selectedTrigger
            // are configured from it; all others are configured without it.
            if (selectedTrigger.getType().equals(trigger.getType())) {
                trigger.configure(parent, model, selectedTrigger);
            }
            else {
                trigger.configure(parent, model);
            }

            //Store it in the list of triggers
            result.addTrigger(trigger);
        }

        // The values added to each row must stay in the same order as these column names.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "icon"});

        for (final Choice choice : Choice.toChoices(choices)) {
            MatrixCursor.RowBuilder rb = cursor.newRow();
            rb.add(choice.getId());
            rb.add(choice.getLabel());
            rb.add(choice.getIcon());

            // Matching is by id, so if several choices share the selected id, the last one wins.
            if (choice.getId()==selectedTrigger.getId()) {
                selected = choice;
            }
        }

        result.setCursor(cursor);

        // If no trigger has selectedTrigger's id, selected stays null and selected.getLabel() on the next
        // line throws.
        model.getData().putParcelable(parent + "choice", selected);
        model.getData().putString((parent + "_"), selected.getLabel());
        return result;
    }

    /**
     * Creates a single choice item
     *
     * @param model The wizard model
     * @param parent The prefix of the parent page
     * @param title The title of the page
     * @param icon The icon of the page
     * @param options The options the user can select
     * @return The new page
     */
    public SingleChoicePage newSingleChoiceItem(Page model, String parent, String title, int icon, ChoiceItem[] options) {
        // Unlike the other builders, this one writes nothing to the model, so no initial value is
        // stored.
        SingleChoicePage result = new SingleChoicePage(model, parent, title, icon);
        result.setChoices(Choice.toChoices(options));
        return result;
    }


    /**
     * Creates a new single choice zone item, just like newSingleChoiceItem does but
     * including a default choice.
     *
     * @param model The wizard model
     * @param keyPrefix The prefix of the item.
     * @param title The title of the item
     * @param icon The icon of the item
     * @param options The options which will be shown
     * @param defaultOption The option selected by default
     * @return The DefaultChoicePage which can be added to the model
     */
    public DefaultChoicePage newDefaultChoiceItem(Page model, String keyPrefix, String title, int icon, ChoiceItem[] options, ChoiceItem defaultOption) {
        DefaultChoicePage result = new DefaultChoicePage(model, keyPrefix, title, icon);
        result.setChoices(Choice.toChoices(options));

        // With a null default nothing is written, so any existing values under these keys are left
        // as they are.
        if (defaultOption != null) {
            String defaultValue = defaultOption.getLabel();
            // The copy keeps the id, the title and config intent of the default option.
            Choice defaultChoice = new Choice(defaultOption.getId(), defaultOption.getLabel());
            defaultChoice.setConfigIntent(defaultOption.getConfigIntent());

            model.getData().putParcelable(keyPrefix + "choice", defaultChoice);
            model.getData().putString((keyPrefix + "_"), defaultValue);
        }

        return result;
    }

    /**
     * Creates a new multiple choice item. The multiple choice item allows to select several options (or one), from a list with choices
     *
     * @param model The wizard model
     * @param parent The prefix of the parent page
     * @param title The title of the page
     * @param icon The icon
     * @param choices The choices
     * @param selected The elements that are select, and will be also included to the model
     * @return The new ExtensionChoicePage.
     */
    public ExtensionChoicePage newMultiChoiceItem(Page model, String parent, String title, int icon, ChoiceItem[] choices, ChoiceItem[] selected) {
        ExtensionChoicePage result = new ExtensionChoicePage(model, parent, title, icon);
        result.setChoices(Choice.toChoices(choices));

        // These are parallel lists in the same order: titles go under "_" and Choice copies go
        // under "choice".
        ArrayList<String> selectedArray=new ArrayList<String>();
        ArrayList<Choice> selectedObjects = new ArrayList<Choice>();

        //Check the ones marked as selected
        if (selected!=null) {
            for(ChoiceItem select:selected){
                // Selected entries not found in choices are skipped. Duplicates in selected are
                // added once per occurrence.
                if(Arrays.asList(choices).contains(select)) {
                    selectedArray.add(select.getLabel());
                    selectedObjects.add(new Choice(select.getId(), select.getLabel()));
                }
            }
        }

        // Empty lists are still written when nothing matches, replacing any earlier selection
        // under these keys.
        model.getData().putParcelableArrayList((parent + "choice"), selectedObjects);
        model.getData().putStringArrayList((parent + "_"), selectedArray);
        return result;
    }


    /**
     * This method creates a new extensionChoicePage which includes the list of available extensions
     *
     * @param model The wizard model to update
     * @param parent The prefix of the field under which the information will be stored
     * @param title The title of the page
     * @param icon The icon of the page
     * @param defaultSelection The extensions that shall be selected by default
     * @return The new page
     */
    public ExtensionChoicePage newExtensionItem(Page model, String parent, String title, int icon, ChoiceItem[] defaultSelection) {
        ExtensionChoicePage result = new ExtensionChoicePage(model, parent, title, icon);

        //New extensions
        List<Choice> choicesExtensions = new ArrayList<Choice>();

        //Load the list of available extensions
        loadExtensionChoices(choicesExtensions);

        ArrayList<String> selectedArray=new ArrayList<String>();
        ArrayList<Choice> selectedObjects = new ArrayList<Choice>();

        //The extension list
        if (choicesExtensions.size()>0) {
            // Default selections are applied only here. The reload listener below sets choices but
            // never updates the stored selection.
            result.setChoices(choicesExtensions.toArray(new Choice[0]));

            //Set the default value
            if (defaultSelection!=null) {
                for(ChoiceItem extension:defaultSelection){
                    if(choicesExtensions.contains(extension)){
                        selectedArray.add(extension.getLabel());
                        selectedObjects.add(new Choice(extension.getId(), extension.getLabel()));
                    }
                }
            }
        }
        else {
            //No extensions available
            result.setSettingsLabel(App.getInstance().getString(StringIds.get_extension));
            // With no enabled extensions, the page shows a prompt and an action that opens
            // ConfigureExtensionsActivity.
            result.setSettingsIntent(new Intent(App.getInstance(), ConfigureExtensionsActivity.class));

            result.setLoadListener(new ExtensionLoadListener() {
                @Override
                public void onExtensionsLoaded() {
                    List<Choice> choicesExtensions = new ArrayList<Choice>();

                    // Each load starts from a fresh list, because loadExtensionChoices appends
                    // rather than clears.
                    loadExtensionChoices(choicesExtensions);

                    result.setChoices(choicesExtensions.toArray(new Choice[0]));
                }
            });
        }

        // Always written, and empty when no extensions were available or none of the defaults
        // matched.
        model.getData().putParcelableArrayList((parent + "choice"), selectedObjects);
        model.getData().putStringArrayList((parent + "_"), selectedArray);

        return result;
    }

    /**
     * Loads the enabled extensions given by the registry as choices
     */
    final void loadExtensionChoices(List<Choice> choicesExtensions) {
        ExtensionRegistry registry = ExtensionRegistry.getInstance(App.getInstance());

        //Add the list of enabled extensions, in the order set on the configure screen
        List<ExtensionInfo> extensionInfos = registry.getExtensions();
        List<ComponentName> enabledComponents = registry.getEnabledComponents();

        for (ComponentName enabledComponent : enabledComponents) {
            ExtensionInfo extensionInfo = null;
            for (ExtensionInfo info : extensionInfos) {
                if (info.componentName.equals(enabledComponent)) extensionInfo = info;
            }
            if (extensionInfo != null) {
                // The id is the component name's hashCode, so two components with equal hashes get
                // the same id.
                Choice item = new Choice(extensionInfo.componentName.hashCode(), extensionInfo.title);

                if (extensionInfo.settingsComponent != null) {
                    // A settings intent is attached only when the extension declares a settings
                    // component, and it is flagged as opened from settings.
                    item.setConfigIntent(new Intent().setComponent(extensionInfo.settingsComponent)
                            .putExtra("com.alralio.extensions.extra.FROM_MINDME_SETTINGS", true));
                }

                choicesExtensions.add(item);
            }
        }
    }

    /**
     * Creates a new multiple choice item. The multiple choice item allows to select several options (or one), from a list with choices
     *
     * @param model The wizard model
     * @param parent The prefix of the parent page
     * @param title The title of the page
     * @param icon The icon
     * @param choices The choices
     * @param selected The elements that are select, and will be also included to the model
     * @return The new MultiChoicePage.
     */
    public MultiChoicePage newSelectableMultiChoiceItem(Page model, String parent, String title, int icon, ChoiceItem[] choices, ChoiceItem[] selected) {
        // This works the same as newMultiChoiceItem but builds a MultiChoicePage.
        MultiChoicePage multiChoicePage = new MultiChoicePage(model, parent, title, icon);
        multiChoicePage.setChoices(Choice.toChoices(choices));

        ArrayList<String> selectedArray=new ArrayList<String>();
        ArrayList<Choice> selectedObjects = new ArrayList<Choice>();

        //Check the ones marked as selected
        if (selected!=null) {
            for(ChoiceItem select:selected){
                if(Arrays.asList(choices).contains(select)) {
                    selectedArray.add(select.getLabel());
                    selectedObjects.add(new Choice(select.getId(), select.getLabel()));
                }
            }
        }

        model.getData().putParcelableArrayList((parent + "choice"), selectedObjects);
        model.getData().putStringArrayList((parent + "_"), selectedArray);
        return multiChoicePage;
    }

}
