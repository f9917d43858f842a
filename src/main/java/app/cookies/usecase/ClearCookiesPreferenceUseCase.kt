/*
 * Deletes the stored cookies mode through the repository; unlike the accept use cases, this call
 * does not suspend.
 */
package app.cookies.usecase

import com.renvalio.dataconsent.data.CookiesPreferenceRepository

class ClearCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
) {

    operator fun invoke() {
        cookiesPreferenceRepository.clearCookiesMode()
    }
}
