/*
 * Shows a web page whose address is built from the injected country code, app configuration and
 * language repository. The base class does the web view work. This subclass supplies the view
 * model, uses AppInfo as the user agent provider and names the JavaScript interface PAGE_NAME.
 */
package com.privomex.tellenia

import androidx.activity.viewModels
import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import app.core.LanguageRepository
import app.selrotra.buildWeldeTorUrl
import com.renvalio.webpage.WebPageViewModel
import javax.inject.Inject

internal class TelleNiaWebPageActivity : TelleNiaWebPageActivityBase() {
    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    lateinit var localeManager: LanguageRepository

    @Inject
    lateinit var countryCode: CountryCode

    /**
     * A getter rather than a stored value, so the URL is rebuilt from the current injected values
     * each time it is read.
     */
    override val url: String
        get() = buildWeldeTorUrl(
            countryCode,
            appConfiguration,
            localeManager,
        )

    override val viewModel: WebPageViewModel by viewModels()
    override val userAgentProvider: AppInfo
        get() = appInfo

    override val javascriptInterfaceName: String = PAGE_NAME

    companion object {
        const val PAGE_NAME = "AndroidTelleNiaWeb"
    }
}
