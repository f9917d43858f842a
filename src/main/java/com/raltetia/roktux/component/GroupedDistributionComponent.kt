/*
 * Shows a group of offers inside a NavHost whose one route carries the index of the first offer on
 * screen, and swaps to a new offer with a fade-out, navigate, fade-in cycle. The LaunchedEffect on
 * targetOfferIndex sets animationState to Hide, and onAnimationComplete replaces the back stack
 * entry, reports SetCurrentOffer and sets it back to Show. Each route renders viewableItems
 * marketing items, each given a copy of offerState with its own offer index, and their events flow
 * back through onEventSent. The nav controller needs the ViewModelStore set before NavHost
 * composes; if that fails, a fatal UiException is sent and nothing is drawn.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Renders a GroupedDistributionUiModel by delegating each item to the factory and building the
 * container modifier through modifierFactory.
 */
internal class GroupedDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.GroupedDistributionUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.GroupedDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {

        val navController = rememberNavController()
        // Rebuilt only when currentOfferIndex changes, so currentOfferIndex 3 gives
        // MarketingScreen(offerIndex = 3) as the start destination.
        val screen = remember(offerState.currentOfferIndex) {
            LayoutVariants.MarketingScreen(offerIndex = offerState.currentOfferIndex)
        }
        // Plain remember, not saveable, so after recreation the content starts shown and the
        // effect below decides whether to fade again.
        var animationState by remember { mutableStateOf(AnimationState.Show) }
        val focusRequester = remember { FocusRequester() }
        var firstRender by rememberSaveable { mutableStateOf(true) }
        val targetOfferIndex = offerState.targetOfferIndex

        // Skips the first run so the initial offer is not faded out. The flag survives
        // configuration changes, and a recreated screen replays the transition only when the target
        // differs from the shown offer. Each later change of target starts the fade-out, and
        // onAnimationComplete swaps the offer.
        LaunchedEffect(targetOfferIndex) {
            if (!firstRender && targetOfferIndex != offerState.currentOfferIndex) {
                animationState = AnimationState.Hide
                // The container is made focusable further down, so focus moves to the grouped
                // offers as the swap begins.
                focusRequester.requestFocus()
            } else {
                firstRender = false
            }
        }

        // The result is the number of marketing items drawn on each route and the count reported
        // to the event handler.
        val viewableItems = getViewableItems(
            breakpointIndex,
            model.viewableItems,
            offerState.lastOfferIndex
        )
        // Fires on first composition and again each time the count changes, for example when
        // breakpointIndex moves to a layout with a different item count.
        LaunchedEffect(viewableItems) {
            onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems))
        }

        // Get ViewModelStoreOwner from LocalViewModelStoreOwner
        val viewModelStoreOwner = LocalViewModelStoreOwner.current

        // Returning here skips the NavHost and the FirstOfferLoaded effect, and because the event
        // is sent during composition it is sent again on every recomposition while no owner
        // exists.
        if (viewModelStoreOwner == null) {
            val exception = IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
            val exceptionEvent = LayoutEvent.UiException(exception, isFatal = true)
            onEventSent(exceptionEvent)
            return
        }

        // Set the view model store to the nav controller
        try {
            // Any exception from attaching the store is reported as fatal and ends rendering, the
            // same as a missing owner.
            navController.setViewModelStore(viewModelStoreOwner.viewModelStore)
        } catch (exception: Exception) {
            val exceptionEvent = LayoutEvent.UiException(exception, isFatal = true)
            onEventSent(exceptionEvent)
            return
        }

        val baseModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState
        )


        // The transition duration is halved for each phase, so 600 gives 300; any other transition
        // type gives 0. On completion the pop comes before the navigate, so the back stack keeps
        // one offer entry, and the target index is read from offerState when the callback runs.
        val modifierWithTransition = baseModifier.fadeInOutAnimationModifier(
            animationState = animationState,
            duration = (model.transition as? TransitionUiModel.FadeInOutTransition)?.duration?.div(2) ?: 0,
            onAnimationComplete = {
                    navController.popBackStack()
                    navController.navigate(
                        route = LayoutVariants.MarketingScreen(offerIndex = offerState.targetOfferIndex)
                    )
                    onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
                    animationState = AnimationState.Show
            }
        ).animateContentSize().then(modifier)


        NavHost(
            navController = navController,
            startDestination = screen,
            modifier = modifierWithTransition
                .semantics {
                    // Recomputed from offerState when the semantics are rebuilt, so the spoken
                    // description follows the shown offer.
                    contentDescription = getAccessibilityDescription(offerState)
                }
                .focusRequester(focusRequester)
                .focusable(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            composable<LayoutVariants.MarketingScreen> { backStackEntry ->
                val marketingScreen = backStackEntry.toRoute<LayoutVariants.MarketingScreen>()
                Column {
                    // Each item's index is the route's offerIndex plus its position, so offerIndex
                    // 4 with 2 viewable items renders offers 4 and 5. The remembered event wrapper
                    // is keyed on viewableItems and onEventSent, so it never keeps an old count or
                    // handler.
                    repeat(viewableItems) { index ->
                        factory.CreateComposable(
                            LayoutSchemaUiModel.MarketingUiModel(),
                            modifier,
                            isPressed,
                            offerState.copy(
                                currentOfferIndex = marketingScreen.offerIndex + index,
                                viewableItems = viewableItems
                            ),
                            isDarkModeEnabled,
                            breakpointIndex,
                            remember(viewableItems, onEventSent) {
                                { event: LayoutEvent ->
                                    if (event is LayoutEvent.ResponseOptionSelected) {
                                        // With a single viewable item the selection is forwarded with the flag set
                                        if (viewableItems == 1) {
                                            onEventSent(event.copy(closeOnComplete = true))
                                        } else {
                                            onEventSent(event)
                                        }
                                    } else {
                                        onEventSent(event)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }

        // Keyed on Unit, so it is sent once while the component stays composed, and only after a
        // composition that got past both early returns.
        LaunchedEffect(Unit) {
            // Signal that the first offer has been loaded.
            onEventSent(LayoutEvent.FirstOfferLoaded)
        }
    }
}
