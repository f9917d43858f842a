/*
 * Carries an optional map URI that defaults to null when omitted.
 */
package app.basket5

data class IndoorPartnerMetadata(val mapUri: String? = null)
