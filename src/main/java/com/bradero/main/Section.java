package com.bradero.main;

/**
 * The sections of the app that a build enables (AppSettings.setEnabledTypes).
 */
public enum Section {
    SECTION_ACTIONS, SECTION_TRIGGERS
}
