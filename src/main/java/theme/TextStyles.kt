package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Contract for the full set of named text styles. Every implementation must supply all thirteen.
 */
interface TextStyles {
    val headingLargeStyle: TextStyle
    val headingMediumStyle: TextStyle
    val headingSmallStyle: TextStyle
    val titleStyle: TextStyle
    val subtitleStyle: TextStyle
    val bodyLargeStyle: TextStyle
    val bodyMediumStyle: TextStyle
    val bodySmallStyle: TextStyle
    val labelLargeStyle: TextStyle
    val labelMediumStyle: TextStyle
    val labelSmallStyle: TextStyle
    val captionStyle: TextStyle
    val overlineStyle: TextStyle

    // names left-out menu / receipt screens read, on the styles above
    val body: TextStyle get() = bodyMediumStyle
    val bodyText: TextStyle get() = bodyMediumStyle
    val bodyTextStyle: TextStyle get() = bodyMediumStyle
    val bodyMedium: TextStyle get() = bodyMediumStyle
    val bodySmall: TextStyle get() = bodySmallStyle
    val bodyStrong: TextStyle get() = bodyMediumStyle.copy(fontWeight = FontWeight.Bold)
    val caption: TextStyle get() = captionStyle
    val headingSmall: TextStyle get() = headingSmallStyle
    val bodyRegular: TextStyle get() = bodyMediumStyle
    val tagText: TextStyle get() = labelSmallStyle

    // more names left-out menu / sheet / widget screens read, on the styles above
    val title: TextStyle get() = titleStyle
    val titleMedium: TextStyle get() = titleStyle
    val bodyStyle: TextStyle get() = bodyMediumStyle
    val label: TextStyle get() = labelMediumStyle

    // the fees and charges sheet's headings, the heading role (as app.theme3's heading = headlineMedium)
    val heading: TextStyle get() = headingMediumStyle
    val headingStyle: TextStyle get() = headingMediumStyle // the v1 error screen's title, as heading
    // the group-order manage sheet's title, the title role
    val sheetTitle: TextStyle get() = titleStyle
    // the share-my-balance info sheet's title, the same heading role
    val headline: TextStyle get() = headingMediumStyle

    // the menu's alcohol-licence footer link, the button-label role (Material's button text is labelLarge)
    val button: TextStyle get() = labelLargeStyle
    // the legacy group-order action button's label, the same button-label role
    val actionLabel: TextStyle get() = labelLargeStyle

    // the basket's free-delivery banner reads its one message text as `style`, the body role
    val style: TextStyle get() = bodyMediumStyle

    // the content-report link's text, the body role (as app.theme3's link = bodyMedium)
    val linkText: TextStyle get() = bodyMediumStyle
    // the v1 form label's label and content text, as the Pie2 FormLabelTokens (labelText = labelMedium, bodySmall)
    val labelText: TextStyle get() = labelMediumStyle
    val contentText: TextStyle get() = bodySmallStyle
    // the v1 text input's supporting text beside the entry (a prefix or unit), the body role as its input text
    val supportingText: TextStyle get() = bodyMediumStyle
    // the drone info screen's list texts, Material's body1/body2 as MaterialJetTheme maps them
    val body1: TextStyle get() = headingSmallStyle
    val body2: TextStyle get() = labelLargeStyle
    // the menu product card's label, price, struck price and quick-add quantity
    val labelStyle: TextStyle get() = labelMediumStyle
    val priceStyle: TextStyle get() = bodyMediumStyle
    val priceBeforeDiscountStyle: TextStyle get() = bodySmallStyle
    val quantityStyle: TextStyle get() = labelLargeStyle
    // the group-order receipt item's body text and its compact sub-item lines
    val regularP2: TextStyle get() = bodyMediumStyle
    val regularCompactP2: TextStyle get() = bodySmallStyle
    // the legacy text field's label and input text (Material's names for these styles)
    val labelSmall: TextStyle get() = labelSmallStyle
    val bodyLarge: TextStyle get() = bodyLargeStyle
}
