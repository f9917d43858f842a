/*
 * Supplies a fixed palette of 119 colours. Each colour is a read-only property whose getter builds
 * a Compose Color from a hexadecimal ARGB literal every time it is read. The properties have no
 * backing fields and the object keeps no state, so they can be read in any order, and every read
 * of one property gives an equal value. Many properties carry the same literal as others, but each
 * writes it out on its own, so editing one value never changes the properties that match it.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
object ThemeColors {
    /**
     * Without a backing field, the getter runs on each access, and the local val only names the
     * result before it is returned. Color is a value that wraps its packed colour bits, so
     * repeated reads compare equal. color95 and color96 carry the same literal.
     */
    val color1: Color
            get() {
        // The literal is read as 0xAARRGGBB: alpha FF (fully opaque), then FC for each of red,
        // green and blue. Because it exceeds the Int range, Kotlin types it as Long and calls the
        // Long overload of Color.
        val color = Color(0xFFFCFCFC)
        return color
    }

    /**
     * Same value as color5, color12, color22, color92 and color97, each defined separately.
     */
    val color2: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    val color3: Color
            get() {
        val color = Color(0xFF1A1A19)
        return color
    }

    /**
     * Opaque white, a literal that recurs in color8, 23, 24, 57, 58, 65, 67, 70, 71, 88, 94, 99,
     * 100, 103, 104, 106, 114 and 118.
     */
    val color4: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color5: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    /**
     * Same literal as color11, 32, 39, 90 and 93.
     */
    val color6: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    /**
     * Same literal as color9, 10 and 21.
     */
    val color7: Color
            get() {
        val color = Color(0xFF262626)
        return color
    }

    val color8: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color9: Color
            get() {
        val color = Color(0xFF262626)
        return color
    }

    val color10: Color
            get() {
        val color = Color(0xFF262626)
        return color
    }

    val color11: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    val color12: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    val color13: Color
            get() {
        val color = Color(0xFFDBD9D7)
        return color
    }

    val color14: Color
            get() {
        val color = Color(0xFF575655)
        return color
    }

    val color15: Color
            get() {
        val color = Color(0xFF9E9C9A)
        return color
    }

    /**
     * Same literal as color20, 56 and 78.
     */
    val color16: Color
            get() {
        val color = Color(0xFFF36805)
        return color
    }

    val color17: Color
            get() {
        val color = Color(0xFF8B8A88)
        return color
    }

    /**
     * The leading byte 0x14 is the alpha: 20 / 255 ≈ 0.078, so this is black at about 8% opacity.
     * The literal fits in an Int, so the Int overload of Color is chosen, and it reads the bits in
     * the same ARGB order.
     */
    val color18: Color
            get() {
        val color = Color(0x14000000)
        return color
    }

    /**
     * Alpha 0x33 = 51, and 51 / 255 = 0.2, which gives white at 20% opacity; color85 and color86
     * hold the same literal.
     */
    val color19: Color
            get() {
        val color = Color(0x33FFFFFF)
        return color
    }

    val color20: Color
            get() {
        val color = Color(0xFFF36805)
        return color
    }

    val color21: Color
            get() {
        val color = Color(0xFF262626)
        return color
    }

    val color22: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    val color23: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color24: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color25: Color
            get() {
        val color = Color(0xFF797876)
        return color
    }

    val color26: Color
            get() {
        // Same literal as color28, 64 and 74.
        val color = Color(0xFFD50525)
        return color
    }

    val color27: Color
            get() {
        // Alpha 0x8C = 140, and 140 / 255 ≈ 0.55, so this black lets a little under half of what
        // lies beneath show through.
        val color = Color(0x8C000000)
        return color
    }

    val color28: Color
            get() {
        val color = Color(0xFFD50525)
        return color
    }

    /**
     * Same literal as color41 and color48.
     */
    val color29: Color
            get() {
        val color = Color(0xFFF6C243)
        return color
    }

    /**
     * Same literal as color76.
     */
    val color30: Color
            get() {
        val color = Color(0xFF017A39)
        return color
    }

    /**
     * Same literal as color69.
     */
    val color31: Color
            get() {
        val color = Color(0xFF125FCA)
        return color
    }

    val color32: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    val color33: Color
            get() {
        val color = Color(0xFFFFE9EA)
        return color
    }

    val color34: Color
            get() {
        val color = Color(0xFFFFF9DF)
        return color
    }

    val color35: Color
            get() {
        val color = Color(0xFFE5FAEF)
        return color
    }

    val color36: Color
            get() {
        val color = Color(0xFFEBF6FA)
        return color
    }

    val color37: Color
            get() {
        val color = Color(0xFF7AADF6)
        return color
    }

    val color38: Color
            get() {
        val color = Color(0xFF22BF65)
        return color
    }

    val color39: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    val color40: Color
            get() {
        val color = Color(0xFFE22C3E)
        return color
    }

    val color41: Color
            get() {
        val color = Color(0xFFF6C243)
        return color
    }

    /**
     * No other property repeats this literal, so editing it affects only color42.
     */
    val color42: Color
            get() {
        val color = Color(0xFFFF8000)
        return color
    }

    val color43: Color
            get() {
        val color = Color(0xFFFFEAD4)
        return color
    }

    val color44: Color
            get() {
        val color = Color(0xFFC1DADE)
        return color
    }

    val color45: Color
            get() {
        val color = Color(0xFFE7F4F6)
        return color
    }

    val color46: Color
            get() {
        val color = Color(0xFFF2A6B0)
        return color
    }

    val color47: Color
            get() {
        val color = Color(0xFFFFE7EB)
        return color
    }

    val color48: Color
            get() {
        val color = Color(0xFFF6C243)
        return color
    }

    val color49: Color
            get() {
        val color = Color(0xFFFFF9DE)
        return color
    }

    val color50: Color
            get() {
        val color = Color(0xFF5B3D5B)
        return color
    }

    val color51: Color
            get() {
        val color = Color(0xFFE7D6E7)
        return color
    }

    val color52: Color
            get() {
        val color = Color(0xFFF75E28)
        return color
    }

    val color53: Color
            get() {
        val color = Color(0xFFFFD3BF)
        return color
    }

    /**
     * Same literal as color59, 62, 63, 66 and 68.
     */
    val color54: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color55: Color
            get() {
        val color = Color(0xFF3C4C4F)
        return color
    }

    val color56: Color
            get() {
        val color = Color(0xFFF36805)
        return color
    }

    val color57: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color58: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color59: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color60: Color
            get() {
        val color = Color(0xFF303D3F)
        return color
    }

    val color61: Color
            get() {
        val color = Color(0xFF5D7074)
        return color
    }

    val color62: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color63: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color64: Color
            get() {
        val color = Color(0xFFD50525)
        return color
    }

    val color65: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color66: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color67: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color68: Color
            get() {
        val color = Color(0xFF242E30)
        return color
    }

    val color69: Color
            get() {
        val color = Color(0xFF125FCA)
        return color
    }

    val color70: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color71: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color72: Color
            get() {
        val color = Color(0xFF800080)
        return color
    }

    val color73: Color
            get() {
        val color = Color(0xFFC58AF9)
        return color
    }

    val color74: Color
            get() {
        val color = Color(0xFFD50525)
        return color
    }

    val color75: Color
            get() {
        val color = Color(0xFF68797D)
        return color
    }

    val color76: Color
            get() {
        val color = Color(0xFF017A39)
        return color
    }

    val color77: Color
            get() {
        val color = Color(0xFF8C999B)
        return color
    }

    val color78: Color
            get() {
        val color = Color(0xFFF36805)
        return color
    }

    /**
     * Alpha 0x0A = 10, and 10 / 255 ≈ 0.039, so this is faint black; color80 is identical. Colours
     * 79 to 87, together with color18, color19, color27 and color119, are the only literals whose
     * alpha byte is below FF.
     */
    val color79: Color
            get() {
        val color = Color(0x0A000000)
        return color
    }

    val color80: Color
            get() {
        val color = Color(0x0A000000)
        return color
    }

    /**
     * Alpha 0x14 gives white at about 0.078 opacity; color82 is identical.
     */
    val color81: Color
            get() {
        val color = Color(0x14FFFFFF)
        return color
    }

    val color82: Color
            get() {
        val color = Color(0x14FFFFFF)
        return color
    }

    /**
     * Alpha 0x1E = 30, and 30 / 255 ≈ 0.118, so this is black at about 12%; color84 is identical.
     */
    val color83: Color
            get() {
        val color = Color(0x1E000000)
        return color
    }

    val color84: Color
            get() {
        val color = Color(0x1E000000)
        return color
    }

    val color85: Color
            get() {
        val color = Color(0x33FFFFFF)
        return color
    }

    val color86: Color
            get() {
        val color = Color(0x33FFFFFF)
        return color
    }

    /**
     * Alpha 00 makes this invisible when drawn, yet its RGB bits are white. It therefore does not
     * compare equal to Color.Transparent, whose ARGB value is 0x00000000. color119 carries the
     * same literal.
     */
    val color87: Color
            get() {
        val color = Color(0x00FFFFFF)
        return color
    }

    val color88: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color89: Color
            get() {
        val color = Color(0xFF094DAC)
        return color
    }

    val color90: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    val color91: Color
            get() {
        val color = Color(0xFF3B3A39)
        return color
    }

    val color92: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    val color93: Color
            get() {
        val color = Color(0xFFEFEDEA)
        return color
    }

    val color94: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    /**
     * Same literal as color1 and color96.
     */
    val color95: Color
            get() {
        val color = Color(0xFFFCFCFC)
        return color
    }

    val color96: Color
            get() {
        val color = Color(0xFFFCFCFC)
        return color
    }

    val color97: Color
            get() {
        val color = Color(0xFFF5F3F1)
        return color
    }

    /**
     * Opaque black, a literal shared with color101 and color105.
     */
    val color98: Color
            get() {
        val color = Color(0xFF000000)
        return color
    }

    val color99: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color100: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color101: Color
            get() {
        val color = Color(0xFF000000)
        return color
    }

    val color102: Color
            get() {
        val color = Color(0xFF1877F2)
        return color
    }

    val color103: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color104: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color105: Color
            get() {
        val color = Color(0xFF000000)
        return color
    }

    val color106: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    /**
     * Same literal as color110.
     */
    val color107: Color
            get() {
        val color = Color(0xFF131314)
        return color
    }

    val color108: Color
            get() {
        val color = Color(0xFF6A6C6B)
        return color
    }

    val color109: Color
            get() {
        val color = Color(0xFF747775)
        return color
    }

    val color110: Color
            get() {
        val color = Color(0xFF131314)
        return color
    }

    /**
     * Same literal as color112 and color113.
     */
    val color111: Color
            get() {
        val color = Color(0xFFE3E3E3)
        return color
    }

    val color112: Color
            get() {
        val color = Color(0xFFE3E3E3)
        return color
    }

    val color113: Color
            get() {
        val color = Color(0xFFE3E3E3)
        return color
    }

    val color114: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color115: Color
            get() {
        val color = Color(0xFF5E5E5E)
        return color
    }

    /**
     * Here 8C is the red byte, not the alpha: the alpha byte FF comes first. In color27, by
     * contrast, 8C leads the literal and sets the opacity.
     */
    val color116: Color
            get() {
        val color = Color(0xFF8C8C8C)
        return color
    }

    val color117: Color
            get() {
        val color = Color(0xFF2F2F2F)
        return color
    }

    val color118: Color
            get() {
        val color = Color(0xFFFFFFFF)
        return color
    }

    val color119: Color
            get() {
        // Same fully transparent white as color87. Drawing it paints nothing, but in comparisons
        // it stays distinct from transparent black.
        val color = Color(0x00FFFFFF)
        return color
    }
}
