package app.theme3

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The colour set JetTheme provides. It holds [SLOT_COUNT] numbered slots, filled slot for slot by
 * the two builders in TextStyleFactory (AppColors for the dark set, ColorPalette for the light
 * one), each in its own snapshot state, so a reader recomposes only when the slot it read changes.
 * The named tokens below read a slot; several names share one slot.
 */
@Stable
class Colors {
    private val slots = Array(SLOT_COUNT) { mutableStateOf(Color.Unspecified) }

    /** True for the light set. */
    var isLight: Boolean by mutableStateOf(true)

    val isDark: Boolean get() = !isLight

    /** The dark set gives the inverse and destructive buttons the alternative ripples. */
    val useAlternativeRipples: Boolean get() = !isLight

    fun color(slot: Int): Color = slots[slot - 1].value

    fun setColor(slot: Int, color: Color) {
        slots[slot - 1].value = color
    }

    /** A new instance with its own state holders and the same values. */
    fun copy(): Colors = Colors().also { it.copyFrom(this) }

    /** Writes every slot into the existing holders, so current readers recompose. */
    fun copyFrom(other: Colors) {
        for (i in slots.indices) slots[i].value = other.slots[i].value
        isLight = other.isLight
    }

    // Slot 1: background
    val background: Color get() = color(1)
    val rebrandedBackground: Color get() = color(1) // the rebranded assistant chat's background
    val backgroundColor: Color get() = color(1)
    val backgroundDefault: Color get() = color(1)
    val bgDefault: Color get() = color(1) // the Orders tab's background, as backgroundDefault
    val bgLight: Color get() = color(1) // the offers carousel's background, as background
    val checkboxBackground: Color get() = color(1)
    val backgroundUnselected: Color get() = color(1)
    val backgroundSelected: Color get() = color(2) // the order picker's selected row, as containerSubtle
    val base: Color get() = color(1)
    val contentBackground: Color get() = color(1)
    val pageBackground: Color get() = color(1)
    val screenBackground: Color get() = color(1)
    val skeletonHighlightSubtle: Color get() = color(1)
    val uiBackground: Color get() = color(1)
    val stripBackground: Color get() = color(1) // the passive feedback form's top strip, as background

    // Slot 2: subtle background
    val avatarBackground: Color get() = color(2)
    val backgroundSubtle: Color get() = color(2)
    val containerUserMessage: Color get() = color(2) // the assistant chat's user bubble, as backgroundSubtle
    val emptyPaneBackground: Color get() = color(2) // the Orders tab's empty details pane, as backgroundSubtle
    val cashInfoBackground: Color get() = color(2)
    val chipContainer: Color get() = color(2)
    val developerBubbleBackground: Color get() = color(2)
    val chipSecondaryBackground: Color get() = color(2)
    val containerNeutralSubtle: Color get() = color(2)
    val containerSubtle: Color get() = color(2)
    val iconBackground: Color get() = color(2)
    val iconBackgroundLight: Color get() = color(2)
    val iconBackgroundDark: Color get() = color(2)
    val iconButtonBackground: Color get() = color(2)
    val inputBackground: Color get() = color(2) // the assistant's new-chip field
    val buttonContainer: Color get() = color(2) // the new-chip field's save button
    val illustrationBackground: Color get() = color(2)
    val itemBackground: Color get() = color(2)
    val neutralBackground: Color get() = color(2)
    val placeholderBackground: Color get() = color(2)
    val secondaryBackground: Color get() = color(2)
    val secondaryContainer: Color get() = color(2)
    val sectionBackground: Color get() = color(2)
    val shapeFill: Color get() = color(2)
    val skeletonBaseSubtle: Color get() = color(2)
    val skeletonHighlight: Color get() = color(2)
    val subtleNeutral: Color get() = color(2)
    val surfaceSecondary: Color get() = color(2)
    val surfaceVariant: Color get() = color(2)
    val sysColorSubtleNeutralBackgroundRest: Color get() = color(2)
    val tagBackground: Color get() = color(2)
    val labelBackground: Color get() = color(2) // the receipt tag's background, as tagBackground
    val labelContainer: Color get() = color(2) // the checkout's required label background, as labelBackground

