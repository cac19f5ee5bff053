/*
 * Constants mirroring the menu resources; RuleListFragmentActivity inflates main_menu into its
 * options menu.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Menu resource ids, taken from the generated R.
 */
public final class MenuIds {
    public static final int main_menu = R.menu.main_menu;
    public static final int configure_item_overflow = R.menu.configure_item_overflow;
}
