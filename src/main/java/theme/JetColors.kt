package theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The colour set the Pie JetTheme provides: [SLOT_COUNT] numbered slots, slot N taken from
 * ThemeColors.colorN in the light set and from ColorPalette.paletteN in the dark set. Each slot
 * has its own snapshot state, so a reader recomposes only when the slot it read changes. The named
 * tokens below read a slot; several names share one slot.
 */
@Stable
class JetColors private constructor(colors: List<Color>, isDark: Boolean) {
    private val slots = colors.map { mutableStateOf(it) }

    var isDark: Boolean by mutableStateOf(isDark)
        private set

    val isLight: Boolean get() = !isDark

    fun color(slot: Int): Color = slots[slot - 1].value

    /** A new instance with its own state holders and the same values. */
    fun copy(): JetColors = JetColors(slots.map { it.value }, isDark)

    /** Writes every slot into the existing holders, so current readers recompose. */
    fun copyFrom(other: JetColors) {
        for (i in slots.indices) slots[i].value = other.slots[i].value
        isDark = other.isDark
    }

    // Slot 1: background
    val background: Color get() = color(1)
    val backgroundDefault: Color get() = color(1)
    val screenBackground: Color get() = color(1) // the empty basket screen's background, the background slot
    val backgroundColor: Color get() = color(1) // the group-order hint card's background, the background slot
    val skeletonSubtleHighlight: Color get() = color(1)

    // Slot 2: subtle background
    val backgroundSubtle: Color get() = color(2)
    val chipSecondaryBackground: Color get() = color(2)
    val containerSecondary: Color get() = color(2)
    val iconBackground: Color get() = color(2)
    val neutralBackground: Color get() = color(2)
    val secondaryBackground: Color get() = color(2)
    val skeletonDefaultHighlight: Color get() = color(2)
    val skeletonSubtle: Color get() = color(2)
    val tagBackground: Color get() = color(2)

    // Slot 3: default content
    val chipSecondaryText: Color get() = color(3)
    val chipText: Color get() = color(3)
    val content: Color get() = color(3)
    val contentColor: Color get() = color(3)
    val contentDark: Color get() = color(3)
    val contentDefault: Color get() = color(3)
    val contentOnSecondary: Color get() = color(3)
    val contentPrimary: Color get() = color(3)
    val darkLabel: Color get() = color(3)
    val defaultLabel: Color get() = color(3)
    val foreground: Color get() = color(3)
    val icon: Color get() = color(3)
    val iconDefault: Color get() = color(3)
    val iconTint: Color get() = color(3)
    val labelColor: Color get() = color(3)
    val labelDefault: Color get() = color(3)
    val neutral: Color get() = color(3)
    val onChip: Color get() = color(3)
    val onSurface: Color get() = color(3)
    val primarySmallContent: Color get() = color(3)
    val spinnerDark: Color get() = color(3)
    val text: Color get() = color(3)
    val textColor: Color get() = color(3)
    val textPrimary: Color get() = color(3)
    val warningText: Color get() = color(3)
    val titleContent: Color get() = color(3) // the group-order manage sheet's title, the content slot

    // Slot 4: surface
    val cardBackground: Color get() = color(4)
    val containerDefault: Color get() = color(4)
    val primaryBackground: Color get() = color(4)
    val primarySmallBackground: Color get() = color(4)
    val sheetBackground: Color get() = color(4)
    val surface: Color get() = color(4)
    val surfaceDefault: Color get() = color(4)

    // Slot 6: strong neutral container
    val chipBackground: Color get() = color(6)
    val neutralAlternativeButton: Color get() = color(6)
    val secondary: Color get() = color(6) // the secondary button's container, under default content
    val skeletonDefault: Color get() = color(6)
    val skeletonStrongHighlight: Color get() = color(6)

