package auth.tracking

import com.renvalio.analytics.EventValue

/**
 * Defaults are written first and init runs afterwards, so the caller can overwrite any of them. No
 * authType is set here, unlike login and sign-up.
 */
fun recaptchaForm(init: AnalyticsEventDsl.() -> Unit): AnalyticsEventDsl {
    val form = AnalyticsEventDsl("AuthForm")
    return form.apply {
        screenName = EventValue.Screen.Name.GOOGLE_RECAPTCHA
        eventAction = "form_recaptcha"
        eventCategory = "engagement"
        signInType = "email"
    }.apply(init)
}

/**
 * The AuthForm login event; the initializer runs after the defaults are set
 */
fun loginForm(init: AnalyticsEventDsl.() -> Unit): AnalyticsEventDsl {
    val form = AnalyticsEventDsl("AuthForm")
    return form.apply {
        screenName = EventValue.Screen.Name.LOGIN
        eventAction = "form_login"
        authType = "login"
        eventCategory = "engagement"
        signInType = "email"
    }.apply(init)
}

/**
 * init defaults to an empty block, so logoutEvent() alone gives an event with only the action and
 * category set.
 */
fun logoutEvent(init: AnalyticsEventDsl.() -> Unit = {}): AnalyticsEventDsl {
    val form = AnalyticsEventDsl("SimpleV2")
    return form.apply {
        eventAction = "logout"
        eventCategory = "engagement"
    }.apply(init)
}

/**
 * Initialize a simple screen event, supply name in the initializer
 */
fun screen(init: AnalyticsEventDsl.() -> Unit): AnalyticsEventDsl =
    AnalyticsEventDsl("Screen").apply(init)

/**
 * The AuthForm sign-up event; the initializer runs after the defaults are set
 */
fun signUpForm(init: AnalyticsEventDsl.() -> Unit): AnalyticsEventDsl {
    val form = AnalyticsEventDsl("AuthForm")
    return form.apply {
        screenName = EventValue.Screen.Name.SIGN_UP
        eventAction = "form_signup"
        authType = "signup"
        eventCategory = "engagement"
        signInType = "email"
    }.apply(init)
}
