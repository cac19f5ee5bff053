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

import org.a.a.b_2;
import org.a.a.t;

public class ConditionTimeInterval extends Condition {

  public static final b_2 startOfDay =	 b_2.a().n_();
  public static final b_2 endOfDay   = b_2.a().a(23, 59, 59, 999);

  public static final t DEFAULT_START = new t(startOfDay.l(),
      startOfDay.n(), startOfDay.o());
  public static final t DEFAULT_END = new t(endOfDay.l(),
      endOfDay.n(), endOfDay.o());

  private t startTime = new t(DEFAULT_START);
  private t endTime = new t(DEFAULT_END);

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
  public void setInterval(b_2 start, b_2 end) {
    this.startTime = new t(start.l(), start.n(),
        start.o(), start.p());
    this.endTime = new t(end.l(), end.n(),
        end.o(), end.p());
  }

  public b_2 getStartTime() {
    return this.startTime.f();
  }

  public b_2 getEndTime() {
    return this.endTime.f();
  }

  /**
   * Must read in the same order writeFieldsToParcel writes: start first, then end.
   */
  @Override
  protected void readFromParcel(Parcel in) {
    this.startTime = new t(
        new b_2(in.readLong()));
    this.endTime = new t(
        new b_2(in.readLong()));
  }

  @Override
  public void writeFieldsToParcel(Parcel dest, int flags) {
    dest.writeLong(startTime.f().c());
    dest.writeLong(endTime.f().c());
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public String toString() {
    // An interval left at the defaults (start of day to end of day) yields an empty string, so it
    // adds no text to a rule description.
    if(this.startTime.equals(DEFAULT_START) &&
        this.endTime.equals(DEFAULT_END)) {
      return "";
    }
    else {
      StringBuilder sb = new StringBuilder();
      sb.append(getConditionOption().getName()).append(": ");
      sb.append(DisplayUtils.getTimeFormat(App.getContext())
          .format(startTime.f().r()));
      sb.append(" - ").append(DisplayUtils
          .getTimeFormat(App.getContext())
          .format(endTime.f().r()));
      return sb.toString();
    }
  }

  @Override
  public void saveToValues(ContentValues values) {
    // Start and end go to param_int_1 and param_int_2; loadFromCursor reads them back from columns
    // 11 and 12, so both must change together.
    values.put("param_int_1", startTime.f().c());
    values.put("param_int_2", endTime.f().c());
  }

  @Override
  public void loadFromCursor(Cursor cursor, SQLiteDatabase db) {
    // Column 11 holds the start and column 12 the end, matching saveToValues.
    this.startTime = new t(new b_2(
        cursor.getLong(11)));
    this.endTime = new t(new b_2(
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
    return startTime.f().t() && endTime.f().s();
  }
}
