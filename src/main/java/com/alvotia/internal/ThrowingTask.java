package com.alvotia.internal;

import org.json.JSONException;

public interface ThrowingTask {
    void run() throws InterruptedException, JSONException;
}
