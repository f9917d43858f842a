/*
 * Named setter that, when applied, overwrites the target bundle's sessionInfo with the payload
 * given at construction. The key only serves as its name.
 */
package com.alvotia.internal;

public final class ExtraInfoModifier implements NamedFieldSetter {
    public final String key;
    public final SessionInfo payload;

    public ExtraInfoModifier(String str, SessionInfo sessionInfo) {
        this.key = str;
        this.payload = sessionInfo;
    }

    @Override
    public String getName() {
        return this.key;
    }

    @Override
    public void apply(DeviceInfoBundle mutableRecord) {
        mutableRecord.sessionInfo = this.payload;
    }
}