    // Slot 3: default content
    val bannerText: Color get() = color(3)
    val bannerContent: Color get() = color(3) // the drone banner's icon and text, as bannerText
    val bodyText: Color get() = color(3)
    val cardContent: Color get() = color(3)
    val chipSecondaryText: Color get() = color(3)
    val chipText: Color get() = color(3)
    val content: Color get() = color(3)
    val contentColor: Color get() = color(3)
    val contentDark: Color get() = color(3)
    val contentDefault: Color get() = color(3)
    val participantNameColor: Color get() = color(3) // the group receipt's participant name, as contentDefault
    val priceColor: Color get() = color(3) // the receipt refund card's prices, as contentDefault
    val contentCredit: Color get() = color(3)
    val contentOnBrand06Strong: Color get() = color(3)
    val contentOnSubtle: Color get() = color(3)
    val contentOnTransparent: Color get() = color(3)
    val contentOnWarningStrong: Color get() = color(3)
    val contentPrimary: Color get() = color(3)
    val contentText: Color get() = color(3)
    val dark: Color get() = color(3)
    val darkIcon: Color get() = color(3)
    val defaultContent: Color get() = color(3)
    val foreground: Color get() = color(3)
    val ghostDarkContent: Color get() = color(3)
    val headerText: Color get() = color(3)
    val icon: Color get() = color(3)
    val contentUserMessage: Color get() = color(3) // the user bubble's text
    val contentOnUserMessage: Color get() = color(3)
    val textOnContainer: Color get() = color(3) // text on the checkout's coloured strips, as contentDefault
    val iconColor: Color get() = color(3)
    val iconDefault: Color get() = color(3)
    val iconPrimary: Color get() = color(3)
    val iconTint: Color get() = color(3)
    val leadingIconTint: Color get() = color(3) // the substitution card's leading icon, as iconTint
    val chevronTint: Color get() = color(3) // the substitution card's chevron, as iconTint
    val label: Color get() = color(3)
    val labelDefault: Color get() = color(3)
    val messageTextColor: Color get() = color(3)
    val neutralIcon: Color get() = color(3)
    val offerText: Color get() = color(3)
    val onBackground: Color get() = color(3)
    val onBrand06Strong: Color get() = color(3)
    val onBrandContainer: Color get() = color(3)
    val onChip: Color get() = color(3)
    val onPrimaryContainer: Color get() = color(3)
    val onSecondaryContainer: Color get() = color(3)
    val onSurface: Color get() = color(3)
    val surfaceContent: Color get() = color(3) // the navigation bar's content on the surface, as onSurface
    val primaryAlternativeDarkContent: Color get() = color(3)
    val primaryContent: Color get() = color(3)
    val primarySmallContent: Color get() = color(3)
    val primaryText: Color get() = color(3)
    val sysColorGhostNeutralForegroundRest: Color get() = color(3)
    val sysColorStrongWarningForegroundRest: Color get() = color(3)
    val sysColorSubtleNeutralForegroundRest: Color get() = color(3)
    val tagContent: Color get() = color(3)
    val tagIcon: Color get() = color(3)
    val text: Color get() = color(3)
    val textColor: Color get() = color(3)
    val cashInfoText: Color get() = color(3)
    val textDefault: Color get() = color(3)
    val textPrimary: Color get() = color(3)
    val textStyleColor: Color get() = color(3)
    val titleText: Color get() = color(3)
    val textTitle: Color get() = color(3) // the restaurant offer sheet's text, as titleText
    val warningContent: Color get() = color(3)
    val warningText: Color get() = color(3) // the checkout's warning message text, as warningContent
    val contentWarning: Color get() = color(36) // the map's inaccurate-location warning, as iconWarning
    val rangeFill: Color get() = color(19) // the map's delivery range circle, as brand
    val rangeStroke: Color get() = color(19) // as rangeFill
    val userIcon: Color get() = color(3) // the checkout's details icons, as iconDefault
    val dineInIcon: Color get() = color(3) // as userIcon
    val disabledText: Color get() = color(20) // as contentDisabled
    val warningMessage: Color get() = color(43) // the checkout details' error message background, as backgroundWarning

    // Slot 4: surface
    val bubbleBackground: Color get() = color(4)
    val cardBackground: Color get() = color(4)
    val cardContainer: Color get() = color(4)
    val cardSurface: Color get() = color(4) // the address search's sign-in card, as cardBackground
    val container: Color get() = color(4)
    val containerBackground: Color get() = color(4)
    val containerColor: Color get() = color(4)
    val containerDefault: Color get() = color(4)
    val controlBackground: Color get() = color(4)
    val controlThumb: Color get() = color(4)
    val headerBackground: Color get() = color(4)
    val logoBackground: Color get() = color(4)
    val navigationContainer: Color get() = color(4)
    val primaryAlternativeDarkBackground: Color get() = color(4)
    val primaryBackground: Color get() = color(4)
    val primarySmallBackground: Color get() = color(4)
    val sheetBackground: Color get() = color(4)
    val surface: Color get() = color(4)
    val surface1: Color get() = color(4)
    val surfaceBackground: Color get() = color(4)
    val surfaceContainer: Color get() = color(4)
    val surfaceDefault: Color get() = color(4)
    val thumbColor: Color get() = color(4)

    // role names the navigation bar, badges, radio buttons, dividers, rating chips,
    // tags and pull-to-refresh read, on the slots of their roles (see each slot's group)
    val navigationContent: Color get() = color(17)
    val navigationSelectedIcon: Color get() = color(19)
    val navigationSelectedText: Color get() = color(19)
    val navigationIndicator: Color get() = color(55)
    // the onboarding paging indicator's strip and dots (default and alternate backgrounds, the active dot as primary)
    val defaultBackground: Color get() = color(1)
    val alternateBackground: Color get() = color(2)
    val activeIndicator: Color get() = color(19)
    val navigationSelectedContainer: Color get() = color(55)
    val badgeContainer: Color get() = color(19)
    val radioSelected: Color get() = color(19)
    val radioUnselected: Color get() = color(17)
    val radioDisabled: Color get() = color(20)
    val dividerSelected: Color get() = color(19)
    val buttonActive: Color get() = color(19)
    val buttonInactive: Color get() = color(14)
    val refreshIndicator: Color get() = color(19)
    val neutral: Color get() = color(3)
    val tintGreen: Color get() = color(37)
    val tintRed: Color get() = color(32)
    val ratingGreatBackground: Color get() = color(45)
    val ratingGreatContent: Color get() = color(37)
    val ratingAlrightBackground: Color get() = color(43)
    val ratingAlrightContent: Color get() = color(36)
    val ratingPoorBackground: Color get() = color(41)
    val ratingPoorContent: Color get() = color(32)

