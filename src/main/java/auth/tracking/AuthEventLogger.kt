/*
 * Maps each AuthEvent to an analytics event builder, sets the conversation id, and sends the event
 * on the default dispatcher before also passing the AuthEvent to the identify logger.
 * createEventBuilder picks the builder kind (screen view, login form, sign-up form, reCAPTCHA form
 * or logout) and its labels. logEvent controls the threading and the order of calls.
 * AuthEventSender builds the event, sends it and writes the debug log.
 */
package auth.tracking

import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import kotlinx.coroutines.withContext

class AuthEventLogger(
    private val eventLogger: EventLogger,
    private val identifyEventLogger: IdentifyEventLogger,
    private val coroutineDispatchers: DispatcherSet,
    private val crashLogger: CrashLogger) {

    /**
     * Suspends until the analytics event has been sent on the default dispatcher, then logs the
     * identify event on the caller's context, so the two go out in that order. For example,
     * logEvent(LOGIN_SUCCESS_GOOGLE, "c1") sends a login form event with label "success", sign-in
     * type "google" and conversation id "c1".
     */
    suspend fun logEvent(authEvent: AuthEvent, conversationId: String? = null) {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            createEventBuilder(authEvent)
                .let { ev -> ev.conversationId = conversationId; ev }
                .also { eventBuilder ->
                    AuthEventSender.send(eventBuilder, eventLogger, crashLogger)
                }
        }
        identifyEventLogger.logEvent(authEvent, conversationId)
    }

    /**
     * A when expression over the AuthEvent enum, so it must be exhaustive: adding a constant stops
     * compilation until it gets a branch here.
     */
    private fun createEventBuilder(authEvent: AuthEvent) = when(authEvent) {
        AuthEvent.LOGIN_SCREEN_VIEW -> screen {
            screenName = EventValue.Screen.Name.LOGIN
        }

        AuthEvent.LOGIN_START_EMAIL_ADDRESS_ENTRY -> loginForm {
            eventLabel = "start"
        }

        AuthEvent.LOGIN_ACCOUNT_CREDENTIALS_ERROR -> loginForm {
            eventLabel = "error_account_not_recognised"
        }

        AuthEvent.LOGIN_INVALID_EMAIL -> loginForm {
            eventLabel = "error_invalid_email"
        }

        AuthEvent.LOGIN_INVALID_PASSWORD -> loginForm {
            eventLabel = "error_invalid_password"
        }

        AuthEvent.LOGIN_AUTHENTICATION_API_ERROR -> loginForm {
            eventLabel = "error_authentication_api"
        }

        // The native, Facebook and Google successes differ only in signInType, and email success
        // leaves it unset.
        AuthEvent.LOGIN_SUCCESS_NATIVE -> loginForm {
            eventLabel = "success"
            signInType = "native"
        }

        AuthEvent.LOGIN_SUCCESS_EMAIL -> loginForm {
            eventLabel = "success"
        }

        AuthEvent.LOGIN_SUCCESS_FACEBOOK -> loginForm {
            eventLabel = "success"
            signInType = "facebook"
        }

        AuthEvent.LOGIN_SUCCESS_GOOGLE -> loginForm {
            eventLabel = "success"
            signInType = "google"
        }

        AuthEvent.SIGN_UP_SCREEN_VIEW -> screen {
            screenName = EventValue.Screen.Name.SIGN_UP
        }

        AuthEvent.SIGN_UP_START_EMAIL_ADDRESS_ENTRY -> signUpForm {
            eventLabel = "start"
        }

        AuthEvent.SIGN_UP_INVALID_PASSWORD -> signUpForm {
            eventLabel = "error_invalid_password"
        }

        AuthEvent.SIGN_UP_INVALID_EMAIL -> signUpForm {
            eventLabel = "error_invalid_email"
        }

        AuthEvent.SIGN_UP_INVALID_NAME -> signUpForm {
            eventLabel = "error_invalid_name"
        }

        AuthEvent.SIGN_UP_INVALID_FIRST_NAME -> signUpForm {
            eventLabel = "error_invalid_first_name"
        }

        AuthEvent.SIGN_UP_INVALID_LAST_NAME -> signUpForm {
            eventLabel = "error_invalid_last_name"
        }

        AuthEvent.SIGN_UP_ACCOUNT_EXISTS_ERROR -> signUpForm {
            eventLabel = "error_account_already_exists"
        }

        AuthEvent.SIGN_UP_AUTHENTICATION_API_ERROR -> signUpForm {
            eventLabel = "error_authentication_api"
        }

        AuthEvent.SIGN_UP_SUCCESS -> signUpForm {
            eventLabel = "success"
            conversationId = conversationId
        }

        AuthEvent.SIGN_UP_SUBMIT -> signUpForm {
            eventLabel = "submit"
            conversationId = conversationId
        }

        AuthEvent.CAPTCHA_SCREEN_VIEW -> screen {
            screenName = EventValue.Screen.Name.GOOGLE_RECAPTCHA
        }

        // The reCAPTCHA events pair an eventLabel of info, cancel or success with an authType that
        // tells sign-up from login.
        AuthEvent.CAPTCHA_VIEW_INFO_ON_CREATE_ACCOUNT -> recaptchaForm {
            eventLabel = "info"
            authType = "signup"
        }

        AuthEvent.CAPTCHA_VIEW_INFO_ON_LOGIN -> recaptchaForm {
            eventLabel = "info"
            authType = "login"
        }

        AuthEvent.CAPTCHA_CANCEL_ON_CREATE_ACCOUNT -> recaptchaForm {
            eventLabel = "cancel"
            authType = "signup"
        }

        AuthEvent.CAPTCHA_CANCEL_ON_LOGIN -> recaptchaForm {
            eventLabel = "cancel"
            authType = "login"
        }

        AuthEvent.CAPTCHA_SUCCESS_ON_CREATE_ACCOUNT -> recaptchaForm {
            eventLabel = "success"
            authType = "signup"
        }

        AuthEvent.CAPTCHA_SUCCESS_ON_LOGIN -> recaptchaForm {
            eventLabel = "success"
            authType = "login"
        }

        // Logout is the only branch built with no configuration block.
        AuthEvent.LOGOUT -> logoutEvent()
    }
}
