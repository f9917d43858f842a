/*
 * Startup step that bootstraps the GTM SDK by invoking the injected BootstrapGtmSdk.
 */
package com.renvalio.analytics.initializer

import com.renvalio.analytics.gtm.BootstrapGtmSdk
import initializers.Initializer

class GtmSdkInitializer(private val bootstrapGtmSdk: BootstrapGtmSdk) : Initializer {

    val name: String = "GtmSdkInitializer"

    override fun initialize() {
        bootstrapGtmSdk.invoke()
    }
}
