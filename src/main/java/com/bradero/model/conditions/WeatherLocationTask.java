package com.bradero.model.conditions;

import android.location.Location;
import android.os.AsyncTask;

import com.bradero.api.WeatherClient;
import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.weather.Data;
import com.bradero.model.weather.TempMaxMinWeatherInfo;
import com.bradero.services.DateNames;
import com.bradero.utils.LocationUtils;

import org.joda.time.DateTime;

/**
 * Writes its results straight into the ConditionWeather fields and calls its callback from the
 * background thread.
 */
class WeatherLocationTask extends AsyncTask<Location, Void, Void> {

  final ConditionWeather weather;

  WeatherLocationTask(ConditionWeather weather) {
    super();
    this.weather = weather;
  }

  @Override
  protected Void doInBackground(Location... location) {
    // Only the first location is used.
    Location loc = location[0];
    // Current date and time
    DateTime date = DateTime.now();						
    // Set before the lookup, so the name is set even when no data is found.
    weather.dayName = DateNames.getDayName(date);
    Data data = new WeatherClient().getWeather(loc.getLatitude(), loc.getLongitude(), date).second;
    // If we just don't have usable weather for this moment, we log
    // a warning
    if(null == data || null == data.getTemperatureMin() ||
        null == data.getTemperatureMax() || 
        null == data.getPrecipProbability() || 
        null == data.getPrecipIntensity()) {
      App.log("ConditionWeather - No updated weather information " +
          "available in the database", LogType.LOG_TYPE_W);
      // chanceOfRain and summary keep the values the check started with.
      weather.weatherFound = false;
      LocationUtils.setRefreshNeeded(true);
    }
    else {
      weather.weatherFound = true;
      String summary = data.getSummary(
          App.getLocale().getLanguage());

      // A minimum of 21.6 becomes "22°".
      String minTemp = Math.round(data.getTemperatureMin()) + "°";
      String maxTemp = Math.round(data.getTemperatureMax()) + "°";

      weather.summary = minTemp + " | " + maxTemp + " - " + summary;

      weather.iconId = TempMaxMinWeatherInfo.getWeatherDrawableId(
          data.getIcon());

      // If the weather is sunny...then no chance of rain will even exist
      if("clear-day".equals(data.getIcon()) ||
          "clear-night".equals(data.getIcon())) {
        weather.chanceOfRain = 0;
      }
      else {
      
        // Compute the chance of rain!!
        weather.chanceOfRain = ConditionWeather.computeChanceOfRain(data
            .getPrecipProbability(), data.getPrecipIntensity());
        
      }
      App.log("ConditionWeather - Location found, updating chance " + 
          "of rain for " + date.toString() + 
          " to " + weather.chanceOfRain, LogType.LOG_TYPE_I);
    }
    // Finally notify the callback that the check is done.
    weather.callback.onChecked();
    return null;
  }
}
