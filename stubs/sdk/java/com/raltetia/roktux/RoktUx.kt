package com.raltetia.roktux

import android.content.Context
import android.os.Build
import androidx.compose.ui.text.font.FontFamily
import kotlinx.serialization.Serializable

/*
 * Stand-ins for the ads SDK's public layout (roktux) types that the project's layout pieces use
 * (no registry serves the SDK). Only the members their callers use.
 */

/** The colour mode a layout is drawn in; [SYSTEM] follows the device. */
enum class ColorMode { LIGHT, DARK, SYSTEM }

/** A shown placement's saved state: each offer's own states (by offer index). */
data class RoktViewState(val pluginId: String, val offerCustomStates: Map<String, Map<String, Int>> = emptyMap())

/** A layout's saved state to start from, and where its changes are handed on to (its host keeps them). */
class ViewStateConfig(val initialViewState: RoktViewState? = null, onViewStateChange: ((RoktViewState) -> Unit)? = null) {
    val viewStateChange = onViewStateChange
}

/** A layout's settings from its host: colour mode, saved state, the partner's fonts and edge-to-edge drawing. */
class RoktUxConfig(
    val viewStateConfig: ViewStateConfig? = null,
    val colorMode: ColorMode = ColorMode.SYSTEM,
    val composeFontMap: Map<String, FontFamily> = emptyMap(),
    val edgeToEdgeDisplay: Boolean = true,
) {
    class Builder {
        private var config = RoktUxConfig()

        fun colorMode(colorMode: ColorMode) = apply { config = RoktUxConfig(config.viewStateConfig, colorMode, config.composeFontMap, config.edgeToEdgeDisplay) }

        fun viewStateConfig(viewStateConfig: ViewStateConfig) = apply { config = RoktUxConfig(viewStateConfig, config.colorMode, config.composeFontMap, config.edgeToEdgeDisplay) }

        fun composeFontMap(fontMap: Map<String, FontFamily>) = apply { config = RoktUxConfig(config.viewStateConfig, config.colorMode, fontMap, config.edgeToEdgeDisplay) }

        fun edgeToEdgeDisplay(edgeToEdge: Boolean) = apply { config = RoktUxConfig(config.viewStateConfig, config.colorMode, config.composeFontMap, edgeToEdge) }

        fun build() = config
    }

    companion object {
        fun builder() = Builder()
    }
}

/** What the layout runs in, sent with its platform events. */
@Serializable
data class RoktIntegrationConfig(
    val name: String,
    val version: String,
    val packageName: String,
    val osVersion: String,
    val deviceModel: String,
)

/** The layout library's entry points. */
object RoktUx {
    private const val NAME = "roktux"
    private const val VERSION = "2"

    /** The integration the app's [context] gives: this library, the app's package and the device. */
    fun getIntegrationConfig(context: Context): RoktIntegrationConfig =
        RoktIntegrationConfig(NAME, VERSION, context.packageName, Build.VERSION.RELEASE.orEmpty(), Build.MODEL.orEmpty())
}
