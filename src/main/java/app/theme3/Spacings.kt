package app.theme3

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale JetTheme provides. An implementation supplies the twelve steps in dp values
 * (see [toSpacing]); the named spacings below read a step and hand it back as Dp.
 */
interface Spacings {
    fun getZero(): Float
    fun getTwo(): Float
    fun getFour(): Float
    fun getEight(): Float
    fun getTwelve(): Float
    fun getSixteen(): Float
    fun getTwentyFour(): Float
    fun getThirtyTwo(): Float
    fun getForty(): Float
    fun getFiftySix(): Float
    fun getSixtyFour(): Float
    fun getEighty(): Float

    val none: Dp get() = getZero().dp
    val xxSmall: Dp get() = getTwo().dp
    val extraSmall: Dp get() = getFour().dp
    val xSmall: Dp get() = getFour().dp
    val tiny: Dp get() = getFour().dp
    val small: Dp get() = getEight().dp
    val regular: Dp get() = getTwelve().dp
    val compact: Dp get() = getTwelve().dp
    val medium: Dp get() = getSixteen().dp
    val standard: Dp get() = getSixteen().dp
    val defaultSpacing: Dp get() = getSixteen().dp
    val spacerSize: Dp get() = getSixteen().dp
    val spacerWidth: Dp get() = getSixteen().dp
    val large: Dp get() = getTwentyFour().dp
    val extraLarge: Dp get() = getThirtyTwo().dp
    val extraExtraLarge: Dp get() = getForty().dp // the detailed receipt's divider inset (the step above extraLarge)

    val textSpacing: Dp get() = getFour().dp
    val textPadding: Dp get() = getFour().dp
    val inlineSpacing: Dp get() = getFour().dp
    val itemSpacing: Dp get() = getEight().dp
    // the gap under a basket item's details above its notes pill, and with no notes
    val pillBottomSpacing: Dp get() = getEight().dp
    val noNotesBottomSpacing: Dp get() = getFour().dp
    val rowTopSpacing: Dp get() = getEight().dp
    val rowBottomSpacing: Dp get() = getEight().dp
    val rowItemSpacing: Dp get() = getSixteen().dp
    val itemGap: Dp get() = getEight().dp
    val titleSpacing: Dp get() = getEight().dp
    val contentSpacing: Dp get() = getEight().dp
    val contentGap: Dp get() = getEight().dp
    val gap: Dp get() = getEight().dp
    val vertical: Dp get() = getEight().dp
    val verticalRelaxed: Dp get() = getSixteen().dp // the order address's top padding outside compact mode (the step above vertical)
    val verticalSpacing: Dp get() = getEight().dp
    val verticalPadding: Dp get() = getEight().dp
    val paneVerticalPadding: Dp get() = getEight().dp // the Orders tab's panes, as verticalPadding
    val horizontalSpacing: Dp get() = getEight().dp
    val iconSpacing: Dp get() = getEight().dp
    val iconGap: Dp get() = getEight().dp
    val iconTextGap: Dp get() = getEight().dp // the offer message's gap between icon and text, as iconGap
    val iconPadding: Dp get() = getEight().dp
    val buttonSpacing: Dp get() = getEight().dp
    val contentVertical: Dp get() = getTwelve().dp
    val contentPadding: Dp get() = getSixteen().dp
    val smallGap: Dp get() = getEight().dp // the logged-out salutation card's corner and gaps
    val textIndent: Dp get() = getFour().dp // the logged-out salutation's body lines
    val imageSize: Dp get() = getSixtyFour().dp // the logged-out salutation's illustration
    val sidePadding: Dp get() = getSixteen().dp // the settings loading rows' side inset
    val labelEndSpacing: Dp get() = getEight().dp // the delivery fee label's end gap, as priceSpacing
    val priceSpacing: Dp get() = getEight().dp // between a receipt row's name and its price
    // the receipt refund card's small/medium/large steps
    val smallSpacing: Dp get() = getEight().dp
    val mediumSpacing: Dp get() = getTwelve().dp
    val largeSpacing: Dp get() = getSixteen().dp
    // the lettered steps of the scale (a = the first step above zero), as the location row reads them
    val spacingA: Dp get() = getTwo().dp
    val spacingB: Dp get() = getFour().dp
    val spacingG: Dp get() = getThirtyTwo().dp
    val contentHorizontal: Dp get() = getSixteen().dp
    val contentInset: Dp get() = getSixteen().dp
    val horizontal: Dp get() = getSixteen().dp
    val horizontalPadding: Dp get() = getSixteen().dp
    val bottomPadding: Dp get() = getSixteen().dp // under the purchase status skeleton, as horizontalPadding
    val stepperVertical: Dp get() = getEight().dp // above and below the purchase status's progress steps, as iconGap
    val edgePadding: Dp get() = getSixteen().dp
    val dividerThickness: Dp get() = 1.dp // the post-order offer's divider line, a plain hairline
    val screenPadding: Dp get() = getSixteen().dp
    val sheetPadding: Dp get() = getSixteen().dp
    val spinnerTopSpacing: Dp get() = getTwentyFour().dp // space above the payment polling spinner
    val spinnerBottomSpacing: Dp get() = getTwentyFour().dp // space below it
    val edgeSpacing: Dp get() = getSixteen().dp
    val itemPadding: Dp get() = getSixteen().dp
    val spacing: Dp get() = getSixteen().dp // the promotion sheet's one step (paddings, gaps)
    val containerPadding: Dp get() = getSixteen().dp
    val cardPadding: Dp get() = getSixteen().dp
    val sectionPadding: Dp get() = getSixteen().dp
    val optionGap: Dp get() = getEight().dp // the gap between the checkout's delivery choices
    val sectionSpacing: Dp get() = getTwentyFour().dp
    val sectionGap: Dp get() = getTwentyFour().dp
    val iconSize: Dp get() = getTwentyFour().dp
    val standardSpacing: Dp get() = getSixteen().dp
    val compactSpacing: Dp get() = getTwelve().dp
    val skeletonSpacing: Dp get() = getFour().dp
    val closeIconSpacing: Dp get() = getFour().dp
    // the order status: the default step (as defaultSpacing); below a step's title
    // (small) or its subtitle and action (medium), above a step (extraSmall)
    val default: Dp get() = getSixteen().dp
    val statusSpacing: Dp get() = getEight().dp
    val subStatusSpacing: Dp get() = getSixteen().dp
    val statusTopSpacing: Dp get() = getFour().dp
    val toolbarHorizontal: Dp get() = getSixteen().dp
    val toolbarTop: Dp get() = getEight().dp
    val toolbarBottom: Dp get() = getSixteen().dp
    val contentTop: Dp get() = getFour().dp
    val contentBottom: Dp get() = getFour().dp
    // the menu header's name row insets, as contentHorizontal
    val contentStart: Dp get() = getSixteen().dp
    val contentEnd: Dp get() = getSixteen().dp
    val tabBottomPadding: Dp get() = getEight().dp
    val innerPadding: Dp get() = getTwo().dp
    val compactPadding: Dp get() = getEight().dp
    val popoverInset: Dp get() = getEight().dp
    val textGap: Dp get() = getTwo().dp

