/*
 * Decides whether rain is likely enough to act on by comparing a computed chance of rain, in
 * percent, with a threshold. check resets the last result and stores the callback. It then gets a
 * location, either the custom one from App or one delivered to locationReceiver, and hands it to
 * WeatherLocationTask. That task writes chanceOfRain, weatherFound, summary, dayName and iconId
 * back into this object and calls the stored callback. isTriggered and showNotification read those
 * fields, so they reflect a finished check only after the callback has fired, and saveToValues
 * stores only the threshold and the enabled flag.
 */
package com.bradero.model.conditions;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Parcel;
import android.text.TextUtils;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.ModelCallbacks;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.main.Dialogs;
import com.bradero.main.LogType;
import com.bradero.main.NotificationHelper;
import com.bradero.main.StringIds;
import com.bradero.model.Condition;
import com.bradero.model.ConditionCallback;
import com.bradero.model.ConditionOption;
import com.bradero.model.LatLng;
import com.bradero.model.QuickRuleType;
import com.bradero.services.CheckScheduledRules;
import com.bradero.services.location.LocationHelper;
import com.bradero.utils.DisplayUtils;

public class ConditionWeather extends Condition  {
	
	protected int iconId;
	protected String dayName;
	
	/**
	 * Percentage compared in isTriggered: with 70, a chance of 70 triggers and 69 does not.
	 */
	private int chanceThreshold = 70;
	/**
	 * Set by WeatherLocationTask, and back to 0 when a check starts; it is parcelled but not saved
	 * by saveToValues, so after loadFromCursor it keeps its prior value until a check starts.
	 */
	int chanceOfRain = 0;
	/**
	 * When false, showNotification posts no notification and createChoice returns null. It has no
	 * effect on isTriggered.
	 */
	private boolean enabled = true;
	
	/**
	 * Written by WeatherLocationTask and read by showNotification to choose between the
	 * chance-of-rain message and the no-weather message.
	 */
	boolean weatherFound = false;
	String summary;
	/**
	 * Kept so that locationReceiver and WeatherLocationTask can report completion after check has
	 * returned.
	 */
	ConditionCallback callback;
	
	public ConditionWeather() {
		super(ConditionOption.WEATHER);
	}

	@Override
	public Page[] getPages(ModelCallbacks model) {
		return null;
	}
	
	@Override
	public void setPages(Page[] pages) { }

	@Override
	protected void readFromParcel(Parcel in) {
		// The order must match writeFieldsToParcel: threshold, chance of rain, then enabled as 1
		// or 0.
		this.chanceThreshold = in.readInt();
		this.chanceOfRain = in.readInt();
		this.enabled = in.readInt() == 1;
	}

	@Override
	protected void writeFieldsToParcel(Parcel dest, int flags) {
		dest.writeInt(chanceThreshold);
		dest.writeInt(chanceOfRain);
		dest.writeInt(enabled ? 1 : 0);
	}

	@Override
	public String getDescription() { return null; }

	@Override
	public void saveToValues(ContentValues values) {
		values.put("param_int_1", chanceThreshold);
		values.put("param_int_2", enabled ? 1 : 0);
	}

	@Override
	public void loadFromCursor(Cursor cursor, SQLiteDatabase db) {
		// Columns 11 and 12 are read as the threshold and as the enabled flag stored as 1 or 0.
		this.chanceThreshold = cursor.getInt(11);
		this.enabled = cursor.getInt(12) == 1;
	}

	/**
	 * If the chance of rain is at least the pre-selected threshold
	 * return true.
	 */
	@Override
	public boolean isTriggered() {
		if(chanceOfRain >= chanceThreshold) {
			DisplayUtils.logValue("ConditionWeather::pref_chance_rain", chanceOfRain);
			return true;
		}
		return false;
	}

