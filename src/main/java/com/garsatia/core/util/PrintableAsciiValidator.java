/*
 * Validates strings as non-blank printable ASCII of at most 128 characters, through one shared
 * instance.
 */
package com.garsatia.core.util;

import kotlin.text.StringsKt;

public final class PrintableAsciiValidator {
    public static final PrintableAsciiValidator INSTANCE = new PrintableAsciiValidator();

    private PrintableAsciiValidator() {
    }

    private final boolean isPrintableAscii(String value) {
        boolean printable = true;
        for (int i = 0; i < value.length(); i++) {
            char charAt = value.charAt(i);
            // Accepts '!' (33) through '~' (126), so a space, a control character or any non-ASCII
            // character fails. The loop keeps scanning after a failure.
            printable = printable && '!' <= charAt && charAt < 127;
        }
        return printable;
    }

    public final boolean isValid(String value) {
        if (value != null) {
            // Null is rejected first. For example, "ab c" fails because its space is below '!',
            // and 129 otherwise valid characters fail the length check.
            return !StringsKt.isBlank(value) && isPrintableAscii(value) && value.length() <= 128;
        }
        return false;
    }
}
