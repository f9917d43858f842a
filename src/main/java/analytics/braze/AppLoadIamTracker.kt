/*
 * Sends the app-load in-app-message trigger to BrazeEventLogger, adding the lowercased tenant name
 * and the current app language's locale string to each event's properties. Nothing is sent while a
 * UI test or the sample app runs.
 */
package analytics.braze

import app.config2.CountryCode
import app.config2.tenantName
import app.core.LanguageRepository
import com.renvalio.di.config.AppComponentConfig

class AppLoadIamTracker(
  private val appComponentConfig: AppComponentConfig,
  private val countryCode: CountryCode,
  private val localeManager: LanguageRepository,
  private val brazeEventTrackingLogger: BrazeEventLogger,
) {

  private fun trackEvent(eventName: String, properties: Map<String, String> = emptyMap()) {
    // Avoid track during test run and sample app
    if (!appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
      val tenant = countryCode.tenantName().lowercase()
      val locale = localeManager.stateFlow.value.appLanguage.locale.toString()
      // Map addition lets the right side win, so tenant and preferred_language overwrite any
      // same-named keys passed in properties.
      val updatedProperties = properties + mapOf(
        "tenant" to tenant,
        "preferred_language" to locale
      )
      brazeEventTrackingLogger.logEvent(eventName, updatedProperties)
    }
  }

  fun trackAppLoadIamTrigger() {
    trackEvent("app_load_iam_trigger")
  }
}
