/*
 * This is the only event AccountFormTracker logs with the success action and the label "Success".
 */
package accountform

object SuccessEvent : AccountFormEvent()