    // Slot 7: inverse container
    val chipBackgroundSelected: Color get() = color(7)
    val chipSelectedBackground: Color get() = color(7)
    val chipSelectedBorder: Color get() = color(7)
    val containerInverse: Color get() = color(7)
    val inverse: Color get() = color(7)
    val neutralButton: Color get() = color(7)
    val toastBackground: Color get() = color(7)

    // Slot 8: content on strong fills
    val buttonLabel: Color get() = color(8)
    val chipSelectedText: Color get() = color(8)
    val contentInverse: Color get() = color(8)
    val contentInverseOutline: Color get() = color(8)
    val contentLight: Color get() = color(8)
    val contentOnFilled: Color get() = color(8)
    val contentOnPrimary: Color get() = color(8)
    val labelInverse: Color get() = color(8)
    val lightLabel: Color get() = color(8)
    val onChipSelected: Color get() = color(8)
    val spinnerInverse: Color get() = color(8)
    val spinnerInverseLight: Color get() = color(8)
    val toastText: Color get() = color(8)
    val onPrimary: Color get() = color(8) // the legacy text field's disabled text and label (Material's onPrimary, content on the primary)

    // Slot 11: disabled container
    val chipDisabledBackground: Color get() = color(11)
    val containerDisabled: Color get() = color(11)
    val disabledBackground: Color get() = color(11)
    val surfaceDisabled: Color get() = color(11) // the product customization card's unavailable-details box, the disabled container slot

    // Slot 13: border
    val border: Color get() = color(13)
    val borderDefault: Color get() = color(13)
    val borderOutline: Color get() = color(13)
    val borderColor: Color get() = color(13) // the group-order hint card's border, the border slot
    val chipBorder: Color get() = color(13)
    val chipOutlinedBorder: Color get() = color(13)
    val dividerDefault: Color get() = color(13)
    val formOffColor: Color get() = color(13)
    val outline: Color get() = color(13)
    val outlineBorder: Color get() = color(13)
    val skeletonStrong: Color get() = color(13)

    // Slot 14: subdued content
    val contentSecondary: Color get() = color(14)
    val contentSubdued: Color get() = color(14)
    val iconSubtle: Color get() = color(14)
    val iconSupporting: Color get() = color(14)
    val iconSecondary: Color get() = color(14) // the share-my-balance info sheet's icons, the secondary icon role (as iconSupporting)
    val outlineContent: Color get() = color(14)
    val secondaryContent: Color get() = color(14)
    val spinnerSecondary: Color get() = color(14)
    val textSecondary: Color get() = color(14)
    val onSurfaceVariant: Color get() = color(14) // the legacy text field's disabled outline (Material's onSurfaceVariant, the secondary content)

    // Slot 15: disabled content
    val chipDisabledText: Color get() = color(15)
    val contentDisabled: Color get() = color(15)
    val contentPlaceholder: Color get() = color(15)
    val disabled: Color get() = color(15)
    val disabledContent: Color get() = color(15)

    // Slot 16: brand
    val borderFocused: Color get() = color(16)
    val brandButton: Color get() = color(16)
    val brandColor: Color get() = color(16)
    val containerPrimary: Color get() = color(16)
    val contentBrand: Color get() = color(16)
    val contentHighlighted: Color get() = color(16)
    val contentSelected: Color get() = color(16)
    val gradientStart: Color get() = color(16)
    val primary: Color get() = color(16)
    val primaryCompact: Color get() = color(16)
    val spinnerBrand: Color get() = color(16)

    // Slot 17: tertiary content
    val contentTertiary: Color get() = color(17)

    // Slot 18: active overlay
    val activeOverlay: Color get() = color(18)
    val activeOverlayDark: Color get() = color(18)

    // Slot 19: inverse active overlay
    val activeOverlayInverse: Color get() = color(19)
    val activeOverlayInverseLight: Color get() = color(19)
    val activeOverlayLight: Color get() = color(19)
    val dividerInverse: Color get() = color(19)

