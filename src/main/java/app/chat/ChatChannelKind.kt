package app.chat

public enum class ChatChannelKind(public val value: String, public val weight: Int) {
    Chat("chat", 1000),
    Feed("feed", 900),
    ChatApi("chat_api", 900);

    public companion object {
        public val all: List<ChatChannelKind> = values().toList()

        /** The services of a login that names none (as a stored bare session key gets). */
        public val defaultServices: List<ChatChannelKind> = listOf(Chat, Feed)

        /**
         * Case-insensitive; returns null when no value matches, and the first declared match wins.
         */
        public fun findByValue(value: String): ChatChannelKind? = values().find { it.value.equals(value, ignoreCase = true) }
    }
}
