package app.theme3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Complete typography set. Provides TextStyles to apply on Text elements, via JetTheme API. */
interface Typography {

    // Display
    val displayLarge: TextStyle
    /**
     * The first fifteen styles follow the five Material 3 roles in large, medium and small steps;
     * the groups below add further sizes.
     */
    val displayMedium: TextStyle
    val displaySmall: TextStyle

    // Headline
    val headlineLarge: TextStyle
    val headlineMedium: TextStyle
    val headlineSmall: TextStyle

    // Title
    val titleLarge: TextStyle
    val titleMedium: TextStyle
    val titleSmall: TextStyle

    // Body
    val bodyLarge: TextStyle
    val bodyMedium: TextStyle
    val bodySmall: TextStyle

    // Label
    val labelLarge: TextStyle
    val labelMedium: TextStyle
    val labelSmall: TextStyle

    // Body x
    val bodyXLarge: TextStyle
    val bodyXSmall: TextStyle

    // Label x
    val labelXLarge: TextStyle
    val labelXSmall: TextStyle

    // Title x
    val titleXLarge: TextStyle
    val titleXSmall: TextStyle

    // Caption
    val captionLarge: TextStyle
    val captionMedium: TextStyle
    val captionSmall: TextStyle

    // Overline
    val overlineLarge: TextStyle
    /**
     * Overline has only two steps, with no medium.
     */
    val overlineSmall: TextStyle

    // Named styles, each reading one of the roles above
    val body: TextStyle get() = bodyMedium
    val bodyStyle: TextStyle get() = bodyMedium
    val bodyText: TextStyle get() = bodyMedium
    val bodyDefault: TextStyle get() = bodyMedium
    val bodyRegular: TextStyle get() = bodyMedium
    val body1: TextStyle get() = bodyMedium // the restaurant offer sheet's text, the body role
    val textStyle: TextStyle get() = bodyMedium
    val link: TextStyle get() = bodyMedium
    val bodyStrong: TextStyle get() = labelLarge
    val strongWarning: TextStyle get() = labelLarge // the checkout phone row under a strong warning, as bodyStrong
    val bodyBold: TextStyle get() = labelLarge
    val title: TextStyle get() = titleMedium
    val titleStyle: TextStyle get() = titleMedium
    val sectionTitle: TextStyle get() = titleMedium
    val itemTitle: TextStyle get() = titleMedium
    // the basket item's price and offer name (body), notes label (strong) and note (small)
    val itemPrice: TextStyle get() = bodyMedium
    val offerName: TextStyle get() = bodyMedium
    val notesLabel: TextStyle get() = labelLarge
    val notesBody: TextStyle get() = bodySmall
    val notesPill: TextStyle get() = bodySmall
    // the basket tray button's title and price (label) and the price under the title (small)
    val ctaTitle: TextStyle get() = labelLarge
    val ctaSubtitle: TextStyle get() = bodySmall
    val ctaPrice: TextStyle get() = labelLarge
    val cardTitle: TextStyle get() = titleSmall
    val cardSubtitle: TextStyle get() = bodySmall // the assistant's order card line
    val subtitle: TextStyle get() = titleSmall
    val subtitleStyle: TextStyle get() = titleSmall
    val subheading: TextStyle get() = titleSmall
    val heading: TextStyle get() = headlineMedium
    val headingStyle: TextStyle get() = headlineMedium
    val headline: TextStyle get() = headlineMedium
    val headingSmall: TextStyle get() = headlineSmall
    val headingLarge: TextStyle get() = headlineLarge
    val label: TextStyle get() = labelMedium
    val labelStyle: TextStyle get() = labelMedium
    // the exclusive-offer signpost's text (as labelStyle)
    fun signpostText(): TextStyle = labelStyle
    val labelText: TextStyle get() = labelMedium
    val chipLabel: TextStyle get() = labelMedium
    val inputText: TextStyle get() = bodyPrimary // the assistant's new-chip field
    val selectedLabel: TextStyle get() = labelMedium
    val unselectedLabel: TextStyle get() = labelMedium
    val caption: TextStyle get() = captionMedium
    val captionStyle: TextStyle get() = captionMedium
    val footnote: TextStyle get() = captionSmall
    val emphasizedTextStyle: TextStyle get() = labelLarge
    val regularTextStyle: TextStyle get() = bodyMedium
    val metaTextStyle: TextStyle get() = bodySmall
    val bodySecondary: TextStyle get() = bodySmall
    // the strong large body (as labelLargeStrong)
    val bodyStrongL: TextStyle get() = bodyLarge.copy(fontWeight = FontWeight.Bold)
    val primaryBody: TextStyle get() = bodyMedium
    val secondaryBody: TextStyle get() = bodySmall
    val label2: TextStyle get() = labelSmall
    val labelSmallStrong: TextStyle get() = labelSmall.copy(fontWeight = FontWeight.Bold)
    val labelLargeStrong: TextStyle get() = labelLarge.copy(fontWeight = FontWeight.Bold)

