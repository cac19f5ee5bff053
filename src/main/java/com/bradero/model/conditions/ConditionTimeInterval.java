/*
 * Holds a daily time-of-day window and reports it triggered while the current moment lies inside
 * it on today's date. The window is kept as two LocalTime values. Every getter, parcel write,
 * database save and trigger check places them on today's date in the default zone, and the readers
 * turn stored epoch milliseconds back into a time of day. The check needs no outside data, so it
 * reports completion at once.
 */
package com.bradero.model.conditions;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import co.juliansuarez.libwizardpager.wizard.model.ModelCallbacks;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.model.Condition;
import com.bradero.model.ConditionCallback;
import com.bradero.model.ConditionOption;
import com.bradero.utils.DisplayUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class ConditionTimeInterval extends Condition {

  /**
   * Both bounds are read from the clock once, at class load, and only their time of day is used
   * below.
   */
  public static final DateTime startOfDay =	 DateTime.now().withTimeAtStartOfDay();
  public static final DateTime endOfDay   = DateTime.now().withTime(23, 59, 59, 999);

  /**
   * The three-argument LocalTime drops milliseconds, so DEFAULT_START is 00:00:00.000 and
   * DEFAULT_END is 23:59:59.000.
   */
  public static final LocalTime DEFAULT_START = new LocalTime(startOfDay.getHourOfDay(),
      startOfDay.getMinuteOfHour(), startOfDay.getSecondOfMinute());
  public static final LocalTime DEFAULT_END = new LocalTime(endOfDay.getHourOfDay(),
      endOfDay.getMinuteOfHour(), endOfDay.getSecondOfMinute());

  private LocalTime startTime = new LocalTime(DEFAULT_START);
  private LocalTime endTime = new LocalTime(DEFAULT_END);

  public ConditionTimeInterval() {
    super(ConditionOption.TIME_INTERVAL);
  }

  @Override
  public Page[] getPages(ModelCallbacks model) {
    return null;
  }

  @Override
  public void setPages(Page[] pages) { 
    
  }

  /**
   * Sets the interval of time for this condition.
   */
  public void setInterval(DateTime start, DateTime end) {
    // Milliseconds are kept here, unlike in the defaults, so an end of 23:59:59.999 does not equal
    // DEFAULT_END and toString then prints the interval.
    this.startTime = new LocalTime(start.getHourOfDay(), start.getMinuteOfHour(),
        start.getSecondOfMinute(), start.getMillisOfSecond());
    this.endTime = new LocalTime(end.getHourOfDay(), end.getMinuteOfHour(),
        end.getSecondOfMinute(), end.getMillisOfSecond());
  }

  public DateTime getStartTime() {
    return this.startTime.toDateTimeToday();
  }

  public DateTime getEndTime() {
    return this.endTime.toDateTimeToday();
  }

  @Override
  protected void readFromParcel(Parcel in) {
    // Reads in the order writeFieldsToParcel writes, start then end, each as epoch milliseconds
    // reduced to its local time of day.
    this.startTime = new LocalTime(
        new DateTime(in.readLong()));
    this.endTime = new LocalTime(
        new DateTime(in.readLong()));
  }

  @Override
  public void writeFieldsToParcel(Parcel dest, int flags) {
    dest.writeLong(startTime.toDateTimeToday().getMillis());
    dest.writeLong(endTime.toDateTimeToday().getMillis());
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public String toString() {
    // An untouched whole-day window prints as an empty string.
    if(this.startTime.equals(DEFAULT_START) &&
        this.endTime.equals(DEFAULT_END)) {
      return "";
    }
    else {
      StringBuilder sb = new StringBuilder();
      sb.append(getConditionOption().getName()).append(": ");
      sb.append(DisplayUtils.getTimeFormat(App.getContext())
          .format(startTime.toDateTimeToday().toDate()));
      sb.append(" - ").append(DisplayUtils
          .getTimeFormat(App.getContext())
          .format(endTime.toDateTimeToday().toDate()));
      return sb.toString();
    }
  }

  @Override
  public void saveToValues(ContentValues values) {
    values.put("param_int_1", startTime.toDateTimeToday().getMillis());
    values.put("param_int_2", endTime.toDateTimeToday().getMillis());
  }

  @Override
  public void loadFromCursor(Cursor cursor, SQLiteDatabase db) {
    // Columns 11 and 12 are read as epoch milliseconds, and only their local time of day is kept.
    this.startTime = new LocalTime(new DateTime(
        cursor.getLong(11)));
    this.endTime = new LocalTime(new DateTime(
        cursor.getLong(12)));		
  }

  @Override
  public void check(ConditionCallback callback) {
    // We already have all the data! Go straight ahead to
    // evaluate the condition!
    callback.onChecked();
  }

  @Override
  public boolean isTriggered() {
    // Both ends are exclusive and both are placed on today's date. With 08:00 to 17:00 this is
    // true at 12:00 but false at exactly 08:00 and at 18:00.
    return startTime.toDateTimeToday().isBeforeNow() && endTime.toDateTimeToday().isAfterNow();
  }
}
