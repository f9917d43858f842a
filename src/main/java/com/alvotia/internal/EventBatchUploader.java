/*
 * Uploads lists of JSON payloads as batches. Each list gets a random UUID and a SetBundle holding
 * its pending payloads, succeeded IDs and failed IDs. uploadBatch sends the oldest pending
 * payloads in chunks of about 1 MiB, adding per-request metadata and headers. Both HTTP callbacks
 * post back onto the executor, where onBatchDone files the chunk's request IDs as succeeded or
 * failed and removes the chunk from pending. It then either sends the next chunk or completes the
 * batch through its callback.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class EventBatchUploader {
    /**
     * Maps each batch UUID to its SetBundle. An entry lives from startBatch until every pending
     * payload of that batch has been settled.
     */
    public final LinkedHashMap batches;
    public final Dispatcher3 executor;
    public final HttpPoster uploader;
    public final ConfigProvider config;
    /**
     * Used only through selectLevel, whose tag becomes the upper-cased app-state header value.
     */
    public final LevelSelector clock;

    public EventBatchUploader(Dispatcher3 callbackDispatcher2, HttpPoster httpPoster, ConfigProvider configProvider, LevelSelector levelSelector) {
        this.executor = callbackDispatcher2;
        this.uploader = httpPoster;
        this.config = configProvider;
        this.clock = levelSelector;
        this.batches = new LinkedHashMap();
    }

    public static final void retryBatch(EventBatchUploader batcher, String batchId, List list, NamedHolder namedHolder) throws JSONException {
        batcher.onBatchDone(batchId, list, namedHolder, false);
    }

    /**
     * Setup is posted to the executor rather than run on the caller's thread.
     */
    public final void enqueue(List list, NamedHolder namedHolder, BooleanListCallback callback) {
        this.executor.postOnHandler(new Runnable() {
            @Override
            public final void run() {
                EventBatchUploader.startBatch(list, callback, EventBatchUploader.this, namedHolder);
            }
        });
    }

    /**
     * An empty list completes at once with true and no IDs. Otherwise a batch is registered and
     * its first chunk is sent. If that throws, the callback gets false with an empty list; a null
     * callback is skipped in every case.
     */
    public static final void startBatch(List list, BooleanListCallback callback, EventBatchUploader batcher, NamedHolder namedHolder) {
        if (!list.isEmpty()) {
            try {
                final String uuid = UUID.randomUUID().toString();
                // The payloads are copied into a mutable set, so equal entries in the input list
                // collapse into one pending payload.
                SetBundle bundle = new SetBundle(kotlin.collections.CollectionsKt.toMutableSet(list), new LinkedHashSet(), new LinkedHashSet(), new ListCallbackInvoker(callback));
                batcher.batches.put(uuid, bundle);
                batcher.uploadBatch(uuid, namedHolder);
                return;
            } catch (Throwable th) {
                if (callback != null) {
                    callback.onResult(false, CollectionsKt.emptyList());
                    return;
                }
                return;
            }
        }
        if (callback != null) {
            callback.onResult(true, CollectionsKt.emptyList());
        }
    }

    /**
     * On success the response object is not inspected; the chunk is settled as succeeded on the
     * executor.
     */
    public static final void scheduleSend(EventBatchUploader batcher, String batchId, List list, NamedHolder namedHolder, Object response) {
        batcher.executor.postOnHandler(new Runnable() {
            @Override
            public final void run() {
                try {
                    EventBatchUploader.sendBatch(batcher, batchId, list, namedHolder);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static final void sendBatch(EventBatchUploader batcher, String batchId, List list, NamedHolder namedHolder) throws JSONException {
        batcher.onBatchDone(batchId, list, namedHolder, true);
    }

    /**
     * The error is not inspected; the chunk is settled as failed on the executor.
     */
    public static final void scheduleRetry(EventBatchUploader batcher, String batchId, List list, NamedHolder namedHolder, SdkException error) {
        batcher.executor.postOnHandler(new Runnable() {
            @Override
            public final void run() {
                try {
                    EventBatchUploader.retryBatch(batcher, batchId, list, namedHolder);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public final void uploadBatch(final String batchId, final NamedHolder namedHolder) throws JSONException {
        ArrayList<JsonPayload> selected;
        List selectedList;
        SetBundle bundle = (SetBundle) this.batches.get(batchId);
        if (bundle != null) {
            // Pending payloads are sorted with JsonPayloadTimestampComparator and taken from the
            // front of the sorted copy. The bundle's own set is untouched until onBatchDone.
            List remaining = kotlin.collections.CollectionsKt.toMutableList(kotlin.collections.CollectionsKt.sortedWith(bundle.getKeys(), new JsonPayloadTimestampComparator()));
            ArrayList<JsonPayload> chunk = new ArrayList<>();
            int totalSize = 0;
            // Take payloads until the chunk reaches 1 MiB.
            while (!remaining.isEmpty()) {
                JsonPayload payload = (JsonPayload) remaining.remove(0);
                chunk.add(payload);
                totalSize += payload.byteLength();
                // The size check runs after adding, so a chunk holds at least one payload and can
                // exceed the limit by its last item. For example, payloads of 600,000 and 500,000
                // bytes are both taken, then 1,100,000 ≥ 1,048,576 stops the loop.
                if (totalSize >= 1048576) {
                    break;
                }
            }
            selectedList = chunk;
            selected = chunk;
        } else {
            selected = null;
            selectedList = null;
        }
        if (selected == null) {
            return;
        }
        // Start time and process name come from the app info when it exists; when they are absent,
        // they are left out of every request in the chunk.
        ServiceConfig serviceConfig = this.config.serviceConfigSource.getAppInfo();
        final Long startTime = serviceConfig != null ? serviceConfig.getStartTime() : null;
        final String processName = serviceConfig != null ? serviceConfig.getProcessName() : null;
        final long currentTimeMillis = System.currentTimeMillis();
        ArrayList<JSONObject> requests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
        for (JsonPayload payload : selected) {
            // Payload fields are copied first and metadata second, so a metadata key equal to a
            // payload key overwrites the payload's value.
            JSONObject payloadJson = payload.toJson();
            JSONObject merged = new JSONObject();
            Iterator<String> it = payloadJson.keys();
            while (it.hasNext()) {
                String key = it.next();
                merged.put(key, payloadJson.get(key));
            }
            String codeKey = TagNames.PrefixAutoInjected;
            JSONObject metadata = new JSONObject();
            if (startTime != null) {
                metadata.put(TagNames.PrefixAutoInjected, startTime.longValue());
            }
            if (processName != null) {
                metadata.put(TagNames.resIdAutoInjectedDoubleCheck, processName);
            }
            metadata.put(TagNames.resIdAutoInjectedPortrait, 70600);
            metadata.put(TagNames.resId7aRTPPubAppId, currentTimeMillis);
            Iterator<String> metadataKeys = metadata.keys();
            while (metadataKeys.hasNext()) {
                String key = metadataKeys.next();
                merged.put(key, metadata.get(key));
            }
            requests.add(merged);
        }
        WifiScanList batch = new WifiScanList(requests);
        Pair[] headers = new Pair[3];
        LevelSelector levelSelector = this.clock;
        HttpPoster httpPoster = this.uploader;
        TaggedBase appState = levelSelector.selectLevel();
        headers[0] = TuplesKt.to((String) StringTable.uploadHeaderName.getValue(), (String) StringTable.uploadHeaderValue.getValue());
        // Upper-casing with Locale.US keeps the header the same whatever the device locale is.
        headers[1] = TuplesKt.to((String) StringTable.appStateHeaderName.getValue(), appState.tag.toUpperCase(Locale.US));
        headers[2] = TuplesKt.to((String) StringTable.holderHeaderName.getValue(), namedHolder.name);

        // The callbacks pass this same chunk to onBatchDone, which uses it to know which payloads
        // to settle.
        final List sentList = selectedList;
        httpPoster.post(batch, true, MapsKt.mutableMapOf(headers), new SuccessCallback() {
            @Override
            public final void onSuccess(Object response) {
                EventBatchUploader.scheduleSend(EventBatchUploader.this, batchId, sentList, namedHolder, response);
            }
        }, new Callback3() {
            @Override
            public final void onError(SdkException error) {
                EventBatchUploader.scheduleRetry(EventBatchUploader.this, batchId, sentList, namedHolder, error);
            }
        });
    }

    /**
     * Unknown batch IDs are ignored, including callbacks for a batch that has already finished. On
     * completion the callback gets true if any ID succeeded, along with the succeeded IDs; failed
     * IDs are recorded but not passed on. For example, if a 3-payload batch has its 2-payload
     * chunk succeed and its 1-payload chunk fail, it reports true with those 2 IDs.
     */
    public final void onBatchDone(String batchId, List list, NamedHolder namedHolder, boolean succeeded) throws JSONException {
        SetBundle bundle = (SetBundle) this.batches.get(batchId);
        if (bundle == null) {
            return;
        }
        if (succeeded) {
            Set set = bundle.getTags();
            ArrayList requestIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                requestIds.add(((JsonPayload) it.next()).requestId);
            }
            set.addAll(requestIds);
        } else {
            Set failedSet = bundle.getIds();
            ArrayList failedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator failedIt = list.iterator();
            while (failedIt.hasNext()) {
                failedIds.add(((JsonPayload) failedIt.next()).requestId);
            }
            failedSet.addAll(failedIds);
        }
        // Removing the chunk from pending is what advances the batch. A failed chunk is not
        // re-sent, so each payload is sent once before the batch completes.
        bundle.getKeys().removeAll(kotlin.collections.CollectionsKt.toSet(list));
        if (bundle.getKeys().isEmpty()) {
            bundle.getSource().invoke(!bundle.getTags().isEmpty(), kotlin.collections.CollectionsKt.toList((Iterable<String>) bundle.getTags()));
            this.batches.remove(batchId);
        } else {
            uploadBatch(batchId, namedHolder);
        }
    }
}
