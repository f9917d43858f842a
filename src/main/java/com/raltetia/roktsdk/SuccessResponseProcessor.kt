/*
 * Handles a successful experience response. With no plugins, it reports an unload and a placement
 * failure and stops. Otherwise each plugin registers its tokens in tokenMap and is dispatched by
 * display preset, either to a modal activity effect or to inline view state. When at least one
 * plugin was dispatched, the response is cached by view name, attributes and cache config.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.PartnerExperienceResponse
import kotlinx.serialization.encodeToString

internal suspend fun RoktViewModel.processSuccessResponse(experience: PartnerExperienceResponse) {
    val plugins = experience.plugins
    if (plugins.isNullOrEmpty()) {
        eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
        roktEventListeners.forEach { roktEventListener -> roktEventListener.onEvent(RoktEvent.PlacementFailure()) }
        return
    }
    var success = false
    plugins.forEach { pluginContainer ->
        with(pluginContainer.plugin) {
            // Tokens are keyed by instance GUID at layout, slot and creative level, for
            // processPlatformEvents to look up by parentGuid; a later plugin overwrites a
            // duplicate GUID.
            tokenMap[config.instanceGuid] = config.token
            config.slots.forEach { slot ->
                tokenMap[slot.instanceGuid] = slot.token
                slot.offer?.creative?.let {
                    tokenMap[it.instanceGuid] = it.token
                }
            }
            when (config.displayPreset) {
                null -> {
                    // A missing preset fails the response, but the loop carries on with the
                    // remaining plugins.
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                }

                LayoutDisplayPreset.FullScreen,
                LayoutDisplayPreset.BottomSheet -> {
                    setEffect(StartModalActivityEffect(this@processSuccessResponse, pluginContainer))
                    success = true
                }

                else -> {
                    // With several inline plugins, each one overwrites plugin, experienceResponse
                    // and the success state, so the last one wins.
                    this@processSuccessResponse.plugin = pluginContainer.plugin
                    // With several plugins, only the container of the selected plugin is serialized
                    experienceResponse = if ((experience.plugins?.size ?: 0) > 1) {
                        json.encodeToString(
                            experience.copy(
                                plugins = experience.plugins?.filter {
                                    it.plugin.id == this@processSuccessResponse.plugin.id
                                }
                            )
                        )
                    } else {
                        json.encodeToString(experience)
                    }
                    // A null cache result leaves the view state inside SdkViewState null.
                    pluginViewState = roktLayoutRepository.getCachedViewState(
                        partnerInfo.viewName,
                        partnerInfo.attributes,
                        partnerInfo.partnerCacheConfig,
                        this@processSuccessResponse.plugin.id,
                    )
                    setSuccessState(
                        RoktSdkContract.SdkViewState(experienceResponse, pluginViewState?.toRoktViewState())
                    )
                    success = true
                }
            }
        }
    }
    if (success) {
        roktLayoutRepository.cacheExperienceResponse(
            partnerInfo.viewName,
            partnerInfo.attributes,
            partnerInfo.partnerCacheConfig,
        )
    }
}
