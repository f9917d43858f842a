package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {

    public static final AtomicBoolean ENABLED = new AtomicBoolean(true);
}
