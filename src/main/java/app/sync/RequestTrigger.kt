package app.sync

/**
 * Represents where the sync request was triggered from.
 */
internal enum class RequestTrigger {
    /**
     * The request was triggered during the construction of the [BaseSync] instance.
     */
    CONSTRUCTOR,

    /**
     * The request was triggered during fetching.
     */
    FETCH,

    /**
     * The request was triggered during the disposal of the sync.
     */
    DISPOSE
}