    // Slot 26: error
    val borderError: Color get() = color(26)
    val contentDestructive: Color get() = color(26)
    val destructive: Color get() = color(26)
    val destructiveBackground: Color get() = color(26)
    val destructiveContent: Color get() = color(26)
    val error: Color get() = color(26)
    val errorColor: Color get() = color(26)
    val errorIcon: Color get() = color(26)
    val errorText: Color get() = color(26)
    val textError: Color get() = color(26) // the share-my-balance sheet's missing-reference error text, the error slot
    val redButton: Color get() = color(26)
    val hotIconColor: Color get() = color(26) // the dietary "hot" label's icon (error) on its subtle error background
    val contentError: Color get() = color(26) // the assistive text's error colour (as Pie2's contentError)

    // Slot 27: scrim
    val scrim: Color get() = color(27)

    // Slot 29: warning
    val warningIcon: Color get() = color(29)
    val yellowButton: Color get() = color(29)
    val iconWarning: Color get() = color(29) // the warning box's icon tint

    // Slot 30: positive
    val greenButton: Color get() = color(30)
    val vegIconColor: Color get() = color(30) // the dietary vegan/vegetarian label's icon (positive) on positive subtle
    val successIcon: Color get() = color(30)
    val contentSuccess: Color get() = color(30) // the assistive text's success colour (as Pie2's contentSuccess)

    // Slot 31: information / link
    val blueButton: Color get() = color(31)
    val contentInteractive: Color get() = color(31)
    val iconInteractive: Color get() = color(31) // the share-my-balance sheet's tappable edit icon, the interactive slot
    val contentLink: Color get() = color(31)
    val infoIcon: Color get() = color(31)
    val linkColor: Color get() = color(31)

    // Slot 33: error subtle
    val errorBackground: Color get() = color(33)
    val redBackground: Color get() = color(33)
    val hotBackgroundColor: Color get() = color(33)

    // Slot 34: warning subtle
    val warningBackground: Color get() = color(34)
    val yellowBackground: Color get() = color(34)
    val containerWarning: Color get() = color(34) // the warning box's background

    // Slot 35: positive subtle
    val greenBackground: Color get() = color(35)
    val vegBackgroundColor: Color get() = color(35)
    val successBackground: Color get() = color(35)

    // Slot 36: information subtle
    val blueBackground: Color get() = color(36)
    val infoBackground: Color get() = color(36)

    // Slot 46: brand 03 strong
    val berryBackground: Color get() = color(46)

    // Slot 47: brand 03 subtle
    val cupcakeBackground: Color get() = color(47)

    // Slot 50: brand 05 strong
    val aubergine: Color get() = color(50)

    // Slot 51: brand 05 subtle
    val aubergineBackground: Color get() = color(51)

    // Slot 52: brand 06 strong
    val gradientEnd: Color get() = color(52)

    // Slot 87: transparent
    val chipOutlinedBackground: Color get() = color(87)
    val outlineBackground: Color get() = color(87)

    // names left-out menu / receipt screens read, on the slots of their roles
    val divider: Color get() = color(13)
    val iconDestructive: Color get() = color(26)
    val overlay: Color get() = color(27)
    val restrictionIcon: Color get() = color(3)
    val detailText: Color get() = color(14)
    val linkText: Color get() = color(31)
    val messageText: Color get() = color(14)
    val noteIconColor: Color get() = color(14)
    val noteTextColor: Color get() = color(14)
    // the menu product card's tokens, on the slots of their roles
    val textAccent: Color get() = color(14)
    val textDisabled: Color get() = color(15)
    val borderSubtle: Color get() = color(13)
    val borderStrong: Color get() = color(3)
    val white: Color get() = color(8)
    val unavailableOverlay: Color get() = color(27)
    val imageUnavailableOverlay: Color get() = color(27)
    // the group-order receipt item's texts, the secondary and the disabled (inactive) content roles
    val textSecondaryDark: Color get() = color(14)
    val textOnInactive: Color get() = color(15)

    companion object {
        const val SLOT_COUNT = 119

        fun light(): JetColors = JetColors(lightSlots(), isDark = false)

        fun dark(): JetColors = JetColors(darkSlots(), isDark = true)
    }
}

