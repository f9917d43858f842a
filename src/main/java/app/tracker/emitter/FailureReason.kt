package app.tracker.emitter

/**
 * Reasons why an event may fail to be delivered.
 */
enum class FailureReason {
    REJECTED_BY_COLLECTOR,
    /**
     * BatchEmitter logs this when the event store refuses a new event.
     */
    TRACKER_STORAGE_FULL,
    HTTP_CONNECTION_FAILURE,
    EMITTER_REQUEST_FAILURE
}
