/*
 * Collects the restaurant search state machine's state while the lifecycle is active, maps each
 * state to a modal state, and shows a banner bottom sheet only when a promo banner modal with
 * banner content is present. Button clicks and dismissal send the banner's id, position and type
 * to the input processor.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.restaurantsearch.state.RestaurantSearchStateMachine
import fp.ifSomeSuspend
import fp.orNull
import functional.types.Option2 as Option
import inputprocessor.BrazeModalInputProcessor
import kotlinx.coroutines.launch

/**
 * Shows the promo banner modal as a bottom sheet whenever the state machine's state
 * carries one. CTA clicks and dismissal are reported to [inputProcessor].
 */
@Composable
fun BrazeModalBottomSheet(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: BrazeModalInputProcessor,
) {
    // Each write from the collector below triggers recomposition with the new modal state.
    var modalState by rememberBrazeModalState()

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()

    // Restarts collection whenever the lifecycle or state machine changes; when the option is
    // empty nothing is collected and the remembered state stays as it was.
    LaunchedEffect(lifecycle, stateMachine) {
        stateMachine.ifSomeSuspend {
            it.state
                .flowWithLifecycle(lifecycle)
                .collect { state -> modalState = toBrazeModalState(state) }
        }
    }

    // Returning early renders nothing, so the sheet disappears once the state no longer carries a
    // modal.
    val modal = modalState.promoBannerModal ?: return
    val bannerModal = modal.bannerModal ?: return

    // Either action may be null; the click handlers still receive it as is.
    val primaryAction = bannerModal.primaryAction.orNull()
    val secondaryAction = bannerModal.secondaryAction.orNull()

    BannerModalBottomSheet(
        title = bannerModal.title.value,
        body = bannerModal.message.value,
        imageUrl = bannerModal.imageUrl.orNull()?.value,
        primaryButtonText = primaryAction?.text?.orNull()?.value,
        secondaryButtonText = secondaryAction?.text?.orNull()?.value,
        primaryAction = {
            inputProcessor.handleOnCtaClick(
                modal.bannerId,
                modal.bannerPosition,
                modal.bannerType,
                primaryAction,
            )
        },
        secondaryAction = {
            inputProcessor.handleOnSecondaryCtaClick(
                modal.bannerId,
                modal.bannerPosition,
                modal.bannerType,
                secondaryAction,
            )
        },
        onDismiss = {
            scope.launch {
                // Runs in the remembered scope, which is cancelled when this composable leaves
                // composition.
                inputProcessor.handleOnDismissModal(
                    bannerId = modal.bannerId,
                    bannerPositionInCarousel = modal.bannerPosition,
                    bannerType = modal.bannerType,
                )
            }
        },
    )
}
