/*
 * Status codes for an action, each carrying its string code.
 */
package charges

enum class ActionStatus(val code: String) {
    AWAITING_ACTION("awaitingaction"),
    REJECTED("rejected"),
    FAILED("failed"),
    ACCEPTED("accepted")
}
