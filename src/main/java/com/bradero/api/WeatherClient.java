/*
 * Turns a place and date into a day key and rounded coordinates, then tries the forecast server
 * for that key. On success it replaces the table row for that key with the new values, converted
 * to the chosen temperature unit. Whatever happens with the server, the answer is then read from
 * the table, so a failed fetch falls back to a forecast stored earlier.
 */
package com.bradero.api;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.weather.Data;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The weather client: reads the forecast of a place and day from the forecast server (its base
 * URL is the setting weatherServerUrl) and keeps it in the app's weather table, which answers
 * when the server cannot.
 */
public class WeatherClient {

  public static final String PREF_SERVER_URL = "weatherServerUrl";
  /**
   * Used when the weatherServerUrl setting is unset.
   */
  public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8180";

  /**
   * The weather table; temperatures are kept in the unit of the setting prefWeatherUnit
   * (WeatherUnitUpdater converts them when it changes).
   */
  public static final String TABLE = "weather";
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS weather (_id INTEGER PRIMARY KEY "
      + "AUTOINCREMENT, latitude REAL, longitude REAL, day TEXT, temperature_min REAL, temperature_max REAL, "
      + "precip_probability REAL, precip_intensity REAL, icon TEXT, summary TEXT)";

  /**
   * The forecast for the place on the date's day: first is the day (yyyy-MM-dd), second the Data,
   * or null when neither the server nor the table has it.
   */
  public Pair<String, Data> getWeather(double latitude, double longitude, DateTime date) {
    // Locale.US keeps the digits ASCII in any user locale; the day is the date's instant in the
    // device's default time zone.
    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.toDate());
    // Rounded to about a kilometre, so a place keeps one row a day.
    String[] args = { Double.toString(Math.round(latitude * 100) / 100d),
        Double.toString(Math.round(longitude * 100) / 100d), day };
    SQLiteDatabase db = App.getDatabase().getWritableDatabase();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    try {
      // Any failure here, whether network, a missing JSON field or a bad number, lands in the
      // catch and leaves the stored row untouched.
      JSONObject json = fetch(prefs.getString(PREF_SERVER_URL, DEFAULT_SERVER_URL) + "/forecast?lat=" + args[0]
          + "&lon=" + args[1] + "&day=" + day);
      boolean fahrenheit = "fahrenheit".equals(prefs.getString("prefWeatherUnit", "celsius"));
      ContentValues values = new ContentValues();
      values.put("latitude", Double.parseDouble(args[0]));
      values.put("longitude", Double.parseDouble(args[1]));
      values.put("day", day);
      // Converted as it is written, so the table holds the unit that was set at fetch time.
      values.put("temperature_min", toUnit(json.getDouble("temperatureMin"), fahrenheit));
      values.put("temperature_max", toUnit(json.getDouble("temperatureMax"), fahrenheit));
      values.put("precip_probability", json.getDouble("precipProbability"));
      values.put("precip_intensity", json.getDouble("precipIntensity"));
      values.put("icon", json.getString("icon"));
      values.put("summary", json.getJSONObject("summary").toString());
      // Delete then insert keeps one row per place and day.
      db.delete(TABLE, "latitude = ? AND longitude = ? AND day = ?", args);
      db.insert(TABLE, null, values);
    }
    catch(Exception e) {
      App.log("WeatherClient - Could not read the forecast from the server: " + e, LogType.LOG_TYPE_W);
    }
    Data data = null;
    Cursor c = db.query(TABLE, new String[] { "temperature_min", "temperature_max", "precip_probability",
        "precip_intensity", "icon", "summary" }, "latitude = ? AND longitude = ? AND day = ?", args, null, null,
        null);
    // No row gives a null Data with the day still set.
    if(c.moveToFirst()) {
      data = new Data(c.getDouble(0), c.getDouble(1), c.getDouble(2), c.getDouble(3), c.getString(4),
          c.getString(5));
    }
    c.close();
    return new Pair<String, Data>(day, data);
  }

  /** The server sends degrees Celsius. */
  private static double toUnit(double celsius, boolean fahrenheit) {
    // 20 °C gives 20 * 9 / 5 + 32 = 68 °F.
    return fahrenheit ? celsius * 9 / 5 + 32 : celsius;
  }

  private static JSONObject fetch(String url) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      // For HTTP error codes getInputStream throws, which getWeather treats like any other
      // failure.
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for(int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return new JSONObject(out.toString("UTF-8"));
    }
    finally {
      connection.disconnect();
    }
  }
}
