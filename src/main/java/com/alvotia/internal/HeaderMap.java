package com.alvotia.internal;

import java.util.Map;

import kotlin.collections.z0_2;
import xc1.z_2;

public final class HeaderMap {
    public final Map values;

    public HeaderMap() {
        values = z0_2.s(
                z_2.a((String) ConfigKeys.ApiKeyId.getValue(),
                        (String) ConfigKeys.ApiKeyValue.getValue()));
    }
}
