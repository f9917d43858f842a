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
}
