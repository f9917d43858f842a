package com.alvotia.internal;

import java.util.List;

public interface ListCallback {
    void onResult(List list);
}
