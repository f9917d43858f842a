/*
 * Builds TextView text that shows a name followed by an inline icon, with taps on the icon and
 * taps on the name sent to separate callbacks. bindIconText creates the drawable through
 * IconRenderer and wraps it in a DrawableImageSpan. It sets the text made by buildIconSpannable,
 * turns on LinkMovementMethod and then calls applyEllipsisLayout. composeText adds the icon's
 * description string as placeholder characters, which the image span draws over. When the laid-out
 * text is ellipsized on its last line, applyEllipsisLayout rebuilds the text once, with a
 * shortened name and an ellipsis string before the icon.
 */
package com.renvalio.menu.ui.widget

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import theme.attrColor
import app.analytics5.IconRenderer
import app.ui.drawable.DrawableImageSpan
import app.resources4.StringResources2

/**
 * Rebuilds the same spannable as bindIconText, and is used by the ellipsis pass with a shortened
 * name and ellipsis set to true.
 */
internal fun buildIconText(
    resources: Resources,
    text: String,
    ellipsis: Boolean,
    imageSpan: DrawableImageSpan,
    iconDescription: Int,
    onClickIcon: () -> Unit,
    onClickName: () -> Unit
): SpannableStringBuilder {
    return buildIconSpannable(
        resources,
        text,
        ellipsis,
        imageSpan,
        iconDescription,
        onClickIcon,
        onClickName
    )
}

internal fun truncateName(name: String, ellipsisCount: Int) =
    truncateToEllipsis(name, ellipsisCount)

/**
 * Used only by truncateToEllipsis, so an ellipsisCount of 0 still drops two characters.
 */
private fun ellipsisOffset(ellipsisCount: Int) = ellipsisCount + 2

private fun buildIconSpannable(
    resources: Resources,
    name: String,
    ellipsis: Boolean,
    imageSpan: DrawableImageSpan,
    iconDescription: Int,
    onClickIcon: () -> Unit,
    onClickName: () -> Unit
): SpannableStringBuilder {
    // The description string does two jobs: it is the real text under the icon, and its length
    // sets how many characters the image span covers.
    val icon = resources.getString(iconDescription)
    val text = composeText(resources, name, icon, ellipsis)

    // The placeholder is always added after the name and any ellipsis, so its last occurrence is
    // the added copy even if the name has the same characters.
    val startSpan = text.lastIndexOf(icon)
    val endSpan = startSpan + icon.length

    return SpannableStringBuilder(text).apply {
        // The icon range gets one click span and the text on both sides gets the name spans, so
        // every character but the icon maps to onClickName.
        setClickSpan(onClickIcon, startSpan, endSpan)
        setIconClickSpans(onClickName, startSpan, endSpan)
        // Covering the exact placeholder range makes the drawable appear in place of the
        // description characters.
        setSpan(imageSpan, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

private fun composeText(
    resources: Resources,
    name: String,
    iconPlaceholder: String,
    ellipsis: Boolean
): String {
    // For the name "Pasta" this gives "Pasta", then the ellipsis string, two spaces, the
    // placeholder and one trailing space. Without the ellipsis the ellipsis string is left out.
    return if (ellipsis) {
        val ellipsisText = resources.getString(StringResources2.ellipsis)
        "$name$ellipsisText${"  "}$iconPlaceholder${" "}"
    } else
        "$name${"  "}$iconPlaceholder${" "}"
}

/**
 * Drops the last ellipsisCount + 2 characters. For a count of 5 that is dropLast(7), and a
 * shorter name becomes empty.
 */
private fun truncateToEllipsis(
    name: String,
    ellipsisCount: Int
) = name.dropLast(ellipsisOffset(ellipsisCount))

private fun applyEllipsisLayout(
    parent: View,
    textView: TextView,
    name: String,
    imageSpan: DrawableImageSpan,
    iconDescription: Int,
    onClickIcon: () -> Unit,
    onClickName: () -> Unit
) {
    // textView.layout and lineCount are current only after a finished layout pass; if one is still
    // pending, the check waits for the parent's next layout change.
    if (parent.isLaidOut && !parent.isLayoutRequested) {
        val lines = textView.lineCount
        // getEllipsisCount on the last line gives how many characters layout hid there, and the
        // check runs only when the text spans more than one line.
        if (lines > 1) {
            val ellipsisCount =
                textView.layout.getEllipsisCount(lines - 1) //the last line of the text layout
            // A count of 0 means the text fits, so the text set by bindIconText stays as it is.
            if (ellipsisCount > 0) {
                // An ellipsisCount of 4 drops 6 characters from the original name before the
                // ellipsis and icon are added again.
                textView.text = buildIconText(
                    resources = textView.resources,
                    truncateName(name, ellipsisCount),
                    true,
                    imageSpan,
                    iconDescription,
                    onClickIcon,
                    onClickName
                )
            }
        }
    } else {
        parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so it runs on one layout pass only, even
                // though setting new text causes another layout.
                v.removeOnLayoutChangeListener(this)
                val lines = textView.lineCount
                if (lines > 1) {
                    val ellipsisCount = textView.layout.getEllipsisCount(lines - 1)
                    if (ellipsisCount > 0) {
                        textView.text = buildIconText(
                            resources = textView.resources,
                            truncateName(name, ellipsisCount),
                            true,
                            imageSpan,
                            iconDescription,
                            onClickIcon,
                            onClickName
                        )
                    }
                }
            }
        })
    }
}

