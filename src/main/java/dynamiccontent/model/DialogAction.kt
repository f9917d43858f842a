/*
 * Pairs a button label with the action it triggers. Two actions are equal when both the text and
 * the details are equal.
 */
package dynamiccontent.model

class DialogAction(
    val text: String,
    val actionDetails: DialogActionDetails
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogAction) return false
        if (text != other.text) return false
        if (actionDetails != other.actionDetails) return false
        return true
    }
    /**
     * The two field hashes are combined by multiplying by 31 and adding, so equal actions always
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = result * 31 + (actionDetails.hashCode())
        return result
    }
    override fun toString(): String {
        return "DialogAction(text=$text, actionDetails=$actionDetails)"
    }
}
