// Stand-in for PubNub's Kotlin SDK (com.pubnub:pubnub-kotlin; the registry here does not serve it):
// the members the app calls only. Channels live in this process: a message published on
// a channel reaches every client subscribed to that channel under the same subscribe key, and a
// channel's history is what was published on it.
package com.pubnub.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryItemResult
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.v2.callbacks.Result
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

data class UserId(val value: String)

class PNConfiguration(val userId: UserId) {
    var subscribeKey: String = ""
    var publishKey: String = ""
    var origin: String = ""
    var secure: Boolean = true
    var cryptoModule: CryptoModule? = null
    var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
}

enum class PubNubError {
    TIMEOUT,
}

class PubNubException(
    message: String? = null,
    val pubnubError: PubNubError? = null,
    cause: Throwable? = null,
) : Exception(message, cause)

/** A request that answers through [async] (the stand-in answers at once, on the caller's thread). */
class Endpoint<T> internal constructor(private val call: () -> T) {
    fun sync(): T = call()

    fun async(callback: (Result<T>) -> Unit) {
        callback(
            try {
                Result.success(call())
            } catch (e: PubNubException) {
                Result.failure(e)
            },
        )
    }
}

class PubNub private constructor(val configuration: PNConfiguration) {
    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()
    private val channels = CopyOnWriteArrayList<String>()

    val subscribedChannels: List<String> get() = channels.toList()

    fun addListener(listener: SubscribeCallback) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: SubscribeCallback) {
        listeners.remove(listener)
    }

    fun subscribe(channels: List<String> = emptyList()) {
        val added = channels.filter { this.channels.addIfAbsent(it) }
        added.forEach { LocalChannels.join(configuration.subscribeKey, it, this) }
        if (added.isNotEmpty()) status(PNStatusCategory.PNConnectedCategory)
    }

    fun unsubscribe(channels: List<String> = emptyList()) {
        channels.forEach {
            if (this.channels.remove(it)) LocalChannels.leave(configuration.subscribeKey, it, this)
        }
    }

    fun unsubscribeAll() {
        unsubscribe(channels.toList())
    }

    /** Joins the subscribed channels again and tells the listeners, as the SDK does after a drop. */
    fun reconnect() {
        channels.forEach { LocalChannels.join(configuration.subscribeKey, it, this) }
        if (channels.isNotEmpty()) status(PNStatusCategory.PNConnectedCategory)
    }

    fun destroy() {
        unsubscribeAll()
        listeners.clear()
    }

    /** Publishes [message] (turned into JSON) on [channel]; answers the message's timetoken. */
    fun publish(channel: String, message: Any): Endpoint<Long> = Endpoint {
        LocalChannels.publish(configuration.subscribeKey, channel, GSON.toJsonTree(message))
    }

    /** The channel's messages, oldest first, at most [count] of the newest. */
    fun history(channel: String, count: Int = 100): Endpoint<PNHistoryResult> = Endpoint {
        PNHistoryResult(
            LocalChannels.history(configuration.subscribeKey, channel)
                .takeLast(count)
                .map { PNHistoryItemResult(entry = it.second, timetoken = it.first) },
        )
    }

    internal fun deliver(channel: String, message: JsonElement, timetoken: Long) {
        val result = PNMessageResult(channel = channel, message = message, timetoken = timetoken)
        listeners.forEach { it.message(this, result) }
    }

    private fun status(category: PNStatusCategory) {
        val status = PNStatus(category = category, affectedChannels = channels.toList())
        listeners.forEach { it.status(this, status) }
    }

    companion object {
        private val GSON = Gson()

        fun create(configuration: PNConfiguration): PubNub = PubNub(configuration)
    }
}

/** The channels of this process, by subscribe key and name: their subscribers and their messages. */
internal object LocalChannels {
    private class Channel {
        val subscribers = CopyOnWriteArrayList<PubNub>()
        val messages = CopyOnWriteArrayList<Pair<Long, JsonElement>>()
    }

    private val channels = ConcurrentHashMap<Pair<String, String>, Channel>()
    private val lastTimetoken = AtomicLong()

    private fun channel(subscribeKey: String, name: String) =
        channels.getOrPut(subscribeKey to name) { Channel() }

    fun join(subscribeKey: String, name: String, client: PubNub) {
        channel(subscribeKey, name).subscribers.addIfAbsent(client)
    }

    fun leave(subscribeKey: String, name: String, client: PubNub) {
        channel(subscribeKey, name).subscribers.remove(client)
    }

    /** Timetokens count 100 ns steps since the epoch, as the service's do, and always grow. */
    fun publish(subscribeKey: String, name: String, message: JsonElement): Long {
        val timetoken = lastTimetoken.updateAndGet { maxOf(it + 1, System.currentTimeMillis() * 10_000) }
        val channel = channel(subscribeKey, name)
        channel.messages.add(timetoken to message)
        channel.subscribers.forEach { it.deliver(name, message, timetoken) }
        return timetoken
    }

    fun history(subscribeKey: String, name: String): List<Pair<Long, JsonElement>> =
        channel(subscribeKey, name).messages.toList()
}
