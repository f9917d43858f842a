/*
 * Sealed root type for the account form events that AccountFormTracker logs.
 */
package accountform

sealed class AccountFormEvent
