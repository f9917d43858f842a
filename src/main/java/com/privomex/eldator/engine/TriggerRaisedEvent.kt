package com.privomex.eldator.engine

/** Event raised when a trigger is fired.
 */
data class TriggerRaisedEvent(
    /** The name identifier for the trigger being raised */
    val name: String,
    /** An optional data payload to the trigger */
    val payload: Map<String,String>?,
    /** The optional name identifier of the node raising the trigger */
    val nodeName: String?,
    /** The optional persistent key of the node raising the trigger */
    val nodePersistentKey: String?
)
