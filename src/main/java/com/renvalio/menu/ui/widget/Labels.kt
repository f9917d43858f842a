/*
 * Horizontal row of label chips with at most one chip per LabelType. A chip is built the first
 * time its type is shown and tagged with that type. Later calls to showLabel find it by tag and
 * make it visible again. hideAll hides the row and every chip without removing them, so chips keep
 * the order in which their types were first shown.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import app.analytics5.IconRenderer
import kotlinx.parcelize.Parcelize
import menu.R
import theme.attrColor
import theme.themeAttrColor
import designsystem.R as DesignR

class Labels(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    // Themed context used to inflate the labels and resolve their icon colours.
    private val themedContext: ContextThemeWrapper = ContextThemeWrapper(context, DesignR.style.Theme_Jet)

    /**
     * Each case bundles a text resource, an icon drawable, an attribute for the icon colour and an
     * attribute for the chip background tint. The cases are Parcelable objects.
     */
    sealed class LabelType : Parcelable {

        @get:StringRes
        val stringRes: Int
        @get:DrawableRes
        val iconRes: Int
        @get:AttrRes
        val attr: Int
        @get:AttrRes
        val backgroundColor: Int

        @Parcelize
        object Hot : LabelType(R.string.labels_hot, DesignR.drawable.ic_pie_dietary_spicy, DesignR.attr.jetColorSupportError, DesignR.attr.jetColorSupportError02)

        @Parcelize
        object Vegan : LabelType(R.string.labels_vegan, DesignR.drawable.ic_pie_dietary_vegan, DesignR.attr.jetColorSupportPositive, DesignR.attr.jetColorSupportPositive02)

        @Parcelize
        object Vegetarian : LabelType(R.string.labels_vegetarian, DesignR.drawable.ic_pie_dietary_vegetarian, DesignR.attr.jetColorSupportPositive, DesignR.attr.jetColorSupportPositive02)

        @Parcelize
        object Alcohol : LabelType(R.string.labels_alcohol, 0, 0, 0)

        private constructor(stringRes: Int, @DrawableRes iconRes: Int, @AttrRes attr: Int, @AttrRes backgroundColor: Int) {
            this.stringRes = stringRes
            this.iconRes = iconRes
            this.attr = attr
            this.backgroundColor = backgroundColor
        }
    }

    /**
     * The row starts hidden and becomes visible only through showLabel.
     */
    init {
        orientation = HORIZONTAL
        visibility = GONE
        gravity = Gravity.START
    }

    private fun addLabel(type: LabelType, iconographyFormatFactory: IconRenderer) {
        val iconDrawable = createIconDrawable(themedContext, type, iconographyFormatFactory)

        // Inflated with attachToRoot false, so this parent supplies the layout params but the chip
        // is only added by the addView call below.
        val label = LayoutInflater.from(themedContext).inflate(R.layout.item_label, this, false) as TextView
        label.text = getLabelText(type)
        label.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
        label.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.label_drawable_padding)
        // The tag lets showLabel find this chip again. findViewWithTag compares tags with equals,
        // which matches the same object case.
        label.tag = type
        // The tint attribute resolves against the chip's own context, which is the themed one it
        // was inflated with.
        label.backgroundTintList = ColorStateList.valueOf(
            label.context.attrColor(type.backgroundColor)
        )
        addView(label)
    }

    /**
     * The icon is drawn at SMALL size and coloured from type.attr, resolved in the themed context.
     */
    private fun createIconDrawable(wrappedContext: ContextThemeWrapper, type: LabelType, iconographyFormatFactory: IconRenderer): Drawable =
        iconographyFormatFactory.createDrawable(
            drawableId = type.iconRes,
            size = IconRenderer.IconSize.SMALL,
            colorId = wrappedContext.themeAttrColor(type.attr),
            context = wrappedContext
        )

    /**
     * The text resolves from the view's own context rather than themedContext.
     */
    private fun getLabelText(type: LabelType): String = context.resources.getString(type.stringRes)

    /**
     * Children stay attached, so a later showLabel only re-reveals them.
     */
    fun hideAll() {
        visibility = GONE
        for (i in 0 until childCount) {
            getChildAt(i).visibility = GONE
        }
    }

    fun showLabel(type: LabelType, iconographyFormatFactory: IconRenderer) {
        visibility = VISIBLE

        // The return exits showLabel, so addLabel runs only when no chip with this tag exists.
        // Showing a type twice leaves one chip, and the renderer is used only when the chip is
        // first built.
        findViewWithTag<TextView>(type)?.apply {
            visibility = VISIBLE
            return
        }

        addLabel(type, iconographyFormatFactory)
    }
}
