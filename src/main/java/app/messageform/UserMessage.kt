package app.messageform

import app.channel.broadcast.ChannelManager
import app.serializer.GsonHolder
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.b_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.channel.s0_2
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.user.Sender
import poll.PollRecord
import session.SessionState

/**
 * A text message. Translation data and its target languages come from the JSON or from the send
 * params. Values set at send time take precedence over stored ones.
 */
class UserMessage : BaseMessage {
    // translations and translationTargetLanguages are immutable
    private val _translations: Map<String, String>
    private val _translationTargetLanguages: List<String>
    private val plugins: List<MessagePlugin>?
    var params: UserMessageCreateParams? = null
    private var poll: PollRecord? = null
    private var reviewInfo: MessageReviewInfo?= null

    constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj) {
        // Prefers the "translations" object. Otherwise each code in "target_langs" maps to an
        // empty string, e.g. ["es","ko"] gives {es="", ko=""}. With neither key the map is empty.
        this._translations = q_2.B(obj, "translations")?.let { q_2.R(it) }
            ?: q_2.l(obj, "target_langs")?.associateWith { "" }.orEmpty()
        // Reads the translations getter, not the field. params is still null at this point, so the
        // keys come from scheduled params if present, else from the map just parsed.
        this._translationTargetLanguages = translations.keys.toList()
        this.plugins = q_2.y(obj, "plugins")?.map { MessagePlugin.fromJson(it) }
        this.params = q_2.B(obj, "params")?.let { GsonHolder.gson.fromJson(it, UserMessageCreateParams::class.java) }
        this.reviewInfo = q_2.B(obj, "review_info")?.let {  MessageReviewInfo(it) }
    }

    /**
     * Builds a local pending message with a fresh request id and the current time. It has no
     * translations or plugins until the send params are applied.
     */
    constructor(context: SessionState, channelManager: ChannelManager, channel: com.sendbird.android.channel.q_2, params: UserMessageCreateParams) : super(
        context, channelManager, channel,
        requestId = b_2.c(),
        createdAt = System.currentTimeMillis(),
        sender = Sender.a(context.currentUser, channel.H()),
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
            it.addProperty("type", s0_2.USER.value)
            // Goes through the getter, so a message holding params persists its target languages
            // as empty-string entries. The JSON constructor reads these back.
            it.add("translations", q_2.P(translations))
            q_2.c(it, "plugins", plugins?.map { plugin -> plugin.toJson() })
            q_2.c(it, "params", params?.let { params -> GsonHolder.gson.toJsonTree(params) })
            q_2.c(it, "review_info", reviewInfo?.toJson())
        }
    }

    /**
     * Only locally created messages expose create params. A server copy returns null even when
     * params were parsed from its JSON.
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

    val translationTargetLanguages: List<String>
        get() {
            // Send params win, then scheduled params, then the stored list.
            return params?.translationTargetLanguages
                ?: scheduledParams?.translationTargetLanguages
                ?: this._translationTargetLanguages
        }

    val translations: Map<String, String>
        get() {
            // The same order as translationTargetLanguages. Languages from params map to empty
            // strings.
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
