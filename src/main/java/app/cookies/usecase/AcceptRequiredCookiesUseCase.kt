/*
 * Records consent to required cookies only by writing CookiesMode.REQUIRED to the preference
 * repository and returning that call's result.
 */
package app.cookies.usecase

import com.renvalio.dataconsent.data.CookiesPreferenceRepository
import consent.CookiesMode

class AcceptRequiredCookiesUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository
) {
    suspend operator fun invoke() = cookiesPreferenceRepository.updateCookiesMode(CookiesMode.REQUIRED)
}
