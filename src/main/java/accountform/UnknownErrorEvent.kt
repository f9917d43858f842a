/*
 * Logged as a failure labelled "unknown error", the same way as any unmatched value.
 */
package accountform

object UnknownErrorEvent : AccountFormEvent()
