/*
 * Describes what an action does: a type string, a target, and an optional follow-up to run on
 * success. Because the follow-up is another DialogActionDetails, actions can nest into a chain.
 */
package dynamiccontent.model

class DialogActionDetails(
    val actionType: String,
    val value: ActionTarget,
    val onSuccessAction: DialogActionDetails?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogActionDetails) return false
        if (actionType != other.actionType) return false
        if (value != other.value) return false
        // This comparison recurses down the whole chain, so two details are equal only if every
        // linked step is equal. A null link matches only another null.
        if (onSuccessAction != other.onSuccessAction) return false
        return true
    }
    override fun hashCode(): Int {
        var result = actionType.hashCode()
        result = result * 31 + value.hashCode()
        // A missing follow-up contributes 0, so the hash reflects every step in the chain.
        result = result * 31 + (onSuccessAction?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "DialogActionDetails(actionType=$actionType, value=$value, onSuccessAction=$onSuccessAction)"
    }
}
