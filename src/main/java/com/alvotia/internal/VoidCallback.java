package com.alvotia.internal;

public interface VoidCallback {
    void invoke();
}
