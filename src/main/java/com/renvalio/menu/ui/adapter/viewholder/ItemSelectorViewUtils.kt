/*
 * Extension helpers that the view holders in this package use to style and toggle views: picking a
 * typeface by weight, filling price strings from resources, showing text, resolving theme colours,
 * clearing strike-through and fading a view out. Most public extensions hand the receiver to a
 * private function that does the work. None of them keep state. The fade is the only one that
 * finishes later, when its animation ends.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import app.design.TypefaceFamily
import app.design.getTypeface
import theme.themeAttrColor
import app.resources.ColorTokens
import app.resources4.StringResources2
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.IconModel

internal fun TextView.applyFont(typeFaceFont: FontWeightStyle) = applyTypeface(this, typeFaceFont)

/**
 * Each enum constant maps to one typeface family, looked up from the view's own context.
 */
private fun applyTypeface(view: TextView, typeFaceFont: FontWeightStyle) {
    when (typeFaceFont) {
        FontWeightStyle.REGULAR -> {
            view.typeface = view.context.getTypeface(TypefaceFamily.Regular)
        }

        FontWeightStyle.BOLD -> {
            view.typeface = view.context.getTypeface(TypefaceFamily.Bold)
        }
    }
}

internal fun View.fadeOutAndHide() = animateFadeOut(this)

/**
 * For 200 ms the view turns transparent but keeps its layout space. It is set to GONE only in
 * onAnimationEnd, so the space is freed after the fade. The listener is attached to the view's
 * ViewPropertyAnimator, which holds one listener, so it replaces any listener set there before.
 */
private fun animateFadeOut(view: View) {
    view.animate()
        .alpha(0f)
        .setDuration(200L)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        })
}

internal fun ComposeTextWithIconsAtEnd.setTextWithIcons(
    name: String,
    iconsToActions: List<Pair<IconModel, () -> Unit>>,
) = bindTextWithIcons(this, name, iconsToActions)

/**
 * The text colour is always the fixed content-default token, whatever the current theme. The
 * icon/action pairs are passed through unchanged.
 */
private fun bindTextWithIcons(
    composeTextWithIconsAtEnd: ComposeTextWithIconsAtEnd,
    name: String,
    iconsToActions: List<Pair<IconModel, () -> Unit>>,
) {
    composeTextWithIconsAtEnd.text = name
    composeTextWithIconsAtEnd.textColor = ColorTokens.jetColorContentDefault
    composeTextWithIconsAtEnd.iconsToActions = iconsToActions
}

internal fun TextView.setPriceMinus(price: String) = applyPriceMinusText(this, price)

private fun applyPriceMinusText(view: TextView, price: String) {
    // The price fills the format argument of the resource string, so any sign or wording around it
    // comes from the resource, not from this code.
    view.text = view.context.resources.getString(StringResources2.complex_item_price_minus, price)
}

internal fun TextView.setPricePlus(price: String) = applyPricePlusText(this, price)

private fun applyPricePlusText(view: TextView, price: String) {
    view.text = view.context.resources.getString(StringResources2.complex_item_price_plus, price)
}

internal fun TextView.showView() = applyShowView(this)

private fun applyShowView(view: TextView) {
    view.visibility = View.VISIBLE
}

internal fun TextView.setTextAndShow(text: String) = applyTextAndShow(this, text)

private fun applyTextAndShow(view: TextView, text: String) {
    // The text is set before the view is shown, so an old value is never visible.
    view.text = text
    view.visibility = View.VISIBLE
}


internal fun TextView.setTextColorAttr(@AttrRes attrRes: Int) {
    // themeAttrColor turns the attribute into an id that is passed to ContextCompat.getColor,
    // which resolves it against the current theme.
    setTextColor(ContextCompat.getColor(context, context.themeAttrColor(attrRes)))
}

/** Takes a strike-through (a price before its discount) off the text. */
internal fun TextView.clearStrikeThrough() {
    // ANDing with the inverted flag clears only the strike-through bit and keeps every other paint
    // flag as it was.
    paintFlags = paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
}
