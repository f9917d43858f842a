package app.authorization.usecase

import app.auth.store.AuthRepository
import app.auth3.CountryAllowListSettings
import app.config2.CountryCode

/**
 * Whether a country switch keeps the session: only a signed-in account (one with an auth token)
 * whose current country's allow list ([CountryAllowListSettings]) names the desired country has its
 * token exchanged after the restart ([BraneNexTokenExchangeUseCase]); any other switch logs out.
 */
class ShouldDoSwitchCountryTokenExchangeUseCase(
    private val accountStore: AuthRepository,
    private val currentCountryCode: CountryCode,
) {
    operator fun invoke(desiredCountry: CountryCode): Boolean =
        !accountStore.authToken.isNullOrBlank() &&
            desiredCountry in CountryAllowListSettings(currentCountryCode).get()
}
