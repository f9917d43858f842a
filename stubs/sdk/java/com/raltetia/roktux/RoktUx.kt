package com.raltetia.roktux

import android.content.Context
import android.os.Build
import kotlinx.serialization.Serializable

/*
 * Stand-ins for the ads SDK's public layout (roktux) types that the tree's layout pieces use and no
 * file declares (no registry serves the SDK). Only the members their callers use.
 */

/** The colour mode a layout is drawn in; [SYSTEM] follows the device. */
enum class ColorMode { LIGHT, DARK, SYSTEM }

/** A shown placement's saved state: each offer's own states (by offer index). */
data class RoktViewState(val pluginId: String, val offerCustomStates: Map<String, Map<String, Int>> = emptyMap())

/** Where a layout's saved state changes are handed on to (its host keeps them). */
class ViewStateConfig(val viewStateChange: ((RoktViewState) -> Unit)? = null)

/** A layout's settings from its host. */
class RoktUxConfig(val viewStateConfig: ViewStateConfig? = null)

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
