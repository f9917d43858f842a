// Stand-in for the help desk's older Chat SDK (Zendesk Chat, zendesk.chat; no registry serves it),
// called members only. There is no chat server: the visitor's details, department, tags and notes and
// the chat's messages are kept in memory on this device. A chat connects when its messaging screen
// opens (ChatEngine.start), starts with the visitor's first message and ends when the screen closes.
package zendesk.chat

import app.net.result.ResultCallback

enum class ChatSessionStatus { INITIALIZING, CONFIGURING, STARTED, ENDING, ENDED }

enum class ConnectionStatus { CONNECTING, CONNECTED, DISCONNECTED, FAILED, UNREACHABLE }

/** The chat's state: its session status, the visitor's place in the queue (none while not queued). */
data class ChatState(
    val chatSessionStatus: ChatSessionStatus,
    val queuePosition: Int? = null,
    val messages: List<String> = emptyList(),
)

/** Observations registered in a scope stop when the scope is cancelled. */
class ObservationScope {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }
}

class VisitorInfo private constructor(val name: String?, val email: String?) {

    class Builder {
        private var name: String? = null
        private var email: String? = null

        fun withName(name: String?): Builder = apply { this.name = name }

        fun withEmail(email: String?): Builder = apply { this.email = email }

        fun build(): VisitorInfo = VisitorInfo(name, email)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

interface JwtCompletion {
    fun onTokenLoaded(token: String)
    fun onError()
}

/** Gives the SDK the visitor's token when it asks for one. */
fun interface JwtAuthenticator {
    fun getToken(completion: JwtCompletion)
}

private class Observers<T> {
    private val observers = mutableListOf<Pair<ObservationScope, (T) -> Unit>>()

    @Synchronized
    fun add(scope: ObservationScope, observer: (T) -> Unit) {
        observers.add(scope to observer)
    }

    fun notify(value: T) {
        val live = synchronized(this) {
            observers.removeAll { it.first.isCancelled }
            observers.toList()
        }
        live.forEach { it.second(value) }
    }
}

class ChatProvider internal constructor() {
    private val stateObservers = Observers<ChatState>()

    @Volatile
    var department: String? = null
        private set

    @Volatile
    var chatState: ChatState = ChatState(ChatSessionStatus.INITIALIZING)
        private set

    fun setDepartment(department: String, callback: ResultCallback<Void?>?) {
        this.department = department
        callback?.onSuccess(null)
    }

    fun observeChatState(scope: ObservationScope, observer: (ChatState) -> Unit) {
        stateObservers.add(scope, observer)
    }

    /** The first message starts the chat; every message stays in it. */
    fun sendMessage(message: String) {
        val state = chatState
        update(ChatState(ChatSessionStatus.STARTED, queuePosition = 0, messages = state.messages + message))
    }

    fun endChat() {
        update(chatState.copy(chatSessionStatus = ChatSessionStatus.ENDED))
    }

    internal fun update(state: ChatState) {
        chatState = state
        stateObservers.notify(state)
    }
}

class ProfileProvider internal constructor() {
    @Volatile
    var visitorInfo: VisitorInfo? = null
        private set

    @Volatile
    var visitorNote: String? = null
        private set

    val visitorTags: MutableList<String> = mutableListOf()

    fun setVisitorInfo(visitorInfo: VisitorInfo, callback: ResultCallback<Void?>?) {
        this.visitorInfo = visitorInfo
        callback?.onSuccess(null)
    }

    fun setVisitorNote(note: String) {
        visitorNote = note
    }

    fun addVisitorTags(tags: List<String>, callback: ResultCallback<Void?>?) {
        synchronized(visitorTags) { visitorTags.addAll(tags.filterNot { it in visitorTags }) }
        callback?.onSuccess(null)
    }
}

class ConnectionProvider internal constructor() {
    private val statusObservers = Observers<ConnectionStatus?>()

    @Volatile
    var connectionStatus: ConnectionStatus = ConnectionStatus.DISCONNECTED
        private set

    fun observeConnectionStatus(scope: ObservationScope, observer: (ConnectionStatus?) -> Unit) {
        statusObservers.add(scope, observer)
    }

    fun connect() = update(ConnectionStatus.CONNECTED)

    fun disconnect() = update(ConnectionStatus.DISCONNECTED)

    private fun update(status: ConnectionStatus) {
        connectionStatus = status
        statusObservers.notify(status)
    }
}

class Providers internal constructor() {
    private val chatProvider = ChatProvider()
    private val profileProvider = ProfileProvider()
    private val connectionProvider = ConnectionProvider()

    fun chatProvider(): ChatProvider = chatProvider

    fun profileProvider(): ProfileProvider = profileProvider

    fun connectionProvider(): ConnectionProvider = connectionProvider
}

class Chat private constructor() {
    private val providers = Providers()

    @Volatile
    var identityToken: String? = null
        private set

    fun providers(): Providers? = providers

    /** Asks the authenticator for the visitor's token and keeps it; the callback runs either way. */
    fun setIdentity(authenticator: JwtAuthenticator, callback: () -> Unit) {
        authenticator.getToken(object : JwtCompletion {
            override fun onTokenLoaded(token: String) {
                identityToken = token
                callback()
            }

            override fun onError() {
                identityToken = null
                callback()
            }
        })
    }

    fun resetIdentity(callback: () -> Unit) {
        identityToken = null
        callback()
    }

    companion object {
        @JvmField
        val INSTANCE: Chat = Chat()
    }
}

/** The chat engine of the messaging screen: it connects the chat when the screen opens. */
class ChatEngine private constructor() {

    fun start() {
        Chat.INSTANCE.providers()?.connectionProvider()?.connect()
    }

    fun stop() {
        Chat.INSTANCE.providers()?.chatProvider()?.endChat()
        Chat.INSTANCE.providers()?.connectionProvider()?.disconnect()
    }

    companion object {
        @JvmStatic
        fun engine(): ChatEngine = ChatEngine()
    }
}

/** How the chat screen behaves (pre-chat and offline forms, transcript, agent availability). */
class ChatConfiguration private constructor(
    val isPreChatFormEnabled: Boolean,
    val isOfflineFormEnabled: Boolean,
    val isTranscriptEnabled: Boolean,
    val isAgentAvailabilityEnabled: Boolean,
) {
    class Builder {
        private var preChatForm = true
        private var offlineForm = true
        private var transcript = true
        private var agentAvailability = true

        fun withPreChatFormEnabled(enabled: Boolean): Builder = apply { preChatForm = enabled }

        fun withOfflineFormEnabled(enabled: Boolean): Builder = apply { offlineForm = enabled }

        fun withTranscriptEnabled(enabled: Boolean): Builder = apply { transcript = enabled }

        fun withAgentAvailabilityEnabled(enabled: Boolean): Builder = apply { agentAvailability = enabled }

        fun build(): ChatConfiguration = ChatConfiguration(preChatForm, offlineForm, transcript, agentAvailability)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
