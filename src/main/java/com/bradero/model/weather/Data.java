/*
 * Immutable one-day forecast for a place. The numbers are boxed, so a missing value can be null.
 * The summaries are kept as one JSON string and picked by language on demand.
 */
package com.bradero.model.weather;

import org.json.JSONObject;

/**
 * The forecast of one day for a place, as kept in the weather table. Temperatures are in the unit
 * chosen in the settings.
 */
public class Data {

  private final Double temperatureMin;
  private final Double temperatureMax;
  private final Double precipProbability;
  private final Double precipIntensity;
  private final String icon;
  /** The summaries by language code, as a JSON object ({"en":"Light rain",...}). */
  private final String summaries;

  public Data(Double temperatureMin, Double temperatureMax, Double precipProbability,
      Double precipIntensity, String icon, String summaries) {
    this.temperatureMin = temperatureMin;
    this.temperatureMax = temperatureMax;
    this.precipProbability = precipProbability;
    this.precipIntensity = precipIntensity;
    this.icon = icon;
    this.summaries = summaries;
  }

  public Double getTemperatureMin() {
    return temperatureMin;
  }

  public Double getTemperatureMax() {
    return temperatureMax;
  }

  public Double getPrecipProbability() {
    return precipProbability;
  }

  public Double getPrecipIntensity() {
    return precipIntensity;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * The summary in the language, else in English, else empty.
   */
  public String getSummary(String language) {
    try {
      JSONObject all = new JSONObject(summaries);
      // optString gives the fallback for a missing key: with {"en":"Light rain"}, "fr" gives
      // "Light rain", and when "en" is missing too the result is "".
      return all.optString(language, all.optString("en", ""));
    }
    catch(Exception e) {
      // A null or malformed summaries string makes the parse throw, so the result is "".
      return "";
    }
  }
}
