/*
 * Emits one voucher row inside a constraint layout. It takes five references from scope, then
 * draws the voucher image, title, subtitle and apply button, plus an error line only when
 * errorText is non-null, and binds each element to its reference through a constraint block cached
 * in the composer. A cached block is rebuilt only when a reference it captures changes, and the
 * click action only when onVoucherSelected or voucher changes. onHelpersChanged is scheduled as a
 * side effect when scope.j() returns a different value after emission than before it.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.checkout.Promotion
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import function.Lambda1
import drawables.PieIconIds
import app.theme3.JetThemeValues
import strings.CheckoutStrings
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class VoucherItemContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val voucher: Promotion,
    private val moneyFormat: Lambda1<Any, Any>,
    private val percentageFormat: Lambda1<Any, Any>,
    private val dateFormat: Lambda1<Any, Any>,
    private val isEnabled: Boolean,
    private val onVoucherSelected: Lambda1<Promotion, Unit>,
    private val errorText: String?
) : Function2<Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        // With i = 6, i and 3 is 2, so if the composer is also skipping, the whole body is skipped
        // and the previous output stays; otherwise the body runs in full.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)"
            )
        }
        // Written while the content composes; ConstraintMeasurePolicy reads the same state while
        // measuring, which ties measuring to this content.
        contentTracker.value = Unit // written so that content changes are tracked for re-measuring
        // Taken before any child is emitted, so the check after the outer group compares scope.j()
        // across this whole body.
        val helpersHashCode = scope.j()
        scope.k()
        // Closed by the last endReplaceGroup, after the error branch and before the helper
        // comparison.
        composer.startReplaceGroup(-1717463764)
        // References in order: ref for the image, ref2 the title, ref3 the subtitle, ref4 the
        // button, and ref0 the error line, used only when errorText is non-null.
        val refs: ConstraintLayoutScope.ConstrainedLayoutReferences = scope.o()
        val ref: ConstrainedLayoutReference = refs.a()
        val ref2: ConstrainedLayoutReference = refs.b()
        val ref3: ConstrainedLayoutReference = refs.c()
        val ref4: ConstrainedLayoutReference = refs.d()
        val ref0: ConstrainedLayoutReference = refs.e()
        val painter = painterResource(PieIconIds.ic_pie_benefits_voucher_large, composer, 0)
        val iTheme =
            JetThemeValues
        val colorFilter: ColorFilter = ColorFilter.tint(iTheme.getColors(composer, 6).iconTint())
        val modifier3: Modifier =
            Modifier
        // Remembered slots are read in call order, so the remember blocks below must keep their
        // order; this one is stored only when rememberedValue returns Composer.Empty on first
        // composition.
        var imageBlock: Any? = composer.rememberedValue()
        if (imageBlock === Composer.Empty) {
            imageBlock = ImageConstraintsBlock
            composer.updateRememberedValue(imageBlock)
        }
        // The constraint modifier comes first, then the border, then padding, so the padding
        // spaces the icon inside the bordered box.
        Image(
            painter,
            null,
            scope.m(modifier3, ref, imageBlock as Lambda1<ConstrainScope, Unit>)
                .border(1.dp, iTheme.getColors(composer, 6).borderColor(), iTheme.getShapes(composer, 6).borderShape())
                .padding(iTheme.getSpacings(composer, 6).contentSpacing()),
            null,
            null,
            0.0f,
            colorFilter,
            composer,
            Painter.`$stable` or 0x30,
            56
        )
        // The title block captures ref, so a new ref replaces the cached
        // VoucherTextConstraintsBlock; otherwise the remembered instance is reused.
        val changed = composer.changed(ref)
        var titleBlock: Any? = composer.rememberedValue()
        if (changed || titleBlock === Composer.Empty) {
            titleBlock = VoucherTextConstraintsBlock(ref)
            composer.updateRememberedValue(titleBlock)
        }
        showVoucherTitle(
            voucher,
            moneyFormat,
            percentageFormat,
            scope.m(modifier3, ref2, titleBlock as Lambda1<ConstrainScope, Unit>),
            composer,
            0,
            0
        )
        // This top padding adds to the subtitle's link to the image bottom, so the gap under the
        // image equals contentSpacing.
        val modifier: Modifier = modifier3.padding(top = iTheme.getSpacings(composer, 6).contentSpacing())
        val changed1 = composer.changed(ref)
        var subtitleBlock: Any? = composer.rememberedValue()
        if (changed1 || subtitleBlock === Composer.Empty) {
            subtitleBlock = VoucherDateConstraintsBlock(ref)
            composer.updateRememberedValue(subtitleBlock)
        }
        showVoucherSubtitle(
            voucher,
            dateFormat,
            moneyFormat,
            scope.m(modifier, ref3, subtitleBlock as Lambda1<ConstrainScope, Unit>),
            composer,
            0,
            0
        )
        val title =
            stringResource(
                CheckoutStrings.vouchers_item_apply_button,
                composer,
                0
            )
        val color =
            ButtonVariant2.Primary
        val size =
            ComponentSize2.ExtraSmall
        val state =
            if (isEnabled) LoadableToggleState.Enabled else LoadableToggleState.Disabled
        // The non-short-circuit or makes both changed calls run, so each records its value in the
        // composer even when the first already reports a change.
        val changed2 =
            composer.changed(ref2) or composer.changed(ref3)
        var next: Any? = composer.rememberedValue()
        if (changed2 || next === Composer.Empty) {
            next =
                ButtonConstraintsBlock(ref2, ref3)
            composer.updateRememberedValue(next)
        }
        // The button's top links to the title's top and its bottom to the subtitle's bottom, so it
        // spans both rows at the parent's end.
        val modifier4: Modifier = scope.m(modifier3, ref4, next as Lambda1<ConstrainScope, Unit>)
        // A change in either value rebuilds VoucherClickAction, so a click always reports the
        // current voucher to the current callback.
        val changed3 =
            composer.changed(onVoucherSelected) or composer.changedInstance(voucher)
        var next1: Any? = composer.rememberedValue()
        if (changed3 || next1 === Composer.Empty) {
            next1 = VoucherClickAction(onVoucherSelected, voucher)
            composer.updateRememberedValue(next1)
        }
        PieButton(
            title,
            next1 as Function0<Unit>,
            color,
            modifier4,
            null,
            null,
            size,
            state,
            null,
            null,
            composer,
            1573248,
            816
        )
        // Each branch opens its own replace group, the else group empty, so showing or hiding the
        // error swaps whole groups instead of shifting the remembered slots.
        if (errorText != null) {
            composer.startReplaceGroup(-1715122769)
            val changed4 = composer.changed(ref3)
            var errorBlock: Any? = composer.rememberedValue()
            if (changed4 || errorBlock === Composer.Empty) {
                errorBlock = ErrorTextConstraintsBlock(ref3)
                composer.updateRememberedValue(errorBlock)
            }
            showVoucherError(
                errorText,
                scope.m(modifier3, ref0, errorBlock as Lambda1<ConstrainScope, Unit>)
                    .padding(top = iTheme.getSpacings(composer, 6).textSpacing()),
                composer,
                0,
                0
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1714726837)
            composer.endReplaceGroup()
        }
        composer.endReplaceGroup()
        // SideEffect runs onHelpersChanged after this composition is applied, and only when
        // scope.j() differs from the value taken before emission.
        if (scope.j() != helpersHashCode) {
            SideEffect(onHelpersChanged, composer, 6)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
