package app.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.ThemeValues

// Resolves a theme color token name, case-insensitively; unknown names give null.
@Composable
fun String.toJetColorOrNull(): Color? = when (this.lowercase()) {
    "supportbrand06subtle" -> ThemeValues.colors.supportBrand06Subtle
    "supportbrand07subtle" -> ThemeValues.colors.supportBrand07Subtle
    "supportbrand08subtle" -> ThemeValues.colors.supportBrand08Subtle
    "supporterrorinverse" -> ThemeValues.colors.supportErrorInverse
    "supportneutralpersistent" -> ThemeValues.colors.supportNeutralPersistent
    "supportbrand04subtle" -> ThemeValues.colors.supportBrand04Subtle
    "supportpositiveinverse" -> ThemeValues.colors.supportPositiveInverse
    "supportinfoinverse" -> ThemeValues.colors.supportInfoInverse
    "supporterror" -> ThemeValues.colors.supportError
    "supporterror02" -> ThemeValues.colors.supportError02
    "supportbrand03subtle" -> ThemeValues.colors.supportBrand03Subtle
    "interactiveerror" -> ThemeValues.colors.interactiveError
    "supportwarninginverse" -> ThemeValues.colors.supportWarningInverse
    "interactivelight" -> ThemeValues.colors.interactiveLight
    "supportwarning" -> ThemeValues.colors.supportWarning
    "supportbrand02" -> ThemeValues.colors.supportBrand02
    "active02" -> ThemeValues.colors.active02
    "containerinversealternative" -> ThemeValues.colors.containerInverseAlternative
    "supportpositive02" -> ThemeValues.colors.supportPositive02
    "supportneutral" -> ThemeValues.colors.supportNeutral
    "focusouter" -> ThemeValues.colors.focusOuter
    "supportbrand03" -> ThemeValues.colors.supportBrand03
    "supportinfo02" -> ThemeValues.colors.supportInfo02
    "hover02" -> ThemeValues.colors.hover02
    "interactiveprimary" -> ThemeValues.colors.interactivePrimary
    "supportbrand07" -> ThemeValues.colors.supportBrand07
    "supportbrand04" -> ThemeValues.colors.supportBrand04
    "interactivebrand" -> ThemeValues.colors.interactiveBrand
    "active02light" -> ThemeValues.colors.active02Light
    "contentinteractivesecondary" -> ThemeValues.colors.contentInteractiveSecondary
    "supportbrand08" -> ThemeValues.colors.supportBrand08
    "containerlight" -> ThemeValues.colors.containerLight
    "contentlinkdistinct" -> ThemeValues.colors.contentLinkDistinct
    "contentlinklight" -> ThemeValues.colors.contentLinkLight
    "active01" -> ThemeValues.colors.active01
    "active01dark" -> ThemeValues.colors.active01Dark
    "focusinner" -> ThemeValues.colors.focusInner
    "backgrounddark" -> ThemeValues.colors.backgroundDark
    "containerinverse" -> ThemeValues.colors.containerInverse
    "brazecontainer04" -> ThemeValues.colors.brazeContainer04
    "brazecontainer01" -> ThemeValues.colors.brazeContainer01
    "containerdefault" -> ThemeValues.colors.containerDefault
    "skeleton02" -> ThemeValues.colors.skeleton02
    "disabled01" -> ThemeValues.colors.disabled01
    "interactivesecondary" -> ThemeValues.colors.interactiveSecondary
    "supportbrand05subtle" -> ThemeValues.colors.supportBrand05Subtle
    "disabled01inverse" -> ThemeValues.colors.disabled01Inverse
    "supportpositive" -> ThemeValues.colors.supportPositive
    "contentinteractivedark" -> ThemeValues.colors.contentInteractiveDark
    "contentplaceholder" -> ThemeValues.colors.contentPlaceholder
    "brazecontainer08" -> ThemeValues.colors.brazeContainer08
    "containersubtle" -> ThemeValues.colors.containerSubtle
    "skeletonshimmer02" -> ThemeValues.colors.skeletonShimmer02
    "dividerdefault" -> ThemeValues.colors.dividerDefault
    "skeletonshimmer01" -> ThemeValues.colors.skeletonShimmer01
    "contentlink" -> ThemeValues.colors.contentLink
    "interactiveform" -> ThemeValues.colors.interactiveForm
    "contentinteractivebrand" -> ThemeValues.colors.contentInteractiveBrand
    "contentinteractiveerror" -> ThemeValues.colors.contentInteractiveError
    "contentinteractivelight" -> ThemeValues.colors.contentInteractiveLight
    "contentinteractivesubdued" -> ThemeValues.colors.contentInteractiveSubdued
    "borderdecorativebrand" -> ThemeValues.colors.borderDecorativeBrand
    "contentdisabled" -> ThemeValues.colors.contentDisabled
    "contentinteractiveprimary" -> ThemeValues.colors.contentInteractivePrimary
    "contentdefault" -> ThemeValues.colors.contentDefault
    "contentdark" -> ThemeValues.colors.contentDark
    "overlay" -> ThemeValues.colors.overlay
    "contentsubdued" -> ThemeValues.colors.contentSubdued
    "contenterror" -> ThemeValues.colors.contentError
    "containerstrong" -> ThemeValues.colors.containerStrong
    "backgroundsubtle" -> ThemeValues.colors.backgroundSubtle
    "supportwarning02" -> ThemeValues.colors.supportWarning02
    "resting" -> ThemeValues.colors.resting
    "backgrounddefault" -> ThemeValues.colors.backgroundDefault
    "hover01dark" -> ThemeValues.colors.hover01Dark
    "skeletonshimmer03" -> ThemeValues.colors.skeletonShimmer03
    "skeleton03" -> ThemeValues.colors.skeleton03
    "hover01" -> ThemeValues.colors.hover01
    "dividerinverse" -> ThemeValues.colors.dividerInverse
    "containerdark" -> ThemeValues.colors.containerDark
    "borderinverse" -> ThemeValues.colors.borderInverse
    "borderdefault" -> ThemeValues.colors.borderDefault
    "brazecontainer05" -> ThemeValues.colors.brazeContainer05
    "interactiveinverse" -> ThemeValues.colors.interactiveInverse
    "hover02light" -> ThemeValues.colors.hover02Light
    "supportbrand01" -> ThemeValues.colors.supportBrand01
    "borderform" -> ThemeValues.colors.borderForm
    "borderstrong" -> ThemeValues.colors.borderStrong
    "transparent" -> ThemeValues.colors.transparent
    "contentinverse" -> ThemeValues.colors.contentInverse
    "skeleton01" -> ThemeValues.colors.skeleton01
    "bordersubtle" -> ThemeValues.colors.borderSubtle
    "contentlinkinverse" -> ThemeValues.colors.contentLinkInverse
    "contentpositive" -> ThemeValues.colors.contentPositive
    "supportbrand06" -> ThemeValues.colors.supportBrand06
    // Tertiary shares the secondary interactive content color.
    "contentinteractivetertiary" -> ThemeValues.colors.contentInteractiveSecondary
    "borderselectedbrand" -> ThemeValues.colors.borderSelectedBrand
    "contentinteractiveinverse" -> ThemeValues.colors.contentInteractiveInverse
    "contentlight" -> ThemeValues.colors.contentLight
    "brazecontainer03" -> ThemeValues.colors.brazeContainer03
    "contentlinkvisited" -> ThemeValues.colors.contentLinkVisited
    "contentlinkvisitedinverse" -> ThemeValues.colors.contentLinkVisitedInverse
    "supportinfo" -> ThemeValues.colors.supportInfo
    "contentbrand" -> ThemeValues.colors.contentBrand
    "borderselected" -> ThemeValues.colors.borderSelected
    "supportbrand05" -> ThemeValues.colors.supportBrand05
    else -> null
}
