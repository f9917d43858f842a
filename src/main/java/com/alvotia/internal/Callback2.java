package com.alvotia.internal;

public interface Callback2 {
    void invoke();
}
