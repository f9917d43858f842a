package com.alvotia.internal;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class QuotedStringDecoder {

    public static final String unquote(final String value) {
        if (StringsKt.startsWith(value, "\"", false) && StringsKt.endsWith(value, "\"", false)) {
            return value.substring(1, value.length() - 1);
        }
        else {
            try {
                return new String(HexUtil.hexToBytes(value), Charsets.UTF_8);
            }
            catch (final Exception e) {
                return null;
            }
        }
    }
}