    // Slot 6: strong neutral container
    val chipBackground: Color get() = color(6)
    val chipDefaultBackground: Color get() = color(6)
    val inverseBackground: Color get() = color(6) // the inverse button's container, under subdued content
    val neutralAlternative: Color get() = color(6)
    val neutralAlternativeBackground: Color get() = color(6)
    val skeletonBase: Color get() = color(6)
    val skeletonHighlightStrong: Color get() = color(6)
    val subtleNeutralAlternative: Color get() = color(6)
    val sysColorSubtleNeutralAlternativeBackgroundRest: Color get() = color(6)

    // Slot 7: inverse container
    val backgroundInverse: Color get() = color(7)
    val backgroundStrong: Color get() = color(7)
    val chipBackgroundSelected: Color get() = color(7)
    val chipSelectedBackground: Color get() = color(7)
    val chipSelectedBorder: Color get() = color(7)
    val containerNeutralStrong: Color get() = color(7)
    val inverse: Color get() = color(7)
    val inverseContainer: Color get() = color(7)
    val inverseSurface: Color get() = color(7)
    val primaryAlternativeBackground: Color get() = color(7)
    val strongNeutral: Color get() = color(7)
    val sysColorStrongNeutralBackgroundRest: Color get() = color(7)

    // Slot 8: content on strong fills
    val badgeContent: Color get() = color(8)
    val chipSelectedText: Color get() = color(8)
    val contentInverse: Color get() = color(8)
    val contentOnBrand: Color get() = color(8)
    val contentOnBrandStrong: Color get() = color(8)
    val contentOnDark: Color get() = color(8)
    val contentOnFilled: Color get() = color(8)
    val contentOnGradient: Color get() = color(8) // text on the brand gradient
    val contentOnNeutralStrong: Color get() = color(8)
    val contentOnStrong: Color get() = color(8)
    val controlCheckmark: Color get() = color(8)
    val inverseContent: Color get() = color(8)
    val inverseIcon: Color get() = color(8)
    val inverseLight: Color get() = color(8)
    val inverseOnSurface: Color get() = color(8)
    val inverseOutline: Color get() = color(8)
    val labelInverse: Color get() = color(8)
    val onBadge: Color get() = color(8)
    val onBrand: Color get() = color(8)
    val onButton: Color get() = color(8)
    val buttonLabel: Color get() = color(8)
    val buttonContent: Color get() = color(8) // the branded items add button's plus icon (as its label, onButton)
    val listTitle: Color get() = color(3) // the cashback list title, default content
    val onChipSelected: Color get() = color(8)
    val onColor: Color get() = color(8)
    val onError: Color get() = color(8)
    val onHighlight: Color get() = color(8)
    val onPrimary: Color get() = color(8)
    val onSecondary: Color get() = color(8)
    val onStrong: Color get() = color(8)
    val onStrongBrand: Color get() = color(8)
    val onStrongError: Color get() = color(8)
    val onStrongNeutral: Color get() = color(8)
    val primaryAlternativeContent: Color get() = color(8)
    val sysColorStrongErrorForegroundRest: Color get() = color(8)
    val sysColorStrongNeutralForegroundRest: Color get() = color(8)
    val textInverse: Color get() = color(8)

    // Slot 11: translucent surface
    val sysColorTranslucentNeutralBackgroundRest: Color get() = color(11)
    val translucentBackground: Color get() = color(11)

    // Slot 13: translucent content
    val translucentContent: Color get() = color(13)
    val translucentIcon: Color get() = color(13)

    // Slot 14: disabled container
    val chipDisabledBackground: Color get() = color(14)
    val containerDisabled: Color get() = color(14)
    val containerUserMessageMuted: Color get() = color(14) // the user bubble of a message with an info icon
    val defaultDisabledBackground: Color get() = color(14)
    val disabledBackground: Color get() = color(14)
    val disabledContainer: Color get() = color(14)
    val disabledSurface: Color get() = color(14)
    val disabledTrackColor: Color get() = color(14)
    val inverseDisabledBackground: Color get() = color(14)
    val inverseDisabledContainer: Color get() = color(14)
    val inverseDisabledSurface: Color get() = color(14)
    val surfaceDisabled: Color get() = color(14)

    // Slot 16: border
    val badgeBorder: Color get() = color(16)
    val border: Color get() = color(16)
    val borderColor: Color get() = color(16)
    val borderDefault: Color get() = color(16)
    val borderDivider: Color get() = color(16)
    val chipBorder: Color get() = color(16)
    val chipOutlinedBorder: Color get() = color(16)
    val divider: Color get() = color(16)
    val dividerColor: Color get() = color(16)
    val dividerDefault: Color get() = color(16)
    val dividerOverlay: Color get() = color(16) // the post-order offer's divider, as divider
    val formOff: Color get() = color(16)
    val indicatorBase: Color get() = color(16)
    val logoBorder: Color get() = color(16)
    val neutralBorder: Color get() = color(16)
    val outline: Color get() = color(16)
    val outlineBorder: Color get() = color(16)
    val separator: Color get() = color(16)
    val skeletonBaseStrong: Color get() = color(16)
    val sysColorOutlineNeutralBorderRest: Color get() = color(16)
    val trackVisible: Color get() = color(16)
    val uncheckedTrackColor: Color get() = color(16)

