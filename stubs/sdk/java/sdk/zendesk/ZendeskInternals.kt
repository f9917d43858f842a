// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it): the internals
// that the project's public class sdk.zendesk.Zendesk hands on to, called members only. There is no
// help-desk server: a conversation's tags, fields and messages are kept in memory on this device, and
// its screen is the stand-in MessagingActivity.
package sdk.zendesk

import android.content.Context
import android.content.Intent
import app.chat3.ChatEvent
import app.chat3.ChatEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

typealias MessagingFactory = sdk.factory.MessagingFactory

/** A channel key as given by the app. */
data class KeyId(val value: String)

typealias ZendeskChannelKey = KeyId

/** Who the SDK is on this device: the channel key, its hashed key id, the SDK and OS versions. */
data class ClientInfo(
    val keyId: KeyId,
    val encryptedKeyId: String,
    val sdkVersion: String,
    val osVersion: String,
)

class ClientInfoBuilder private constructor(private val channelKey: String) {
    fun build(): KeyId = KeyId(channelKey)

    companion object {
        fun forChannelKey(channelKey: String): ClientInfoBuilder = ClientInfoBuilder(channelKey)
    }
}

/** The SDK's settings (the stand-in has none). */
class Settings

/** The messaging side of the SDK: the conversation's tags and fields, and its screen. */
interface Messaging {
    fun setConversationTags(tags: List<String>)
    fun clearConversationTags()
    fun setConversationFields(fields: Map<String, Any>)
    fun clearConversationFields()
    fun showMessaging(context: Context)
}

/** The one in-memory conversation of this device. */
object LocalConversation {
    val tags: MutableList<String> = mutableListOf()
    val fields: MutableMap<String, Any> = linkedMapOf()
    val messages: MutableList<String> = mutableListOf()

    fun clear() {
        tags.clear()
        fields.clear()
        messages.clear()
    }
}

object MessagingModule {
    /** Kept-in-memory messaging: the screen opens the stand-in MessagingActivity. */
    val Default: Messaging = object : Messaging {
        override fun setConversationTags(tags: List<String>) {
            synchronized(LocalConversation) { LocalConversation.tags.apply { clear(); addAll(tags) } }
        }

        override fun clearConversationTags() {
            synchronized(LocalConversation) { LocalConversation.tags.clear() }
        }

        override fun setConversationFields(fields: Map<String, Any>) {
            synchronized(LocalConversation) { LocalConversation.fields.apply { clear(); putAll(fields) } }
        }

        override fun clearConversationFields() {
            synchronized(LocalConversation) { LocalConversation.fields.clear() }
        }

        override fun showMessaging(context: Context) {
            val intent = Intent(context, MessagingActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/** Hands the SDK's chat events to the listeners, on the given dispatcher. */
class EventDispatcher(private val dispatcher: CoroutineDispatcher) {
    private val listeners = mutableSetOf<ChatEventListener>()

    suspend fun addListener(listener: ChatEventListener) = withContext(dispatcher) {
        listeners.add(listener)
    }

    suspend fun removeListener(listener: ChatEventListener) = withContext(dispatcher) {
        listeners.remove(listener)
    }

    suspend fun dispatch(event: ChatEvent) = withContext(dispatcher) {
        listeners.toList().forEach { it.onEvent(event) }
    }
}

sealed class ConversationKitResult<out T, out E> {
    data class Success<out T>(val value: T) : ConversationKitResult<T, Nothing>()
    data class Failure<out E>(val error: E) : ConversationKitResult<Nothing, E>()
}

/** The conversation's user session: logging out starts the conversation afresh. */
interface ConversationKitClient {
    suspend fun logout(): ConversationKitResult<Unit, Throwable>
}

/** Page views the SDK reports (the stand-in reports none). */
class PageViewEvents {
    companion object {
        val Default = PageViewEvents()
    }
}
