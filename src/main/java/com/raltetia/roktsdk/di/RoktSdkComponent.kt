/*
 * Builds the dependency component for one execute: a single RoktSdkModule given the execute id and
 * partner data, with ApplicationComponent as its only parent.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.Component
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.ApplicationComponent

internal class RoktSdkComponent(
    component: ApplicationComponent,
    executeId: String,
    partnerDataInfo: PartnerDataInfo
) : Component(
    modules = listOf(
        RoktSdkModule(
            pluginId = executeId,
            partnerDataInfo = partnerDataInfo
        )
    ),
    parents = listOf(component)
)
