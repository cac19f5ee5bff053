/*
 * Gives names to fixed int values so other code can refer to them by name instead of by number.
 * The class holds only public static final int constants and has no methods or state.
 */
package com.bradero.main;

/**
 * Each field is static final with a constant initializer, so javac copies its value into every
 * class that reads it. A changed value takes effect only in callers that are recompiled. Any of
 * these can also be a case label in a switch on an int.
 */
public final class StyleIds
{
  /**
   * There are 172 constants, listed in sorted name order. Their values lie between 2131361792 and
   * 2131361963.
   */
  public static final int AlarmAlertFullScreenTheme = 2131361943;

  /**
   * Values do not follow name order. AlarmAlertFullScreenTheme is 2131361943, but this next name
   * is 2131361947, so a value cannot be inferred from its neighbours.
   */
  public static final int AlarmAlertFullScreenThemeTransparent = 2131361947;

  public static final int AlarmAlertFullScreenWindowTitle = 2131361942;

  public static final int BetterPickersDialogFragment = 2131361817;

  public static final int BetterPickersDialogFragment_Light = 2131361818;

  public static final int BlueActionBarStyle = 2131361948;

  public static final int BlueTitleTextStyle = 2131361949;

  public static final int ButtonBar = 2131361928;

  public static final int ButtonBarButton = 2131361929;

  public static final int ListViewItemSmall = 2131361925;

  public static final int MenuDrawer = 2131361918;

  public static final int MenuDrawerStyle = 2131361923;

  public static final int MenuDrawerText = 2131361922;

  public static final int MenuDrawerTitle = 2131361921;

  public static final int MenuDrawer_Widget = 2131361919;

  public static final int MenuDrawer_Widget_Category = 2131361920;

  public static final int MotorolaListViewHackStyle = 2131361795;

  public static final int NPWidget = 2131361796;

  public static final int NPWidget_Holo_Light_NumberPicker = 2131361799;

  public static final int NPWidget_Holo_NumberPicker = 2131361798;

  public static final int NPWidget_NumberPicker = 2131361797;

  /**
   * These three-underscore names are identifiers in their own right and must be used exactly as
   * written.
   */
  public static final int Sherlock___TextAppearance_Small = 2131361890;

  public static final int Sherlock___Theme = 2131361901;

  public static final int Sherlock___Theme_DarkActionBar = 2131361903;

  public static final int Sherlock___Theme_Light = 2131361902;

  public static final int Sherlock___Widget_ActionBar = 2131361821;

  public static final int Sherlock___Widget_ActionMode = 2131361842;

  public static final int Sherlock___Widget_ActivityChooserView = 2131361850;

  public static final int Sherlock___Widget_Holo_DropDownItem = 2131361861;

  public static final int Sherlock___Widget_Holo_ListView = 2131361858;

  public static final int Sherlock___Widget_Holo_Spinner = 2131361855;

  public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131361871;

  public static final int SplashScreenWindowTitle = 2131361941;

  public static final int TextAppearance = 2131361950;

  public static final int TextAppearanceFinish = 2131361927;

  public static final int TextAppearance_Sherlock = 2131361894;

  public static final int TextAppearance_Sherlock_Light_SearchResult = 2131361898;

  public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131361900;

  public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131361899;

  public static final int TextAppearance_Sherlock_Light_Small = 2131361892;

  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131361885;

  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131361887;

  public static final int TextAppearance_Sherlock_SearchResult = 2131361895;

  public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131361897;

  public static final int TextAppearance_Sherlock_SearchResult_Title = 2131361896;

  public static final int TextAppearance_Sherlock_Small = 2131361891;

  public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131361874;

  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131361877;

  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131361878;

  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131361875;

  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131361876;

  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131361881;

  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131361882;

  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131361879;

  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131361880;

  public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131361893;

  public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131361889;

  public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131361883;

  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131361884;

  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131361886;

  public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131361888;

  public static final int TextAppearance_StatusBar = 2131361951;

  public static final int TextAppearance_StatusBar_EventContent = 2131361955;

  public static final int TextAppearance_StatusBar_EventContent_Line2 = 2131361957;

  public static final int TextAppearance_StatusBar_EventContent_Title = 2131361956;

  public static final int TextAppearance_StatusBar_Icon = 2131361954;

  public static final int TextAppearance_StatusBar_Ticker = 2131361952;

  public static final int TextAppearance_StatusBar_Title = 2131361953;

  public static final int Theme_Dark_NoTitleBar_Workaround = 2131361961;

  public static final int Theme_Light_NoTitleBar_Workaround = 2131361916;

  /**
   * Holds the smallest value in the class, 2131361792.
   */
  public static final int Theme_Locale_Dark = 2131361792;

  public static final int Theme_Locale_Dialog = 2131361794;

  public static final int Theme_Locale_Light = 2131361793;

  public static final int Theme_Root_Dark = 2131361960;

  /**
   * Holds the largest value in the class, 2131361963.
   */
  public static final int Theme_Root_Dark_v14 = 2131361963;

  public static final int Theme_Root_Light = 2131361959;

  public static final int Theme_Root_Light_v14 = 2131361962;

  public static final int Theme_Sherlock = 2131361904;

