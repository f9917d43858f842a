package com.alvotia.internal;

public interface LocationCallback {
    void onError(String msg, boolean isInternal);
    void onSuccess(LocationSnapshot snapshot);
}
