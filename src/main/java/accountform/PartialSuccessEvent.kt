/*
 * AccountFormTracker logs this as a failure labelled "partial success", not as a success.
 */
package accountform

object PartialSuccessEvent : AccountFormEvent()
