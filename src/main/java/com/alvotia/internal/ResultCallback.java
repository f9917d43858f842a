package com.alvotia.internal;

public interface ResultCallback {
    void onResult(BaseIndexed value);
}
