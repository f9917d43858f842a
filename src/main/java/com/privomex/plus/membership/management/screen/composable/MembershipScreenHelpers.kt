/*
 * Shared helpers for the membership management screens: a composition local that switches the
 * footer to a skeleton, a divider that fades in and out, a state-collecting extension that calls
 * an exit callback when the state is not a Membership, and header styling that depends on theme
 * and window width. The extension and both getters read composition locals or theme values, so
 * they can only run inside composition. A fixed Available cancellation value with literal strings
 * is also defined here.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.TopBarContent
import com.privomex.plus.membership.management.screen.MembershipScreenState
import kotlinx.coroutines.flow.StateFlow
import app.theme3.ThemeValues

/**
 * Static local, so providing a different value recomposes the whole provided subtree rather than
 * tracking individual readers; without a provider it yields false.
 */
internal val showSkeletonLocal = staticCompositionLocalOf { defaultSkeletonFlag() }

// The skeleton footer is shown only where the local is explicitly provided as true
private fun defaultSkeletonFlag(): Boolean {
    return false
}

@Composable
internal fun ObscureDivider(shouldShowDivider: Boolean) {
    // Fades between 0.3 when shown and 0 when hidden using the default tween, so the divider stays
    // in layout and only its opacity changes.
    val alpha by animateFloatAsState(
        targetValue = if (shouldShowDivider) 0.3f else 0f,
        animationSpec = tween(),
    )

    PieDivider(
        modifier = Modifier
            .alpha(alpha),
    )
}

@Composable
internal fun StateFlow<MembershipScreenState>.collectAsMembershipOrExit(
    exit: () -> Unit,
): MembershipScreenState.Membership? {
    val state by collectAsStateWithLifecycle()
    // Any state subtype other than Membership maps to null here.
    val screenContent = state as? MembershipScreenState.Membership
    // Remembers that exit was already requested so it is invoked only once
    var shouldExit by remember { mutableStateOf(false) }

    // Exit is called directly during composition; the flag stops later recompositions with a
    // non-Membership state from calling it again, yet null is still returned each time, so callers
    // must handle it.
    if (screenContent == null && !shouldExit) {
        shouldExit = true
        exit()
    }
    return screenContent
}

internal val HeaderGradient: Brush
    @Composable
    get() {
        val lightGradient = Brush.verticalGradient(
            Pair(0f, Color(0xFFFCCA94)),
            Pair(0.8f, Color.Transparent)
        )
        val darkGradient = Brush.verticalGradient(
            Pair(0f, Color(0xFFA04C00)),
            Pair(0.8f, Color.Transparent)
        )
        // Both gradients fade to transparent at 80% of the brush height, and the choice follows
        // ThemeValues.isDarkTheme on every read.
        return if (ThemeValues.isDarkTheme) darkGradient else lightGradient
    }

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
internal val HeaderInsetPadding: WindowInsets
    @Composable
    get() {
        val activity = LocalActivity.current
        // With no Activity in composition this is null, and null compared with Compact counts as
        // not equal, so isTablet becomes true and safeContent is used.
        val windowSizeClass = activity?.let { calculateWindowSizeClass(it) }
        val isTablet = windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact
        // Compact width pads only for the status bar; wider windows use safeContent, which also
        // covers other system bars and cutouts.
        return if (!isTablet) WindowInsets.statusBars else WindowInsets.safeContent
    }

/**
 * Reuses requestButtonText, so the top bar title and the request button show the same text.
 */
internal val MembershipScreenState.Membership.CancellationState.Available.screenTitle
    get() = TopBarContent.AppBarContent.RegularTitle(requestButtonText)

/**
 * Literal English strings rather than resources, with isImmediateCancellation false.
 */
internal val cancelDialogContent =
    MembershipScreenState.Membership.CancellationState.Available(
        requestTitle = "Are you sure you want to cancel your subscription?",
        requestSubtitle = "You'll miss out on these benefits from 1 June 2025",
        requestButtonText = "Cancel subscription",
        confirmationTitle = "Your subscription has been cancelled",
        confirmationSubtitle = "Your benefits are active until 1 Jun 2025. Rejoin at checkout next time.",
        confirmationButtonText = "Done",
        isImmediateCancellation = false,
        helpCenterEnquiryId = "PlusPremium",
    )
