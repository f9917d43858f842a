package com.alvotia.internal;

public final class SdkStateStarting extends BaseCode {
    public static final SdkStateStarting INSTANCE = new SdkStateStarting();

    public SdkStateStarting() {
        super(1);
    }
}
