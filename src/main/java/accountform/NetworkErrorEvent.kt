/*
 * AccountFormTracker logs this as a failure labelled "network error".
 */
package accountform

object NetworkErrorEvent : AccountFormEvent()
