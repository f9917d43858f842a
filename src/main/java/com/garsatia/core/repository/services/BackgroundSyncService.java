package com.garsatia.core.repository.services;

import android.content.Context;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface BackgroundSyncService {
    /**
     * The timeout is a boxed Long, so null is a legal argument here.
     */
    Object uploadPendingEvents(Context context, List list, Long timeout, Continuation continuation);

    boolean isAvailable();
}