/** Light set, slot for slot: slot N is ThemeColors.colorN. */
private fun lightSlots(): List<Color> = ThemeColors.let { t ->
    listOf(
        t.color1, t.color2, t.color3, t.color4, t.color5, t.color6,
        t.color7, t.color8, t.color9, t.color10, t.color11, t.color12,
        t.color13, t.color14, t.color15, t.color16, t.color17, t.color18,
        t.color19, t.color20, t.color21, t.color22, t.color23, t.color24,
        t.color25, t.color26, t.color27, t.color28, t.color29, t.color30,
        t.color31, t.color32, t.color33, t.color34, t.color35, t.color36,
        t.color37, t.color38, t.color39, t.color40, t.color41, t.color42,
        t.color43, t.color44, t.color45, t.color46, t.color47, t.color48,
        t.color49, t.color50, t.color51, t.color52, t.color53, t.color54,
        t.color55, t.color56, t.color57, t.color58, t.color59, t.color60,
        t.color61, t.color62, t.color63, t.color64, t.color65, t.color66,
        t.color67, t.color68, t.color69, t.color70, t.color71, t.color72,
        t.color73, t.color74, t.color75, t.color76, t.color77, t.color78,
        t.color79, t.color80, t.color81, t.color82, t.color83, t.color84,
        t.color85, t.color86, t.color87, t.color88, t.color89, t.color90,
        t.color91, t.color92, t.color93, t.color94, t.color95, t.color96,
        t.color97, t.color98, t.color99, t.color100, t.color101, t.color102,
        t.color103, t.color104, t.color105, t.color106, t.color107, t.color108,
        t.color109, t.color110, t.color111, t.color112, t.color113, t.color114,
        t.color115, t.color116, t.color117, t.color118, t.color119,
    )
}

/** Dark set, slot for slot: slot N is ColorPalette.paletteN. */
private fun darkSlots(): List<Color> = ColorPalette.let { p ->
    listOf(
        p.palette1, p.palette2, p.palette3, p.palette4, p.palette5, p.palette6,
        p.palette7, p.palette8, p.palette9, p.palette10, p.palette11, p.palette12,
        p.palette13, p.palette14, p.palette15, p.palette16, p.palette17, p.palette18,
        p.palette19, p.palette20, p.palette21, p.palette22, p.palette23, p.palette24,
        p.palette25, p.palette26, p.palette27, p.palette28, p.palette29, p.palette30,
        p.palette31, p.palette32, p.palette33, p.palette34, p.palette35, p.palette36,
        p.palette37, p.palette38, p.palette39, p.palette40, p.palette41, p.palette42,
        p.palette43, p.palette44, p.palette45, p.palette46, p.palette47, p.palette48,
        p.palette49, p.palette50, p.palette51, p.palette52, p.palette53, p.palette54,
        p.palette55, p.palette56, p.palette57, p.palette58, p.palette59, p.palette60,
        p.palette61, p.palette62, p.palette63, p.palette64, p.palette65, p.palette66,
        p.palette67, p.palette68, p.palette69, p.palette70, p.palette71, p.palette72,
        p.palette73, p.palette74, p.palette75, p.palette76, p.palette77, p.palette78,
        p.palette79, p.palette80, p.palette81, p.palette82, p.palette83, p.palette84,
        p.palette85, p.palette86, p.palette87, p.palette88, p.palette89, p.palette90,
        p.palette91, p.palette92, p.palette93, p.palette94, p.palette95, p.palette96,
        p.palette97, p.palette98, p.palette99, p.palette100, p.palette101, p.palette102,
        p.palette103, p.palette104, p.palette105, p.palette106, p.palette107, p.palette108,
        p.palette109, p.palette110, p.palette111, p.palette112, p.palette113, p.palette114,
        p.palette115, p.palette116, p.palette117, p.palette118, p.palette119,
    )
}
