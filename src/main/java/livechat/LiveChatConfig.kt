package livechat

/**
 * The live chat's set-up and its agent check before a chat is offered. The chat service is the
 * help desk's stand-in, which answers in memory: once set up, a chat routed to a department
 * has an agent; with no department there is nobody to route it to.
 */
class LiveChatConfig {

    @Volatile
    var isSetUp: Boolean = false
        private set

    fun setUp() {
        isSetUp = true
    }

    fun checkAgentAvailability(department: String, onUnavailable: () -> Unit, onAvailable: () -> Unit) {
        if (department.isBlank()) onUnavailable() else onAvailable()
    }

    fun startLivechat(department: String, onLivechatUnavailable: () -> Unit, onLivechatAvailable: () -> Unit) {
        setUp()
        checkAgentAvailability(department, onLivechatUnavailable, onLivechatAvailable)
    }
}
