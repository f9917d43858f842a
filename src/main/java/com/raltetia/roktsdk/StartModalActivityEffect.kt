/*
 * Builds the modal-activity effect for one plugin, reading the current activity when invoked
 * rather than when constructed.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginContainerV2

internal class StartModalActivityEffect(
    private val model: RoktViewModel,
    private val pluginContainer: NetworkPluginContainerV2
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.StartModalActivity(
        activity = model.applicationStateRepository.currentActivity,
        partnerDataInfo = model.partnerInfo.copy(
            isFullScreen = pluginContainer.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen
        ),
        pluginId = pluginContainer.plugin.id
    )
}
