/*
 * Renders a full-screen overlay. An outer Box fills the screen with the model's background color,
 * or transparent if there is none, and adds system-bar padding unless edge-to-edge display is on.
 * A focusable Popup inside it holds a full-size Box that places the model's single child by the
 * container biases and hands the child to the factory for rendering. Back press and, when allowed,
 * backdrop taps both report closing as CloseSelected(true) through onEventSent, and a shared flag
 * limits that to one event.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class OverlayComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.OverlayUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.OverlayUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Shared by the back-press path and the backdrop-tap path, so whichever fires first sends
        // CloseSelected and the other is then ignored. Nothing here sets it back to false.
        var closedByBackdrop by remember { mutableStateOf(false) }

        val containerUiProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            breakpointIndex,
            isPressed
        )

        // The extra modifier is only applied when edge-to-edge display is off
        val paddingModifier = remember {
            // remember takes no key, so this choice is made on first composition only.
            if (!model.edgeToEdgeDisplay) {
                Modifier.systemBarsPadding()
            } else {
                Modifier
            }
        }

        val maxSizeModifier = Modifier.fillMaxSize().then(paddingModifier)
        val backgroundColor = modifierFactory.createBackground(
            model.ownModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled
        )
        // Padding comes before background, so the color fills only the padded area. The caller's
        // modifier is applied last, after both.
        val finalModifier = maxSizeModifier.then(Modifier.background(backgroundColor ?: Color.Transparent)).then(modifier)

        Box(modifier = finalModifier, contentAlignment = Alignment.TopStart) {
            // With dismissOnClickOutside set to false, onDismissRequest is reached through back
            // press here, and backdrop taps are handled by the inner tap detector instead.
            Popup(
                alignment = Alignment.TopStart,
                onDismissRequest = {
                    if (!closedByBackdrop) {
                        closedByBackdrop = true
                        onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
                    }
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                )
            ) {
                // Covers the whole popup, so any tap that reaches this detector counts as a
                // backdrop tap. The caller's modifier is applied here as well as on the outer Box.
                val dialogLayoutModifier = Modifier.fillMaxSize().pointerInput(Unit, block = {
                    detectTapGestures(onTap = {
                        if (model.allowBackdropToClose && !closedByBackdrop) {
                            closedByBackdrop = true
                            onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
                        }
                    })
                }).animateContentSize().then(modifier)

                // The first argument is the horizontal bias and the second the vertical one. For
                // example, (0, 1) places the child at bottom center.
                val bias2 = BiasAlignment(
                    containerUiProperties.arrangementBias,
                    containerUiProperties.alignmentBias,
                )

                Box(modifier = dialogLayoutModifier, contentAlignment = bias2) {
                    val childContainerProperties = modifierFactory.createContainerUiProperties(
                        model.child.containerProperties,
                        breakpointIndex,
                        isPressed
                    )

                    val wrapContentModifier = run {
                        var outModifier: Modifier = Modifier
                        // If present, the child's own bias overrides only the vertical placement
                        // and centers it horizontally. For example, -1 aligns the child at top
                        // center.
                        childContainerProperties.selfAlignmentBias?.toFloat()?.let {
                            outModifier = outModifier.align(BiasAlignment(0f, it))
                        }
                        outModifier
                    }

                    // The tap interceptor comes before the alignment modifier in the chain given
                    // to the child.
                    factory.CreateComposable(
                        model.child,
                        Modifier.pointerInput(Unit) {
                            interceptTap(PointerEventPass.Main, isRoot = true) {
                                // Taps on the child are intercepted and otherwise ignored
                                return@interceptTap
                            }
                        }.then(wrapContentModifier),
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent
                    )
                }
            }
        }
    }
}
