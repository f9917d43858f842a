/*
 * Abstracts a suspending upload of pending events that yields a list of DeviceIdResponse, plus a
 * check of whether the service can be used.
 */
package com.garsatia.core.repository.services;

import android.content.Context;

import kotlin.coroutines.Continuation;

import java.util.List;

import com.garsatia.core.DeviceIdResponse;

public interface BackgroundSyncService {
    Object uploadPendingEvents(Context context, List<String> list, Long timeout, Continuation<? super List<DeviceIdResponse>> continuation);

    boolean isAvailable();
}
