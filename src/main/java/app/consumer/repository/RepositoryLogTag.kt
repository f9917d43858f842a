/*
 * Supplies the log tag used by ConsumerRepository's DebugLog calls.
 */
package app.consumer.repository

val TAG: String = ConsumerRepository::class.java.simpleName