    // Slot 17: subdued content
    val contentSecondary: Color get() = color(17)
    val contentSubdued: Color get() = color(17)
    val contentSubtle: Color get() = color(17) // the deposit sheet's plain subtitle, as contentSubdued
    // the purchase status's progress steps: done and moving steps on the brand slot (as activeIndicator),
    // pending steps and the moving step's track on the subtle container slot (as containerSubtle)
    val progressFill: Color get() = color(19)
    val progressPending: Color get() = color(2)
    val progressTrack: Color get() = color(2)
    val contentUnselected: Color get() = color(17)
    val controlBorder: Color get() = color(17)
    val controlUnchecked: Color get() = color(17)
    val onSurfaceVariant: Color get() = color(17)
    val onSurfaceMuted: Color get() = color(17)
    val outlineContent: Color get() = color(17)
    val secondary: Color get() = color(17)
    val secondaryContent: Color get() = color(17)
    val secondaryIcon: Color get() = color(17)
    val secondaryText: Color get() = color(17)
    val secondaryTextColor: Color get() = color(17)
    val subtitleText: Color get() = color(17)
    val textSubtle: Color get() = color(17)
    val subtleText: Color get() = color(17)
    val textSecondary: Color get() = color(17)
    val uncheckedIconColor: Color get() = color(17)
    val unselectedContent: Color get() = color(17)

    // Slot 18: tertiary content
    val contentTertiary: Color get() = color(18)
    val contentQuaternary: Color get() = color(18) // the rewards sections' divider band (the step below tertiary)
    val gradientStart: Color get() = color(19) // the delivery-benefit box's gradient, from the brand colour
    val gradientEnd: Color get() = color(59) // ... to the strong third brand colour
    val borderMuted: Color get() = color(20) // the disabled benefit box's strip end, the muted step

    // Slot 19: brand
    val accent: Color get() = color(19)
    val highlightColor: Color get() = color(19)
    val active: Color get() = color(19)
    val badgeBackground: Color get() = color(19)
    val borderFocused: Color get() = color(19)
    val borderSelected: Color get() = color(19)
    val brand: Color get() = color(19)
    val iconBrand: Color get() = color(19) // the assistant's thinking icon
    val brandAltIcon: Color get() = color(19)
    val brandBackground: Color get() = color(19)
    val buttonBackground: Color get() = color(19) // the basket tray's checkout button, under content on strong fills
    val checkedColor: Color get() = color(19)
    val chipSelectedContainer: Color get() = color(19)
    val containerBrandOrangeStrong: Color get() = color(19)
    val contentAccent: Color get() = color(19)
    val contentBrand: Color get() = color(19)
    val contentEmphasis: Color get() = color(19)
    val contentHighlighted: Color get() = color(19)
    val contentSelected: Color get() = color(19)
    val controlChecked: Color get() = color(19)
    val cursor: Color get() = color(19)
    val iconAccent: Color get() = color(19)
    val iconSelected: Color get() = color(19)
    val orange: Color get() = color(19)
    val primary: Color get() = color(19)
    val selectedContent: Color get() = color(19)
    val textHighlight: Color get() = color(19)
    val textSelected: Color get() = color(19)

    // Slot 20: disabled content
    val chipDisabledText: Color get() = color(20)
    val contentDisabled: Color get() = color(20)
    val contentDisabledOnTransparent: Color get() = color(20)
    val contentPlaceholder: Color get() = color(20)
    val controlDisabled: Color get() = color(20)
    val controlDisabledContent: Color get() = color(20)
    val defaultDisabledIcon: Color get() = color(20)
    val disabledCheckedIconColor: Color get() = color(20)
    val disabledContent: Color get() = color(20)
    val disabledIcon: Color get() = color(20)
    val disabledThumbColor: Color get() = color(20)
    val ghostDisabledContent: Color get() = color(20)
    val iconDisabled: Color get() = color(20)
    val onDisabledContainer: Color get() = color(20)
    val onInverseDisabledContainer: Color get() = color(20)
    val placeholder: Color get() = color(20)
    val scrollbar: Color get() = color(20)

    // Slot 23: active overlay
    val activeOverlay: Color get() = color(23)
    val defaultActiveOverlay: Color get() = color(23)
    val ghostDarkActiveOverlay: Color get() = color(23)
    val overlayActive: Color get() = color(23)
    val overlayOnBrand06Strong: Color get() = color(23)
    val primaryRipple: Color get() = color(23)
    val ripple: Color get() = color(23)
    val selectedActiveOverlay: Color get() = color(23)
    val surfaceOverlay: Color get() = color(23)
    val disabledOverlay: Color get() = color(23) // the progress sheet product card's unavailable tint, the overlay slot

    // Slot 24: inverse active overlay
    val dividerInverse: Color get() = color(24)
    val inverseActiveOverlay: Color get() = color(24)
    val inverseGhostLightActiveOverlay: Color get() = color(24)
    val inverseGhostLightOverlay: Color get() = color(24)
    val inverseOverlay: Color get() = color(24)
    val overlayOnNeutralStrong: Color get() = color(24)
    val sysColorTranslucentNeutralBorderRest: Color get() = color(24)
    val translucentBorder: Color get() = color(24)

    // Slot 32: error
    val alertIcon: Color get() = color(32)
    val borderError: Color get() = color(32)
    val contentError: Color get() = color(32)
    val alertForeground: Color get() = color(32)
    val controlError: Color get() = color(32)
    val destructiveBackground: Color get() = color(32)
    val destructiveContent: Color get() = color(32)
    val error: Color get() = color(32)
    val errorIcon: Color get() = color(32)
    val errorText: Color get() = color(32)
    val onErrorContainer: Color get() = color(32)
    val strongError: Color get() = color(32)
    val hotIconColor: Color get() = color(32) // the dietary "hot" label's icon (error) on its subtle error background
    val sysColorStrongErrorBackgroundRest: Color get() = color(32)

    // Slot 33: scrim
    val darkOverlay: Color get() = color(33)
    val overlay: Color get() = color(33)
    val scrim: Color get() = color(33)

