package com.alvotia.internal;

import java.util.Map;

import kotlin.collections.z0_2;
import kotlin.TuplesKt;

public final class HeaderMap {
    public final Map values;

    public HeaderMap() {
        values = z0_2.s(
                TuplesKt.to((String) ConfigKeys.ApiKeyId.getValue(),
                        (String) ConfigKeys.ApiKeyValue.getValue()));
    }
}
