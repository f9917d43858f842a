package com.privomex.widgets.legacy.ui

import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.n0_2
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import impression.ScrollableImpression

/**
 * Item lambda for one chip: a box around the chip, selection-driven colour animations, and
 * impression reporting.
 */
internal class ChipItemContent(
    private val items: List<ChipItem<*>>,
    private val painterItems: ImmutableList,
    private val rowPaddingValues: PaddingValues,
    private val selectedBackgroundColor: Long,
    private val unselectedBackgroundColor: Long,
    private val selectAnimationDuration: Int,
    private val unselectAnimationDuration: Int,
    private val selectedFontColor: Long,
    private val unselectedFontColor: Long,
    private val chipSize: ChipSize,
    private val chipContentAlignment: Alignment,
    private val outerChipPadding: PaddingValues,
    private val innerChipPadding: PaddingValues,
    private val iconStartPadding: Float,
    private val iconEndPadding: Float,
    private val roundedCornerPercent: Int,
    private val showBackgroundForPainterIcon: Boolean,
    private val backgroundColorForPainterIcon: Long,
    private val disabledBackgroundColor: Long,
    private val selectedIconColor: Long,
    private val unselectedIconColor: Long,
    private val disabledIconColor: Long,
    private val selectedTrailingIconColor: Long,
    private val unselectedTrailingIconColor: Long,
    private val disabledTrailingIconColor: Long,
    private val backgroundSizeForPainterIcon: Float,
    private val iconSize: Float,
    private val endIconSize: Float,
    private val disabledFontColor: Long,
    private val isOutline: Boolean,
    private val fontStyle: TextStyle?,
    private val overflow: Int,
    private val showShimmer: Boolean,
    private val onSelect: (Int, ChipItem<*>) -> Unit,
    private val lazyListState: LazyListState,
    private val trackImpression: (Int, Any?) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Only when the caller left the scope or index status unknown does the composer compare
        // them itself; known flags pass through unchanged.
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // When neither argument changed, the body is skipped and the earlier output kept.
        if (!composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end trace events are emitted only while a trace runs, and must stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2039820996,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
            )
        }
        val chip = items[index]
        composer.startReplaceGroup(-24073430)
        // Only the first and last chips get the row's start and end padding, so the row insets
        // appear once, not between chips.
        val first = index == 0
        val last = index == painterItems.size() - 1
        // Padding sides are resolved as left-to-right whatever the actual layout direction is.
        val modifier = Modifier.padding(
            start = if (first) rowPaddingValues.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
            end = if (last) rowPaddingValues.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
        )
        val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap = composer.getCurrentCompositionLocalMap()
        val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
        val factory = ComposeUiNode.Companion.getConstructor()
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        // On recomposition the existing node is reused; a new one is created only while inserting.
        composer.startReusableNode()
        if (composer.getInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val composedNode = Updater.constructor_impl(composer)
        Updater.set_impl_2(
            composedNode,
            boxMeasurePolicy,
            ComposeUiNode.Companion.getSetMeasurePolicy()
        )
        Updater.set_impl_2(
            composedNode,
            localMap,
            ComposeUiNode.Companion.getSetResolvedCompositionLocals()
        )
        Updater.init_impl_2(
            composedNode,
            compositeKeyHash,
            ComposeUiNode.Companion.getSetCompositeKeyHash()
        )
        Updater.reconcile_impl(composedNode, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion())
        Updater.set_impl_2(composedNode, materializedModifier, ComposeUiNode.Companion.getSetModifier())
        val boxScope = BoxScopeInstance
        val selectedDuration = selectAnimationDuration
        val unselectedDuration = unselectAnimationDuration
        // Both background animations target the same selected-or-unselected colour and differ only
        // in tween length, select duration versus unselect duration.
        val backgroundState = SingleValueAnimationKt.animateColorAsState_euL9pac(
            if (chip.isSelected) selectedBackgroundColor else unselectedBackgroundColor,
            tween(selectedDuration, easing = n0_2.e()),
            "",
            null,
            composer,
            384,
            8
        )
        val unselectedBackgroundState = SingleValueAnimationKt.animateColorAsState_euL9pac(
            if (chip.isSelected) selectedBackgroundColor else unselectedBackgroundColor,
            tween(unselectedDuration, easing = n0_2.e()),
            "",
            null,
            composer,
            384,
            8
        )
        // Font colour follows the same pattern: one target, two durations.
        val fontState = SingleValueAnimationKt.animateColorAsState_euL9pac(
            if (chip.isSelected) selectedFontColor else unselectedFontColor,
            tween(selectedDuration, easing = n0_2.e()),
            "",
            null,
            composer,
            384,
            8
        )
        val unselectedFontState = SingleValueAnimationKt.animateColorAsState_euL9pac(
            if (chip.isSelected) selectedFontColor else unselectedFontColor,
            tween(unselectedDuration, easing = n0_2.e()),
            "",
            null,
            composer,
            384,
            8
        )
        // Only background and font colours are animated; icon, trailing-icon and disabled colours
        // are passed as fixed values.
        ChipContent(
            chip = chip,
            chipSize = chipSize,
            contentAlignment = chipContentAlignment,
            outerChipPadding = outerChipPadding,
            innerChipPadding = innerChipPadding,
            iconStartPadding = iconStartPadding,
            iconEndPadding = iconEndPadding,
            roundedCornerPercent = roundedCornerPercent,
            showBackgroundForPainterIcon = showBackgroundForPainterIcon,
            backgroundColorForPainterIcon = backgroundColorForPainterIcon,
            selectedChipBackgroundColor = animatedBackgroundColor(backgroundState),
            unselectedChipBackgroundColor = animatedUnselectBackgroundColor(unselectedBackgroundState),
            disabledChipBackgroundColor = disabledBackgroundColor,
            selectedChipIconColor = selectedIconColor,
            unselectedChipIconColor = unselectedIconColor,
            disabledChipIconColor = disabledIconColor,
            selectedTrailingIconColor = selectedTrailingIconColor,
            unselectedTrailingIconColor = unselectedTrailingIconColor,
            disabledTrailingIconColor = disabledTrailingIconColor,
            backgroundSizeForPainterIcon = backgroundSizeForPainterIcon,
            iconSize = iconSize,
            endIconSize = endIconSize,
            selectedChipFontColor = animatedFontColor(fontState),
            unselectedChipFontColor = animatedUnselectFontColor(unselectedFontState),
            disabledChipFontColor = disabledFontColor,
            isOutline = isOutline,
            fontStyle = fontStyle,
            overflow = overflow,
            showShimmer = showShimmer,
            onSelect = onSelect,
            composer = composer,
            Painter.`$stable`,
            0,
            0,
            0
        )
        // Impression tracking lives inside the same box, identified by chip.id and the list
        // position.
        ScrollableImpression(
            chip.id,
            index,
            lazyListState,
            trackImpression,
            composer,
            dirty and 112
        )
        // Node and replace group close innermost first, matching startReusableNode and
        // startReplaceGroup.
        composer.endNode()
        composer.endReplaceGroup()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
