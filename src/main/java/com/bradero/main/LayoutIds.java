/*
 * Mirrors layout ids from the generated R as named constants, so that screens, lists and dialogs
 * inflate through this class. Each field keeps the exact resource name. Renaming or removing a
 * layout therefore means changing its line here, or the build fails at this class.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Layout resource ids, taken from the generated R.
 */
public final class LayoutIds {
    /**
     * Settings screen layouts, including the snooze picker dialog and the location autocomplete
     * row.
     */
    public static final int preference_layout = R.layout.preference_layout;
    public static final int dialog_snooze_length_picker = R.layout.dialog_snooze_length_picker;
    public static final int preference_location_autocomplete = R.layout.preference_location_autocomplete;
    /**
     * The rule list screens and the row used for each rule.
     */
    public static final int fragment_main_rule_list = R.layout.fragment_main_rule_list;
    public static final int activity_rule_list = R.layout.activity_rule_list;
    public static final int item_rule = R.layout.item_rule;
    public static final int helper_card = R.layout.helper_card;
    public static final int notification_player = R.layout.notification_player;
    public static final int fragment_tabs_show_actions = R.layout.fragment_tabs_show_actions;
    public static final int menu_row_item = R.layout.menu_row_item;
    /**
     * Message display, in both a fragment form and an activity form.
     */
    public static final int show_talker_message_fragment = R.layout.show_talker_message_fragment;
    public static final int show_talker_message_activity = R.layout.show_talker_message_activity;
    /**
     * Rows of the extension list, the row that adds one, and the screen that holds them.
     */
    public static final int list_item_extension = R.layout.list_item_extension;
    public static final int list_item_add_extension = R.layout.list_item_add_extension;
    public static final int fragment_configure_extensions = R.layout.fragment_configure_extensions;
    /**
     * Wizard screens and the rows of their templates.
     */
    public static final int activity_wizard = R.layout.activity_wizard;
    public static final int fragment_wizard_template = R.layout.fragment_wizard_template;
    public static final int fragment_wizard_template_item = R.layout.fragment_wizard_template_item;
    public static final int fragment_page = R.layout.fragment_page;
    /**
     * The custom_item layouts are reusable rows: checkboxes, radio buttons, spinners and their
     * rows, place pickers and place autocomplete entries.
     */
    public static final int custom_item_checkbox = R.layout.custom_item_checkbox;
    public static final int custom_item_radiobutton = R.layout.custom_item_radiobutton;
    public static final int custom_item_checkbox_with_image_button = R.layout.custom_item_checkbox_with_image_button;
    public static final int custom_item_spinner = R.layout.custom_item_spinner;
    public static final int custom_item_spinner_item_wizard = R.layout.custom_item_spinner_item_wizard;
    public static final int custom_item_spinner_row = R.layout.custom_item_spinner_row;
    public static final int custom_item_button_as_spinner = R.layout.custom_item_button_as_spinner;
    public static final int custom_item_pick_place_button = R.layout.custom_item_pick_place_button;
    public static final int custom_item_places_autocomplete_edittext = R.layout.custom_item_places_autocomplete_edittext;
    public static final int custom_item_listview_places_item = R.layout.custom_item_listview_places_item;
    public static final int fragment_more_options_button = R.layout.fragment_more_options_button;
}