  public static final int Theme_Sherlock_Light = 2131361905;

  public static final int Theme_Sherlock_Light_DarkActionBar = 2131361906;

  public static final int Theme_Sherlock_Light_NoActionBar = 2131361908;

  public static final int Theme_Sherlock_NoActionBar = 2131361907;

  public static final int TitleListView = 2131361926;

  public static final int UndoBar = 2131361944;

  public static final int UndoBarButton = 2131361946;

  public static final int UndoBarMessage = 2131361945;

  public static final int Widget = 2131361819;

  public static final int Widget_AutoCompleteTextViewDark = 2131361930;

  public static final int Widget_AutoCompleteTextViewLight = 2131361913;

  public static final int Widget_DropDownItemDark = 2131361931;

  public static final int Widget_DropDownItemLight = 2131361914;

  public static final int Widget_MenuDrawer = 2131361820;

  public static final int Widget_Sherlock_ActionBar = 2131361822;

  public static final int Widget_Sherlock_ActionBar_Solid = 2131361823;

  public static final int Widget_Sherlock_ActionBar_TabBar = 2131361830;

  public static final int Widget_Sherlock_ActionBar_TabText = 2131361833;

  public static final int Widget_Sherlock_ActionBar_TabView = 2131361827;

  public static final int Widget_Sherlock_ActionButton = 2131361836;

  public static final int Widget_Sherlock_ActionButton_CloseMode = 2131361838;

  public static final int Widget_Sherlock_ActionButton_Overflow = 2131361840;

  public static final int Widget_Sherlock_ActionMode = 2131361843;

  public static final int Widget_Sherlock_ActivityChooserView = 2131361851;

  public static final int Widget_Sherlock_Button_Small = 2131361853;

  public static final int Widget_Sherlock_DropDownItem_Spinner = 2131361862;

  public static final int Widget_Sherlock_Light_ActionBar = 2131361824;

  public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131361825;

  public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131361826;

  public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131361831;

  public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131361832;

  public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131361834;

  public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131361835;

  public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131361828;

  public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131361829;

  public static final int Widget_Sherlock_Light_ActionButton = 2131361837;

  public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131361839;

  public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131361841;

  public static final int Widget_Sherlock_Light_ActionMode = 2131361844;

  public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131361845;

  public static final int Widget_Sherlock_Light_ActivityChooserView = 2131361852;

  public static final int Widget_Sherlock_Light_Button_Small = 2131361854;

  public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131361863;

  public static final int Widget_Sherlock_Light_ListPopupWindow = 2131361847;

  public static final int Widget_Sherlock_Light_ListView_DropDown = 2131361860;

  public static final int Widget_Sherlock_Light_PopupMenu = 2131361849;

  public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131361865;

  public static final int Widget_Sherlock_Light_ProgressBar = 2131361867;

  public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131361869;

  public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131361873;

  public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131361857;

  public static final int Widget_Sherlock_ListPopupWindow = 2131361846;

  public static final int Widget_Sherlock_ListView_DropDown = 2131361859;

  public static final int Widget_Sherlock_PopupMenu = 2131361848;

  public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131361864;

  public static final int Widget_Sherlock_ProgressBar = 2131361866;

  public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131361868;

  public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131361872;

  public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131361856;

  public static final int Widget_Sherlock_TextView_SpinnerItem = 2131361870;

  public static final int WizardFormLabel = 2131361911;

  public static final int WizardPageContainer = 2131361909;

  public static final int WizardPageTitle = 2131361910;

  public static final int WizardPageTitleEditSmall = 2131361915;

  public static final int WizardPageTitleSingleLine = 2131361924;

  /**
   * Names starting with a lower-case letter begin here, after all the capitalised ones, following
   * the sort order.
   */
  public static final int activity_basic = 2131361917;

  public static final int aosp_ampm_label = 2131361815;

  public static final int aosp_day_of_week_label_condensed = 2131361816;

  public static final int aosp_time_label = 2131361814;

  public static final int big_bold = 2131361939;

  public static final int big_thin = 2131361940;

  public static final int body = 2131361912;

  public static final int dialog_button = 2131361811;

  public static final int dialpad = 2131361809;

  public static final int dialpad_text = 2131361810;

  public static final int header = 2131361937;

  public static final int header_not_caps = 2131361938;

  public static final int label = 2131361808;

  public static final int layout_weather_item = 2131361934;

  public static final int layout_weather_item_right = 2131361936;

  public static final int layout_weather_left = 2131361935;

  public static final int marginBottomForTranslucentNavigation = 2131361958;

  public static final int medium_bold = 2131361800;

  public static final int medium_bold_date = 2131361805;

  public static final int medium_bold_hms = 2131361801;

  public static final int medium_light = 2131361802;

  public static final int medium_light_date = 2131361806;

  public static final int medium_light_expiration = 2131361807;

  public static final int medium_light_header = 2131361803;

  public static final int medium_light_hms = 2131361804;

  public static final int tablet_dialpad = 2131361812;

  public static final int tablet_dialpad_text = 2131361813;

  public static final int text_weather_item = 2131361933;

  /**
   * Last by name, yet its value, 2131361932, lies inside the range rather than at either end.
   */
  public static final int text_weekday_item = 2131361932;
}
