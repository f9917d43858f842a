package com.alvotia.internal;

import kotlin.text.Charsets;
import kotlin.text.q_2;

public abstract class QuotedStringDecoder {

    public static final String unquote(final String value) {
        if (q_2.c0(value, "\"", false, 2, null) && q_2.M(value, "\"", false, 2, null)) {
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
