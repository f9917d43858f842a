/*
 * Models a text message built either from a server JSON object or, as a pending local send, from
 * UserMessageCreateParams. Translations are read from a "translations" object or, failing that,
 * from a "target_langs" list with empty texts. toJson always writes them back as a "translations"
 * object. The translation getters prefer create params, then scheduled params, then the stored
 * values, so a pending message shows the languages it requested. Poll state is stored only through
 * setPoll and read back through pollRecord.
 */
package app.messageform

import app.channel.broadcast.ChannelManager
import app.serializer.GsonHolder
import com.google.gson.JsonObject
import app.commandbase.WsCommand
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.asJsonArrayOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.channel.MessageType
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.user.Sender
import poll.PollRecord
import session.SessionState

class UserMessage : BaseMessage {
    // translations and translationTargetLanguages are immutable
    private val _translations: Map<String, String>
    private val _translationTargetLanguages: List<String>
    private val plugins: List<MessagePlugin>?
    var params: UserMessageCreateParams? = null
    private var poll: PollRecord? = null
    private var reviewInfo: MessageReviewInfo?= null

    internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj) {
        // For example, {"translations":{"de":"Hallo"}} gives de to Hallo; with no such object,
        // "target_langs":["de","fr"] gives de and fr with empty texts; if neither key is present,
        // the map is empty.
        this._translations = obj.getJsonObjectOrNull("translations")?.let { it.entrySet().associate { (lang, text) -> lang to text.asString } }
            ?: obj.getStringListOrNull("target_langs")?.associateWith { "" }.orEmpty()
        // Built from the translations getter rather than the field, so it lists the keys that
        // getter returns at this point.
        this._translationTargetLanguages = translations.keys.toList()
        // Stays null when "plugins" is absent or is not an array, and toJson then omits it.
        this.plugins = obj.get("plugins")?.asJsonArrayOrNull()?.map { MessagePlugin.fromJson(it) }
        this.params = obj.getJsonObjectOrNull("params")?.let { GsonHolder.gson.fromJson(it, UserMessageCreateParams::class.java) }
        // Only the JSON constructor sets review info; a pending message has none.
        this.reviewInfo = obj.getJsonObjectOrNull("review_info")?.let {  MessageReviewInfo(it) }
    }

    /**
     * Creates a pending message with a fresh request id and the current user as sender; no
     * translations or plugins are stored, so the getters rely on params.
     */
    internal constructor(context: SessionState, channelManager: ChannelManager, channel: com.sendbird.android.channel.BaseChannel, params: UserMessageCreateParams) : super(
        context, channelManager, channel,
        requestId = WsCommand.nextRequestId(),
        createdAt = System.currentTimeMillis(),
        sender = Sender.of(context.currentUser, channel.currentUserRole),
        status = SendingStatus.PENDING
    ) {
        this._translations = mapOf()
        this._translationTargetLanguages = listOf()
        this.params = params
        this.plugins = null
    }

    private val scheduledParams: ScheduledUserMessageCreateParams? get() {
        return this.getScheduledMessage()?.scheduledParams as? ScheduledUserMessageCreateParams
    }

    override val preview: String get() {
        return displayMessage
    }

    override fun toJson(): JsonObject {
        return super.toJson().also {
            it.addProperty("type", MessageType.USER.value)
            // Always written, even when empty, so a message rebuilt from this JSON reads this
            // object and ignores target_langs.
            it.add("translations", JsonObject().apply { translations.forEach { (lang, text) -> addProperty(lang, text) } })
            it.addIfNotNull("plugins", plugins?.map { plugin -> plugin.toJson() })
            it.addIfNotNull("params", params?.let { params -> GsonHolder.gson.toJsonTree(params) })
            it.addIfNotNull("review_info", reviewInfo?.toJson())
        }
    }

    /**
     * Server-sourced messages report no create params, even when params were restored from JSON.
     */
    override val createParams : UserMessageCreateParams? get() {
        return if (this.messageSource.isFromServer) {
            null
        } else {
            params
        }
    }

    override fun setPoll(poll: PollRecord?) {
        this.poll = poll
    }

    override val pollRecord: PollRecord?
        get() = poll

    /**
     * Precedence is create params, then scheduled params, then the list derived in the JSON
     * constructor.
     */
    val translationTargetLanguages: List<String>
        get() {
            return params?.translationTargetLanguages
                ?: scheduledParams?.translationTargetLanguages
                ?: this._translationTargetLanguages
        }

    /**
     * Requested languages map to empty texts; for example, params listing "es" give es with an
     * empty text. Stored translations show only when neither params nor scheduled params list
     * target languages.
     */
    val translations: Map<String, String>
        get() {
            return params?.translationTargetLanguages?.associateWith { "" }
                ?: scheduledParams?.translationTargetLanguages?.associateWith { "" }
                ?: this._translations
        }

    override fun toString(): String {
        return "UserMessage(translations=$translations, translationTargetLanguages=$translationTargetLanguages, plugins=$plugins, userMessageCreateParams=${params}), messageReviewHistory=$reviewInfo, super:${super.toString()}"
    }

    override fun isSamePoll(poll: PollRecord): Boolean {
        return super.isSamePoll(poll)
    }
}
