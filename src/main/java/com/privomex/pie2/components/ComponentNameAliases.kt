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

/** The skeleton colour. */
typealias ButtonStyle = SkeletonColor

/** The tag size (Large, Small). */
typealias NotificationSize = TagSize

/** The divider orientation. */
typealias DividerOrientation = Orientation

/** The text input size. */
typealias ComponentSize4 = TextInputSize
