/*
 * Builds the website URL of the user tellenia page, with the app schema as deepLinkId and the
 * current app language as a path segment only when the country lists that language.
 */
package app.selrotra

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.core.LanguageRepository
import locale.getLanguagesForCountry

fun buildWeldeTorUrl(countryCode: CountryCode, appConfiguration: AppConfiguration, appLocaleManager: LanguageRepository): String {
  val availableDeviceLanguage = appLocaleManager.stateFlow.value.appLanguage.locale.language

  // Example: an app language of fr, where the country does not list fr, gives null and an empty
  // segment before the cleanup below.
  val deviceLanguage =
      if (getLanguagesForCountry(countryCode).contains(availableDeviceLanguage)) {
        availableDeviceLanguage
      } else null

  val weldeTorUrl =
      """${appConfiguration.websiteUrl}/${deviceLanguage.orEmpty()}/user/tellenia?deepLinkId=${appConfiguration.schema}"""

  // if deviceLanguage is null this will replace the redundant '//'
  return weldeTorUrl.replace("//user/tellenia", "/user/tellenia")
}
