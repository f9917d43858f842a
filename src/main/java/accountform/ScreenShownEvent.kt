/*
 * AccountFormTracker logs this as a Screen event naming the account info screen.
 */
package accountform

object ScreenShownEvent : AccountFormEvent()
