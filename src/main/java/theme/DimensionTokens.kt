package theme

/**
 * Every implementation must supply all ten sizes, including none.
 */
interface DimensionTokens {
    val extraSmall: Dimension
    val small: Dimension
    val medium: Dimension
    val large: Dimension
    val extraLarge: Dimension
    val xxLarge: Dimension
    val huge: Dimension
    val minimal: Dimension
    val tiny: Dimension
    val none: Dimension
    val base: Dimension

    // names left-out menu / receipt screens read; the token names above do not follow
    // their values (see AppSpacings), so each one names the size it stands for
    val contentSpacing: Dimension get() = huge // 8dp
    val iconSpacing: Dimension get() = huge // 8dp
    val iconGap: Dimension get() = huge // 8dp
    val iconTextSpacing: Dimension get() = none // 4dp
    val regular: Dimension get() = xxLarge // 12dp
    // the landing category header's compact gap (title to description, between title lines)
    val compact: Dimension get() = none // 4dp
    val messageVertical: Dimension get() = xxLarge // 12dp
    val messageHorizontal: Dimension get() = tiny // 16dp
    val tagPadding: Dimension get() = huge // 8dp

    // the menu landing-page shimmer's gap between items reads the xxLarge token under its
    // spelt-out name
    val extraExtraLarge: Dimension get() = xxLarge // 12dp

    // the basket's free-delivery banner pads its message text by these, the message padding above
    val horizontal: Dimension get() = messageHorizontal // 16dp
    val vertical: Dimension get() = messageVertical // 12dp
    // the group-order delete-participant sheet's content padding and gaps, the 16dp sheet step (as the sheet shape's 16dp)
    val sheetContent: Dimension get() = tiny // 16dp
    val sheetInset: Dimension get() = sheetContent // 16dp; the group-order manage sheet's header and bottom inset

    // the v1 toast's paddings, as the Pie2 toast's (horizontal 16dp, vertical and content 12dp)
    val wide: Dimension get() = tiny // 16dp
    val narrow: Dimension get() = xxLarge // 12dp
    // the v1 form label's paddings, as the Pie2 FormLabelTokens (bottom and trailing small, optional extraSmall)
    val containerBottom: Dimension get() = huge // 8dp
    val optionalStart: Dimension get() = none // 4dp
    val trailingStart: Dimension get() = huge // 8dp
    // the group-order hint card's vertical padding and gap, 24dp as the Pie2 sectionSpacing
    val sectionSpacing: Dimension get() = minimal // 24dp
    // the legacy group-order action button's paddings (horizontal as the small button's 16dp; vertical as theme3 buttonVertical)
    val buttonVertical: Dimension get() = huge // 8dp
    val buttonHorizontal: Dimension get() = tiny // 16dp
    // the v1 previews' and skeleton's gap between items and their container and content
    // padding, as the Pie2 spacings of those names (itemGap 8dp, containerPadding and contentPadding 16dp)
    val itemGap: Dimension get() = huge // 8dp
    val containerPadding: Dimension get() = tiny // 16dp
    val contentPadding: Dimension get() = tiny // 16dp
    // the v1 tag's paddings on the Pie spacing scale (xs 4dp, sm 8dp, md 12dp)
    val xs: Dimension get() = none // 4dp
    val sm: Dimension get() = huge // 8dp
    val md: Dimension get() = xxLarge // 12dp
    // the v1 error screen's vertical padding and the gap below its title, as theme3's
    // verticalSpacing and titleSpacing (8dp)
    val verticalSpacing: Dimension get() = huge // 8dp
    val titleSpacing: Dimension get() = huge // 8dp
    // the widgets' colophon pads its divider by this, as the v1 divider's item gap (8dp)
    val dividerSpacing: Dimension get() = huge // 8dp
    // the group-order receipt item's gaps (quantity to name, name to price)
    val emphasized: Dimension get() = xxLarge // 12dp
    val default: Dimension get() = huge // 8dp
}