    // Slot 34: transparent
    val chipOutlinedBackground: Color get() = color(34)
    val outlineBackground: Color get() = color(34)
    val sysColorGhostNeutralBackgroundRest: Color get() = color(34)
    val trackInvisible: Color get() = color(34)
    val transparent: Color get() = color(34)

    // Slot 36: warning
    val containerWarningStrong: Color get() = color(36)
    val strongWarning: Color get() = color(36)
    val sysColorStrongWarningBackgroundRest: Color get() = color(36)
    val warning: Color get() = color(36)
    fun messageIconColor(): Color = color(36) // the credits warning message's icon tint (warning)
    val iconWarning: Color get() = color(36) // the warning box's icon tint (as iconInfo on 38)

    // Slot 37: positive
    val checkIcon: Color get() = color(37)
    val containerPositiveStrong: Color get() = color(37)
    val contentSuccess: Color get() = color(37)
    val positive: Color get() = color(37)
    val strongSuccess: Color get() = color(37)
    val successIcon: Color get() = color(37)
    val vegIconColor: Color get() = color(37) // the dietary vegan/vegetarian label's icon (positive) on positive subtle
    val success: Color get() = color(37) // the drone info sheet's check icons (positive)
    val sysColorStrongSuccessBackgroundRest: Color get() = color(37)

    // Slot 38: information / link
    val action: Color get() = color(38)
    val actionText: Color get() = color(38)
    val containerInfoStrong: Color get() = color(38)
    val contentInteractive: Color get() = color(38)
    val iconInfo: Color get() = color(38)
    val iconInteractive: Color get() = color(38)
    val infoIcon: Color get() = color(38)
    val interactiveBrand: Color get() = color(38)
    val link: Color get() = color(38)
    val linkDefault: Color get() = color(38)
    val linkOnDark: Color get() = color(38)
    val linkText: Color get() = color(38)
    val strongInformation: Color get() = color(38)
    val sysColorStrongInformationBackgroundRest: Color get() = color(38)

    // Slot 41: error subtle
    val backgroundNegative: Color get() = color(41)
    val errorBackground: Color get() = color(41)
    val errorContainer: Color get() = color(41)
    val subtleError: Color get() = color(41)
    val hotBackgroundColor: Color get() = color(41)
    val backgroundAlert: Color get() = color(41) // the timer tag's final-minute background
    val sysColorSubtleErrorBackgroundRest: Color get() = color(41)

    // Slot 43: warning subtle
    val backgroundWarning: Color get() = color(43)
    val containerWarningSubtle: Color get() = color(43)
    val subtleWarning: Color get() = color(43)
    val sysColorSubtleWarningBackgroundRest: Color get() = color(43)
    val warningBackground: Color get() = color(43)
    val warningContainer: Color get() = color(43)
    val containerWarning: Color get() = color(43) // as containerWarningSubtle
    fun messageBackgroundColor(): Color = color(43) // the credits warning message's background (warning subtle)

    // Slot 45: positive subtle
    val backgroundPositive: Color get() = color(45)
    val containerPositiveSubtle: Color get() = color(45)
    val subtleSuccess: Color get() = color(45)
    val vegBackgroundColor: Color get() = color(45)
    val successBackground: Color get() = color(45)
    val sysColorSubtleSuccessBackgroundRest: Color get() = color(45)

    // Slot 47: information subtle
    val containerInfoSubtle: Color get() = color(47)
    val infoBackground: Color get() = color(47)
    val backgroundInfo: Color get() = color(47) // as backgroundWarning/backgroundPositive on their subtle slots
    val infoContainer: Color get() = color(47)
    val subtleInformation: Color get() = color(47)
    val sysColorSubtleInformationBackgroundRest: Color get() = color(47)
    val containerInfo: Color get() = color(47) // as containerInfoSubtle
    val noteBackground: Color get() = color(47) // the credit offer's note strip, as containerInfo
    val containerInfoBlue: Color get() = color(47) // as containerInfoSubtle

    // Slot 54: 
    val strongBrand01: Color get() = color(54)

    // Slot 55: brand subtle
    val backgroundHighlight: Color get() = color(55)
    val bannerBackground: Color get() = color(55)
    val brandAltBackground: Color get() = color(55)
    val brandContainer: Color get() = color(55)
    val brandSurface: Color get() = color(55)
    val containerBrandOrangeSubtle: Color get() = color(55)
    val containerLogIn: Color get() = color(55)
    val highlight: Color get() = color(55)
    val offerBackground: Color get() = color(55)
    val offerIconBackground: Color get() = color(55)
    // the basket item's offer icon (brand content), notes text (subdued), notes pill (content,
    // border; disabled: the disabled container and content) and its swipe-to-delete background (negative)
    val offerIconTint: Color get() = color(19)
    val notesText: Color get() = color(17)
    val notesPillContent: Color get() = color(3)
    val notesPillBorder: Color get() = color(16)
    val notesPillDisabled: Color get() = color(14)
    val notesPillDisabledContent: Color get() = color(20)
    val dismissBackground: Color get() = color(41)
    // the basket tray's banners (information and positive subtle containers, default text)
    // and its button's loading cover (the overlay over the button's own background)
    val infoBannerBackground: Color get() = color(47)
    val onInfoBanner: Color get() = color(3)
    val positiveBannerBackground: Color get() = color(45)
    val onPositiveBanner: Color get() = color(3)
    val loadingScrim: Color get() = color(33)
    val loadingBackground: Color get() = color(4)
    val primaryContainer: Color get() = color(55)
    val selectedBackground: Color get() = color(55)
    val selectedSurface: Color get() = color(55)

