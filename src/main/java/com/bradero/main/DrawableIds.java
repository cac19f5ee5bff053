/*
 * Mirrors drawable ids from the generated R as named constants, so that code outside the resource
 * package refers to images through this class. Each field keeps the exact resource name. Renaming
 * or removing a drawable therefore means changing its line here, or the build fails at this class.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Drawable resource ids, taken from the generated R.
 */
public final class DrawableIds {
    /**
     * Two sizes of the same white logo; the second one carries the small suffix.
     */
    public static final int mindme_logo_white_flat_hdpi = R.drawable.mindme_logo_white_flat_hdpi;
    public static final int mindme_logo_white_flat_hdpi_small = R.drawable.mindme_logo_white_flat_hdpi_small;
    /**
     * Five weather images, with separate day and night forms for a clear sky.
     */
    public static final int weather_clear_day = R.drawable.weather_clear_day;
    public static final int weather_clear_night = R.drawable.weather_clear_night;
    public static final int weather_cloudy = R.drawable.weather_cloudy;
    public static final int weather_rain = R.drawable.weather_rain;
    public static final int weather_snow = R.drawable.weather_snow;
    public static final int ic_action_lock_closed = R.drawable.ic_action_lock_closed;
    public static final int ic_action_video = R.drawable.ic_action_video;
    public static final int stat_notify_alarm = R.drawable.stat_notify_alarm;
    public static final int ic_action_cancel_holo_dark = R.drawable.ic_action_cancel_holo_dark;
    public static final int ic_action_tick_holo_dark = R.drawable.ic_action_tick_holo_dark;
    public static final int tab_indicator_default = R.drawable.tab_indicator_default;
    public static final int ic_contact_picture = R.drawable.ic_contact_picture;
    /**
     * One type icon each for message, alarm and SMS actions.
     */
    public static final int ic_action_type_message = R.drawable.ic_action_type_message;
    public static final int ic_action_type_alarm = R.drawable.ic_action_type_alarm;
    public static final int ic_action_type_sms = R.drawable.ic_action_type_sms;
    public static final int ic_trigger_calendar = R.drawable.ic_trigger_calendar;
    public static final int ic_action_clock_small = R.drawable.ic_action_clock_small;
    public static final int ic_action_location = R.drawable.ic_action_location;
    public static final int ic_action_options = R.drawable.ic_action_options;
    public static final int ic_action_settings = R.drawable.ic_action_settings;
    public static final int ic_action_time_interval = R.drawable.ic_action_time_interval;
    public static final int umbrella_small = R.drawable.umbrella_small;
}
