/*
 * Builds the app's text styles from one three-weight font family and hands them out through the
 * TextStyles slots. A private holder object creates every TextStyle once, and each overriding
 * getter returns one of those shared instances. Four extra public getters expose styles that
 * MaterialJetTheme maps onto Material typography. Every style takes its font size and line height
 * from the same TypographyTokens entry and turns on tabular figures, so styles differ only in the
 * token, the weight and the slot that reads them.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources.R

@Immutable
object AppTypography: TextStyles {

    /**
     * As a nested object, Styles is built on first access, and its styles are created once and
     * reused by every getter call, so the getters allocate nothing.
     */
    private object Styles {

        /**
         * Compose picks a Font from this family by the weight asked for. The three entries cover
         * ExtraBold, Bold and Normal (what Regular() returns), the only weights the styles below
         * use, so each style maps onto its own font file.
         */
        private val jetSansFamily = FontFamily(
            Font(R.font.jetsansdigitalextrabold, weight = FontWeight.ExtraBold),
            Font(R.font.jetsansdigitalbold, weight = FontWeight.Bold),
            Font(R.font.jetsansdigitalregular, weight = FontWeight.Regular())
        )


        /**
         * The tnum OpenType feature gives digits equal widths so numbers line up in columns;
         * textSize and lineHeight are read from the same token so they stay paired.
         */
        val extraBold1 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        val extraBold2 = TextStyle(
            fontSize = TypographyTokens.style20.textSize,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style20.lineHeight
        )

        val extraBold3 = TextStyle(
            fontSize = TypographyTokens.style24.textSize,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style24.lineHeight
        )

        /**
         * extraBold4 and extraBold5 take no TextStyles slot; they leave this object only through
         * the public getters at its end.
         */
        val extraBold4 = TextStyle(
            fontSize = TypographyTokens.style28.textSize,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style28.lineHeight
        )

        val extraBold5 = TextStyle(
            fontSize = TypographyTokens.style32.textSize,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style32.lineHeight
        )

        /**
         * Same token and weight as normal5 and normal6, yet a separate instance, so editing one of
         * the three changes only the slots that read it.
         */
        val normal1 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        val normal2 = TextStyle(
            fontSize = TypographyTokens.style20.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style20.lineHeight
        )

        /**
         * normal3 and normal4 are built alike; they back labelLargeStyle and captionStyle
         * respectively.
         */
        val normal3 = TextStyle(
            fontSize = TypographyTokens.style14.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style14.lineHeight
        )

        val normal4 = TextStyle(
            fontSize = TypographyTokens.style14.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style14.lineHeight
        )

        val normal5 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        val normal6 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        /**
         * normal7 backs bodySmallStyle; normal8 is built the same way.
         */
        val normal7 = TextStyle(
            fontSize = TypographyTokens.style12.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style12.lineHeight
        )

        val normal8 = TextStyle(
            fontSize = TypographyTokens.style12.textSize,
            fontWeight = FontWeight.Regular(),
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style12.lineHeight
        )


        /**
         * bold1, bold4 and bold5 share the style14 token and Bold weight; bold1 backs
         * headingLargeStyle and bold4 backs bodyLargeStyle.
         */
        val bold1 = TextStyle(
            fontSize = TypographyTokens.style14.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style14.lineHeight
        )

        /**
         * bold2, bold6 and bold7 are alike at style16 Bold, so labelSmallStyle (bold2) and
         * headingMediumStyle (bold6) look the same.
         */
        val bold2 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        val bold3 = TextStyle(
            fontSize = TypographyTokens.style20.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style20.lineHeight
        )

        val bold4 = TextStyle(
            fontSize = TypographyTokens.style14.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style14.lineHeight
        )

        val bold5 = TextStyle(
            fontSize = TypographyTokens.style14.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style14.lineHeight
        )

        val bold6 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        val bold7 = TextStyle(
            fontSize = TypographyTokens.style16.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style16.lineHeight
        )

        /**
         * bold8 and bold9 are the only Bold styles at the style12 token.
         */
        val bold8 = TextStyle(
            fontSize = TypographyTokens.style12.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style12.lineHeight
        )

        val bold9 = TextStyle(
            fontSize = TypographyTokens.style12.textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = jetSansFamily,
            fontFeatureSettings = "tnum",
            lineHeight = TypographyTokens.style12.lineHeight
        )
    }


    /**
     * Each slot getter returns a Styles instance. The number in a style's name is only its
     * position in the list, so sizes must be read from its token: headingLargeStyle, for example,
     * uses style14, while headingSmallStyle uses style16.
     */
    override val headingLargeStyle: TextStyle get() = Styles.bold1

    override val headingMediumStyle: TextStyle get() = Styles.bold6

    override val headingSmallStyle: TextStyle get() = Styles.normal5

    /**
     * titleStyle reads style20 and subtitleStyle reads style24, both ExtraBold.
     */
    override val titleStyle: TextStyle get() = Styles.extraBold2

    override val subtitleStyle: TextStyle get() = Styles.extraBold3

    override val bodyLargeStyle: TextStyle get() = Styles.bold4

    override val bodyMediumStyle: TextStyle get() = Styles.extraBold1

    override val bodySmallStyle: TextStyle get() = Styles.normal7

    override val labelLargeStyle: TextStyle get() = Styles.normal3

    override val labelMediumStyle: TextStyle get() = Styles.normal6

    override val labelSmallStyle: TextStyle get() = Styles.bold2

    override val captionStyle: TextStyle get() = Styles.normal4

    override val overlineStyle: TextStyle get() = Styles.bold3

    /**
     * These four sit outside TextStyles; MaterialJetTheme reads them for h1, h2, subtitle1 and
     * subtitle2, so renaming them means editing it too.
     */
    val extraBold4: TextStyle get() = Styles.extraBold4

    val extraBold5: TextStyle get() = Styles.extraBold5

    val normal2: TextStyle get() = Styles.normal2

    val normal1: TextStyle get() = Styles.normal1
}