    // Slot 56: brand 02 strong
    val sysColorStrongBrand02BackgroundRest: Color get() = color(56)

    // Slot 57: brand 02 subtle
    val brand02Subtle: Color get() = color(57)
    val subtleBrand02: Color get() = color(57)
    val sysColorSubtleBrand02BackgroundRest: Color get() = color(57)

    // Slots 48, 49, 51, 52: status icons on the dark (inverse) toast
    val inverseInformationIcon: Color get() = color(48)
    val inverseSuccessIcon: Color get() = color(49)
    val inverseErrorIcon: Color get() = color(51)
    val inverseWarningIcon: Color get() = color(52)

    // Slot 59: brand 03 strong
    val berry: Color get() = color(59)
    val brand03Strong: Color get() = color(59)
    val containerBrand03Strong: Color get() = color(59)
    val strongBrand03: Color get() = color(59)
    val sysColorStrongBrand03BackgroundRest: Color get() = color(59)

    // Slot 60: brand 03 subtle
    val brand03Subtle: Color get() = color(60)
    val containerBrand03Subtle: Color get() = color(60)
    val subtleBrand03: Color get() = color(60)
    val sysColorSubtleBrand03BackgroundRest: Color get() = color(60)

    // Slot 61: brand 03 light
    val cupcake: Color get() = color(61)

    // Slot 62: brand 04 strong
    val brand04Strong: Color get() = color(62)
    val containerBrand04Strong: Color get() = color(62)
    val strongBrand04: Color get() = color(62)
    val sysColorStrongBrand04BackgroundRest: Color get() = color(62)
    val turmeric: Color get() = color(62)

    // Slot 63: brand 04 subtle
    val brand04Subtle: Color get() = color(63)
    val containerBrand04Subtle: Color get() = color(63)
    val containerCredit: Color get() = color(63)
    val subtleBrand04: Color get() = color(63)
    val sysColorSubtleBrand04BackgroundRest: Color get() = color(63)

    // Slot 65: brand 05 strong
    val brand05Strong: Color get() = color(65)
    val containerBrand05Strong: Color get() = color(65)
    val strongBrand05: Color get() = color(65)
    val sysColorStrongBrand05BackgroundRest: Color get() = color(65)

    // Slot 66: brand 05 subtle
    val brand05Subtle: Color get() = color(66)
    val containerBrand05Subtle: Color get() = color(66)
    val subtleBrand05: Color get() = color(66)
    val sysColorSubtleBrand05BackgroundRest: Color get() = color(66)

    // Slot 68: brand 06 strong
    val brand06Strong: Color get() = color(68)
    val containerBrand06Strong: Color get() = color(68)
    val strongBrand06: Color get() = color(68)
    val sysColorStrongBrand06BackgroundRest: Color get() = color(68)

    // Slot 69: brand 06 subtle
    val brand06Subtle: Color get() = color(69)
    val containerBrand06Subtle: Color get() = color(69)
    val subtleBrand06: Color get() = color(69)
    val sysColorSubtleBrand06BackgroundRest: Color get() = color(69)

    // Slot 70: brand 08 strong
    val brand08Strong: Color get() = color(70)
    val containerBrand08Strong: Color get() = color(70)
    val strongBrand08: Color get() = color(70)
    val sysColorStrongBrand08BackgroundRest: Color get() = color(70)

    // Slot 71: brand 08 subtle
    val brand08Subtle: Color get() = color(71)
    val containerBrand08Subtle: Color get() = color(71)
    val subtleBrand08: Color get() = color(71)
    val sysColorSubtleBrand08BackgroundRest: Color get() = color(71)

    // the names the restaurant list / search screens read, on the slots above
    val contentAlternate: Color get() = color(8)
    val linkDarkTheme: Color get() = color(38)
    val aubergine: Color get() = color(70)
    val charcoal: Color get() = color(7)
    val white: Color get() = Color.White
    val latte: Color get() = color(63)
    val bodyTextColor: Color get() = color(3)
    val headingColor: Color get() = color(3)
    val pastelContentDark: Color get() = color(3)
    val pastelContentLight: Color get() = color(3)
    val onSelected: Color get() = color(8)
    val onUnselected: Color get() = color(3)
    val selectedText: Color get() = color(19)
    val chipSelectedColor: Color get() = color(7)
    // the promotion cards' banner backgrounds and their text and link colours, on the slots above
    val backgroundAubergine: Color get() = color(70)
    val backgroundCharcoal: Color get() = color(7)
    val backgroundBerry: Color get() = color(59)
    val backgroundCupcake: Color get() = color(61)
    val backgroundTurmeric: Color get() = color(62)
    val contentOnLight: Color get() = color(3)
    val linkInverse: Color get() = color(38)
    val onAccent: Color get() = color(8)
    val brand1: Color get() = color(19)
    val brand2: Color get() = color(56)
    val brand3: Color get() = color(59)
    val brand4: Color get() = color(62)
    val brand5: Color get() = color(65)
    val brand6: Color get() = color(68)
    val backgroundDisabled: Color get() = color(14)
    val textDisabled: Color get() = color(20)
    val offerIcon: Color get() = color(19)
    val appBarBackground: Color get() = color(1)
    val newLabelBackground: Color get() = color(55)
    val highlightBackground: Color get() = color(55)
    val highlightContent: Color get() = color(19)
    val overlayColor: Color get() = color(33)
    val infoIconTint: Color get() = color(17)
    // the cashback row's subdued (in-progress) colours, as backgroundSubtle and
    // contentSubdued; its in-progress logo tint on the subdued content slot
    val subtleBackground: Color get() = color(2)
    val subduedContent: Color get() = color(17)
    val logoTint: Color get() = color(17)

