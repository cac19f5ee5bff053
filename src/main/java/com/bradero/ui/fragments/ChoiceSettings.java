package com.bradero.ui.fragments;

/**
 * The settings of a choice item's selection; SingleChoiceWizardItemFragment keeps a field of it.
 */
public class ChoiceSettings {
}
