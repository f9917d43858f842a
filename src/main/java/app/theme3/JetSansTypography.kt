/*
 * Builds the JetSans typography as a singleton: one font family from nine bundled font resources,
 * a set of fixed TextStyle values drawn from it, and the Typography role properties that hand
 * those styles out. Every style shares the same family, the "tnum" feature and centered, untrimmed
 * line-height placement. They differ only in weight, italic, font size, line height and underline.
 * The styles are built once, in declaration order, when the object is first initialized. Each role
 * getter then returns that same instance on every read, so reading a role never allocates; callers
 * who need a variant can derive one with TextStyle.copy.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.designsystem.FontResources as JetFontResources

/**
 * Using this Object to freeze typography styles with our Custom JetSans fonts family.
 */
@Immutable
public object JetSansTypography : Typography {
    /**
     * This property must stay above every style, because object properties initialize in text
     * order and a style declared earlier would read it before it is set. Regular has only an
     * upright face, while Bold, ExtraBold, Black and ExtraBlack each have an upright and an italic
     * entry, nine in all. A request for Regular Italic, Medium or SemiBold has no exact face here
     * and is resolved by Compose's font matching; none of the styles below ask for those.
     */
    private val jetSansFamily =
        FontFamily(
            Font(resId = JetFontResources.jetsansdigitalregular, weight = FontWeight.Regular),
            Font(resId = JetFontResources.jetsansdigitalbold, weight = FontWeight.Bold),
            Font(
                resId = JetFontResources.jetsansdigitalbolditalic,
                weight = FontWeight.Bold,
                style = FontStyle.Italic,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalextrabold,
                weight = FontWeight.ExtraBold,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalextrabolditalic,
                weight = FontWeight.ExtraBold,
                style = FontStyle.Italic,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalblack,
                weight = FontWeight.Black,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalblackitalic,
                weight = FontWeight.Black,
                style = FontStyle.Italic,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalextrablack,
                weight = FontWeight.ExtraBlack,
            ),
            Font(
                resId = JetFontResources.jetsansdigitalextrablackitalic,
                weight = FontWeight.ExtraBlack,
                style = FontStyle.Italic,
            ),
        )

