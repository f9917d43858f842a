package com.raltetia.modelmapper

import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.roktsdk.Rokt

/**
 * The ads SDK's model mapper of one placement (a layout's view model calls [transformResponse]):
 * reads the [plugin]'s outer layout and its offers' layouts, as the layout mapper makes them
 * ([Rokt.layoutOf]), and keeps the result as [placement].
 */
internal class ModelMapper(private val plugin: NetworkPluginV2) {
    var placement: Rokt.PlacementLayout? = null
        private set

    fun transformResponse(): Result<Rokt.PlacementLayout> =
        runCatching { requireNotNull(Rokt.layoutOf(plugin)) { "The placement ${plugin.id} has no layout to show" } }
            .onSuccess { placement = it }
}
