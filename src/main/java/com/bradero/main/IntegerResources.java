/*
 * Groups named integer constants in one final class so other code can refer to each value by name;
 * the class has no state and no behavior.
 */
package com.bradero.main;

public final class IntegerResources {

	public static final int abs__max_action_buttons = 2131296257;
	public static final int google_play_services_version = 2131296258;
	public static final int twofortyfouram_locale_maximum_blurb_length = 2131296256;
	public static final int weather_weight_content_left = 2131296260;
	public static final int weather_weight_content_right = 2131296262;
	public static final int weather_weight_title_left = 2131296259;
	public static final int weather_weight_title_right = 2131296261;
}
