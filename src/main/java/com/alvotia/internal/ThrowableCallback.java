package com.alvotia.internal;

public interface ThrowableCallback {
    void onError(Throwable throwable);
}