    // the names the restaurant list / search screens read, on the roles above
    val bodyTextStyle: TextStyle get() = bodyMedium
    val primaryTypography: TextStyle get() = bodyMedium
    val linkTypography: TextStyle get() = bodyMedium
    val secondaryTypography: TextStyle get() = bodySmall
    val bodyS: TextStyle get() = bodySmall
    val detail: TextStyle get() = bodySmall
    val bodySmallStrong: TextStyle get() = bodySmall.copy(fontWeight = FontWeight.Bold)
    val offerText: TextStyle get() = bodySmall // the product card's offer message, as bodySmall
    val xs: TextStyle get() = bodyXSmall
    val xsBold: TextStyle get() = bodyXSmall.copy(fontWeight = FontWeight.Bold)
    val button: TextStyle get() = labelLarge
    val buttonLabel: TextStyle get() = labelLarge
    val badge: TextStyle get() = labelSmall // the bottom bar's and the active-basket indicator's count badge (the Pie2 badge's label)
    val navigationLabel: TextStyle get() = labelSmall // the bottom bar's item labels
    // the deprecated pay button's label by button size (as button: the label roles)
    val textLarge: TextStyle get() = labelLarge
    val textSmall: TextStyle get() = labelMedium
    val textExtraSmall: TextStyle get() = labelSmall
    val listTitle: TextStyle get() = titleMedium // the cashback list title, as title
    val emphasis: TextStyle get() = labelLarge
    val labelSelected: TextStyle get() = labelMedium.copy(fontWeight = FontWeight.Bold)
    val labelStrong: TextStyle get() = labelMedium.copy(fontWeight = FontWeight.Bold)
    val offerLabel: TextStyle get() = labelSmall
    val appBarTitle: TextStyle get() = titleMedium
    val titleStrong: TextStyle get() = titleMedium.copy(fontWeight = FontWeight.Bold)

    // names left-out screens read, on the roles above
    val priceTextStyle: TextStyle get() = labelLarge
    val linkStyle: TextStyle get() = bodyMedium
    val bodyPrimary: TextStyle get() = bodyMedium
    val tagText: TextStyle get() = labelSmall
    val tagLabel: TextStyle get() = labelSmall // the timer tag's text, as tagText
    val dividerTextStyle: TextStyle get() = bodySmall

    // the checkout rows' first/second line and selected section title
    val primaryText: TextStyle get() = bodyMedium
    val secondaryText: TextStyle get() = bodySmall
    val titleSelected: TextStyle get() = titleMedium.copy(fontWeight = FontWeight.Bold)
    val cashInfoStyle: TextStyle get() = bodySmall

    // names left-out screens read, on the roles above
    val codeStyle: TextStyle get() = bodySmall

    // checkout's clickable text default, the body role
    val defaultTextStyle: TextStyle get() = bodyMedium

    // the drone banner's message, the body role (as its courier sibling's)
    val bannerText: TextStyle get() = bodyMedium

    // the delivery code sheet's large code (the display role; the sheet sets its size)
    val display: TextStyle get() = displayLarge
    // the order sign-up card's title, the headline role (as heading)
    val headlineStyle: TextStyle get() = headlineMedium
    // the group receipt's participant initial and name (the title and body roles)
    val avatarLetterStyle: TextStyle get() = titleSmall
    val participantNameStyle: TextStyle get() = bodyMedium

    // the reorder card's sponsored label (as caption)
    val sponsoredLabel: TextStyle get() = caption
    // the reorder card's pre-order status line (as caption)
    val preorderStatus: TextStyle get() = caption
    // the restaurant rating's score and count text (bold and regular label, as
    // headlineSmall and titleSmall)
    val boldStyle: TextStyle get() = headlineSmall
    val regularStyle: TextStyle get() = titleSmall

    // the order status steps: the current step's title (as bodyStrong), the other
    // titles (as body), a step's subtitle and action (as bodySecondary); the delivery code's digits
    // (the label role)
    val statusTitleCurrent: TextStyle get() = labelLarge
    val statusTitle: TextStyle get() = bodyMedium
    val subStatus: TextStyle get() = bodySmall
    val statusAction: TextStyle get() = bodySmall
    fun digit(): TextStyle = labelLarge

    // the stamp cards' page title (the headline role) and its links (body and small text)
    val pageTitle: TextStyle get() = headlineLarge
    val bodyLink: TextStyle get() = bodyMedium
    val smallLink: TextStyle get() = bodySmall
    // the order details' stacked notices' text (body)
    val notificationText: TextStyle get() = bodyMedium
}
