/*
 * Supplies the fixed sizes, theme-derived paddings, text styles, colors and button variants used
 * by the dialog component. Getters marked @Composable and @ReadOnlyComposable read JetThemeValues
 * on every access, so they follow the current theme but can only be called during composition. A
 * BrandTone is resolved three ways: colors dispatches strong options to strongColors and neutral
 * options to subtleColors, while resolveStyle and resolveGhostStyle pick the matching filled and
 * ghost button variants. When a tone is added or changed, these three mappings should be kept in
 * step. Image headers use imageWidthPaddingValues for insets and getSizeScale for a ratio per
 * image size.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.Elevation
import app.ui.StyledString
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues

@Immutable
object PieDialogTokens {
    /**
     * These four values are plain constants, so unlike the theme getters below they can be read
     * outside composition.
     */
    val defaultSize: ComponentSize2 = ComponentSize2.Medium
    val defaultButtonVariant: ButtonVariant2 = ButtonVariant2.Primary
    val defaultGhostButtonVariant: ButtonVariant2 = ButtonVariant2.Ghost
    /**
     * The dialog width is fixed at 168.dp and does not scale with theme spacings.
     */
    val dialogWidth: Dp = 168.dp

    /**
     * Nothing is cached here, so a theme change is picked up on the next read.
     */
    val contentColor: Color
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.colors.contentDefault

    /**
     * Only a vertical inset is applied; horizontal insets come from other paddings such as
     * dialogPaddingValues.
     */
    val actionPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = 0.dp, vertical = JetThemeValues.spacings.contentSpacing)

    /**
     * This uses the same theme value as the vertical action padding, so changing contentSpacing
     * moves both.
     */
    val actionSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.contentSpacing

    /**
     * This has no horizontal inset, whereas bodySlotPaddingValues adds contentSpacing on both
     * sides with the same vertical medium spacing.
     */
    val bodyPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = 0.dp, vertical = JetThemeValues.spacings.medium)

    val bodySlotPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = JetThemeValues.spacings.contentSpacing, vertical = JetThemeValues.spacings.medium)

    val bodyTextStyles: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.body

    /**
     * Its values match dialogPaddingValues, but the two are separate getters, so editing one
     * leaves the other unchanged.
     */
    val dialogHeaderSlotPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = JetThemeValues.spacings.contentSpacing, vertical = 0.dp)

    val dialogPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = JetThemeValues.spacings.contentSpacing, vertical = 0.dp)

    /**
     * The single-argument PaddingValues applies contentSpacing to all four sides.
     */
    val footerSlotPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(JetThemeValues.spacings.contentSpacing)

    /**
     * Only the top and bottom are inset; the horizontal inset for images comes from
     * imageWidthPaddingValues.
     */
    val illustrationPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = 0.dp, vertical = JetThemeValues.spacings.contentSpacing)

    /** Side of the square header illustration (the bottom sheet's illustration height). */
    val illustrationSize: Dp = 120.dp

    val shadow: Elevation
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.elevations.elevation04

    val shape: CornerBasedShape
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.large

    val titleDefaultTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.title

    val titleProminentTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.titleLarge

    /**
     * This applies contentSpacing to all four sides, like footerSlotPaddingValues.
     */
    val titlePaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(JetThemeValues.spacings.contentSpacing)

    /**
     * This delegates to titleDefaultTextStyle rather than reading the theme directly, so it tracks
     * that token and never the prominent style.
     */
    val titleTextStyles: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = titleDefaultTextStyle

    /**
     * @return 텍스트 정렬 값.
     */
    fun toTextAlign(alignment: TitleAlignment): TextAlign = when (alignment) {
        // The when has no else branch, so a new TitleAlignment case will not compile until it is
        // mapped here.
        TitleAlignment.Start -> TextAlign.Start
        TitleAlignment.Center -> TextAlign.Center
    }

    /**
     * The returned lambda captures text and alignment, and it gets its padding from whoever
     * invokes it. getText() runs when the slot is composed. fillMaxWidth gives textAlign the full
     * width to act on, and the test tag lets UI tests find the body text.
     */
    fun bodyTextSlot(
        text: StyledString,
        alignment: TitleAlignment
    ): @Composable BoxScope.(PaddingValues) -> Unit = { paddingValues ->
        Text(
            text = text.getText(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .testTag("Pie::Dialog::Body"),
            textAlign = toTextAlign(alignment)
        )
    }

    /**
     * @return 이미지 너비에 따른 padding을 반환합니다.
     */
    @Composable
    @ReadOnlyComposable
    fun imageWidthPaddingValues(width: PieSheetHeader.Image.ImageWidth): PaddingValues = when (width) {
        // With FullBleed, the theme's none spacing puts zero inset on every side.
        PieSheetHeader.Image.ImageWidth.FullBleed -> PaddingValues(JetThemeValues.spacings.none)
        // With ContentMargins, only the horizontal sides are inset by contentSpacing.
        PieSheetHeader.Image.ImageWidth.ContentMargins -> PaddingValues(horizontal = JetThemeValues.spacings.contentSpacing, vertical = 0.dp)
    }

    /**
     * @return 스타일에 따른 타이틀 텍스트 스타일을 반환합니다.
     */
    @Composable
    @ReadOnlyComposable
    fun titleStyle(title: DialogTitle): TextStyle = when (title) {
        is DialogTitle.Default -> titleDefaultTextStyle
        is DialogTitle.Prominent -> titleProminentTextStyle
        is DialogTitle.Custom -> title.style
    }

    /**
     * This pairs a container color with the content color meant to be drawn on top of it.
     */
    @Immutable
    data class Colors(
        val containerColor: Color,
        val contentColor: Color
    )

    /**
     * @return 스타일에 따른 색상 클래스를 반환합니다.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(variant: BrandTone): Colors = when (variant) {
        is BrandTone.BrandToneOption -> strongColors(variant)
        is BrandTone.NeutralBrandTone -> subtleColors(variant)
    }

    /**
     * 강한 톤 배리언트의 컨테이너/콘텐츠 색상.
     */
    @Composable
    @ReadOnlyComposable
    private fun strongColors(variant: BrandTone.BrandToneOption): Colors = when (variant) {
        // Strong options get a strong brand container color, and every option except Brand06 uses
        // onStrong for content.
        BrandTone.BrandToneOption.Brand03 -> Colors(
            containerColor = JetThemeValues.colors.brand03Strong,
            contentColor = JetThemeValues.colors.onStrong
        )

        BrandTone.BrandToneOption.Brand04 -> Colors(
            containerColor = JetThemeValues.colors.brand04Strong,
            contentColor = JetThemeValues.colors.onStrong
        )

        BrandTone.BrandToneOption.Brand05 -> Colors(
            containerColor = JetThemeValues.colors.brand05Strong,
            contentColor = JetThemeValues.colors.onStrong
        )

        // Brand06 is the only strong tone with its own content color, and resolveStyle likewise
        // gives it a separate variant, Inverse.
        BrandTone.BrandToneOption.Brand06 -> Colors(
            containerColor = JetThemeValues.colors.brand06Strong,
            contentColor = JetThemeValues.colors.onBrand06Strong
        )

        BrandTone.BrandToneOption.Brand08 -> Colors(
            containerColor = JetThemeValues.colors.brand08Strong,
            contentColor = JetThemeValues.colors.onStrong
        )
    }

    /**
     * 은은한 톤 배리언트의 컨테이너/콘텐츠 색상.
     */
    @Composable
    @ReadOnlyComposable
    private fun subtleColors(variant: BrandTone.NeutralBrandTone): Colors = when (variant) {
        // Every neutral option uses contentDefault for content and differs only in its container.
        // NeutralAlternative takes the neutral color, while the others take the subtle brand
        // colors.
        BrandTone.NeutralBrandTone.NeutralAlternative -> Colors(
            containerColor = JetThemeValues.colors.neutralAlternative,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand02 -> Colors(
            containerColor = JetThemeValues.colors.brand02Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand03 -> Colors(
            containerColor = JetThemeValues.colors.brand03Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand04 -> Colors(
            containerColor = JetThemeValues.colors.brand04Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand05 -> Colors(
            containerColor = JetThemeValues.colors.brand05Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand06 -> Colors(
            containerColor = JetThemeValues.colors.brand06Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )

        BrandTone.NeutralBrandTone.Brand08 -> Colors(
            containerColor = JetThemeValues.colors.brand08Subtle,
            contentColor = JetThemeValues.colors.contentDefault
        )
    }

    /**
     * @return 버튼 2 스타일.
     */
    fun resolveStyle(variant: BrandTone): ButtonVariant2 = when (variant) {
        // Each tone is listed by name with no else branch, so a new BrandTone must be placed
        // explicitly. Strong tones except Brand06 map to PrimaryAlternativeDark.
        BrandTone.BrandToneOption.Brand03, BrandTone.BrandToneOption.Brand04, BrandTone.BrandToneOption.Brand05, BrandTone.BrandToneOption.Brand08 -> ButtonVariant2.PrimaryAlternativeDark
        // Brand06 gets Inverse, matching the separate onBrand06Strong content color in
        // strongColors.
        BrandTone.BrandToneOption.Brand06 -> ButtonVariant2.Inverse
        // NeutralAlternative gets Primary, the same variant as defaultButtonVariant.
        BrandTone.NeutralBrandTone.NeutralAlternative -> ButtonVariant2.Primary
        // All other neutral brand tones share PrimaryAlternative.
        BrandTone.NeutralBrandTone.Brand02, BrandTone.NeutralBrandTone.Brand03, BrandTone.NeutralBrandTone.Brand04, BrandTone.NeutralBrandTone.Brand05, BrandTone.NeutralBrandTone.Brand06, BrandTone.NeutralBrandTone.Brand08 -> ButtonVariant2.PrimaryAlternative
    }

    /**
     * @return 버튼 2 스타일.
     */
    fun resolveGhostStyle(variant: BrandTone): ButtonVariant2 = when (variant) {
        BrandTone.BrandToneOption.Brand03, BrandTone.BrandToneOption.Brand04, BrandTone.BrandToneOption.Brand05, BrandTone.BrandToneOption.Brand08 -> ButtonVariant2.GhostDark
        // Brand06 again diverges from the other strong tones, taking InverseGhostLight instead of
        // GhostDark.
        BrandTone.BrandToneOption.Brand06 -> ButtonVariant2.InverseGhostLight
        // Every neutral tone, including NeutralAlternative, gets Ghost, the same variant as
        // defaultGhostButtonVariant.
        BrandTone.NeutralBrandTone.NeutralAlternative, BrandTone.NeutralBrandTone.Brand02, BrandTone.NeutralBrandTone.Brand03, BrandTone.NeutralBrandTone.Brand04, BrandTone.NeutralBrandTone.Brand05, BrandTone.NeutralBrandTone.Brand06, BrandTone.NeutralBrandTone.Brand08 -> ButtonVariant2.Ghost
    }

    /**
     * 이미지 사이즈별 스케일 값. (비율 값)
     *
     * @return Scale 값.
     */
    fun getSizeScale(size: PieSheetHeader.Image.ImageSize): Float = when (size) {
        // The ratio shrinks as the size grows: Small returns 3.0, Medium returns 16/9, about
        // 1.778, and Large returns 4/3, about 1.333.
        PieSheetHeader.Image.ImageSize.Small -> 3.0f
        PieSheetHeader.Image.ImageSize.Medium -> 16.0f / 9.0f
        PieSheetHeader.Image.ImageSize.Large -> 4.0f / 3.0f
    }
}
