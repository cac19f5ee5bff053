/*
 * Holds a flat table of named int dimension constants whose values all share the high half 0x7f0c
 * and differ only in the low 16 bits. As static final fields with constant initializers, they are
 * compile-time constants that are copied into the classes that read them, so editing a value here
 * has no effect on those classes until they are recompiled. The class keeps no state and has no
 * behavior or call order; it only gives each number a readable name.
 */
package com.bradero.main;

/**
 * Final and made up only of static fields, so values are read as DimensionResources.header_height
 * and no instance is involved.
 */
public final class DimensionResources {
  /**
   * The abs__ group fills the values 0x7f0c0030 to 0x7f0c003e but is listed alphabetically. That
   * is why 0x31 and 0x32 are followed by 0x36 for subtitle_bottom_margin, and why the values must
   * not be assumed to rise down the file.
   */
  public static final int abs__action_bar_default_height = 0x7f0c0031;
  public static final int abs__action_bar_icon_vertical_padding = 0x7f0c0032;
  public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0c0036;
  public static final int abs__action_bar_subtitle_text_size = 0x7f0c0034;
  public static final int abs__action_bar_subtitle_top_margin = 0x7f0c0035;
  public static final int abs__action_bar_title_text_size = 0x7f0c0033;
  public static final int abs__action_button_min_width = 0x7f0c0037;
  public static final int abs__config_prefDialogWidth = 0x7f0c0030;
  public static final int abs__dialog_min_width_major = 0x7f0c003d;
  public static final int abs__dialog_min_width_minor = 0x7f0c003e;
  public static final int abs__dropdownitem_icon_width = 0x7f0c003a;
  public static final int abs__dropdownitem_text_padding_left = 0x7f0c0038;
  public static final int abs__dropdownitem_text_padding_right = 0x7f0c0039;
  public static final int abs__search_view_preferred_width = 0x7f0c003c;
  public static final int abs__search_view_text_min_width = 0x7f0c003b;
  public static final int action_title_font_size = 0x7f0c0047;
  /**
   * The four activity margins take consecutive values, default 0x5c, horizontal 0x5d, vertical
   * 0x5e and no_margin 0x5f, yet sorting by name places no_margin ahead of vertical.
   */
  public static final int activity_default_margin = 0x7f0c005c;
  public static final int activity_horizontal_margin = 0x7f0c005d;
  public static final int activity_no_margin = 0x7f0c005f;
  public static final int activity_vertical_margin = 0x7f0c005e;
  public static final int ampm_label_size = 0x7f0c0011;
  public static final int ampm_left_padding = 0x7f0c0013;
  public static final int big_font_size = 0x7f0c006d;
  public static final int body_font_padding = 0x7f0c0007;
  public static final int body_font_size = 0x7f0c0045;
  public static final int bottom_text_size = 0x7f0c005b;
  public static final int bottom_text_spacing_digital = 0x7f0c0059;
  public static final int button_squared_size = 0x7f0c0075;
  public static final int condition_title_font_size = 0x7f0c0048;
  public static final int creation_date_title_font_size = 0x7f0c004a;
  public static final int date_picker_component_width = 0x7f0c001a;
  public static final int date_picker_header_height = 0x7f0c001b;
  public static final int date_picker_header_text_size = 0x7f0c0026;
  public static final int date_picker_view_animator_height = 0x7f0c001d;
  public static final int date_viewpager_height = 0x7f0c000e;
  public static final int day_number_select_circle_radius = 0x7f0c0021;
  public static final int day_number_size = 0x7f0c0028;
  public static final int dialog_button_font_size = 0x7f0c000b;
  public static final int dialog_height = 0x7f0c002b;
  public static final int dialpad_font_size = 0x7f0c0008;
  public static final int dialpad_font_size_ampm = 0x7f0c000a;
  public static final int digital_screensaver_clock_text_size = 0x7f0c005a;
  public static final int done_button_height = 0x7f0c001e;
  public static final int done_label_size = 0x7f0c0012;
  public static final int drag_grip_ridge_gap = 0x7f0c004c;
  public static final int drag_grip_ridge_size = 0x7f0c004b;
  public static final int extra_time_label_margin = 0x7f0c0010;
  public static final int footer_height = 0x7f0c0016;
  /**
   * The glowpadview group covers outerring_diameter at 0x6e through inner_radius at 0x72, then the
   * bottom and right margins at 0x73 and 0x74; listed by name, the glow radius at 0x70 comes
   * first.
   */
  public static final int glowpadview_glow_radius = 0x7f0c0070;
  public static final int glowpadview_inner_radius = 0x7f0c0072;
  public static final int glowpadview_margin_bottom = 0x7f0c0073;
  public static final int glowpadview_margin_right = 0x7f0c0074;
  public static final int glowpadview_outerring_diameter = 0x7f0c006e;
  public static final int glowpadview_snap_margin = 0x7f0c0071;
  public static final int glowpadview_target_placement_radius = 0x7f0c006f;
  public static final int header_font_size = 0x7f0c006c;
  public static final int header_height = 0x7f0c0015;
  public static final int label_font_size = 0x7f0c0006;
  public static final int label_margin_big = 0x7f0c0066;
  public static final int label_margin_small = 0x7f0c0067;
  public static final int left_side_width = 0x7f0c002c;
  public static final int list_item_height_small = 0x7f0c0044;
  public static final int list_item_padding_left = 0x7f0c0042;
  public static final int list_item_padding_right = 0x7f0c0043;
  public static final int medium_date_font_size = 0x7f0c0004;
  public static final int medium_expiration_font_size = 0x7f0c0005;
  /**
   * The six medium_ entries hold the lowest values in the class, 0x7f0c0000 through 0x7f0c0005,
   * with medium_font_padding at exactly 0x7f0c0000.
   */
  public static final int medium_font_padding = 0x7f0c0000;
  public static final int medium_font_size = 0x7f0c0001;
  public static final int medium_font_size_header = 0x7f0c0003;
  public static final int medium_font_size_hms = 0x7f0c0002;
  public static final int minimum_margin_sides = 0x7f0c0017;
  public static final int minimum_margin_top_bottom = 0x7f0c0018;
  public static final int month_day_label_text_size = 0x7f0c0020;
  public static final int month_label_size = 0x7f0c0027;
  public static final int month_list_item_header_height = 0x7f0c001f;
  public static final int month_list_item_padding = 0x7f0c002d;
  public static final int month_list_item_size = 0x7f0c002e;
  public static final int month_select_circle_radius = 0x7f0c0022;
  public static final int notification_icon_size = 0x7f0c0065;
  /**
   * Height is listed before width here, but width has the lower value (0x7f0c0060 against
   * 0x7f0c0061), so value order does not match name order for this pair.
   */
  public static final int notification_large_icon_height = 0x7f0c0061;
  public static final int notification_large_icon_width = 0x7f0c0060;
  public static final int notification_subtext_size = 0x7f0c0064;
  public static final int notification_text_size = 0x7f0c0062;
  public static final int notification_title_text_size = 0x7f0c0063;
  public static final int picker_dimen = 0x7f0c0019;
  public static final int screensaver_margin = 0x7f0c0058;
  public static final int selected_calendar_layout_height = 0x7f0c001c;
  public static final int selected_date_day_size = 0x7f0c0024;
  public static final int selected_date_month_size = 0x7f0c0025;
  public static final int selected_date_year_size = 0x7f0c0023;
  public static final int separator_padding = 0x7f0c0014;
  public static final int shadow_width = 0x7f0c004d;
  public static final int space_between_buttons = 0x7f0c0076;
  public static final int step_pager_tab_height = 0x7f0c0040;
  public static final int step_pager_tab_spacing = 0x7f0c0041;
  public static final int step_pager_tab_width = 0x7f0c003f;
  public static final int tab_widget_height = 0x7f0c0046;
  /**
   * The tablet_dialpad sizes are separate constants (0x0c and 0x0d) from the plain
   * dialpad_font_size pair (0x08 and 0x0a), so a change to one pair does not carry over to the
   * other.
   */
  public static final int tablet_dialpad_font_size = 0x7f0c000c;
  public static final int tablet_dialpad_font_size_ampm = 0x7f0c000d;
  public static final int time_label_right_padding = 0x7f0c002f;
  public static final int time_label_size = 0x7f0c000f;
  /**
   * The four time margins run right 0x68, left 0x69, bottom 0x6a, top 0x6b, which is almost the
   * reverse of their alphabetical listing.
   */
  public static final int time_margin_bottom = 0x7f0c006a;
  public static final int time_margin_left = 0x7f0c0069;
  public static final int time_margin_right = 0x7f0c0068;
  public static final int time_margin_top = 0x7f0c006b;
  public static final int timer_padding_left = 0x7f0c0009;
  public static final int trigger_title_font_size = 0x7f0c0049;
  /**
   * The widget_alarm sizes occupy 0x4f to 0x57: width, text, image and space first, then plain,
   * medium and large heights and widths. Because sorting by name scatters them, look up a value by
   * its field name rather than by its position.
   */
  public static final int widget_alarm_height = 0x7f0c0053;
  public static final int widget_alarm_large_height = 0x7f0c0056;
  public static final int widget_alarm_large_width = 0x7f0c0057;
  public static final int widget_alarm_medium_height = 0x7f0c0054;
  public static final int widget_alarm_medium_width = 0x7f0c0055;
  public static final int widget_alarm_width = 0x7f0c004f;
  public static final int widget_alarm_width_image = 0x7f0c0051;
  public static final int widget_alarm_width_space = 0x7f0c0052;
  public static final int widget_alarm_width_text = 0x7f0c0050;
  public static final int widget_margin = 0x7f0c004e;
  public static final int year_label_height = 0x7f0c0029;
  /**
   * year_label_text_size, at 0x7f0c002a, ends the list by name; the highest value in the class is
   * 0x7f0c0076, held by space_between_buttons.
   */
  public static final int year_label_text_size = 0x7f0c002a;
}
