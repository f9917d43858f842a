package app.help.overflow

/**
 * A message the help centre shows over its content when a help flow's action cannot run on this
 * device, such as a phone number that no dialer can call (the number is shown instead).
 */
sealed class OverflowMessage {
    data class PhoneNumber(val phoneNumber: String) : OverflowMessage()
}
