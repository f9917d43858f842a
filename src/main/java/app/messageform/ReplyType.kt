package app.messageform

// Which replies a message list or change log includes; value is the query parameter sent.
enum class ReplyType(val value: String) {
    NONE("none"), ALL("all"), ONLY_REPLY_TO_CHANNEL("only_reply_to_channel");

    companion object {
        // Matching ignores case, and unknown values fall back to NONE, the lists' default.
        fun fromValue(value: String): ReplyType = values().find { it.value.equals(value, true) } ?: NONE
    }
}