    // the names the restaurant list / search screens read, on the steps above
    val tight: Dp get() = getTwo().dp
    val narrow: Dp get() = getFour().dp
    val dotSpacing: Dp get() = getFour().dp
    val separatorGap: Dp get() = getFour().dp
    val nameHorizontal: Dp get() = getFour().dp
    val topBarStart: Dp get() = getFour().dp
    val cardTop: Dp get() = getEight().dp
    val zeroEight: Dp get() = getEight().dp
    val textVertical: Dp get() = getEight().dp
    val indicatorStart: Dp get() = getEight().dp
    val cornerRadius: Dp get() = getEight().dp
    val rowHorizontal: Dp get() = getEight().dp
    val placeholderVertical: Dp get() = getEight().dp
    val imageVertical: Dp get() = getEight().dp
    val locationWidgetEnd: Dp get() = getEight().dp
    val textHorizontal: Dp get() = getTwelve().dp
    val listItemSpacing: Dp get() = getSixteen().dp
    // the address search's sign-in card: its side margin and vertical margin, as the screen's side padding
    val sideMargin: Dp get() = getSixteen().dp
    val verticalMargin: Dp get() = getSixteen().dp
    val toggleEnd: Dp get() = getSixteen().dp
    // the personal details screen's margins on wide and compact windows, and between its rows
    val wideHorizontal: Dp get() = getTwentyFour().dp
    val compactHorizontal: Dp get() = getSixteen().dp
    val wideVertical: Dp get() = getTwentyFour().dp
    val compactVertical: Dp get() = getSixteen().dp
    val sectionVertical: Dp get() = getSixteen().dp
    // the account info screen's connection-error image and retry button, and the space above its save button
    val imagePadding: Dp get() = getSixteen().dp
    val bottomSpacing: Dp get() = getSixteen().dp
    val buttonTopSpacing: Dp get() = getSixteen().dp
    // the legal list's row height
    val rowMinHeight: Dp get() = getFiftySix().dp
    // the menu header's group-order button height (the extra-small button's 32)
    val buttonHeight: Dp get() = getThirtyTwo().dp

    // names left-out screens read, on the steps above
    val blockSpacing: Dp get() = getSixteen().dp
    val imageSpacing: Dp get() = getEight().dp
    val inset: Dp get() = getSixteen().dp
    val horizontalInset: Dp get() = getTwelve().dp
    val verticalInset: Dp get() = getEight().dp
    val imageBottom: Dp get() = getSixteen().dp
    val toastHostBottom: Dp get() = getSixteen().dp
    val endSpacing: Dp get() = getEight().dp
    val startSpacing: Dp get() = getEight().dp // the delivery fee row's start inset inside the signpost, as endSpacing
    val socialIconSpacing: Dp get() = getSixteen().dp
    val tagHorizontal: Dp get() = getEight().dp
    val tagVertical: Dp get() = getFour().dp
    val tagPadding: Dp get() = getFour().dp // the timer tag's inset, as tagVertical
    val bodyBottom: Dp get() = getSixteen().dp

