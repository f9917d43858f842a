/*
 * Composes a list item's leading content, text block and trailing content, plus an optional
 * divider and an optional bordered background box, inside the scope it is given. Each slot gets a
 * remembered constraint object (LeadingConstraints, TextConstraints, TrailingConstraints,
 * DividerConstraints, BoxConstraints), which is passed with that slot's reference to scope.m.
 * Padding, test tags, semantics and skeleton modifiers are then chained onto the result.
 * contentTracker is written at the start of every composition, and PieListItemMeasurePolicy reads
 * it while measuring. The result of scope.j() is compared before and after composing to decide
 * whether onHelpersChanged is scheduled.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.n_2
import app.ui.PieSemantics

/**
 * Inner content lambda that wires each slot (leading, primary/secondary text, trailing,
 * divider, background) to its constraint reference and applies padding / interaction.
 */
internal class PieListItemLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: n_2,
    private val onHelpersChanged: () -> Unit,
    private val paddingVertical: Float,
    private val variant: LineMode2,
    private val paddingHorizontal: Float,
    private val leadingContentSkeletonVariant: BadgeShape?,
    private val showSkeleton: Boolean,
    private val colors: PieListItemTokens.Colors,
    private val leadingContent: LeadingContent,
    private val enabled: Boolean,
    private val trailingContent: TextFieldAccessory,
    private val primaryText: String,
    private val secondaryText: String?,
    private val boldPrimaryText: Boolean,
    private val trailingContentSkeletonVariant: BadgeShape?,
    private val showDivider: Boolean,
    private val interactiveContent: PieSemantics?,
    private val interactionMode: ListAction,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This write happens on every recomposition of this block, and
        // PieListItemMeasurePolicy.measure reads the same state.
        contentTracker.value = Unit
        // Helper state before composing, compared afterwards to detect changes.
        val pass = scope.j()
        scope.k()
        val refs = scope.o()
        // leadingIconRef is not used for the leading icon: it goes to the text modifier and to
        // DividerConstraints, so a divider with leading content starts where the text starts.
        val leadingRef = refs.a()
        val leadingIconRef = refs.b()
        val trailingRef = refs.c()
        val dividerRef = refs.d()
        val backgroundRef = refs.e()

        // slotRef is used only as the ref of TrailingConstraints.
        val slotRef = scope.f(0.33333334f)
        val vAlignment = LocalVerticalAlignment.current

        // Each constraint object is remembered with exactly the inputs it captures as keys, so it
        // is rebuilt only when one of those inputs changes.
        val leadingConstraints = remember(vAlignment, paddingVertical, variant) {
            LeadingConstraints(vAlignment, paddingVertical, variant)
        }
        val leadingModifier = scope.m(
            androidx.compose.ui.Modifier,
            leadingRef,
            leadingConstraints
        ).padding(horizontal = paddingHorizontal)
            .testTag("Pie::ListItem::LeadingContent")
            .skeleton(
                leadingContentSkeletonVariant,
                showSkeleton,
                PieListItemTokens.elevationToken
            )
        showLeadingContent(colors, leadingContent, enabled, variant, leadingModifier)

        val textConstraints = remember(leadingContent, variant, leadingRef, trailingContent, trailingRef) {
            TextConstraints(leadingContent, variant, leadingRef, trailingContent, trailingRef)
        }
        // Vertical padding always applies. Horizontal padding is added on a side only when the
        // neighbouring slot is empty, because the leading and trailing slots carry their own
        // horizontal padding. For example, with leading content and an empty trailing slot, only
        // end padding is added here.
        val textModifier = scope.m(
            androidx.compose.ui.Modifier,
            leadingIconRef,
            textConstraints
        ).padding(vertical = paddingVertical)
            .let { if (isLeadingContentEmpty(leadingContent, variant)) it.padding(
                start = paddingHorizontal
            ) else it }
            .let { if (isTrailingContentEmpty(trailingContent, variant)) it.padding(
                end = paddingHorizontal
            ) else it }
        showPieListItemContent(
            colors, enabled, primaryText, secondaryText, variant, showSkeleton, boldPrimaryText, textModifier
        )

        val trailingConstraints = remember(slotRef, vAlignment, paddingVertical, variant) {
            TrailingConstraints(slotRef, vAlignment, paddingVertical, variant)
        }
        val contentDescriptionSemantics = remember(trailingContent) {
            ContentDescriptionSemantics(trailingContent)
        }
        // The trailing skeleton also shows when showSkeleton is false, if
        // showsSkeleton(trailingContent) is true.
        val trailingModifier = scope.m(
            androidx.compose.ui.Modifier,
            trailingRef,
            trailingConstraints
        ).semantics(properties = contentDescriptionSemantics)
            .padding(horizontal = paddingHorizontal)
            .testTag("Pie::ListItem::TrailingContent")
            .skeleton(
                trailingContentSkeletonVariant,
                showSkeleton || showsSkeleton(trailingContent),
                PieListItemTokens.elevationToken
            )
        showTrailingContent(colors, trailingContent, enabled, trailingModifier)

        // BoxConstraints links to dividerRef only when showDivider is true, which is the same
        // condition under which the divider is composed here.
        if (showDivider) {
            val dividerConstraints = remember(leadingContent, variant, leadingIconRef) {
                DividerConstraints(leadingContent, variant, leadingIconRef)
            }
            val dividerModifier = scope.m(
                androidx.compose.ui.Modifier,
                dividerRef,
                dividerConstraints
            ).testTag("Pie::ListItem::Divider")
            PieDivider(dividerModifier)
        }

        // The bordered box is composed only for non-interactive items whose interactionMode makes
        // showsBorder true.
        if (interactiveContent == null && showsBorder(interactionMode)) {
            val boxConstraints = remember(showDivider, dividerRef) {
                BoxConstraints(showDivider, dividerRef)
            }
            val boxModifier = scope.m(
                androidx.compose.ui.Modifier,
                backgroundRef,
                boxConstraints
            ).border(PieListItemTokens.borderWidth, colors.borderColor())
            Box(boxModifier)
        }

        if (scope.j() != pass) {
            // SideEffect runs onHelpersChanged only after this composition has been applied, not
            // during composition.
            SideEffect(onHelpersChanged)
        }
    }
}
