/*
 * Turns where the opt-in prompt appears and, optionally, what the user chose into a
 * ContextOptInV1_0_1 analytics context. buildContextOptIn runs the three private converters below
 * and passes their results to the constructor.
 */
package app.analytics.optin

import com.privomex.analytics.model.cust.ContextOptInV1_0_1

internal fun buildContextOptIn(
    name: OptInPlacement,
    userAction: OptInChoice? = null
): ContextOptInV1_0_1 {
    val analyticsName = name.toAnalyticsName()
    // With no userAction, as in the view events, both userAction and ctaType are left null and
    // only the name is set.
    val analyticsUserAction = userAction?.toAnalyticsUserAction()
    val analyticsCtaType = userAction?.toAnalyticsCtaType()

    return ContextOptInV1_0_1(
        name = analyticsName,
        ctaType = analyticsCtaType,
        userAction = analyticsUserAction
    )
}

/**
 * ALLOW is the only PRIMARY choice, so DENY and LATER both map to SECONDARY.
 */
private fun OptInChoice.toAnalyticsCtaType(): ContextOptInV1_0_1.CtaType = when (this) {
    OptInChoice.ALLOW -> ContextOptInV1_0_1.CtaType.PRIMARY
    else -> ContextOptInV1_0_1.CtaType.SECONDARY
}

/**
 * This when lists every placement with no else branch, so adding a placement will not compile
 * until it gets a mapping here.
 */
private fun OptInPlacement.toAnalyticsName(): ContextOptInV1_0_1.Name = when (this) {
    OptInPlacement.ONBOARDING -> ContextOptInV1_0_1.Name.ONBOARDING
    OptInPlacement.AFTER_ORDER -> ContextOptInV1_0_1.Name.AFTERORDER
}

private fun OptInChoice.toAnalyticsUserAction(): ContextOptInV1_0_1.UserAction = when (this) {
    OptInChoice.ALLOW -> ContextOptInV1_0_1.UserAction.ALLOW
    OptInChoice.DENY -> ContextOptInV1_0_1.UserAction.DENY
    OptInChoice.LATER -> ContextOptInV1_0_1.UserAction.LATER
}
