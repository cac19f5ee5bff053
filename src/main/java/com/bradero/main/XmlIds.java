/*
 * Gives names to eleven fixed int values that other code can read by name. Because they are
 * compile-time constants, callers must be recompiled to see a changed value.
 */
package com.bradero.main;

public final class XmlIds
{
  /**
   * Here value order matches name order: each constant is one more than the one before, from
   * 2131034112 to 2131034122.
   */
  public static final int accessibility_service_config = 2131034112;

  public static final int dream_info = 2131034113;

  public static final int dream_settings = 2131034114;

  public static final int pref_display = 2131034115;

  public static final int pref_one_screen = 2131034116;

  public static final int pref_user = 2131034117;

  public static final int preference_headers = 2131034118;

  public static final int widget_provider_add_reminder = 2131034119;

  public static final int widget_provider_alarm = 2131034120;

  public static final int widget_provider_alarm_large = 2131034121;

  public static final int widget_provider_alarm_medium = 2131034122;
}
