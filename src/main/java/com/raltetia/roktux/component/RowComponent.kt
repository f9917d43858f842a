package com.raltetia.roktux.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Renders a [LayoutSchemaUiModel.RowUiModel] as a horizontal row of child composables.
 *
 * Each non-null child is unwrapped through [findWrappedChild] to read its container properties:
 * - `weight` – Compose `weight` modifier.
 * - `selfAlignmentBias` – per-item vertical alignment via `align`, or `fillMaxHeight` for stretch.
 *
 * When the row's alignment bias is [AlignmentUiModel.Stretch] (or any child stretches itself),
 * the Row height is set with `Modifier.height(IntrinsicSize.Min)` so stretched children can fill it.
 *
 * Scrollable rows get `Modifier.horizontalScroll`.
 */
internal class RowComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.RowUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RowUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
        )

        val hasStretchChild = modifierFactory.hasStretchChild(model.children, breakpointIndex, isPressed)

        val alignmentBias = containerProperties.alignmentBias

        val rowModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState,
        )
            .then(modifier)
            .then(
                if (alignmentBias == AlignmentUiModel.Stretch.bias || hasStretchChild) {
                    // Row height becomes the tallest child's intrinsic height so that
                    // children using fillMaxHeight() stretch to the same height.
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    Modifier
                },
            )
            .then(
                if (model.isScrollable) Modifier.horizontalScroll(rememberScrollState()) else Modifier,
            )

        // Stretch is not a valid bias position, so the row itself falls back to start alignment.
        val rowVerticalAlignment = BiasAlignment.Vertical(
            if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                AlignmentUiModel.Start.bias
            } else {
                containerProperties.alignmentBias
            },
        )

        Row(
            modifier = rowModifier,
            horizontalArrangement = containerProperties.horizontalArrangement,
            verticalAlignment = rowVerticalAlignment,
        ) {
            for (child in model.children) {
                // Null entries render nothing and take no space in the row.
                if (child == null) continue
                // Container properties are read from the unwrapped model, but the original wrapper
                // child is still what gets rendered below.
                val innerChild = child.findWrappedChild()
                val childProperties = modifierFactory.createContainerUiProperties(
                    containerProperties = innerChild.containerProperties,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                )
                // Compose's weight modifier rejects weights that are not greater than zero, so a
                // zero or negative weight here fails at runtime.
                val childModifier = Modifier
                    .then(
                        childProperties.weight?.let { weight ->
                            Modifier.weight(weight.toFloat())
                        } ?: Modifier,
                    )
                    .then(
                        // Per-item vertical self-alignment. Stretch uses fillMaxHeight
                        // instead of align() so the child fills the Row's height.
                        childProperties.selfAlignmentBias?.let { bias ->
                            val selfBias = bias.toFloat()
                            // The comparison uses exact float equality, so only a bias that equals
                            // Stretch.bias exactly after toFloat() counts as stretch.
                            if (selfBias == AlignmentUiModel.Stretch.bias) {
                                // The row modifier above already applies IntrinsicSize.Min for
                                // this child, computed before the loop.
                                Modifier.fillMaxHeight()
                            } else {
                                // RowScope.align overrides the row's verticalAlignment for this
                                // child only.
                                Modifier.align(BiasAlignment.Vertical(selfBias))
                            }
                        } ?: Modifier,
                    )
                    .then(
                        // Row-wide stretch: children fill the row height set by IntrinsicSize.Min above.
                        if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                            // This applies to every child, even one with its own non-stretch
                            // self-alignment, so that child gets both align() and fillMaxHeight().
                            Modifier.fillMaxHeight()
                        } else {
                            Modifier
                        },
                    )
                // The child is passed here rather than innerChild, so any wrapper layers are still
                // composed.
                factory.CreateComposable(
                    child,
                    childModifier,
                    isPressed,
                    offerState,
                    isDarkModeEnabled,
                    breakpointIndex,
                    onEventSent,
                )
            }
        }
    }
}

/** True when any of [children] requests stretch self-alignment at the current breakpoint and state. */
internal fun ModifierFactory.hasStretchChild(children: List<LayoutSchemaUiModel?>, breakpointIndex: Int, isPressed: Boolean): Boolean =
    children.any { child ->
        child != null && createContainerUiProperties(
            containerProperties = child.findWrappedChild().containerProperties,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
        ).selfAlignmentBias?.toFloat() == AlignmentUiModel.Stretch.bias
    }
