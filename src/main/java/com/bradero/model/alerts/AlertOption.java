/*
 * Enum of alert channels, with packing to and from an int bit field for storage and intents.
 */
package com.bradero.model.alerts;

import java.util.EnumSet;
import java.util.Set;

/**
 * How a message alerts the user. Each option is one bit of the "alert_options" flags.
 */
public enum AlertOption {
    ALERT_OPTION_SPEAK,
    ALERT_OPTION_VIBRATE,
    ALERT_OPTION_DISPLAY,
    ALERT_OPTION_RING;

    public int getFlag() {
        // The bit follows declaration order: SPEAK 1, VIBRATE 2, DISPLAY 4, RING 8. Reordering the
        // constants would change what saved flags mean.
        return 1 << ordinal();
    }

    public static EnumSet<AlertOption> fromFlags(int flags) {
        EnumSet<AlertOption> result = EnumSet.noneOf(AlertOption.class);
        for (AlertOption option : values()) {
            // Example: flags 5 gives SPEAK and DISPLAY; bits above RING are ignored.
            if ((flags & option.getFlag()) != 0) result.add(option);
        }
        return result;
    }

    public static int toFlags(Set<AlertOption> options) {
        int flags = 0;
        for (AlertOption option : options) {
            flags |= option.getFlag();
        }
        return flags;
    }
}