    // names left-out screens read (order summary shimmer, cashback spotlight, checkout
    // footnote, status bar, free-delivery terms, loyalty tag, age-restricted icon, basket tray
    // price), each on the slot of its role; paletteN is slot N itself
    val palette34: Color get() = color(34)
    val palette41: Color get() = color(41)
    val contentHighlight: Color get() = color(19)
    val surfaceSubtle: Color get() = color(2)
    val footnoteContent: Color get() = color(17)
    val footnoteBackground: Color get() = color(2)
    val statusBarColor: Color get() = color(1)
    val linkColor: Color get() = color(38)
    val loyaltyBackground: Color get() = color(2)
    val loyaltyContent: Color get() = color(3)
    val ageRestrictedIconTint: Color get() = color(3)
    val priceTextColor: Color get() = color(8)
    // the order-rating faces: neutral = Poor, happy = Alright (as ratingAlright*), excited = Great
    // (as ratingGreat*); the Dark variants sit on the strong containers
    val neutralBackgroundDark: Color get() = color(6)
    val neutralForeground: Color get() = color(3)
    val happyBackground: Color get() = color(43)
    val happyForeground: Color get() = color(36)
    val excitedBackground: Color get() = color(45)
    val excitedBackgroundDark: Color get() = color(37)
    val excitedForeground: Color get() = color(37)
    val iconBackgroundDefault: Color get() = color(2)
    val iconForegroundDefault: Color get() = color(3)
    val dividerTextColor: Color get() = color(17)
    val skeleton: Color get() = color(6)
    // names left-out screens read, each on the slot of its role (loading image tint =
    // placeholder, icons = icon, logo placeholder fill = placeholder background, error icon = error)
    val placeholderTint: Color get() = color(20)
    val basketIconColor: Color get() = color(3)
    val moreIconColor: Color get() = color(3)
    val logoPlaceholder: Color get() = color(2)
    val iconError: Color get() = color(32)
    val iconDestructive: Color get() = color(32) // the checkout note's delete icon, as iconError
    // the assistant's "new" label text (on newLabelBackground, as highlightContent)
    val labelContent: Color get() = color(19)
    // the assistant's option chip label (as chipText)
    val chipLabel: Color get() = color(3)
    // the assistant's prompt bar: its row behind the focused field (as brand subtle), its
    // row otherwise (as background), the placeholder (as subdued content), the focused field (as container)
    val assistantAmber: Color get() = color(55)
    val assistantBackground: Color get() = color(1)
    val assistantSand: Color get() = color(17)
    val containerActive: Color get() = color(4)
    // the assistant's item picker: card outline (border), checkbox on/off (as controlChecked /
    // controlUnchecked), its check mark and the selected chip's label (content on the brand fill)
    val cardBorder: Color get() = color(16)
    val checkboxChecked: Color get() = color(19)
    val checkboxUnchecked: Color get() = color(17)
    val checkboxCheckmark: Color get() = color(8)
    val chipSelectedLabel: Color get() = color(8)
    // the call screen's audio-route sheet section titles (primary content)
    val sectionTitleColor: Color get() = color(3)
    // the theme switcher's rows: the chosen row's outline (as borderSelected) and the row label
    val selectedBorder: Color get() = color(19)
    val labelText: Color get() = color(3)

    // the deprecated pay button's colours: the small primary fill and its content (as
    // primarySmallBackground / primarySmallContent), the destructive fill and the destructive ghost's
    // content (as destructiveBackground / destructiveContent)
    val primarySmall: Color get() = color(4)
    val onPrimarySmall: Color get() = color(3)
    val destructive: Color get() = color(32)
    val ghostContent: Color get() = color(32)

    // the reorder card's sponsored label (as textSecondary)
    val sponsoredText: Color get() = textSecondary
    // the reorder card's pre-order status line (as textSecondary)
    val preorderStatusText: Color get() = textSecondary
    // the rating star's tint (as orange)
    val ratingIconColor: Color get() = orange
    // the BriroTix signpost's background in the light theme (as brandAltBackground)
    fun briroTixSignpostBackground(): Color = brandAltBackground
    // the signpost previews' label colour (as label)
    fun labelColor(): Color = label
    // the exclusive-offer signpost's text colour (as labelColor)
    fun signpostText(): Color = labelColor()

    // the order status steps: a completed order's checks and lines (as positive), the
    // passed steps' checks and lines and the current step's dot (as brand), the upcoming steps (as
    // border); the delivery code tag's ripple (as ripple) and its digits, drawn on a white box in
    // either theme (a plain dark colour, readable on white)
    val completed: Color get() = color(37)
    val stepIndicator: Color get() = color(19)
    val progressLine: Color get() = color(19)
    val upcoming: Color get() = color(16)
    fun rippleBase(): Color = ripple
    fun digitContent(): Color = Color(0xFF242E30)