    // the settings help card's corner radius and inner vertical padding (as the card shape, large = 12dp)
    val cardSpacing: Dp get() = getTwelve().dp
    // the padding around a radio button (as the address form's radios: small)
    val radioPadding: Dp get() = getEight().dp
    // the basket bottom sheets' header row: top/start inset as the sheet's content inset; the end is smaller, the close
    // button's own touch area making up the rest
    val headerInset: Dp get() = getSixteen().dp
    val headerEndInset: Dp get() = getEight().dp

    // the basket fee sheets' space below their text (as the bag fee sheet's: large)
    val bottom: Dp get() = getTwentyFour().dp
    // the drone delivery banner's insets, as its courier sibling's: top large, sides small
    val topInset: Dp get() = getTwentyFour().dp
    val sideInset: Dp get() = getEight().dp
    // the cross-sell card's age label inset over the thumbnail (as the card's textPadding)
    val labelPadding: Dp get() = getFour().dp
    // the restaurant offer sheet's text insets: sides and top as the header inset (medium), below it small
    val spacingNormal: Dp get() = getSixteen().dp
    val spacingSmall: Dp get() = getEight().dp
    val spacingMedium: Dp get() = getSixteen().dp // the checkout time row's insets, as medium
    val spacingLarge: Dp get() = getTwentyFour().dp // as large
    // the loyalty banner's insets: start/top/bottom as the container padding (medium), the end smaller as the basket sheet
    // header's end (its trailing icon brings its own space); the gap after the 24dp logo (small)
    val containerInset: Dp get() = getSixteen().dp
    val containerEndInset: Dp get() = getEight().dp
    val logoGap: Dp get() = getEight().dp
    // the post-order actions section's top inset, as its bottom (large)
    val top: Dp get() = getTwentyFour().dp
    // the cashback row's inset before its discount value (as the row's inner gaps: small)
    val start: Dp get() = getEight().dp
    // the payment options loading rows' placeholder line height (as medium)
    val lineHeight: Dp get() = getSixteen().dp
    // the checkout age verification row's gaps and edge padding (as medium)
    val rowPadding: Dp get() = getSixteen().dp
    // the item-level carousel's offer badge: its side padding, the icon's and the text's end padding (a tag's inset)
    fun padding(): Dp = getFour().dp
    // the space above and below the assistant's confirm button (as buttonSpacing)
    val buttonVertical: Dp get() = getEight().dp
    // the assistant's prompt bar: its row's padding and the gap before its send or call button (as iconPadding)
    val inputPadding: Dp get() = getEight().dp
    val inputBottomPadding: Dp get() = getEight().dp
    val trailingGap: Dp get() = getEight().dp
    // the call screen's audio-route sheet: space above its title (as the content inset) and around
    // its "no voices" message (as textVertical)
    val titleTopSpacing: Dp get() = getSixteen().dp
    val messageTopSpacing: Dp get() = getEight().dp
    val messageBottomSpacing: Dp get() = getEight().dp
    // the theme switcher's row padding above and below its label (as contentVertical)
    val itemVerticalPadding: Dp get() = getTwelve().dp
    // the item selector's free-item header reads its gaps by their dp value
    fun v8(): Dp = getEight().dp
    fun v10(): Dp = 10.dp
    fun v16(): Dp = getSixteen().dp
    // the restaurant card's tag text inset at its start and end (as textSpacing)
    val tagStart: Dp get() = getFour().dp
    val tagEnd: Dp get() = getFour().dp
    // the reorder card's name above its details (as itemSpacing)
    val nameTopPadding: Dp get() = getEight().dp
    // the signpost's gap above it (none when attached to tabs, else textSpacing) and the
    // gradient icon badge's inset (as textSpacing)
    fun attachedSignpostSpacing(): Dp = getZero().dp
    fun signpostSpacing(): Dp = getFour().dp
    val secondary: Dp get() = getFour().dp
    // the order details' stacked notices' inner padding
    val notificationHorizontal: Dp get() = getSixteen().dp
    val notificationTop: Dp get() = getTwelve().dp
    val notificationBottom: Dp get() = getTwelve().dp
    val compactGap: Dp get() = getEight().dp // the checkout's free-delivery option, as contentGap
    val half: Dp get() = getEight().dp // the checkout map card's insets: half of standard
    val halfDouble: Dp get() = getSixteen().dp // twice half, as standard
    val extraStandard: Dp get() = getTwentyFour().dp // the step above standard, as large
    val fieldGap: Dp get() = getSixteen().dp // the gap between the checkout details sheet's fields, as medium
    val listPadding: Dp get() = getEight().dp // the checkout time list's vertical padding, as verticalPadding
}

/** A spacing step is kept as its dp value. */
fun Dp.toSpacing(): Float = value
