/*
 * Groups two VerificationError cases, neither of which carries data.
 */
package app.checkout

sealed class QuadaRaError : VerificationError() {
    data object FulfilmentTimesEmpty : QuadaRaError()
    data object GeoLocationRequired : QuadaRaError()
}
