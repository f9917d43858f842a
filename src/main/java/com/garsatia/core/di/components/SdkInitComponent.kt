/*
 * Creates an SdkInitComponent from an Application and an API key through the builder that
 * SdkInitComponentProvider returns; `initialize` then receives the GarsatiaSDK instance.
 */
package com.garsatia.core.di.components

import android.app.Application
import com.garsatia.core.GarsatiaSDK

internal interface SdkInitComponent {
    fun initialize(sdk: GarsatiaSDK)

    interface InitBuilder {
        fun create(application: Application, apiKey: String): SdkInitComponent
    }

    companion object Factory {
        fun create(application: Application, apiKey: String): SdkInitComponent {
            return SdkInitComponentProvider.initBuilder().create(application, apiKey)
        }
    }
}