    // the live map: the route's moving highlight, the active courier's pin and a
    // waypoint's fill (as brand), the inactive courier's pin (as strong neutral), the customer's pin
    // (as inverse container), the glyphs on the pins (content on strong fills), a waypoint's ring (as surface)
    val routeHighlight: Color get() = color(19)
    val activeMarkerColor: Color get() = color(19)
    val inactiveMarkerColor: Color get() = color(6)
    val customerMarkerBackground: Color get() = color(7)
    val activeIconColor: Color get() = color(8)
    val inactiveIconColor: Color get() = color(8)
    fun markerIconColor(): Color = color(8)
    fun markerPinColor(): Color = color(19)
    fun markerFill(): Color = color(19)
    fun markerBorder(): Color = color(4)
    // the order details' stacked notices: tracking unavailable (information subtle, its
    // icon as information), connection and courier signal (warning subtle), out of stock (error subtle),
    // drone safety (inverse container, content on strong fills); their text as default content
    val trackingUnavailableBackground: Color get() = color(47)
    val trackingUnavailableIcon: Color get() = color(38)
    val trackingUnavailableContent: Color get() = color(3)
    val connectionBackground: Color get() = color(43)
    val connectionContent: Color get() = color(3)
    val driverSignalBackground: Color get() = color(43)
    val driverSignalContent: Color get() = color(3)
    val outOfStockBackground: Color get() = color(41)
    val droneSafetyBackground: Color get() = color(7)
    val droneSafetyContent: Color get() = color(8)

    // the token names `app.chips.toJetColorOrNull` resolves (the assistant's fact
    // badges), each on the slot of its role: active/hover overlays (23, inverse 24), inverse and dark
    // containers (7), links (38), skeletons (6) and their shimmer (2), the support colours on their
    // status slots (strong, 02 = subtle, Inverse = the dark toast's icons), brands on theirs (07 has
    // no slot of its own: the brand's), Braze cards on the brand subtle slots
    val active01: Color get() = color(23)
    val active01Dark: Color get() = color(24)
    val active02: Color get() = color(23)
    val active02Light: Color get() = color(24)
    val backgroundDark: Color get() = color(7)
    val borderDecorativeBrand: Color get() = color(19)
    val borderForm: Color get() = color(17)
    val borderInverse: Color get() = color(24)
    val borderSelectedBrand: Color get() = color(19)
    val borderStrong: Color get() = color(17)
    val borderSubtle: Color get() = color(16)
    val brazeContainer01: Color get() = color(55)
    val brazeContainer03: Color get() = color(60)
    val brazeContainer04: Color get() = color(63)
    val brazeContainer05: Color get() = color(66)
    val brazeContainer08: Color get() = color(71)
    val containerDark: Color get() = color(7)
    val containerInverse: Color get() = color(7)
    val containerInverseAlternative: Color get() = color(7)
    val containerLight: Color get() = color(4)
    val containerStrong: Color get() = color(6)
    val contentInteractiveBrand: Color get() = color(19)
    val contentInteractiveDark: Color get() = color(3)
    val contentInteractiveError: Color get() = color(32)
    val contentInteractiveInverse: Color get() = color(8)
    val contentInteractiveLight: Color get() = color(8)
    val contentInteractivePrimary: Color get() = color(3)
    val contentInteractiveSecondary: Color get() = color(38)
    val contentInteractiveSubdued: Color get() = color(17)
    val contentLight: Color get() = color(8)
    val contentLink: Color get() = color(38)
    val contentLinkDistinct: Color get() = color(38)
    val contentLinkInverse: Color get() = color(38)
    val contentLinkLight: Color get() = color(38)
    val contentLinkVisited: Color get() = color(38)
    val contentLinkVisitedInverse: Color get() = color(38)
    val contentPositive: Color get() = color(37)
    val disabled01: Color get() = color(14)
    val disabled01Inverse: Color get() = color(14)
    val focusInner: Color get() = color(19)
    val focusOuter: Color get() = color(19)
    val hover01: Color get() = color(23)
    val hover01Dark: Color get() = color(24)
    val hover02: Color get() = color(23)
    val hover02Light: Color get() = color(24)
    val interactiveError: Color get() = color(32)
    val interactiveForm: Color get() = color(19)
    val interactiveInverse: Color get() = color(8)
    val interactiveLight: Color get() = color(8)
    val interactivePrimary: Color get() = color(7)
    val interactiveSecondary: Color get() = color(2)
    val resting: Color get() = color(34)
    val skeleton01: Color get() = color(6)
    val skeleton02: Color get() = color(6)
    val skeleton03: Color get() = color(6)
    val skeletonShimmer01: Color get() = color(2)
    val skeletonShimmer02: Color get() = color(2)
    val skeletonShimmer03: Color get() = color(2)
    val supportBrand01: Color get() = color(54)
    val supportBrand02: Color get() = color(56)
    val supportBrand03: Color get() = color(59)
    val supportBrand03Subtle: Color get() = color(60)
    val supportBrand04: Color get() = color(62)
    val supportBrand04Subtle: Color get() = color(63)
    val supportBrand05: Color get() = color(65)
    val supportBrand05Subtle: Color get() = color(66)
    val supportBrand06: Color get() = color(68)
    val supportBrand06Subtle: Color get() = color(69)
    val supportBrand07: Color get() = color(19)
    val supportBrand07Subtle: Color get() = color(55)
    val supportBrand08: Color get() = color(70)
    val supportBrand08Subtle: Color get() = color(71)
    val supportError: Color get() = color(32)
    val supportError02: Color get() = color(41)
    val supportErrorInverse: Color get() = color(51)
    val supportInfo: Color get() = color(38)
    val supportInfo02: Color get() = color(47)
    val supportInfoInverse: Color get() = color(48)
    val supportNeutral: Color get() = color(6)
    val supportNeutralPersistent: Color get() = color(7)
    val supportPositive: Color get() = color(37)
    val supportPositive02: Color get() = color(45)
    val supportPositiveInverse: Color get() = color(49)
    val supportWarning: Color get() = color(36)
    val supportWarning02: Color get() = color(43)
    val supportWarningInverse: Color get() = color(52)

    companion object {
        const val SLOT_COUNT = 163
    }
}
