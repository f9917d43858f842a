/*
 * Gives push token strings their own type so they cannot be swapped with other strings.
 */
package pushnotifications

@JvmInline
value class PushToken(val value: String)
