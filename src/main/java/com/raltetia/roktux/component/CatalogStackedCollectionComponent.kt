/*
 * Renders a stacked collection model as a Compose Column. The Column takes its own modifiers,
 * vertical arrangement and horizontal alignment from the model, and each non-null child gets a
 * weight and self-alignment read from its wrapped child's container properties before the layout
 * factory renders it. Stretch, whether on the container or on any child, is handled by sizing the
 * column to its minimum intrinsic width instead of by a BiasAlignment. The Stretch bias is also
 * replaced by the Start bias for the column's own alignment. State and the event callback pass
 * unchanged to every child.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogStackedCollectionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogStackedCollectionUiModel> {
    @Suppress("LongParameterList")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogStackedCollectionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerUiProperties =
            modifierFactory.createContainerUiProperties(
                containerProperties = model.containerProperties,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
            )
        // Checks the children for stretch at this breakpoint and pressed state; the result only
        // decides whether the intrinsic width below is applied.
        val hasStretchChildChild = modifierFactory.hasStretchChild(model.children, breakpointIndex, isPressed)

        var ownModifier =
            modifierFactory.createModifier(
                ownModifiers = model.ownModifiers,
                conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState,
            ).then(modifier)

        // Width(IntrinsicSize.Min) sizes the column from its children's minimum intrinsic widths
        // rather than from the incoming constraints; it is added when the container or any child
        // uses stretch.
        if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias || hasStretchChildChild) {
            ownModifier = ownModifier.then(Modifier.width(IntrinsicSize.Min))
        }

        Column(
            modifier = ownModifier,
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment =
                BiasAlignment.Horizontal(
                    if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                        // For CatalogStackedCollection, stretch alignment doesn't apply
                        AlignmentUiModel.Start.bias
                    } else {
                        containerUiProperties.alignmentBias
                    },
                ),
        ) {
            model.children.forEach { composableUiModel ->
                composableUiModel?.let {
                    val wrappedChild = it.findWrappedChild()
                    val childContainerUiProperties =
                        modifierFactory.createContainerUiProperties(
                            containerProperties = wrappedChild.containerProperties,
                            breakpointIndex = breakpointIndex,
                            isPressed = isPressed,
                        )
                    var childModifier: Modifier = Modifier
                    // A weight makes the child take a share of the column's leftover height in
                    // proportion to the other weights; for example, weights 1 and 2 split it one
                    // third to two thirds.
                    childContainerUiProperties.weight?.toFloat()?.let { weight ->
                        childModifier = childModifier.then(Modifier.weight(weight))
                    }
                    childContainerUiProperties.selfAlignmentBias?.let { selfAlignBias ->
                        val selfAlignmentBias = selfAlignBias.toFloat()
                        // A stretch child gets no align modifier, so it follows the column's
                        // horizontal alignment, which is Start whenever the container itself is
                        // set to stretch.
                        if (selfAlignmentBias != AlignmentUiModel.Stretch.bias) {
                            childModifier = childModifier.then(Modifier.align(BiasAlignment.Horizontal(selfAlignmentBias)))
                        }
                    }
                    // The original model, not the wrapped child, is rendered, and in its modifier
                    // the weight comes before the alignment.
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
