/*
 * Shows a free-delivery help or terms page in a web screen. The companion's extension functions
 * start the activity with a destination extra. The `url` getter reads that extra back and builds
 * the address through `helpUrl` or `termsUrl`, using the injected country, configuration and
 * language. Any other or missing destination falls back to the website root.
 */
package com.privomex.freedelivery.info

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.renvalio.webpage.WebPageViewModel
import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import javax.inject.Inject
import app.core.LanguageRepository

class FreeDeliveryInfoWebActivity : FreeDeliveryInfoBaseActivity() {

    @Inject
    lateinit var appInfo: AppInfo

    override val userAgentProvider: AppInfo
        get() = appInfo

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var localeManager: LanguageRepository

    override val viewModel: WebPageViewModel by viewModels()

    /**
     * The JavaScript bridge is registered under the fixed `screenName` value, whichever
     * destination is shown.
     */
    override val javascriptInterfaceName: String
        get() = screenName

    override val url: String
        get() = when (intent.getStringExtra(EXTRA_FREE_DELIVERY_DESTINATION)) {
            // For any country other than DE, AT or ES, `helpUrl` and `termsUrl` throw
            // `IllegalStateException`, so this getter throws too.
            FREE_DELIVERY_HELP -> helpUrl(countryCode, appConfiguration, localeManager)
            FREE_DELIVERY_TERMS_AND_CONDITIONS -> termsUrl(countryCode, appConfiguration, localeManager)
            else -> appConfiguration.websiteUrl
        }

    companion object {
        /**
         * `launch` writes this key and `url` reads it, so both sides must keep using the same
         * constant.
         */
        private const val EXTRA_FREE_DELIVERY_DESTINATION = "extra_free_delivery_destination"
        private const val FREE_DELIVERY_HELP = "help"
        private const val FREE_DELIVERY_TERMS_AND_CONDITIONS = "terms-and-conditions"
        private const val screenName = "AndroidFreeDeliveryTermsAndConditions"

        fun Context.openTermsAndConditions() {
            launch(FREE_DELIVERY_TERMS_AND_CONDITIONS)
        }

        fun Context.openHelp() {
            launch(FREE_DELIVERY_HELP)
        }

        /**
         * Private, so callers can only pass one of the two destinations that `url` recognises.
         */
        private fun Context.launch(destination: String) {
            val intent = Intent(this, FreeDeliveryInfoWebActivity::class.java)
            intent.putExtra(EXTRA_FREE_DELIVERY_DESTINATION, destination)
            startActivity(intent)
        }
    }

}
