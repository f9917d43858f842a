package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecordBatcher {
    public static final String LABEL = (String) StringTable.batchLabel.getValue();

    public final EventBatchUploader uploader;

    public RecordBatcher(EventBatchUploader uploader) {
        this.uploader = uploader;
    }

    public static final void notifyResult(BooleanCallback callback, boolean success, List requests) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    public final void batch(List events, NamedHolder holder, BooleanCallback callback) {
        ArrayList<JsonPayload> payloads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
        for (EventPayload event : (List<EventPayload>) events) {
            payloads.add(new JsonPayload(LABEL, EventJson2.toJson(event), event.timestamp, event.sessionId));
        }

        uploader.enqueue(payloads, holder, (success, requests) -> notifyResult(callback, success, requests));
    }
}
