/*
 * Holds a banner's display settings as one immutable value; the defaults describe a hidden banner
 * with empty text and no colors.
 */
package app.banner

import android.text.Spanned

data class ButtonBannerState(
    val viewType: BannerViewType? = null,
    val text: String? = "",
    val isVisible : Boolean? = false,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val backgroundColor : Int? = null,
    val buttonsBackgroundColor : Int? = null,
    val styledText: Spanned? = null,
    val shouldAnimate: Boolean = false
)
