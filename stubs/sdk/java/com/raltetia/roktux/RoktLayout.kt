package com.raltetia.roktux

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.modelmapper.ModelMapper
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import com.raltetia.roktux.viewmodel.layout.PluginModel
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** The SDK's view model writes the placement's answer in this form (RoktViewModel's JSON). */
private val layoutJson = Json {
    namingStrategy = JsonNamingStrategy.SnakeCase
    classDiscriminator = "block_type"
    ignoreUnknownKeys = true
}

/**
 * Stand-in for the ads SDK's public layout composable (no registry serves the SDK): draws the
 * placement of [layout] (the server's answer as the SDK's view model writes it) through the SDK's
 * layout view model and its roktux components; the view model is made from the layout's own
 * component ([DIComponentViewModel]). How the layout ends goes to [onUxEvent], its signals (with
 * this integration) to [onPlatformEvent], the shown offer to the config's view-state callback. An
 * answer that cannot be read reports [RoktUxEvent.LayoutFailure].
 */
@Composable
fun RoktLayout(
    layout: String,
    placeholderId: String,
    modifier: Modifier = Modifier,
    roktUxConfig: RoktUxConfig = RoktUxConfig.builder().build(),
    onUxEvent: (RoktUxEvent) -> Unit = {},
    onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit = {},
) {
    val context = LocalContext.current
    val response = remember(layout) {
        runCatching { layoutJson.decodeFromString(PartnerExperienceResponse.serializer(), layout) }.getOrNull()
    }
    val plugin = response?.plugins?.firstOrNull { it.plugin.config.outerLayoutSchema != null }?.plugin
    if (response == null || plugin == null) {
        LaunchedEffect(layout) { onUxEvent(RoktUxEvent.LayoutFailure()) }
        return
    }
    val diViewModel = viewModel<DIComponentViewModel>(
        key = "di:$placeholderId:${plugin.id}",
        factory = viewModelFactory {
            initializer {
                val module = Module()
                module.provide<LayoutViewModel.RoktViewModelFactory> {
                    LayoutViewModel.RoktViewModelFactory {
                        LayoutViewModel(
                            pluginId = plugin.id,
                            pluginModel = PluginModel(plugin.id, PluginModel.Settings(plugin.config.settings?.closeOnComplete ?: true)),
                            modelMapper = ModelMapper(plugin),
                            sessionId = response.sessionId,
                            initialOffer = 0,
                            onUxEvent = onUxEvent,
                            onPlatformEvents = { onPlatformEvent(RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), it)) },
                            onViewState = { _, _ -> },
                        )
                    }
                }
                DIComponentViewModel(Component(listOf(module)))
            }
        },
    )
    val viewModel = viewModel<LayoutViewModel>(
        key = "$placeholderId:${plugin.id}",
        factory = diViewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java),
    )
    RoktLayout(viewModel, roktUxConfig.composeFontMap.toImmutableMap(), modifier, roktUxConfig.colorMode) { offer, states ->
        roktUxConfig.viewStateConfig?.viewStateChange?.invoke(RoktViewState(plugin.id, mapOf(offer.toString() to states)))
    }
}

/**
 * Draws the layout [viewModel] keeps, at the screen's breakpoint in [colorMode], opens the links it
 * asks for and hands the shown offer and its custom states to [updateSavedState].
 */
@Composable
internal fun RoktLayout(
    viewModel: LayoutViewModel,
    fontMap: ImmutableMap<String, FontFamily>,
    modifier: Modifier,
    colorMode: ColorMode,
    updateSavedState: (Int, Map<String, Int>) -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is LayoutEffect.CloseLayout -> effect.onClose()
                is LayoutEffect.OpenUrlExternal -> openUrl(context, effect.url, effect.id, effect.onClose) { effect.onError(effect.id, it) }
                is LayoutEffect.OpenUrlInternal -> openUrl(context, effect.url, effect.id, effect.onClose) { effect.onError(effect.id, it) }
            }
        }
    }
    val current = state ?: return
    LaunchedEffect(current.offerUiState.currentOfferIndex, current.offerUiState.customStates) {
        updateSavedState(current.offerUiState.currentOfferIndex, current.offerUiState.customStates)
    }
    val isDarkModeEnabled = when (colorMode) {
        ColorMode.DARK -> true
        ColorMode.LIGHT -> false
        ColorMode.SYSTEM -> isSystemInDarkTheme()
    }
    BoxWithConstraints(modifier = modifier) {
        val uiFactory = remember(current.placement) { LayoutUiModelFactory(offers = current.placement.offers) }
        uiFactory.CreateComposable(
            model = current.placement.layout,
            modifier = Modifier,
            isPressed = false,
            offerState = current.offerUiState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = (current.placement.breakpoints.count { it <= maxWidth.value } - 1).coerceAtLeast(0),
            onEventSent = viewModel::setEvent,
        )
    }
}
