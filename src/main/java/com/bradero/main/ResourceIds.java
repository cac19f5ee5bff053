/*
 * Fixed integer resource identifiers kept as constants. Each one must equal the id the app's
 * resource table assigns, or a lookup through it returns a different resource or fails.
 */
package com.bradero.main;

public final class ResourceIds {

    public static final int isSmallDevice = 2131558407;
    public static final int isTablet = 2131558406;
    public static final int abs__action_bar_embed_tabs = 2131558400;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131558402;
    public static final int abs__config_actionMenuItemAllCaps = 2131558404;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131558405;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131558403;
    public static final int abs__split_action_bar_is_narrow = 2131558401;
}
