package app.help.usage

/**
 * What the user has done in the help centre during this process (the help screens report into it):
 * whether a contact form was sent.
 */
object HelpUsageTracker {
    /** Set once a contact form request succeeded. */
    @Volatile
    var isFormSubmitted: Boolean = false

    /** Set when a help flow ended (the flow's end action or its sheet closed), cleared when one starts. */
    @Volatile
    var isFlowEnded: Boolean = false
        private set

    fun trackEndFlow(ended: Boolean) {
        isFlowEnded = ended
    }

    /** How often the article viewer drew an article's content (its screen counts each composition). */
    @Volatile
    var articleViewCount: Int = 0

    /** Set when a chatbot conversation was opened, with whether it ran on Zendesk messaging. */
    @Volatile
    var isChatbotStarted: Boolean = false
        private set

    /** The chatbot entry (HelpZendeskChatBotActivity) marks the chatbot started when it opens. */
    val tracker: ChatbotTracker get() = ChatbotTracker

    object ChatbotTracker {
        fun setActive(active: Boolean) {
            isChatbotStarted = active
        }
    }

    /** Set when a live chat was opened, with whether it ran on Zendesk messaging. */
    @Volatile
    var isLivechatStarted: Boolean = false
        private set

    @Volatile
    var isZendeskMessagingUsed: Boolean = false
        private set

    fun trackChatbot(isZendeskMessagingEnabled: Boolean) {
        isChatbotStarted = true
        isZendeskMessagingUsed = isZendeskMessagingEnabled
    }

    /** The older live chat (LivechatActivity) reports its messaging screen opened. */
    fun setLivechatStarted(started: Boolean) {
        isLivechatStarted = started
    }

    fun trackLivechat(isZendeskMessagingEnabled: Boolean) {
        isLivechatStarted = true
        isZendeskMessagingUsed = isZendeskMessagingEnabled
    }
}
