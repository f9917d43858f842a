/*
 * Holds the app's fixed color palette as one singleton of Compose Color values that screens read
 * directly, with nothing computed or changed at runtime. Each value is a packed ARGB literal with
 * alpha in the top byte, so 0xF22B2A28 is the color 2B2A28 at alpha 242/255, about 95% opacity.
 * Many entries repeat an earlier value under a numeric suffix. Each copy is its own property, so
 * editing one leaves its twins unchanged even though Color equality still treats them as equal.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Fixed color palette; names follow the ARGB value, repeated values carry a numeric suffix. */
@Immutable
object AppColors {
    /**
     * Literals like this one exceed Int range and go through the Long constructor, while ones
     * whose alpha byte is below 0x80, such as 0x14000000, fit an Int and use the Int constructor;
     * both read the bits as ARGB.
     */
    val color1C1A17 = Color(0xFF1C1A17)
    val color3F3D39 = Color(0xFF3F3D39)
    val colorFDFDFB = Color(0xFFFDFDFB)
    val color2B2A28 = Color(0xFF2B2A28)
    /**
     * Same value as color3F3D39, and == between the two is true, yet a change to one line does not
     * carry over to the other.
     */
    val color3F3D39_2 = Color(0xFF3F3D39)
    val color59564F = Color(0xFF59564F)
    val color2B2A28_2 = Color(0xFF2B2A28)
    val white = Color(0xFFFFFFFF)
    val white_2 = Color(0xFFFFFFFF)
    val color59564F_2 = Color(0xFF59564F)
    /**
     * Alpha F2 is 242/255, about 0.95, so whatever lies underneath shows through faintly.
     */
    val colorF22B2A28 = Color(0xF22B2A28)
    /**
     * Alpha D8 is 216/255, about 0.85.
     */
    val colorD859564F = Color(0xD859564F)
    val colorF22B2A28_2 = Color(0xF22B2A28)
    val color59564F_3 = Color(0xFF59564F)
    val color4C4843 = Color(0xFF4C4843)
    val color8C867E = Color(0xFF8C867E)
    val colorF0ECE6 = Color(0xFFF0ECE6)
    val colorE7E2DA = Color(0xFFE7E2DA)
    val colorF36805 = Color(0xFFF36805)
    val colorBEB7AC = Color(0xFFBEB7AC)
    val color3F3D39_3 = Color(0xFF3F3D39)
    val colorFF8000 = Color(0xFFFF8000)
    /**
     * Alpha 0x33 is 51/255, 0.2 opacity, so on a dark surface it lightens slightly rather than
     * painting solid white.
     */
    val color33FFFFFF = Color(0x33FFFFFF)
    /**
     * Alpha 0x14 is 20/255, about 0.08 black, which only slightly darkens what is beneath.
     */
    val color14000000 = Color(0x14000000)
    val colorF36805_2 = Color(0xFFF36805)
    val white_3 = Color(0xFFFFFFFF)
    val color4C4843_2 = Color(0xFF4C4843)
    val color2B2A28_3 = Color(0xFF2B2A28)
    val white_4 = Color(0xFFFFFFFF)
    val color2B2A28_4 = Color(0xFF2B2A28)
    val colorBEB7AC_2 = Color(0xFFBEB7AC)
    val colorD60E0A = Color(0xFFD60E0A)
    /**
     * Alpha 0x8C is 140/255, about 0.55 black.
     */
    val color8C000000 = Color(0x8C000000)
    /**
     * Zero alpha with white channels, so it draws nothing on its own but compares unequal to
     * transparent, whose channels are black.
     */
    val transparentWhite = Color(0x00FFFFFF)
    val colorD60E0A_2 = Color(0xFFD60E0A)
    val colorFFDE33 = Color(0xFFFFDE33)
    val color68CA77 = Color(0xFF68CA77)
    val color9EAEF0 = Color(0xFF9EAEF0)
    val color1C1A17_2 = Color(0xFF1C1A17)
    val color5C0200 = Color(0xFF5C0200)
    val color47121B = Color(0xFF47121B)
    val color6B5A00 = Color(0xFF6B5A00)
    val color574A00 = Color(0xFF574A00)
    val color024C23 = Color(0xFF024C23)
    val color023D1C = Color(0xFF023D1C)
    val color1E2C6B = Color(0xFF1E2C6B)
    val color17214F = Color(0xFF17214F)
    val color3147AD = Color(0xFF3147AD)
    val color2B7836 = Color(0xFF2B7836)
    val colorF0ECE6_2 = Color(0xFFF0ECE6)
    val colorCC0300 = Color(0xFFCC0300)
    val colorA38900 = Color(0xFFA38900)
    val colorFF8000_2 = Color(0xFFFF8000)
    val color944600 = Color(0xFF944600)
    val color613105 = Color(0xFF613105)
    val colorC1DADE = Color(0xFFC1DADE)
    val color4C5657 = Color(0xFF4C5657)
    val color2F3637 = Color(0xFF2F3637)
    val colorF2A6B0 = Color(0xFFF2A6B0)
    val color795358 = Color(0xFF795358)
    val color4C3437 = Color(0xFF4C3437)
    val colorF6C243 = Color(0xFFF6C243)
    val color644F1C = Color(0xFF644F1C)
    val color443613 = Color(0xFF443613)
    val color5B3D5B = Color(0xFF5B3D5B)
    val color322932 = Color(0xFF322932)
    val color241E24 = Color(0xFF241E24)
    val colorF75E28 = Color(0xFFF75E28)
    val color622B18 = Color(0xFF622B18)
    val colorE7CDA2 = Color(0xFFE7CDA2)
    val color5A503F = Color(0xFF5A503F)
    val color3C352A = Color(0xFF3C352A)
    val color944600_2 = Color(0xFF944600)
    val color6A787A = Color(0xFF6A787A)
    val color98696F = Color(0xFF98696F)
    val color917228 = Color(0xFF917228)
    val color81735B = Color(0xFF81735B)
    /**
     * Alpha E5 is 229/255, about 0.9 white, and DB on the next line is 219/255, about 0.86.
     */
    val colorE5FFFFFF = Color(0xE5FFFFFF)
    val colorDBFFFFFF = Color(0xDBFFFFFF)
    val colorFF8000_3 = Color(0xFFFF8000)
    val colorE5FFFFFF_2 = Color(0xE5FFFFFF)
    /**
     * Alpha C1 is 193/255, about 0.76 black.
     */
    val colorC1000000 = Color(0xC1000000)
    val colorE5FFFFFF_3 = Color(0xE5FFFFFF)
    val white_5 = Color(0xFFFFFFFF)
    /**
     * Alpha CC is 204/255, exactly 0.8.
     */
    val colorCCFFFFFF = Color(0xCCFFFFFF)
    val colorE5FFFFFF_4 = Color(0xE5FFFFFF)
    val colorC1000000_2 = Color(0xC1000000)
    val colorFFBBBA = Color(0xFFFFBBBA)
    val colorE5FFFFFF_5 = Color(0xE5FFFFFF)
    val colorC1000000_3 = Color(0xC1000000)
    val colorC1000000_4 = Color(0xC1000000)
    val white_6 = Color(0xFFFFFFFF)
    val colorCED7F8 = Color(0xFFCED7F8)
    val white_7 = Color(0xFFFFFFFF)
    val color242E30 = Color(0xFF242E30)
    val colorC58AF9 = Color(0xFFC58AF9)
    val color800080 = Color(0xFF800080)
    val colorFFBBBA_2 = Color(0xFFFFBBBA)
    /**
     * Alpha 8C gives about 0.55 white here, and 4C two lines down gives about 0.3.
     */
    val color8CFFFFFF = Color(0x8CFFFFFF)
    val colorB4E4BB = Color(0xFFB4E4BB)
    val color4CFFFFFF = Color(0x4CFFFFFF)
    val colorFF8000_4 = Color(0xFFFF8000)
    val white_8 = Color(0xFFFFFFFF)
    val colorD7D9DA = Color(0xFFD7D9DA)
    val white_9 = Color(0xFFFFFFFF)
    val color3C4C4F = Color(0xFF3C4C4F)
    val color242E30_2 = Color(0xFF242E30)
    val color8C999B = Color(0xFF8C999B)
    val color8C999B_2 = Color(0xFF8C999B)
    val colorFF8000_5 = Color(0xFFFF8000)
    val colorFFBBBA_3 = Color(0xFFFFBBBA)
    val colorB4E4BB_2 = Color(0xFFB4E4BB)
    val white_10 = Color(0xFFFFFFFF)
    val color242E30_3 = Color(0xFF242E30)
    val white_11 = Color(0xFFFFFFFF)
    val white_12 = Color(0xFFFFFFFF)
    val color242E30_4 = Color(0xFF242E30)
    val colorFF8000_6 = Color(0xFFFF8000)
    val colorFFBBBA_4 = Color(0xFFFFBBBA)
    val colorB7BDBE = Color(0xFFB7BDBE)
    /**
     * These low-alpha white and black pairs act as faint tints over whatever they are drawn on:
     * 0x14 is about 0.08, 0x0A about 0.04 and 0x1E about 0.12.
     */
    val color14FFFFFF = Color(0x14FFFFFF)
    val color0A000000 = Color(0x0A000000)
    val color0A000000_2 = Color(0x0A000000)
    val color14FFFFFF_2 = Color(0x14FFFFFF)
    val color33FFFFFF_2 = Color(0x33FFFFFF)
    val color1E000000 = Color(0x1E000000)
    val color1E000000_2 = Color(0x1E000000)
    val color33FFFFFF_3 = Color(0x33FFFFFF)
    /**
     * Int 0 is ARGB 0x00000000, fully transparent black.
     */
    val transparent = Color(0)
    val black = Color(0xFF000000)
    val color9EAEF0_2 = Color(0xFF9EAEF0)
    val color3F3D39_4 = Color(0xFF3F3D39)
    val colorF0ECE6_3 = Color(0xFFF0ECE6)
    val color3F3D39_5 = Color(0xFF3F3D39)
    val color4C4843_3 = Color(0xFF4C4843)
    val color2B2A28_5 = Color(0xFF2B2A28)
    val color4C4843_4 = Color(0xFF4C4843)
    val color59564F_4 = Color(0xFF59564F)
    val color3F3D39_6 = Color(0xFF3F3D39)
    val white_13 = Color(0xFFFFFFFF)
    val black_2 = Color(0xFF000000)
    val black_3 = Color(0xFF000000)
    val white_14 = Color(0xFFFFFFFF)
    val black_4 = Color(0xFF000000)
    val color1877F2 = Color(0xFF1877F2)
    val white_15 = Color(0xFFFFFFFF)
    val black_5 = Color(0xFF000000)
    val white_16 = Color(0xFFFFFFFF)
    /**
     * color131314 and colorE3E3E3 each appear under several suffixes, so every copy needs checking
     * when one of them must change.
     */
    val color131314 = Color(0xFF131314)
    val colorE3E3E3 = Color(0xFFE3E3E3)
    val colorE3E3E3_2 = Color(0xFFE3E3E3)
    val colorE3E3E3_3 = Color(0xFFE3E3E3)
    val white_17 = Color(0xFFFFFFFF)
    val color131314_2 = Color(0xFF131314)
    val color6A6C6B = Color(0xFF6A6C6B)
    val color747775 = Color(0xFF747775)
    val color2F2F2F = Color(0xFF2F2F2F)
    val white_18 = Color(0xFFFFFFFF)
    val transparent_2 = Color(0)
    val white_19 = Color(0xFFFFFFFF)
    val color5E5E5E = Color(0xFF5E5E5E)
    val color8C8C8C = Color(0xFF8C8C8C)
    val color00485C = Color(0xFF00485C)
}