    /**
     * Black upright, 14sp on 20sp lines, backing captionSmall. "tnum" enables OpenType tabular
     * figures, so every digit gets the same advance width: numbers line up in columns and a
     * changing value does not shift the text beside it. With Alignment.Center the 6sp of extra
     * line height splits 3sp above and 3sp below the glyphs, and Trim.None keeps that padding on
     * the first and last lines too.
     */
    private val numericLabelLarge =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Black upright, 16sp on 20sp, so the 4sp of extra height gives 2sp each side; backs
     * titleLarge.
     */
    private val numericBodyLarge =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Black upright, 20sp on 24sp (2sp padding each side); backs headlineLarge.
     */
    private val numericTitleSmall =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 20.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Black upright, 24sp on 28sp (2sp each side); backs headlineMedium.
     */
    private val numericTitleMedium =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 24.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 28.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * At 28sp and 32sp the numeric series steps up from Black to ExtraBlack, matching the
     * ExtraBlack upright face. 28sp on 32sp; backs labelXSmall.
     */
    private val numericHeadlineSmall =
        TextStyle(
            fontWeight = FontWeight.ExtraBlack,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 28.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 32.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * ExtraBlack upright, 32sp on 36sp (2sp each side); backs labelMedium.
     */
    private val numericHeadlineMedium =
        TextStyle(
            fontWeight = FontWeight.ExtraBlack,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 32.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 36.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    private val italicLabelLarge =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Same metrics as numericBodyLarge but italic, so it resolves to the Black Italic face; backs
     * overlineLarge.
     */
    private val italicBodyLarge =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Black Italic, 20sp on 24sp; backs labelSmall.
     */
    private val italicTitleSmall =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 20.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Black Italic, 24sp on 28sp; backs labelXLarge.
     */
    private val italicTitleMedium =
        TextStyle(
            fontWeight = FontWeight.Black,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 24.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 28.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Resolves to the ExtraBlack Italic face, 28sp on 32sp; backs titleXLarge.
     */
    private val italicHeadlineSmall =
        TextStyle(
            fontWeight = FontWeight.ExtraBlack,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 28.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 32.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * ExtraBlack Italic, 32sp on 36sp; backs captionLarge.
     */
    private val italicHeadlineMedium =
        TextStyle(
            fontWeight = FontWeight.ExtraBlack,
            fontStyle = FontStyle.Italic,
            fontFamily = jetSansFamily,
            fontSize = 32.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 36.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Regular upright, 16sp on 24sp: the 8sp of extra height gives 4sp each side. Its values equal
     * regularBodyLarge, but it is a separate instance, so editing one leaves the other unchanged.
     * Backs titleXSmall.
     */
    private val regularBodyMedium =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Regular upright, 20sp on 24sp; backs overlineSmall.
     */
    private val regularTitleSmall =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 20.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Same values as boldLabelMedium (Bold, 14sp on 20sp) but a separate instance; backs
     * displayLarge.
     */
    private val boldLabelLarge =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * ExtraBold upright, 16sp on the tighter 20sp line rather than 24sp; backs bodyMedium.
     */
    private val extraBoldBodyLarge =
        TextStyle(
            fontWeight = FontWeight.ExtraBold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * ExtraBold upright, 20sp on 24sp; backs labelLarge.
     */
    private val extraBoldTitleSmall =
        TextStyle(
            fontWeight = FontWeight.ExtraBold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 20.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Regular upright, 14sp on 20sp (3sp each side); backs titleSmall.
     */
    private val regularLabelMedium =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Underlined twin of regularLabelMedium, with all other values repeated by hand, so a change
     * to one must be copied to the other to keep them matching. Backs bodySmall.
     */
    private val regularLabelMediumUnderline =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Regular upright, 16sp on 24sp; backs displaySmall.
     */
    private val regularBodyLarge =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Underlined twin of regularBodyLarge; backs bodyLarge.
     */
    private val regularBodyLargeUnderline =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Bold upright, 14sp on 20sp; backs headlineSmall.
     */
    private val boldLabelMedium =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Underlined twin of boldLabelMedium; backs bodyXLarge.
     */
    private val boldLabelMediumUnderline =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 14.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 20.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Bold upright, 16sp on 24sp; backs displayMedium.
     */
    private val boldBodyLarge =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Underlined twin of boldBodyLarge; backs bodyXSmall.
     */
    private val boldBodyLargeUnderline =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 16.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 24.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Regular upright, 12sp on 16sp: 4sp of extra height, 2sp each side. Backs titleMedium.
     */
    private val regularCaptionSmall =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 12.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 16.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    private val regularCaptionSmallUnderline =
        TextStyle(
            fontWeight = FontWeight.Regular,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 12.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 16.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Bold upright, 12sp on 16sp; backs captionMedium.
     */
    private val boldCaption =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 12.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.None,
            lineHeight = 16.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    private val boldCaptionUnderline =
        TextStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = jetSansFamily,
            fontSize = 12.sp,
            fontFeatureSettings = "tnum",
            textDecoration = TextDecoration.Underline,
            lineHeight = 16.sp,
            lineHeightStyle =
                LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
        )

    /**
     * Each role getter has no backing field and returns one of the private instances. Role names
     * do not follow the size scale: this one is 14sp Bold, while labelMedium is 32sp ExtraBlack.
     * Pick a role by the style it returns, not by its name.
     */
    override val displayLarge: TextStyle get() = boldLabelLarge

    override val displayMedium: TextStyle get() = boldBodyLarge

    override val displaySmall: TextStyle get() = regularBodyLarge

    /**
     * Resolves to 20sp Black upright with tabular figures.
     */
    override val headlineLarge: TextStyle get() = numericTitleSmall

    override val headlineMedium: TextStyle get() = numericTitleMedium

    override val headlineSmall: TextStyle get() = boldLabelMedium

    override val titleLarge: TextStyle get() = numericBodyLarge

    override val titleMedium: TextStyle get() = regularCaptionSmall

    override val titleSmall: TextStyle get() = regularLabelMedium

    /**
     * Resolves to 16sp Regular, underlined.
     */
    override val bodyLarge: TextStyle get() = regularBodyLargeUnderline

    override val bodyMedium: TextStyle get() = extraBoldBodyLarge

    override val bodySmall: TextStyle get() = regularLabelMediumUnderline

    override val labelLarge: TextStyle get() = extraBoldTitleSmall

    /**
     * Resolves to the largest upright style here, 32sp ExtraBlack on 36sp.
     */
    override val labelMedium: TextStyle get() = numericHeadlineMedium

    override val labelSmall: TextStyle get() = italicTitleSmall

    /**
     * Resolves to 14sp Bold, underlined.
     */
    override val bodyXLarge: TextStyle get() = boldLabelMediumUnderline

    override val bodyXSmall: TextStyle get() = boldBodyLargeUnderline

    override val labelXLarge: TextStyle get() = italicTitleMedium

    /**
     * Resolves to 28sp ExtraBlack upright.
     */
    override val labelXSmall: TextStyle get() = numericHeadlineSmall

    override val titleXLarge: TextStyle get() = italicHeadlineSmall

    override val titleXSmall: TextStyle get() = regularBodyMedium

    /**
     * Resolves to 32sp ExtraBlack Italic, the largest italic style.
     */
    override val captionLarge: TextStyle get() = italicHeadlineMedium

    override val captionMedium: TextStyle get() = boldCaption

    /**
     * Resolves to 14sp Black upright on 20sp.
     */
    override val captionSmall: TextStyle get() = numericLabelLarge

    override val overlineLarge: TextStyle get() = italicBodyLarge

    /**
     * Resolves to 20sp Regular upright on 24sp.
     */
    override val overlineSmall: TextStyle get() = regularTitleSmall
}