	@Override
	public void check(ConditionCallback callback) {
		this.callback = callback;
		// A check that finds no weather leaves these as they are now, not as an earlier check left them.
		chanceOfRain = 0;
		weatherFound = false;
		summary = null;
		if(App.isCustomLocationEnabled()) {
			LatLng location = LocationHelper.getLocation(App.getCustomLocation());
			// We didn't receive a valid location!
			if(location.isInvalid()) {
			  // The callback fires at once with no fetch, with no weather found.
			  callback.onChecked();
			  // The check has already ended with chanceOfRain 0 before this dialog is shown.
			  Dialogs.showMessage(
			      App.getContext().getString(StringIds.alert_weather_location_invalid), true);
			}
			else {
				App.executeTask(new WeatherLocationTask(this), new Location[] { location.getLocation() });
			}
		}
		else {
			// The location arrives later through locationReceiver, which then starts the fetch or
			// reports failure.
			LocationHelper.requestLocation(locationReceiver);
		}
	}

	public void setChanceThreshold(int chanceThreshold) {
		this.chanceThreshold = chanceThreshold;
	}

	public int getChanceThreshold() {
		return chanceThreshold;
	}
	
	@Override
	public void showNotification(Context context) {
	  // Only a check that found weather sets summary. The message below is shown whether or not
	  // the condition is enabled.
	  if(enabled && !TextUtils.isEmpty(summary)) {
	    Intent alertIntent = new Intent(App.getContext(), 
	        CheckScheduledRules.class);
	    alertIntent.setAction("run_quick_rule_type");
	    alertIntent.putExtra("quick_rule_type_id", 
	        QuickRuleType.QUICK_WEATHER.getId());
	    // An existing matching intent gets these extras.
	    PendingIntent pendingIntent = PendingIntent.getService(App.getContext(), 0, 
	        alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    NotificationHelper.showSimpleNotification(context, 
	        context.getString(StringIds.weather_name) + " " + dayName, summary, 
	        iconId, pendingIntent);
	  }
    if(weatherFound) {
      Dialogs.showMessage(context.getString(StringIds.weather_chance_of_rain) + ": " + chanceOfRain + "%", false);
    }
    else {
      Dialogs.showMessage(context.getString(StringIds.no_weather_available), false);
    }
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public static int computeChanceOfRain(double probability, double intensity) {
    double chanceOfRain;
    // Below 0.75 the probability is scaled by ten times the intensity, otherwise it is used as is,
    // and the result is rounded to percent and capped at 100. For example, 0.5 and 0.1 give 50,
    // 0.6 and 0.3 give 180 capped to 100, and 0.8 gives 80 for any intensity.
    if(probability < 0.75) {
      chanceOfRain = probability * (intensity * 10);
    }
    else {
      chanceOfRain = probability;
    }	  
    chanceOfRain = Math.min(Math.round(chanceOfRain * 100), 100);
    return (int)chanceOfRain;
	}


  /**
   * Receives the user's location and then fetches the weather
   * for that place.
   */
  protected BroadcastReceiver locationReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      try {
        // Unregistering first makes one broadcast serve one request. The exception raised when the
        // receiver is not registered with this context is swallowed.
        context.unregisterReceiver(locationReceiver);								
      }
      catch(Exception e) {
        // Ignore
      }

      // With no location in the extras the check ends without a fetch, leaving chanceOfRain at the
      // 0 set by check.
      if((null == intent) || (null == intent.getExtras()) ||
          (null == intent.getExtras().get("location"))) {
        weatherFound = false;
        App.log("ConditionWeather - Could not get user's location.", 
            LogType.LOG_TYPE_W);
        callback.onChecked();
      }
      else {
        // Fetch the weather for the found location!
        Location location = 
            (Location) intent.getExtras().get("location");
        App.executeTask(new WeatherLocationTask(ConditionWeather.this), new Location[] { location });
      }
    }
  };
  
  public Choice createChoice() {
    return enabled ? 
        new Choice(1,
            App.getContext().getString(StringIds.show_weather_notification_no_chance_rain)) 
            : 
            null;
  }
}
