/*
 * Records consent to all cookies by writing CookiesMode.ALL to the preference repository and
 * returning that call's result.
 */
package app.cookies.usecase

import com.renvalio.dataconsent.data.CookiesPreferenceRepository
import consent.CookiesMode

class AcceptAllCookiesUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository
) {
    suspend operator fun invoke() = cookiesPreferenceRepository.updateCookiesMode(CookiesMode.ALL)
}
