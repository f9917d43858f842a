/*
 * Composable bodies for the items of the bad-item issue step flow's lazy list: one header row
 * showing a meal item's title and an optional icon, and three action items that each render one
 * Action through BasicValnorenAction_8iNrtrE. Every body follows the same pattern with the
 * Composer it is given: decide whether to run or skip, optionally bracket the work in a trace
 * event, emit content, and close every group or node it opened. Start and end calls on the
 * composer must stay paired in the same order, or the slot table gets out of step.
 */
@file:JvmName("ValnorenStepFlowViewerKt")

package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.e4_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.t4_2
import androidx.compose.foundation.layout.u4_2
import androidx.compose.foundation.layout.x4_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.helpcontext.model.Action2 as Action
import chapiaction.iconRes
import display.MealItemSummary
import function.Lambda1
import app.theme3.JetThemeValues

// Header row of the bad-item issue flow: the item title and, when the item maps to an icon, a trailing icon.
@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun `ValnorenBadItemIssueStepFlow$lambda$0$0$1$0`(
    mealItem: MealItemSummary,
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
): Unit {
    // Runs the body unless the changed flags allow skipping. With changed = 0x10 the masked value
    // is 16, so the composer may skip. With changed = 0x11 the masked value is 17, so the body
    // always runs.
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        // Trace events are emitted only while a composition trace is recording. The matching
        // traceEventEnd near the end of the body is guarded by the same check so the two stay
        // balanced.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(258387268, changed, -1,
                "com.renvalio.helpcentre.ui.compose.valnoren.ValnorenBadItemIssueStepFlow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:582)")
        }
        val companion: Modifier.Companion = Modifier.Companion
        // An 8 dp spacer is emitted ahead of the row, so it sits between this item and whatever
        // precedes it in the list.
        SpacerKt.Spacer(x4_2.i(companion, Dp.constructor_impl(8f)), composer, 6)
        // The row lays out its children from the start edge and aligns them to the top.
        val policy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.getTop(), composer, 0)
        val hashCode: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val currentCompositionLocalMap: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
        val modifier: Modifier = ComposedModifierKt.materializeModifier(composer, companion)
        val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.Companion
        val constructor: () -> ComposeUiNode = nodeCompanion.getConstructor()
        // A node can be emitted only when the composer has an applier; without one, invalidApplier
        // is called instead of building a broken tree.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created; on recomposition the existing node is
        // reused and only its properties are updated below.
        if (composer.getInserting()) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(updater, policy, nodeCompanion.getSetMeasurePolicy())
        Updater.set_impl_2(updater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
        // init applies the key hash only when the node is being inserted, whereas set re-applies a
        // value only when it differs from the stored one.
        Updater.init_impl_2(updater, hashCode, nodeCompanion.getSetCompositeKeyHash())
        Updater.reconcile_impl(updater, nodeCompanion.getApplyOnDeactivatedNodeAssertion())
        Updater.set_impl_2(updater, modifier, nodeCompanion.getSetModifier())
        val rowScope = u4_2.a
        val title: String = mealItem.title
        // The same 16 dp value is passed to both the title's modifier and the icon's modifier.
        val horizontalPadding = 16f
        // The test tag lets UI tests locate the header title in the flow.
        val headerModifier: Modifier = TestTagKt.testTag(t4_2.d(rowScope,
            e4_2.p(companion, Dp.constructor_impl(horizontalPadding), 0.0f, 2, null),
            1.0f, false, 2, null), "TAG_FLOW_HEADER")
        val theme = JetThemeValues.INSTANCE
        val style: TextStyle = theme.getTypography(composer, 6).heading
        TextKt.Text_Nvy7gAk(title, headerModifier, theme.getColors(composer, 6).textPrimary, null, 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064)
        // A result of -1 means the item has no icon, and the row then holds only the title.
        val iconResId: Int = iconRes(mealItem)
        if (iconResId != -1) {
            // Each branch opens a replace group with its own key, so switching between the icon
            // and no-icon cases replaces the slot contents instead of mixing them.
            composer.startReplaceGroup(1911359067)
            val vector: ImageVector = VectorResources_androidKt.vectorResource(ImageVector.Companion, iconResId, composer, 6)
            val tint: Long = theme.getColors(composer, 6).iconPrimary
            // The item title doubles as the icon's content description, and the icon size is 32
            // dp.
            IconKt.Icon_ww6aTOc(vector, mealItem.title,
                x4_2.v(e4_2.p(companion, Dp.constructor_impl(horizontalPadding), 0.0f, 2, null), Dp.constructor_impl(32f)),
                tint,
                composer, 384, 0)
            composer.endReplaceGroup()
        } else {
            // The empty group keeps the group structure the same shape in both branches.
            composer.startReplaceGroup(1911887586)
            composer.endReplaceGroup()
        }
        // Closes the node opened by startReusableNode; every child emitted since then belongs to
        // this row.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        // When skipped, the content from the previous composition is kept unchanged.
        composer.skipToGroupEnd()
    }
    return Unit
}

/**
 * Action item body: it renders the given action and passes taps to onAction; the next two
 * functions have the same body and differ only in their trace key.
 */
@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun `ValnorenBadItemIssueStepFlow$lambda$0$0$3$0`(
    action: Action,
    onAction: Lambda1<in Action, Unit>,
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
): Unit {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1666120053, changed, -1,
                "com.renvalio.helpcentre.ui.compose.valnoren.ValnorenBadItemIssueStepFlow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:627)")
        }
        // The third argument is 0, and the masks 0 and 4 are passed as the changed and default
        // flags for this call.
        BasicValnorenAction_8iNrtrE(action, onAction, 0, composer, 0, 4)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    return Unit
}

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun `ValnorenBadItemIssueStepFlow$lambda$0$0$4$0`(
    action: Action,
    onAction: Lambda1<in Action, Unit>,
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
): Unit {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1547719038, changed, -1,
                "com.renvalio.helpcentre.ui.compose.valnoren.ValnorenBadItemIssueStepFlow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:633)")
        }
        // Same call as the first action item, so any change to how actions render has to be
        // repeated in all three bodies.
        BasicValnorenAction_8iNrtrE(action, onAction, 0, composer, 0, 4)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    return Unit
}

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun `ValnorenBadItemIssueStepFlow$lambda$0$0$5$0`(
    action: Action,
    onAction: Lambda1<in Action, Unit>,
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
): Unit {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-57150333, changed, -1,
                "com.renvalio.helpcentre.ui.compose.valnoren.ValnorenBadItemIssueStepFlow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:639)")
        }
        // The third action item renders its action with the same arguments as the other two.
        BasicValnorenAction_8iNrtrE(action, onAction, 0, composer, 0, 4)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    return Unit
}
