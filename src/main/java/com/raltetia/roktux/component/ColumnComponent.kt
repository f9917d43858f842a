package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Column layout composable that arranges its children vertically.
 * Supports weight distribution, alignment, and scrolling behavior.
 *
 * @property factory Factory for creating child layout components.
 * @property modifierFactory Factory for creating modifier chains with conditional properties.
 */
internal class ColumnComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.ColumnUiModel> {
    /**
     * Renders a column layout with vertical stacking of children.
     * Applies scrolling if enabled, arranges children with the container's vertical arrangement,
     * and propagates weight and alignment properties to individual children.
     *
     * @param model The column layout model containing children and scrolling configuration.
     * @param modifier Modifier applied after the column's own modifiers.
     * @param isPressed Whether the component is currently being pressed (interactive state).
     *                 Used for conditional styling.
     * @param offerState The current state of the offer containing dynamic content and styling.
     * @param isDarkModeEnabled Whether dark mode is enabled for conditional styling.
     * @param breakpointIndex Current breakpoint index for responsive layout adaptations.
     * @param onEventSent Callback for layout events triggered by child components.
     */
    @Composable
    @Suppress("LongParameterList")
    override fun Render(
        model: LayoutSchemaUiModel.ColumnUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // Resolved per breakpoint and pressed state, so alignment and arrangement can change when
        // either changes.
        val containerProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
        )
        val hasHorizontalStretch = modifierFactory.hasStretchChild(model.children, breakpointIndex, isPressed)

        var rootModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier)

        // Intrinsic min width lets stretched children fill the column's width
        rootModifier = rootModifier.then(
            other = if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                hasHorizontalStretch
            ) {
                Modifier.width(IntrinsicSize.Min)
            } else {
                Modifier
            },
        )

        rootModifier = rootModifier.then(
            if (model.isScrollable) {
                Modifier.verticalScroll(rememberScrollState())
            } else {
                Modifier
            },
        )

        // Stretch is not a real horizontal bias, so the column aligns to Start and stretching is
        // done instead through fillMaxWidth on each child below.
        val alignment =
            if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                BiasAlignment.Horizontal(AlignmentUiModel.Start.bias)
            } else {
                BiasAlignment.Horizontal(containerProperties.alignmentBias)
            }

        Column(
            modifier = rootModifier,
            verticalArrangement = containerProperties.verticalArrangement,
            horizontalAlignment = alignment,
        ) {
            // Null entries are skipped and take no space in the arrangement.
            model.children.forEach { item ->
                item?.let { layoutSchemaUiModel ->
                    val wrappedChild = layoutSchemaUiModel.findWrappedChild()

                    var childModifier: Modifier = Modifier

                    val childContainerProperties = modifierFactory.createContainerUiProperties(
                        wrappedChild.containerProperties,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed,
                    )
                    // Weight comes from the ColumnScope receiver and splits the column's leftover
                    // height among the weighted children only.
                    childContainerProperties.weight?.let { weight ->
                        childModifier = childModifier.then(
                            Modifier.weight(weight = weight.toFloat()),
                        )
                    }

                    // A child's own alignment overrides the column's for that child only; Stretch
                    // cannot be expressed through align, so it becomes fillMaxWidth instead.
                    childContainerProperties.selfAlignmentBias?.let { bias ->
                        if (bias == AlignmentUiModel.Stretch.bias) {
                            childModifier = childModifier.then(Modifier.fillMaxWidth())
                        } else {
                            childModifier = childModifier.then(
                                Modifier.align(
                                    alignment = BiasAlignment.Horizontal(bias),
                                ),
                            )
                        }
                    }

                    // Column-level Stretch makes every child fill the width, which the intrinsic
                    // min width above keeps bounded.
                    if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                        childModifier = childModifier.then(Modifier.fillMaxWidth())
                    }

                    factory.CreateComposable(
                        model = layoutSchemaUiModel,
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
