/*
 * Renders a box layout model as a Compose Box whose children are stacked on top of each other. The
 * Box's own modifiers and alignment are resolved first, then each child's self-alignment, and each
 * child is then handed to the layout factory. Pressed state, offer state, dark mode, breakpoint
 * index and the event callback reach every child unchanged, so one Render call draws the whole
 * subtree.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class BoxComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.BoxUiModel> {
    @Suppress("LongParameterList")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.BoxUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // Resolves the container properties for this breakpoint and pressed state; only their two
        // biases are used, as the Box's content alignment.
        val containerUiProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
        )

        // The caller's modifier is chained after the model's own and transition modifiers, so
        // those come first in the chain.
        var ownModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier)

        Box(
            modifier = ownModifier,
            contentAlignment =
                BiasAlignment(
                    horizontalBias = containerUiProperties.arrangementBias,
                    verticalBias = containerUiProperties.alignmentBias,
                ),
        ) {
            // Null entries in children are skipped and render nothing.
            model.children.forEach { composableUiModel ->
                composableUiModel?.let {
                    // Container properties are read from the wrapped child, while the unwrapped
                    // model is what gets rendered below.
                    val wrappedChild = it.findWrappedChild()
                    var childModifier: Modifier = Modifier
                    val childContainerUiProperties =
                        modifierFactory.createContainerUiProperties(
                            containerProperties = wrappedChild.containerProperties,
                            breakpointIndex = breakpointIndex,
                            isPressed = isPressed,
                        )
                    // The one self-alignment bias is used on both axes, so -1 puts the child at
                    // top start and 1 at bottom end, overriding the Box's content alignment.
                    childContainerUiProperties.selfAlignmentBias?.toFloat()?.let { selfAlignmentBias ->
                        childModifier = childModifier.then(Modifier.align(BiasAlignment(selfAlignmentBias, selfAlignmentBias)))
                    }
                    factory.CreateComposable(
                        model = composableUiModel,
                        modifier = childModifier,
                        isPressed = isPressed,
                        offerState = offerState,
                        isDarkModeEnabled = isDarkModeEnabled,
                        breakpointIndex = breakpointIndex,
                        onEventSent = onEventSent,
                    )
                }
            }
        }
    }
}