/**
 * Keeps ClickableSpan's default draw state, so the icon range gets link styling.
 */
private fun SpannableStringBuilder.setClickSpan(
    action: () -> Unit,
    start: Int,
    end: Int
) {

    val clickable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke()
        }
    }

    this.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

private fun SpannableStringBuilder.setIconClickSpans(
    action: () -> Unit,
    iconStart: Int,
    iconEnd: Int
) {
    val textStart = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke()
        }

        // An empty override leaves the paint unchanged, so the name gets neither link colour nor
        // underline.
        override fun updateDrawState(ds: TextPaint) {
            // Prevent the ClickableSpan from underlining the link.
        }
    }

    val textEnd = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Prevent the ClickableSpan from underlining the link.
        }
    }

    // The range from 0 to the icon includes the name, any ellipsis and the two spaces; the span
    // after the icon covers only the trailing space.
    this.setSpan(textStart, 0, iconStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(textEnd, iconEnd, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * parent is used only to time the ellipsis check; text is the raw name, and the icon text comes
 * from icon.description.
 */
fun TextView.bindIconText(
    parent: View,
    text: String,
    icon: IconModel,
    iconographyFormatFactory: IconRenderer,
    onClickIcon: () -> Unit = {},
    onClickName: () -> Unit = {}
) {
    val resources = resources
    val iconResourceId = icon.drawable
    val iconSize = icon.size
    val iconColor = context.attrColor(icon.color)

    val drawable = iconographyFormatFactory.createDrawable(
        iconResourceId,
        iconSize,
        iconColor,
        context
    )

    // ALIGN_BASELINE puts the drawable's bottom on the text baseline.
    val imageSpan =
        DrawableImageSpan(
            drawable,
            DynamicDrawableSpan.ALIGN_BASELINE,
        )

    // The first pass never adds an ellipsis; applyEllipsisLayout may replace this text once layout
    // is known.
    setText(
        buildIconSpannable(
            resources,
            text,
            false,
            imageSpan,
            icon.description,
            onClickIcon,
            onClickName
        )
    )

    if (onClickName != {} || onClickIcon != {}) {
        // ClickableSpans get taps only when the TextView has a LinkMovementMethod.
        this.movementMethod = LinkMovementMethod()
    }
    // The original name is passed on, so any shortening starts from the full text.
    applyEllipsisLayout(parent, this, text, imageSpan, icon.description, onClickIcon, onClickName)
}
