package com.alvotia.internal;

public final class StartupState2 extends Initializer {

    public static final StartupState2 INSTANCE = new StartupState2();

    public StartupState2() {
        super();

        final String code = (String) StringTable.STARTUP_STATE_2_VALUE.getValue();
    }
}
