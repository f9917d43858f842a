/*
 * Offers seamless creation only when a token provider exists and the toggle is on.
 */
package app.account.registration

class SeamlessRegistrationGate(
    private val seamlessAccountCreationFeature: SeamlessAccountCreationFeature,
    private val passwordlessFeature: IntegrityTokenAvailability
) {

    fun isSeamlessCreationAvailable(): Boolean {
        // Provider availability is checked first, so isFeatureEnabled is not called when neither
        // provider is available.
        return passwordlessFeature.isAvailable() && seamlessAccountCreationFeature.isFeatureEnabled()
    }
}
