/*
 * Converts nullable API theme models into the app's DynamicTheme. toTheme picks the dark or light
 * variant and passes each section to its own mapper. Those mappers call smaller mappers, down to
 * borders and parseColor. Every mapper accepts null and yields empty styles instead of failing,
 * and unreadable colors become null, so a partial or malformed theme still gives a full
 * DynamicTheme. The object keeps no state, so calls may come in any order.
 */
package app.ui.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torrevel.sdk.data.api.models.ApiBackgroundStyling
import com.torrevel.sdk.data.api.models.ApiBannerContainerStyling
import com.torrevel.sdk.data.api.models.ApiBannerTheme
import com.torrevel.sdk.data.api.models.ApiBorder
import com.torrevel.sdk.data.api.models.ApiBorderRadius
import com.torrevel.sdk.data.api.models.ApiBorderSide
import com.torrevel.sdk.data.api.models.ApiButtonTheme
import com.torrevel.sdk.data.api.models.ApiCheckoutTheme
import com.torrevel.sdk.data.api.models.ApiContainerStyling
import com.torrevel.sdk.data.api.models.ApiFullButtonTheme
import com.torrevel.sdk.data.api.models.ApiSavingsStyling
import com.torrevel.sdk.data.api.models.ApiSliderTheme
import com.torrevel.sdk.data.api.models.ApiTextStyling
import com.torrevel.sdk.data.api.models.ApiThemes

object ThemeMapper {

    // --- Color Parsing ---

    private fun parseColor(hexColor: String?): Color? {
        // Null, empty or whitespace-only input means no color was set, so it returns null before
        // any parsing.
        if (hexColor == null || hexColor.isBlank()) return null
        return try {
            // Outer whitespace and one leading '#' are removed, so "#ffffff" and " ffffff " parse
            // the same.
            val cleanHex = hexColor.trim().removePrefix("#")
            // Only 3, 6 or 8 hex digits are accepted. Any other length, such as a four-digit RGBA
            // form, gives null.
            when (cleanHex.length) {
                3 -> { // #RGB
                    // Each short digit is doubled, so "F0A" becomes FF, 00, AA: red 255, green 0,
                    // blue 170, fully opaque.
                    val r = cleanHex[0].toString().repeat(2).toInt(16)
                    val g = cleanHex[1].toString().repeat(2).toInt(16)
                    val b = cleanHex[2].toString().repeat(2).toInt(16)
                    Color(r, g, b, 255)
                }
                6 -> { // #RRGGBB
                    val r = cleanHex.substring(0, 2).toInt(16)
                    val g = cleanHex.substring(2, 4).toInt(16)
                    val b = cleanHex.substring(4, 6).toInt(16)
                    Color(r, g, b, 255)
                }
                // Alpha comes last, unlike Android's ARGB ints, so "FF000080" is red with alpha
                // 128, about half opaque.
                8 -> { // #RRGGBBAA
                    val r = cleanHex.substring(0, 2).toInt(16)
                    val g = cleanHex.substring(2, 4).toInt(16)
                    val b = cleanHex.substring(4, 6).toInt(16)
                    val a = cleanHex.substring(6, 8).toInt(16)
                    Color(r, g, b, a)
                }
                else -> null
            }
        } catch (e: IllegalArgumentException) {
            null // Invalid hex string
        }
    }

    // --- Primitive Mappers ---

    private fun mapBorderSide(apiSide: ApiBorderSide?): BorderSideStyle {
        // A missing side gives an empty BorderSideStyle. A present side may still carry a null
        // color or width.
        if (apiSide == null) return BorderSideStyle()
        return BorderSideStyle(
            color = parseColor(apiSide.color),
            width = apiSide.width?.dp,
        )
    }

    private fun mapBorderRadius(apiRadius: ApiBorderRadius?): BorderRadiusStyle {
        if (apiRadius == null) return BorderRadiusStyle()
        return BorderRadiusStyle(
            topLeft = apiRadius.topLeft?.dp,
            topRight = apiRadius.topRight?.dp,
            bottomLeft = apiRadius.bottomLeft?.dp,
            bottomRight = apiRadius.bottomRight?.dp,
        )
    }

    private fun mapBorder(apiBorder: ApiBorder?): BorderStyle {
        if (apiBorder == null) return BorderStyle()
        return BorderStyle(
            top = mapBorderSide(apiBorder.top),
            right = mapBorderSide(apiBorder.right),
            bottom = mapBorderSide(apiBorder.bottom),
            left = mapBorderSide(apiBorder.left),
        )
    }

    // --- Element Mappers ---

    private fun mapBackground(apiStyling: ApiBackgroundStyling?): BackgroundStyle {
        // This reads the background directly; it has no default state to unwrap, unlike the
        // container and text mappers.
        val style = apiStyling?.background
        return BackgroundStyle(
            color = parseColor(style?.color),
        )
    }

