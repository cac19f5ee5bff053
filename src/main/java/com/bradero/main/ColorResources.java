/*
 * Holds a flat table of named int color constants whose values all share the high half 0x7f0b and
 * differ only in the low 16 bits. Each is static final with a constant initializer, so it is a
 * compile-time constant that the compiler copies into every class that reads it. A changed value
 * therefore reaches callers only after they are recompiled as well. There is no state, logic or
 * call order: the class only maps fixed names to fixed numbers.
 */
package com.bradero.main;

/**
 * Final, so it cannot be subclassed; every member is static, so callers read values through the
 * class name, as in ColorResources.white, without an instance.
 */
public final class ColorResources {
  /**
   * Fields are sorted by name, not by value. This one is 0x7f0b001c and the next is 0x7f0b001d,
   * but two lines further 0x7f0b0020 comes before 0x7f0b001e, so the order in the file says
   * nothing about numeric order.
   */
  public static final int abs__background_holo_dark = 0x7f0b001c;
  /**
   * Many entries come as _dark/_light pairs whose values often sit next to each other, as
   * 0x7f0b001c and 0x7f0b001d do here; this class holds both and leaves the choice between them to
   * the code that reads them.
   */
  public static final int abs__background_holo_light = 0x7f0b001d;
  public static final int abs__bright_foreground_disabled_holo_dark = 0x7f0b0020;
  public static final int abs__bright_foreground_disabled_holo_light = 0x7f0b0021;
  public static final int abs__bright_foreground_holo_dark = 0x7f0b001e;
  public static final int abs__bright_foreground_holo_light = 0x7f0b001f;
  public static final int abs__primary_text_disable_only_holo_dark = 0x7f0b005b;
  public static final int abs__primary_text_disable_only_holo_light = 0x7f0b005c;
  public static final int abs__primary_text_holo_dark = 0x7f0b005d;
  public static final int abs__primary_text_holo_light = 0x7f0b005e;
  /**
   * Every literal here starts with 0x7f, so the sign bit is clear and each constant is a positive
   * int; 0x7f0b0047, for example, is 2131427399 in decimal.
   */
  public static final int action_bar_button_text_color = 0x7f0b0047;
  public static final int alarm_selected_color = 0x7f0b005a;
  public static final int alarm_whiteish = 0x7f0b0054;
  public static final int ampm_off = 0x7f0b0042;
  public static final int ampm_on = 0x7f0b0043;
  public static final int ampm_text_color = 0x7f0b0010;
  public static final int background_blue = 0x7f0b003b;
  public static final int background_disabled = 0x7f0b0039;
  public static final int background_holo = 0x7f0b003c;
  public static final int background_item = 0x7f0b003d;
  public static final int background_white = 0x7f0b003a;
  public static final int black = 0x7f0b0049;
  public static final int blackish = 0x7f0b004a;
  public static final int blackish_selected = 0x7f0b004c;
  public static final int blackish_trans = 0x7f0b004b;
  public static final int blue = 0x7f0b0015;
  public static final int blue_mindme_logo = 0x7f0b003e;
  public static final int calendar_header = 0x7f0b0018;
  public static final int calendar_selected_date_text = 0x7f0b001a;
  public static final int circle_background = 0x7f0b000e;
  public static final int clock_black = 0x7f0b002a;
  public static final int clock_blue = 0x7f0b0058;
  public static final int clock_dark_gray = 0x7f0b0029;
  public static final int clock_gray = 0x7f0b0057;
  public static final int clock_red = 0x7f0b0055;
  public static final int clock_white = 0x7f0b0056;
  public static final int common_action_bar_splitter = 0x7f0b0034;
  /**
   * The common_signin_btn entries give one value per state (default, disabled, focused, pressed)
   * for dark and for light text. Their numbers do not follow the listed order: pressed,
   * 0x7f0b002c, falls between default, 0x7f0b002b, and disabled, 0x7f0b002d.
   */
  public static final int common_signin_btn_dark_text_default = 0x7f0b002b;
  public static final int common_signin_btn_dark_text_disabled = 0x7f0b002d;
  public static final int common_signin_btn_dark_text_focused = 0x7f0b002e;
  public static final int common_signin_btn_dark_text_pressed = 0x7f0b002c;
  public static final int common_signin_btn_default_background = 0x7f0b0033;
  public static final int common_signin_btn_light_text_default = 0x7f0b002f;
  public static final int common_signin_btn_light_text_disabled = 0x7f0b0031;
  public static final int common_signin_btn_light_text_focused = 0x7f0b0032;
  public static final int common_signin_btn_light_text_pressed = 0x7f0b0030;
  public static final int common_signin_btn_text_dark = 0x7f0b005f;
  public static final int common_signin_btn_text_light = 0x7f0b0060;
  public static final int dark_grey = 0x7f0b0051;
  public static final int darker_blue = 0x7f0b0016;
  public static final int darker_grey = 0x7f0b0052;
  public static final int darkish_grey = 0x7f0b0053;
  public static final int date_picker_selector = 0x7f0b0061;
  public static final int date_picker_text_normal = 0x7f0b0017;
  public static final int date_picker_view_animator = 0x7f0b0019;
  public static final int date_picker_year_selector = 0x7f0b0062;
  public static final int default_button_background_dark = 0x7f0b0004;
  public static final int default_button_background_light = 0x7f0b000a;
  public static final int default_button_background_pressed_dark = 0x7f0b0005;
  public static final int default_button_background_pressed_light = 0x7f0b000b;
  public static final int default_divider_color_dark = 0x7f0b0003;
  public static final int default_divider_color_light = 0x7f0b0009;
  public static final int default_keyboard_indicator_color_dark = 0x7f0b0006;
  public static final int default_keyboard_indicator_color_light = 0x7f0b000c;
  public static final int default_text_color_holo_dark = 0x7f0b0001;
  public static final int default_text_color_holo_dark_disabled = 0x7f0b0002;
  public static final int default_text_color_holo_light = 0x7f0b0007;
  public static final int default_text_color_holo_light_disabled = 0x7f0b0008;
  public static final int dialog_text_color_holo_dark = 0x7f0b0063;
  public static final int dialog_text_color_holo_light = 0x7f0b0064;
  public static final int done_text_color = 0x7f0b0065;
  public static final int done_text_color_disabled = 0x7f0b0012;
  public static final int done_text_color_normal = 0x7f0b0011;
  public static final int extension_list_item_color = 0x7f0b0035;
  public static final int green_subitem_weather_1 = 0x7f0b003f;
  public static final int green_subitem_weather_2 = 0x7f0b0040;
  public static final int grey = 0x7f0b004f;
  public static final int grey_background_holo = 0x7f0b0050;
  public static final int label_add_extension = 0x7f0b0066;
  public static final int line_background = 0x7f0b000f;
  public static final int line_shadowy_effect = 0x7f0b0037;
  /**
   * Prefixes such as md__ and abs__ are part of the identifier, so renaming or respelling a field
   * breaks every source file that refers to it by name.
   */
  public static final int md__defaultBackground = 0x7f0b001b;
  public static final int md__transparent = 0x7f0b0036;
  public static final int notification_bg = 0x7f0b0059;
  public static final int notification_template_icon_bg = 0x7f0b0038;
  public static final int numbers_text_color = 0x7f0b0013;
  public static final int red = 0x7f0b004e;
  public static final int red_subitem_calendar = 0x7f0b0041;
  public static final int review_green = 0x7f0b0026;
  public static final int screen_saver_color = 0x7f0b0045;
  public static final int screen_saver_dim_color = 0x7f0b0046;
  public static final int step_pager_next_tab_color = 0x7f0b0025;
  public static final int step_pager_previous_tab_color = 0x7f0b0022;
  public static final int step_pager_selected_last_tab_color = 0x7f0b0024;
  public static final int step_pager_selected_tab_color = 0x7f0b0023;
  public static final int text_light = 0x7f0b0027;
  public static final int time_text_color = 0x7f0b0044;
  /**
   * transparent, transparentBlack and transparent_black are three separate fields with different
   * values (0x7f0b0000, 0x7f0b0048 and 0x7f0b0014), so the camel-case and underscore spellings are
   * not interchangeable.
   */
  public static final int transparent = 0x7f0b0000;
  public static final int transparentBlack = 0x7f0b0048;
  public static final int transparent_black = 0x7f0b0014;
  public static final int transparent_white = 0x7f0b0028;
  /**
   * white (0x7f0b000d) and whitish (0x7f0b004d) are also distinct constants despite their similar
   * names.
   */
  public static final int white = 0x7f0b000d;
  public static final int whitish = 0x7f0b004d;
}
