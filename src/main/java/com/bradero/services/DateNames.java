/*
 * Formats a date's weekday name with a new SimpleDateFormat on each call, in the app's locale.
 */
package com.bradero.services;

import com.bradero.main.App;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;

public class DateNames {

  /**
   * The name of the date's weekday in the app's language, e.g. "Monday".
   */
  public static String getDayName(DateTime date) {
    return new SimpleDateFormat("EEEE", App.getLocale()).format(date.toDate());
  }
}
