package com.alvotia.internal

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

internal abstract class SessionCache internal constructor() {
    companion object {
        val configKey = StringTable.key7.value as String

        val ttlKey = StringTable.key8.value as String
        val minTtlMillis: Long
        val maxTtlMillis: Long
        val cachedEntry = AtomicReference<ParsedPayload?>()
        val payloadKeys = ConfigKeys5()
        val sequence: AtomicLong

        init {
            minTtlMillis = TimeUnit.MINUTES.toMillis(1L)
            maxTtlMillis = TimeUnit.MINUTES.toMillis(10L)
            val store = ServiceLocator.eventSender
            val storedSequence = store.getLong(configKey) ?: 0L
            sequence = AtomicLong(storedSequence)
        }


        fun getSessionToken(): String? {
            if (ListenerRegistry._state.get() != StartupState2.INSTANCE) {
                return null
            }
            val reference = cachedEntry
            val entry = reference.get()
            if (entry != null) {
                var collectionKey: CollectionKey? = null
                try {
                    val sdkBootstrap = DependencyContainerHolder.getContainer() as SdkBootstrap
                    val tracker = sdkBootstrap.permissionTracker
                    val collected = tracker.encodeWithinLimit(entry)
                    collectionKey = collected
                } catch (e: Throwable) {
                    collectionKey = null
                }
                if (collectionKey != null) {
                    val loader = PersistedStateLoader.INSTANCE
                    val index = collectionKey.intValue
                    val version = collectionKey.optionalValue
                    synchronized(loader) {
                        val ids = PersistedStateLoader.load().firstList.toMutableList()
                        ids.add(index)
                        val values = PersistedStateLoader.load().secondList.toMutableList()
                        if (version != null) {
                            values.add(version)
                        }
                        val snapshot = CounterSnapshot(ids, values)
                        val store = ServiceLocator.eventSender
                        val i = InstanceHolder
                        val currentInstanceID = PersistedStateLoader.storeKey
                        store.putJson(currentInstanceID, snapshot, i)
                    }
                }
                val sdkBootstrap = DependencyContainerHolder.getContainer() as SdkBootstrap
                val settings = sdkBootstrap.settings
                val config = settings.value.get() as JSONObject
                val s = ttlKey
                val configuredTtl = config.optLong(s, minTtlMillis)
                val ttl = Math.min(configuredTtl, maxTtlMillis)
                val sdkBootstrap2 = DependencyContainerHolder.getContainer()
                val currentTimeMillis = System.currentTimeMillis()
                val reference2 = entry.expiresAt

                // The cached entry is only reused while it is younger than the configured TTL
                if (reference2 == null) {
                } else {
                    val longValue = reference2.toLong()
                    val v2 = currentTimeMillis - longValue
                    if (v2 < ttl && collectionKey != null) {
                        val sessionToken = buildPayload(collectionKey)
                        return sessionToken
                    }
                }
                reference.set(null)
            }
            return null
        }

        fun registerListeners() {
            val cur = ListenerRegistry._state.get()
            val s2 = StartupState2.INSTANCE
            if (cur != s2 as Any) {
                return
            }
            val sdkBootstrap = DependencyContainerHolder.getContainer() as SdkBootstrap
            val geoFencer0 = sdkBootstrap.geoFencer
            val callback = ::setCachedEntry
            geoFencer0.addListener(callback)
            val sdkBootstrap2 = DependencyContainerHolder.getContainer() as SdkBootstrap
            val geoFencer1 = sdkBootstrap2.geoFencer
            val flag = true
            val listener = RequestTokenSetter
            geoFencer1.fetchConfig(flag, listener)
        }

        fun setCachedEntry(entry: ParsedPayload) {
            val reference = cachedEntry
            reference.set(entry)
        }

        fun buildPayload(collectionKey: CollectionKey): String? {
            try {
                val sdkBootstrap = DependencyContainerHolder.getContainer()
                val currentTimeMillis = System.currentTimeMillis()
                val kb = sequence
                val andIncrement = kb.getAndIncrement()
                val payload: JSONObject = collectionKey.json
                val firstKey = ConfigKeys5.firstKey
                val info = collectionKey.priorityHolder
                payload.put(firstKey, info.priority)
                payload.put(ConfigKeys5.secondKey, andIncrement)
                val thirdKey = ConfigKeys5.thirdKey
                payload.put(thirdKey, currentTimeMillis)
                val s = payload.toString()
                val get = kb.get()
                ServiceLocator.eventSender.putValue(configKey, get)
                val sealCompressed = CryptoUtil.sealCompressed(s)
                return sealCompressed
            } catch (e: Throwable) {

            }
            return null
        }
    }
}
