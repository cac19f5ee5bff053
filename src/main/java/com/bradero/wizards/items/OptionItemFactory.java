/*
 * Binds a single wizard model to the ItemBuilder methods, so callers pass only the key prefix and
 * initial values. Each factory method fills in a title from the app's string resources and a fixed
 * icon.
 */
package com.bradero.wizards.items;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.StringIds;
import com.bradero.model.ActionFactory;
import com.bradero.model.Condition;
import com.bradero.model.ConditionOption;
import com.bradero.services.location.Place;
import com.bradero.services.location.PlaceGroup;
import com.bradero.wizards.pages.ExtensionChoicePage;
import com.bradero.wizards.pages.PlacePage;
import com.bradero.wizards.pages.TimeIntervalPage;

import java.util.List;

import org.joda.time.DateTime;

public class OptionItemFactory extends ItemBuilder{

	/**
	 * Every page created here, and every value it seeds, goes into this one model.
	 */
	private Page model;
	
	public OptionItemFactory(Page model) {
		this.model = model;
	}
	
	public ExtensionChoicePage newTalkIfItem(String parent, ConditionOption[] talkifs, List<Condition> conditions){
		// The selected set comes from ActionFactory.toOptions(conditions). Only options that
		// newMultiChoiceItem also finds in talkifs are stored as selected.
		return newMultiChoiceItem(model,parent,App.getInstance().getString(StringIds.wizard_item_talk_if_options),DrawableIds.ic_action_options,talkifs,ActionFactory.toOptions(conditions));		
	}
	
	public PlacePage newLocationItem(String parent, Place place){
		// Location choices are limited to public addresses and user-saved addresses.
		return newPlaceItem(model, parent, App.getInstance().getString(StringIds.wizard_item_location_options), DrawableIds.ic_action_location, place, new PlaceGroup[] {PlaceGroup.PLACE_PUBLIC_ADDRESS, PlaceGroup.PLACE_USER_SAVED_ADDRESS});		
	}
	
	public TimeIntervalPage newTimeIntervalWizardItem(String parent, DateTime initialTime, DateTime endTime){
		// The clock icon passed here is ignored, because newTimeIntervalItem always uses the time
		// interval icon. Neither time may be null.
		return newTimeIntervalItem(model, parent, App.getInstance().getString(StringIds.wizard_item_time_interval_options), DrawableIds.ic_action_clock_small, initialTime, endTime);
	}
}
