/*
 * Holds a flat, fixed set of Compose colors as properties of one singleton object, each built from
 * a 32-bit ARGB literal: alpha in the top byte, then red, green and blue. The values are plain
 * constants with no logic or shared state, and callers read them directly. Many swatches repeat
 * the same literal as separate vals, so editing one never changes another that happens to share
 * its value.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
object ColorPalette {
    /**
     * Literals at or above 0x80000000, like this one, are Long, so they go through Color(Long),
     * which reads the ARGB value from the low 32 bits.
     */
    val swatch1 = Color(0xFFFDFDFB)
    /**
     * swatch5, swatch15, swatch27, swatch134 and swatch139 hold this same literal, and each is its
     * own val, so all six must be edited together to stay equal.
     */
    val swatch2 = Color(0xFFF6F3EF)
    val swatch3 = Color(0xFF1C1A17)
    val swatch4 = Color(0xFFFFFFFF)
    val swatch5 = Color(0xFFF6F3EF)
    val swatch6 = Color(0xFFF0ECE6)
    val swatch7 = Color(0xFF2B2A28)
    val swatch8 = Color(0xFFFFFFFF)
    val swatch9 = Color(0xFF2B2A28)
    val swatch10 = Color(0xFF2B2A28)
    /**
     * Alpha 0xF2 is 242 of 255, so this white is about 95% opaque. swatch12 uses the same alpha
     * over a different RGB.
     */
    val swatch11 = Color(0xF2FFFFFF)
    val swatch12 = Color(0xF2F0ECE6)
    /**
     * Alpha 0xD1 is 209, which gives roughly 82% opacity.
     */
    val swatch13 = Color(0xD1FFFFFF)
    val swatch14 = Color(0xFFF0ECE6)
    val swatch15 = Color(0xFFF6F3EF)
    val swatch16 = Color(0xFFE7E2DA)
    val swatch17 = Color(0xFF59564F)
    val swatch18 = Color(0xFF4C4843)
    val swatch19 = Color(0xFFF36805)
    val swatch20 = Color(0xFF8C867E)
    val swatch21 = Color(0xFFFFFFFF)
    val swatch22 = Color(0xFFFF8000)
    /**
     * This literal is below 0x80000000, so it is an Int and uses the Color(Int) overload, which
     * reads the same ARGB layout. Alpha 0x14 is 20, about 8% black.
     */
    val swatch23 = Color(0x14000000)
    val swatch24 = Color(0x33FFFFFF)
    val swatch25 = Color(0xFFF36805)
    val swatch26 = Color(0xFF2B2A28)
    val swatch27 = Color(0xFFF6F3EF)
    val swatch28 = Color(0xFFFFFFFF)
    val swatch29 = Color(0xFFFFFFFF)
    val swatch30 = Color(0xFF2B2A28)
    val swatch31 = Color(0xFF8C867E)
    val swatch32 = Color(0xFFCC0300)
    val swatch33 = Color(0x8C000000)
    /**
     * Alpha 0x00 makes this color fully transparent whatever its RGB bytes are. swatch129 and
     * swatch162 hold the same literal.
     */
    val swatch34 = Color(0x00FFFFFF)
    val swatch35 = Color(0xFFCC0300)
    val swatch36 = Color(0xFFFFD600)
    val swatch37 = Color(0xFF2B7836)
    val swatch38 = Color(0xFF3147AD)
    val swatch39 = Color(0xFFF0ECE6)
    val swatch40 = Color(0xFFFFBBBA)
    val swatch41 = Color(0xFFFFD2D1)
    val swatch42 = Color(0xFFFFEE94)
    val swatch43 = Color(0xFFFFF8D6)
    val swatch44 = Color(0xFFB4E4BB)
    val swatch45 = Color(0xFFCEEED3)
    val swatch46 = Color(0xFFCED7F8)
    val swatch47 = Color(0xFFE4E9FB)
    val swatch48 = Color(0xFF9EAEF0)
    val swatch49 = Color(0xFF68CA77)
    val swatch50 = Color(0xFFF0ECE6)
    val swatch51 = Color(0xFFF85C59)
    val swatch52 = Color(0xFFFFDE33)
    val swatch53 = Color(0xFFFF8000)
    val swatch54 = Color(0xFFFBC592)
    val swatch55 = Color(0xFFFDDFC3)
    val swatch56 = Color(0xFFC1DADE)
    val swatch57 = Color(0xFFDBE9EB)
    val swatch58 = Color(0xFFE8F1F2)
    val swatch59 = Color(0xFFF2A6B0)
    val swatch60 = Color(0xFFF9D2D7)
    val swatch61 = Color(0xFFFBDFE3)
    val swatch62 = Color(0xFFF6C243)
    val swatch63 = Color(0xFFFAE0A1)
    val swatch64 = Color(0xFFFCEAC0)
    val swatch65 = Color(0xFF5B3D5B)
    val swatch66 = Color(0xFFD0B2D0)
    val swatch67 = Color(0xFFE3CFE3)
    val swatch68 = Color(0xFFF75E28)
    val swatch69 = Color(0xFFFFD3BF)
    val swatch70 = Color(0xFFE7CDA2)
    val swatch71 = Color(0xFFF0E2C7)
    val swatch72 = Color(0xFFF4EAD7)
    val swatch73 = Color(0xFFFDDFC3)
    val swatch74 = Color(0xFFE8F1F2)
    val swatch75 = Color(0xFFFBDFE3)
    val swatch76 = Color(0xFFFCEAC0)
    val swatch77 = Color(0xFFF4EAD7)
    /**
     * Alpha 0xC1 is 193, about 76% black. swatch83, swatch86, swatch87 and swatch90 repeat this
     * literal.
     */
    val swatch78 = Color(0xC1000000)
    /**
     * Alpha 0xA3 is 163, which is about 64% opacity.
     */
    val swatch79 = Color(0xA3000000)
    val swatch80 = Color(0xFFF36805)
    /**
     * Alpha 0xE5 is 229, about 90% white. swatch82, swatch89 and swatch91 hold the same literal.
     */
    val swatch81 = Color(0xE5FFFFFF)
    val swatch82 = Color(0xE5FFFFFF)
    val swatch83 = Color(0xC1000000)
    val swatch84 = Color(0xFF303D3F)
    /**
     * Alpha 0x93 is 147, which is about 58% opacity.
     */
    val swatch85 = Color(0x93000000)
    val swatch86 = Color(0xC1000000)
    val swatch87 = Color(0xC1000000)
    val swatch88 = Color(0xFFCC0300)
    val swatch89 = Color(0xE5FFFFFF)
    val swatch90 = Color(0xC1000000)
    val swatch91 = Color(0xE5FFFFFF)
    val swatch92 = Color(0xFF242E30)
    val swatch93 = Color(0xFF3147AD)
    val swatch94 = Color(0xFFFFFFFF)
    val swatch95 = Color(0xFFFFFFFF)
    val swatch96 = Color(0xFF808080)
    val swatch97 = Color(0xFFC58AF9)
    val swatch98 = Color(0xFFCC0300)
    val swatch99 = Color(0x8C000000)
    val swatch100 = Color(0xFF2B7836)
    /**
     * Alpha 0x4C is 76, which is about 30% opacity.
     */
    val swatch101 = Color(0x4C000000)
    val swatch102 = Color(0xFFF36805)
    val swatch103 = Color(0xFF242E30)
    val swatch104 = Color(0xFF3C4C4F)
    val swatch105 = Color(0xFFFFFFFF)
    val swatch106 = Color(0xFFFFFFFF)
    val swatch107 = Color(0xFF242E30)
    val swatch108 = Color(0xFF8C999B)
    val swatch109 = Color(0xFF68797D)
    val swatch110 = Color(0xFFF36805)
    val swatch111 = Color(0xFFCC0300)
    val swatch112 = Color(0xFF2B7836)
    val swatch113 = Color(0xFFFFFFFF)
    val swatch114 = Color(0xFFFFFFFF)
    val swatch115 = Color(0xFF242E30)
    val swatch116 = Color(0xFF242E30)
    val swatch117 = Color(0xFF242E30)
    val swatch118 = Color(0xFFF36805)
    val swatch119 = Color(0xFFCC0300)
    val swatch120 = Color(0xFF5D7074)
    /**
     * Alpha 0x0A is 10, about 4%. The rows from here to swatch128 come in equal pairs at alpha
     * 0x0A, 0x14 (8%), 0x1E (12%) and 0x33 (20%), alternating black and white.
     */
    val swatch121 = Color(0x0A000000)
    val swatch122 = Color(0x0A000000)
    val swatch123 = Color(0x14FFFFFF)
    val swatch124 = Color(0x14FFFFFF)
    val swatch125 = Color(0x1E000000)
    val swatch126 = Color(0x1E000000)
    val swatch127 = Color(0x33FFFFFF)
    val swatch128 = Color(0x33FFFFFF)
    val swatch129 = Color(0x00FFFFFF)
    val swatch130 = Color(0xFFFFFFFF)
    val swatch131 = Color(0xFF2B3E97)
    val swatch132 = Color(0xFFF0ECE6)
    val swatch133 = Color(0xFF3F3D39)
    val swatch134 = Color(0xFFF6F3EF)
    val swatch135 = Color(0xFFF0ECE6)
    val swatch136 = Color(0xFFFFFFFF)
    val swatch137 = Color(0xFFFDFDFB)
    val swatch138 = Color(0xFFFDFDFB)
    val swatch139 = Color(0xFFF6F3EF)
    /**
     * Opaque black needs a Long literal, because 0xFF in the top byte is above Int.MAX_VALUE,
     * unlike the translucent 0x14000000.
     */
    val swatch140 = Color(0xFF000000)
    val swatch141 = Color(0xFFFFFFFF)
    val swatch142 = Color(0xFFFFFFFF)
    val swatch143 = Color(0xFF000000)
    val swatch144 = Color(0xFF000000)
    val swatch145 = Color(0xFF1877F2)
    val swatch146 = Color(0xFFFFFFFF)
    val swatch147 = Color(0xFFFFFFFF)
    val swatch148 = Color(0xFF000000)
    val swatch149 = Color(0xFF131314)
    val swatch150 = Color(0xFFE3E3E3)
    val swatch151 = Color(0xFFE3E3E3)
    val swatch152 = Color(0xFFE3E3E3)
    val swatch153 = Color(0xFFFFFFFF)
    val swatch154 = Color(0xFF131314)
    val swatch155 = Color(0xFF6A6C6B)
    val swatch156 = Color(0xFF747775)
    val swatch157 = Color(0xFFFFFFFF)
    val swatch158 = Color(0xFF5E5E5E)
    val swatch159 = Color(0xFF8C8C8C)
    val swatch160 = Color(0xFF2F2F2F)
    val swatch161 = Color(0xFFFFFFFF)
    val swatch162 = Color(0x00FFFFFF)
    /**
     * The alpha here is 0xFF, so this color is fully opaque. Only the entries above whose top byte
     * is below 0xFF are see-through.
     */
    val swatch163 = Color(0xFFE4F8FE)
}
