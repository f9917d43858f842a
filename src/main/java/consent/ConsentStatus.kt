/*
 * Two-valued status held by each of GranularConsent's four consent categories.
 */
package consent

enum class ConsentStatus {
  ENABLED, DISABLED
}
