package com.alvotia.internal;

public final class IdleState3 extends SdkInitializer {
    public static final IdleState3 INSTANCE = new IdleState3();

    public IdleState3() {
    }
}