    private fun mapContainer(apiStyling: ApiContainerStyling?): ContainerStyle {
        // Only the default state of the styling is read. Without it, the whole container falls
        // back to ContainerStyle().
        val style = apiStyling?.default ?: return ContainerStyle()
        return ContainerStyle(
            backgroundColor = parseColor(style.background?.color),
            borderRadius = mapBorderRadius(style.borderRadius),
            border = mapBorder(style.border),
        )
    }

    /**
     * Same as mapContainer, plus marginToList.
     */
    private fun mapBannerContainer(apiStyling: ApiBannerContainerStyling?): ContainerStyle {
        val style = apiStyling?.default ?: return ContainerStyle()
        return ContainerStyle(
            backgroundColor = parseColor(style.background?.color),
            borderRadius = mapBorderRadius(style.borderRadius),
            border = mapBorder(style.border),
            marginToList = style.marginToList?.dp,
        )
    }

    private fun mapText(apiStyling: ApiTextStyling?): ThemeTextStyle {
        val style = apiStyling?.default
        return ThemeTextStyle(
            color = parseColor(style?.color),
        )
    }

    private fun mapSavings(apiStyling: ApiSavingsStyling?): SavingsStyle {
        val style = apiStyling?.default ?: return SavingsStyle()
        return SavingsStyle(
            color = parseColor(style.color),
            backgroundColor = parseColor(style.background?.color),
            borderRadius = mapBorderRadius(style.borderRadius),
            border = mapBorder(style.border),
        )
    }

    /**
     * Text color comes from the text's default state, and everything else from the styling's
     * default state. Both are merged into one flat ButtonStyle, and a missing part leaves its
     * fields null or empty.
     */
    private fun mapInfoButton(apiButton: ApiFullButtonTheme?): ButtonStyle {
        if (apiButton == null) return ButtonStyle()
        val textStyle = apiButton.text?.default
        val containerStyle = apiButton.styling?.default
        return ButtonStyle(
            textColor = parseColor(textStyle?.color),
            backgroundColor = parseColor(containerStyle?.background?.color),
            borderRadius = mapBorderRadius(containerStyle?.borderRadius),
            border = mapBorder(containerStyle?.border),
        )
    }

    private fun mapSlider(apiTheme: ApiSliderTheme?): SliderTheme {
        if (apiTheme == null) return SliderTheme()
        return SliderTheme(
            barInactive = mapBackground(apiTheme.bar?.inactive),
            barActive = mapBackground(apiTheme.bar?.active),
            infoButton = mapInfoButton(apiTheme.infoButton),
        )
    }

    private fun mapCheckout(apiTheme: ApiCheckoutTheme?): CheckoutTheme {
        if (apiTheme == null) return CheckoutTheme()
        return CheckoutTheme(
            container = mapContainer(apiTheme.container),
            productBox = mapContainer(apiTheme.productBox),
            headline = mapText(apiTheme.headline),
            teaserTitle = mapText(apiTheme.teaserTitle),
            offerAdvantages = mapText(apiTheme.offerAdvantages),
            savings = mapSavings(apiTheme.savings),
            footer = mapText(apiTheme.footer),
        )
    }

    private fun mapBanner(apiTheme: ApiBannerTheme?): BannerTheme2 {
        if (apiTheme == null) return BannerTheme2()
        return BannerTheme2(
            container = mapBannerContainer(apiTheme.container),
            additionalText = mapText(apiTheme.additionalText),
            headline = mapText(apiTheme.headline),
            legalDisclaimer = mapText(apiTheme.legalDisclaimer),
            text = mapText(apiTheme.text),
        )
    }

    private fun mapButton(apiTheme: ApiButtonTheme?): ButtonTheme {
        if (apiTheme == null) return ButtonTheme()
        // Button styling goes through the same container mapper as checkout boxes, so only its
        // default state is used.
        return ButtonTheme(
            text = mapText(apiTheme.text),
            container = mapContainer(apiTheme.styling),
        )
    }

    // --- Main Public Mapper ---

    fun toTheme(apiThemes: ApiThemes?, isDarkMode: Boolean): DynamicTheme {
        // The dark variant is considered only in dark mode. In light mode the dark values are
        // never read.
        val apiTheme = if (isDarkMode) apiThemes?.dark else null
        // Dark mode without a dark theme falls back to light. For example, isDarkMode=true,
        // dark=null, light=L gives L. If neither theme exists, finalTheme is null and every
        // section below gets defaults.
        val finalTheme = apiTheme ?: apiThemes?.light

        return DynamicTheme(
            checkout = mapCheckout(finalTheme?.checkout),
            slider = mapSlider(finalTheme?.slider),
            button = mapButton(finalTheme?.button),
            banner = mapBanner(finalTheme?.banner),
        )
    }
}
