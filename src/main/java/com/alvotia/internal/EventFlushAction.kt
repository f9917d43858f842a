/*
 * Handles a flush request inside the fetcher's DelayedTaskGuard. When collection is disabled, it
 * fails and clears the pending callbacks. Otherwise it builds a result from the config store,
 * stamps it with the time, the time zone and a stored counter, saves it as JSON under the cache
 * key, and bumps the counter. If the timeout task is still in state 0, it moves it to 3 and
 * answers the pending callbacks from storage. Listeners then receive the stored payload.
 */
package com.alvotia.internal

import java.util.TimeZone

internal class EventFlushAction(private val state: ConfigFetcher2) : Function1<FlushRequest, Unit> {
    override fun invoke(request: FlushRequest) {
        val fetcher = state
        DelayedTaskGuard.runNow(fetcher) {
            // Each waiting callback fails with CollectionDisabledException, and the list is
            // cleared so that no callback is answered twice.
            if (!fetcher.availability.isEnabled()) {
                for (callback in fetcher.pendingCallbacks) {
                    callback(Result.failure<ParsedPayload>(CollectionDisabledException(ConfigFetcher2.cacheKey)))
                }
                fetcher.pendingCallbacks.clear()
                return@runNow
            }

            val builder = fetcher.configStore.toResult(request)
            // These two assignments overwrite whatever toResult put there: totalStorage receives
            // the current wall-clock milliseconds and carrierCountry receives the default time
            // zone ID.
            builder.totalStorage = System.currentTimeMillis()
            builder.carrierCountry = TimeZone.getDefault().id
            val sender = ServiceLocator.eventSender

            val counterKey = ConfigFetcher2.counterKey
            // The counter is read before it is incremented, and a missing value counts as 0. For
            // example, a stored 4 gives sampledAt 4 and leaves 5 after the write below.
            builder.sampledAt = sender.getLong(counterKey)?.toLong() ?: 0L

            val version = sender.getLong(ConfigFetcher2.versionKey)
            // Snapshot of the builder, with the stored version value in place of the builder's own slot
            val payload = ParsedPayload(
                builder.installationId, builder.sessionId, builder.sdkVersionCode, builder.appPackage,
                builder.appVersion, builder.appDebuggable, builder.appInForeground, builder.deviceModel,
                builder.deviceBrand, builder.deviceManufacturer, builder.deviceProduct, builder.deviceHardware,
                builder.deviceBoard, builder.deviceFingerprint, builder.bootloader, builder.screenDensity,
                builder.screenResolution, builder.cpuAbi, builder.osVersion, builder.deviceFeatures,
                builder.kernelVersion, builder.language, builder.country, builder.networkOperator,
                builder.simOperator, builder.simCountry, builder.networkCountry, builder.phoneType,
                builder.connectionType, builder.wifiState, builder.bluetoothState, builder.batteryLevel,
                builder.chargingState, builder.uptime, builder.bootTime, builder.installTime,
                builder.updateTime, builder.installerPackage, version, builder.advertisingId,
                builder.appSetId, builder.androidId, builder.gsfId, builder.mediaDrmId,
                builder.rootState, builder.emulatorState, builder.developerMode, builder.adbEnabled,
                builder.mockLocation, builder.accessibilityServices, builder.inputMethods, builder.vpnActive,
                builder.proxyActive, builder.hookState, builder.tamperState, builder.signatureHash,
                builder.sourceDir, builder.permissions, builder.sensors, builder.cameras,
                builder.freeStorage, builder.carrierCountry, builder.sampledAt, builder.totalStorage,
                builder.collectionId
            )
            sender.putJson(ConfigFetcher2.cacheKey, payload, PayloadJsonMapper::toJson)
            // The counter is read again after the payload is saved and then incremented, so the
            // next flush records one more.
            sender.putValue(counterKey, (sender.getLong(counterKey) ?: 0L) + 1)

            val task = fetcher.timeoutTask
            if (task != null) {
                val taskState = task.state
                // Only a caller that moves the state from 0 to 3 answers the callbacks; if the
                // state is already something else, the callbacks are left as they are here.
                if (taskState.compareAndSet(0, 3)) {
                    fetcher.timeoutTask?.state?.compareAndSet(0, 3)
                    for (callback2 in fetcher.pendingCallbacks) {
                        // Each callback receives the payload read back from storage, cast as
                        // nullable, rather than the in-memory copy.
                        val cached = ServiceLocator.eventSender.getJson(JsonFieldReader, ConfigFetcher2.cacheKey) as ParsedPayload?
                        callback2(Result.success(cached))
                    }
                    fetcher.pendingCallbacks.clear()
                }
            }

            // Listeners are notified only when a payload can be read back from storage under the
            // cache key.
            val cached2 = ServiceLocator.eventSender.getJson(JsonFieldReader, ConfigFetcher2.cacheKey) as ParsedPayload?
            if (cached2 != null) {
                for (listener in fetcher.listeners) {
                    listener.onPayload(cached2)
                }
            }
        }
    }
}
