/*
 * Builds an SdkComponent for a Context by delegating to the builder from SdkComponentProvider;
 * `inject` then accepts a target of any type.
 */
package com.garsatia.core.di.components

import android.content.Context

internal interface SdkComponent {

    fun inject(target: Any)

    interface ComponentBuilder {
        fun create(context: Context): SdkComponent
    }

    companion object Factory {
        fun create(context: Context): SdkComponent {
            return SdkComponentProvider.sdkBuilder().create(context)
        }
    }
}
