/*
 * Copies the view id resources of the generated R into constants of this package. Layouts, menus
 * and adapters throughout the app look up their views through these names.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Id resource ids, taken from the generated R.
 */
public final class ViewIds {
    public static final int title = R.id.title;
    public static final int minutes_picker = R.id.minutes_picker;
    public static final int places_autocomplete = R.id.places_autocomplete;
    public static final int helper_items = R.id.helper_items;
    /**
     * The undo bar: its container, message and button.
     */
    public static final int undobar = R.id.undobar;
    public static final int undobar_message = R.id.undobar_message;
    public static final int undobar_button = R.id.undobar_button;
    public static final int list = R.id.list;
    public static final int initialViewInactive = R.id.initialViewInactive;
    public static final int expandable = R.id.expandable;
    public static final int divider = R.id.divider;
    public static final int add_subitems = R.id.add_subitems;
    /**
     * Per-row action controls of a rule list item.
     */
    public static final int text_cancel = R.id.text_cancel;
    public static final int text_edit = R.id.text_edit;
    public static final int text_delete = R.id.text_delete;
    public static final int text_skip = R.id.text_skip;
    public static final int text_play = R.id.text_play;
    /**
     * The ViewPager of the rule list screen.
     */
    public static final int pager = R.id.pager;
    public static final int rule_icon = R.id.rule_icon;
    public static final int rule_name = R.id.rule_name;
    public static final int rule_description = R.id.rule_description;
    public static final int helper_text = R.id.helper_text;
    public static final int helper_dismiss = R.id.helper_dismiss;
    /**
     * The settings item of the main menu, matched in
     * RuleListFragmentActivity.onOptionsItemSelected.
     */
    public static final int menu_settings = R.id.menu_settings;
    public static final int text2 = R.id.text2;
    public static final int icon = R.id.icon;
    public static final int right_icon = R.id.right_icon;
    public static final int text = R.id.text;
    public static final int mdActiveViewPosition = R.id.mdActiveViewPosition;
    public static final int alertTitle = R.id.alertTitle;
    public static final int contactPhoto = R.id.contactPhoto;
    /**
     * Views of the message screen, looked up in ShowTalkerMessageActivity.onCreate; the primary
     * and secondary ids also key its ButtonRegistry.
     */
    public static final int messageList = R.id.messageList;
    public static final int messagePager = R.id.messagePager;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int dismissButton = R.id.dismissButton;
    public static final int drag_handle = R.id.drag_handle;
    public static final int overflow_button = R.id.overflow_button;
    public static final int action_settings = R.id.action_settings;
    public static final int action_remove = R.id.action_remove;
    public static final int add_extension_label = R.id.add_extension_label;
    /**
     * Rule wizard container and navigation buttons.
     */
    public static final int wizard_container = R.id.wizard_container;
    public static final int wizard_previous = R.id.wizard_previous;
    public static final int wizard_next = R.id.wizard_next;
    public static final int fragment_container = R.id.fragment_container;
    public static final int custom_fragment = R.id.custom_fragment;
    public static final int hint = R.id.hint;
    public static final int title_edit = R.id.title_edit;
    public static final int checked_textview = R.id.checked_textview;
    public static final int image_button = R.id.image_button;
    public static final int spinner = R.id.spinner;
    public static final int places_edittext = R.id.places_edittext;
    public static final int places_listview = R.id.places_listview;
}
