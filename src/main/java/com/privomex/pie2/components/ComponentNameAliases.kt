package com.privomex.pie2.components

/*
 * Other names under which callers reach these enums.
 */

/** The button variant. */
typealias ButtonVariant = ButtonVariant2

/** The spinner size. */
typealias PieSize2 = SpinnerSize

/** The tooltip placement. */
typealias TooltipPosition = TooltipPlacement

/** The third-party and spinner colour variant. */
typealias PieColor = ThirdPartyButtonVariant

/** The spinner colour variant. */
typealias SpinnerVariant = ThirdPartyButtonVariant

/** The skeleton colour. */
typealias ButtonStyle = SkeletonColor

/** The tag size (Large, Small). */
typealias NotificationSize = TagSize

/** The divider orientation. */
typealias DividerOrientation = Orientation

/** The app bar fill. */
typealias AppBarVariant = FillMode

/** The badge size. */
typealias BadgeSize = ComponentSize5

/** The tooltip surface. */
typealias TooltipVariant = SurfaceTheme

/** The card style. */
typealias CardVariant = ComponentStyle

/** The thumbnail aspect ratio. */
typealias ThumbnailAspectRatio = AspectRatio

/** The dialog (brand tone) variant. */
typealias DialogVariant = BrandTone

/** The icon button size. */
typealias ButtonSize = IconButtonSize

/** The back control of an app bar or card. */
typealias BackAction = CardAction2.BackAction

/** The enabled / disabled / error state of a form control. */
typealias ComponentState = FieldStatus

/** Where a notification sits (full width or inline). */
typealias NotificationPosition = ButtonWidth

/** The notification status tone. */
typealias NotificationVariant = StatusTone

/** The checkbox selection. */
typealias CheckboxSelection = CheckState

/** The checkbox size. */
typealias CheckboxSize = ComponentSize

/** The text input size. */
typealias ComponentSize4 = TextInputSize

/** The list item's leading slot. */
typealias LeadingContent = ListItemLeadingContent

/** The list item's trailing slot. */
typealias TrailingContent = ListItemTrailingContent

/** The text input's state (Enabled, Disabled, ReadOnly, Error(message)). */
typealias TextInputState = ButtonState2

/** The tooltip's presentation data. */
typealias TooltipParams = TooltipData

/** The tooltip width mode (Default, WrapContent, MatchParent). */
typealias TooltipWidth = ContentWidth2

/** The badge colour role. */
typealias BadgeVariant = ColorRole

/** The badge display state (Default, Disabled). */
typealias BadgeState = DisplayMode

/** The rating star size (the rating semantics key holds an IconSize). */
typealias RatingSize = IconSize
