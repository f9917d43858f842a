package app.livedata

/**
 * Wraps [content] so that it can be handled at most once through [getContentIfNotHandled];
 * [peekContent] returns it regardless.
 */
class SingleEvent<out T>(private val content: T) {
    private var handled = false

    /**
     * Not synchronized. The first caller gets the content and every later call returns null, so a
     * null content reads the same as already handled.
     */
    fun getContentIfNotHandled(): T? =
        if (handled) null else {
            handled = true
            content
        }

    fun peekContent(): T = content

    /**
     * Equality and hash use only content, so a handled event equals an unhandled one holding the
     * same content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleEvent<*>) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SingleLiveEvent(content=$content)"
    }
}
