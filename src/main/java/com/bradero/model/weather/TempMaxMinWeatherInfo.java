/*
 * Maps forecast icon names to weather drawables.
 */
package com.bradero.model.weather;

import com.bradero.main.DrawableIds;

public class TempMaxMinWeatherInfo {

  /**
   * The drawable for a forecast icon name (clear-day, rain, snow, ...); cloudy for any other.
   */
  public static int getWeatherDrawableId(String icon) {
    // The constant comes first, so a null icon compares false and falls through to cloudy.
    if("clear-day".equals(icon)) {
      return DrawableIds.weather_clear_day;
    }
    else if("clear-night".equals(icon)) {
      return DrawableIds.weather_clear_night;
    }
    else if("rain".equals(icon)) {
      return DrawableIds.weather_rain;
    }
    else if("snow".equals(icon) || "sleet".equals(icon)) {
      return DrawableIds.weather_snow;
    }
    return DrawableIds.weather_cloudy;
  }
}
