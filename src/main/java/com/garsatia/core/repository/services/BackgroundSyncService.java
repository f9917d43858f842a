package com.garsatia.core.repository.services;

import android.content.Context;

import cd1.f_2;

import java.util.List;

public interface BackgroundSyncService {
    /**
     * The timeout is a boxed Long, so null is a legal argument here.
     */
    Object uploadPendingEvents(Context context, List list, Long timeout, f_2 continuation);

    boolean isAvailable();
}
