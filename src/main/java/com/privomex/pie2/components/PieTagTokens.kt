/*
 * Supplies the look of a tag component: its colours, paddings, icon sizes, shapes, heights and
 * label style, chosen by tag variant and tag size. Nearly every lookup is a read-only composable
 * that reads JetThemeValues when called. It must therefore run during composition, and it follows
 * theme changes. Dimensions pass through fontScaled, so they grow with the user's font scale.
 * `colors` sends StatusRole variants to `strongColors` and SurfaceRole variants to `subtleColors`,
 * and each returns a `Colors` bundle. The object holds only two stored values, `strokeWidth` and
 * `overflowEllipsis`; everything else is computed on each call.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import com.privomex.pie.utils.fontScaled
import app.ui.getLineWidth
import androidx.compose.foundation.shape.CornerBasedShape

@Immutable
internal object PieTagTokens {

    /**
     * Unlike the composable getters below, this is a plain stored value. It is computed once, when
     * the object is first initialised, and does not change later if the theme or composition
     * changes.
     */
    val strokeWidth = getLineWidth()

    @Immutable
    class Colors(
        val activeOverlayColor: Color,
        val backgroundColor: Color,
        val iconBackgroundColor: Color,
        val labelColor: Color,
        val borderColor: Color? = null,
        // Falls back to the label colour when no icon colour is given
        val iconColor: Color = labelColor
    ) {
        // Two bundles are equal only when all six colours match, checked from top to bottom. A
        // null borderColor equals only another null, so the same colours with and without a border
        // compare unequal. A field added to the class must be added here and in hashCode, or equal
        // bundles could hash differently.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (activeOverlayColor != other.activeOverlayColor) return false
            if (backgroundColor != other.backgroundColor) return false
            if (iconBackgroundColor != other.iconBackgroundColor) return false
            if (labelColor != other.labelColor) return false
            if (borderColor != other.borderColor) return false
            if (iconColor != other.iconColor) return false

            return true
        }

        // This is the usual 31-multiplier hash over the same six fields that equals compares, in
        // the same order. A null borderColor adds 0 before the final multiply-and-add for
        // iconColor.
        override fun hashCode(): Int {
            var result = activeOverlayColor.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + iconBackgroundColor.hashCode()
            result = 31 * result + labelColor.hashCode()
            result = 31 * result + (borderColor?.hashCode() ?: 0)
            result = 31 * result + iconColor.hashCode()
            return result
        }

        // Lists all six fields in constructor order, in the same format a data class would print.
        override fun toString(): String =
            "Colors(activeOverlayColor=$activeOverlayColor, backgroundColor=$backgroundColor, " +
                "iconBackgroundColor=$iconBackgroundColor, labelColor=$labelColor, " +
                "borderColor=$borderColor, iconColor=$iconColor)"
    }

    // Disabled tags are drawn at half opacity
    fun alphaFor(
        enabled: Boolean
    ): Float = if (enabled) 1f else 0.5f

    /**
     * The `when` has no else branch, so it must cover every kind of TagVariant. A new kind of
     * variant needs its own branch here before the code compiles.
     */
    @ReadOnlyComposable
    @Composable
    fun colors(
        variant: TagVariant
    ): Colors = when (variant) {
        is TagVariant.StatusRole -> strongColors(variant)
        is TagVariant.SurfaceRole -> subtleColors(variant)
    }

    /**
     * With an icon, start, top and bottom are only 1dp, and the theme spacing is used only on the
     * end side. Without an icon, the padding is symmetric: for Large, regular horizontally and
     * xxSmall vertically; for Small, small horizontally and 1dp vertically. All values are
     * font-scaled.
     */
    @ReadOnlyComposable
    @Composable
    fun paddingValues(
        size: TagSize,
        hasIcon: Boolean
    ): PaddingValues = if (hasIcon) {
        // With an icon on a Large tag, the vertical sum is 1 + 22 + 1 = 24dp at font scale 1. This
        // matches `height(Large)`, so the icon box fills the tag from top to bottom.
        when (size) {
            TagSize.Large -> PaddingValues(
                start = 1f.dp.fontScaled(),
                top = 1f.dp.fontScaled(),
                end = JetThemeValues.spacings.regular.fontScaled(),
                bottom = 1f.dp.fontScaled()
            )

            // With an icon on a Small tag, the vertical sum is 1 + 16 + 1 = 18dp, which matches
            // `height(Small)`. Changing this padding, `iconSize(Small)` or the height breaks that
            // match.
            TagSize.Small -> PaddingValues(
                start = 1f.dp.fontScaled(),
                top = 1f.dp.fontScaled(),
                end = JetThemeValues.spacings.small.fontScaled(),
                bottom = 1f.dp.fontScaled()
            )
        }
    } else {
        when (size) {
            TagSize.Large -> PaddingValues(
                horizontal = JetThemeValues.spacings.regular.fontScaled(),
                vertical = JetThemeValues.spacings.xxSmall.fontScaled()
            )

            TagSize.Small -> PaddingValues(
                horizontal = JetThemeValues.spacings.small.fontScaled(),
                vertical = 1f.dp.fontScaled()
            )
        }
    }

    @ReadOnlyComposable
    @Composable
    fun iconPaddingValues(
        icon: ContentSource
    ): PaddingValues = PaddingValues()

    /**
     * Kotlin picks this overload when it is called with a TagSize. It sets only an end gap after
     * the icon: small spacing for Large tags and xxSmall for Small tags.
     */
    @ReadOnlyComposable
    @Composable
    fun iconPaddingValues(size: TagSize): PaddingValues = when (size) {
        // Only the end side gets padding; start, top and bottom stay 0dp.
        TagSize.Large -> PaddingValues(end = JetThemeValues.spacings.small.fontScaled())
        TagSize.Small -> PaddingValues(end = JetThemeValues.spacings.xxSmall.fontScaled())
    }

    @ReadOnlyComposable
    @Composable
    fun paddingValues(size: TagSize): PaddingValues = PaddingValues()

    @ReadOnlyComposable
    @Composable
    fun rippleStyle(
        variant: TagVariant
    ): TextStyleTypeEnum = TextStyleTypeEnum.Default

    /**
     * A composable getter, so the shape is read from the current theme on every access. It is the
     * same medium shape that `shape(TagSize.Large)` returns.
     */
    val iconShape: CornerBasedShape
        @ReadOnlyComposable
        @Composable
        get() = JetThemeValues.shapes.medium

    /**
     * At font scale 1 this gives 22dp for Large and 16dp for Small. Together with the 1dp top and
     * bottom padding used when a tag has an icon, these sizes add up exactly to the tag heights in
     * `height`.
     */
    @ReadOnlyComposable
    @Composable
    fun iconSize(size: TagSize): Dp = when (size) {
        TagSize.Large -> 22.dp.fontScaled()
        TagSize.Small -> 16.dp.fontScaled()
    }

    /**
     * These insets are applied equally on all four sides. At font scale 1 they take 3 + 3 = 6dp
     * from each axis of a Large icon (22dp leaves 16dp) and 4dp from each axis of a Small icon
     * (16dp leaves 12dp).
     */
    @ReadOnlyComposable
    @Composable
    fun iconInternalPaddingValues(size: TagSize): PaddingValues = when (size) {
        TagSize.Large -> PaddingValues(all = 3.dp.fontScaled())
        TagSize.Small -> PaddingValues(all = 2.dp.fontScaled())
    }

    /**
     * This property does not take a size. It always returns 16dp scaled, the same value as
     * `iconSize(TagSize.Small)`, whatever tag size is in use.
     */
    val iconSize: Dp
        @ReadOnlyComposable
        @Composable
        get() = 16.dp.fontScaled()

    /**
     * A plain constant that needs no theme access, so it can be read outside composition.
     */
    internal val overflowEllipsis: TextOverflow = TextOverflow.Ellipsis

    /**
     * Every strong bundle leaves activeOverlayColor Unspecified, sets iconColor to contentDefault
     * and gives no borderColor, so the border is null. The icon background is the subtle
     * background of the same role. The label colour varies: contentOnStrong for Neutral,
     * Information and Success; the error foreground for Error and Brand06; the warning foreground
     * for Warning and for Brand03, Brand04, Brand05 and Brand08.
     */
    @ReadOnlyComposable
    @Composable
    private fun strongColors(variant: TagVariant.StatusRole): Colors = when (variant) {
        TagVariant.StatusRole.Neutral -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleNeutralBackgroundRest,
            labelColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Information -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongInformationBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleInformationBackgroundRest,
            labelColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Success -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongSuccessBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleSuccessBackgroundRest,
            labelColor = JetThemeValues.colors.contentOnStrong,
            iconColor = JetThemeValues.colors.contentDefault
        )

        // Error uses its own strong foreground for the label instead of contentOnStrong, unlike
        // Neutral, Information and Success above.
        TagVariant.StatusRole.Error -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongErrorBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleErrorBackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Warning -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongWarningBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleWarningBackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        // Brand03 takes its background from its own brand tokens but its label colour from the
        // warning foreground. Brand04, Brand05 and Brand08 below do the same.
        TagVariant.StatusRole.Brand03 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand03BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleBrand03BackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Brand04 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand04BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleBrand04BackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Brand05 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand05BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleBrand05BackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        // Brand06 is the only brand role here whose label uses the error foreground instead of the
        // warning foreground.
        TagVariant.StatusRole.Brand06 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand06BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleBrand06BackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        TagVariant.StatusRole.Brand08 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorStrongBrand08BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleBrand08BackgroundRest,
            labelColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )
    }

    /**
     * This mostly mirrors `strongColors`: the background is the subtle token, the icon background
     * is the strong token of the same role, and the label is contentDefault. The exceptions are
     * NeutralAlternative, Ghost, Outline and Translucent. Only Outline and Translucent set a
     * borderColor; every other subtle bundle leaves it null.
     */
    @ReadOnlyComposable
    @Composable
    private fun subtleColors(variant: TagVariant.SurfaceRole): Colors = when (variant) {
        TagVariant.SurfaceRole.Neutral -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleNeutralBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongNeutralBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.contentOnStrong
        )

        // The icon background is the subtle neutral token rather than a strong one, and the icon
        // uses contentDefault. So, unlike Neutral, this variant never puts contentOnStrong on the
        // icon.
        TagVariant.SurfaceRole.NeutralAlternative -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleNeutralAlternativeBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleNeutralBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.contentDefault
        )

        // Background and icon background are the same ghost token, and label and icon share the
        // ghost foreground. This makes the icon chip match the tag body.
        TagVariant.SurfaceRole.Ghost -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorGhostNeutralBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorGhostNeutralBackgroundRest,
            labelColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
            iconColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest
        )

        // Outline has a ghost body but adds a neutral outline border. Its icon sits on the subtle
        // neutral background and uses contentDefault.
        TagVariant.SurfaceRole.Outline -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorGhostNeutralBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorSubtleNeutralBackgroundRest,
            borderColor = JetThemeValues.colors.sysColorOutlineNeutralBorderRest,
            labelColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
            iconColor = JetThemeValues.colors.contentDefault
        )

        // Translucent sets both a border and a translucent background. The icon background matches
        // the body, and the label and icon use the ghost foreground.
        TagVariant.SurfaceRole.Translucent -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorTranslucentNeutralBackgroundRest,
            borderColor = JetThemeValues.colors.sysColorTranslucentNeutralBorderRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorTranslucentNeutralBackgroundRest,
            labelColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest,
            iconColor = JetThemeValues.colors.sysColorGhostNeutralForegroundRest
        )

        // For Information, Success and Error, the icon sits on the role's strong background and
        // uses contentOnStrong. The label stays contentDefault on the subtle body.
        TagVariant.SurfaceRole.Information -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleInformationBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongInformationBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.contentOnStrong
        )

        TagVariant.SurfaceRole.Success -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleSuccessBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongSuccessBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.contentOnStrong
        )

        TagVariant.SurfaceRole.Error -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleErrorBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongErrorBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.contentOnStrong
        )

        // Warning and all the brand variants below colour the icon with a role foreground instead
        // of contentOnStrong. That is the warning foreground everywhere except Brand06, which uses
        // the error foreground.
        TagVariant.SurfaceRole.Warning -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleWarningBackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongWarningBackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )

        TagVariant.SurfaceRole.Brand02 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand02BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand02BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )

        TagVariant.SurfaceRole.Brand03 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand03BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand03BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )

        TagVariant.SurfaceRole.Brand04 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand04BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand04BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )

        TagVariant.SurfaceRole.Brand05 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand05BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand05BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )

        // Brand06 is the only subtle brand variant whose icon uses the error foreground.
        TagVariant.SurfaceRole.Brand06 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand06BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand06BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongErrorForegroundRest
        )

        TagVariant.SurfaceRole.Brand08 -> Colors(
            activeOverlayColor = Color.Unspecified,
            backgroundColor = JetThemeValues.colors.sysColorSubtleBrand08BackgroundRest,
            iconBackgroundColor = JetThemeValues.colors.sysColorStrongBrand08BackgroundRest,
            labelColor = JetThemeValues.colors.contentDefault,
            iconColor = JetThemeValues.colors.sysColorStrongWarningForegroundRest
        )
    }

    /**
     * The shape token name does not follow the tag size: Large tags get the medium shape and Small
     * tags get the large shape.
     */
    @ReadOnlyComposable
    @Composable
    fun shape(size: TagSize): CornerBasedShape = when (size) {
        TagSize.Large -> JetThemeValues.shapes.medium
        TagSize.Small -> JetThemeValues.shapes.large
    }

    /**
     * Font scaling is applied to the result of the `when`, so both heights scale together. At
     * scale 1, Large is 24dp and Small is 18dp, which equals the icon size plus 1dp top and bottom
     * padding for each size.
     */
    @ReadOnlyComposable
    @Composable
    fun height(size: TagSize): Dp = when (size) {
        TagSize.Large -> 24.dp
        TagSize.Small -> 18.dp
    }.fontScaled()

    /**
     * Both sizes currently return captionSmall, so the tag size does not change the label text
     * style.
     */
    @ReadOnlyComposable
    @Composable
    fun labelTextStyle(size: TagSize): TextStyle = when (size) {
        TagSize.Large -> JetThemeValues.typography.captionSmall
        TagSize.Small -> JetThemeValues.typography.captionSmall
    }
}
