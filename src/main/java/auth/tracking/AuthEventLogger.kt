package auth.tracking

import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import kotlinx.coroutines.withContext

/**
 * Sends each AuthEvent as an analytics event, then forwards the same event to IdentifyEventLogger.
 */
class AuthEventLogger(
    private val eventLogger: EventLogger,
    private val identifyEventLogger: IdentifyEventLogger,
    private val coroutineDispatchers: DispatcherSet,
    private val crashLogger: CrashLogger) {

    /**
     * conversationId defaults to null and is set on every built event, whatever its type.
     */
    suspend fun logEvent(authEvent: AuthEvent, conversationId: String? = null) {
        // Building and sending run on the default dispatcher; withContext returns only when that
        // block is done, so the identify event goes out after the tracking event.
        withContext(coroutineDispatchers.defaultDispatcher()) {
            createEventBuilder(authEvent)
                .let { ev -> ev.setConversationId(conversationId); ev }
                .also { eventBuilder ->
                    AuthEventSender.send(eventBuilder, eventLogger, crashLogger)
                }
        }
        // Runs in the caller's context, outside the default dispatcher.
        identifyEventLogger.logEvent(authEvent, conversationId)
    }

    /**
     * Screen views use screen, the others use a form builder with a label; LOGOUT has its own
     * builder.
     */
    private fun createEventBuilder(authEvent: AuthEvent) = when(authEvent) {
        AuthEvent.LOGIN_SCREEN_VIEW -> screen {
            setScreenName(EventValue.Screen.Name.LOGIN)
        }

        AuthEvent.LOGIN_START_EMAIL_ADDRESS_ENTRY -> loginForm {
            setEventLabel("start")
        }

        AuthEvent.LOGIN_ACCOUNT_CREDENTIALS_ERROR -> loginForm {
            setEventLabel("error_account_not_recognised")
        }

        AuthEvent.LOGIN_INVALID_EMAIL -> loginForm {
            setEventLabel("error_invalid_email")
        }

        AuthEvent.LOGIN_INVALID_PASSWORD -> loginForm {
            setEventLabel("error_invalid_password")
        }

        // Same label as the sign-up API error; only the form builder tells them apart.
        AuthEvent.LOGIN_AUTHENTICATION_API_ERROR -> loginForm {
            setEventLabel("error_authentication_api")
        }

        AuthEvent.LOGIN_SUCCESS_NATIVE -> loginForm {
            setEventLabel("success")
            setSignInType("native")
        }

        // Email success sets no sign-in type, unlike the native, Facebook and Google branches.
        AuthEvent.LOGIN_SUCCESS_EMAIL -> loginForm {
            setEventLabel("success")
        }

        AuthEvent.LOGIN_SUCCESS_FACEBOOK -> loginForm {
            setEventLabel("success")
            setSignInType("facebook")
        }

        AuthEvent.LOGIN_SUCCESS_GOOGLE -> loginForm {
            setEventLabel("success")
            setSignInType("google")
        }

        AuthEvent.SIGN_UP_SCREEN_VIEW -> screen {
            setScreenName(EventValue.Screen.Name.SIGN_UP)
        }

        AuthEvent.SIGN_UP_START_EMAIL_ADDRESS_ENTRY -> signUpForm {
            setEventLabel("start")
        }

        AuthEvent.SIGN_UP_INVALID_PASSWORD -> signUpForm {
            setEventLabel("error_invalid_password")
        }

        AuthEvent.SIGN_UP_INVALID_EMAIL -> signUpForm {
            setEventLabel("error_invalid_email")
        }

        AuthEvent.SIGN_UP_INVALID_NAME -> signUpForm {
            setEventLabel("error_invalid_name")
        }

        AuthEvent.SIGN_UP_INVALID_FIRST_NAME -> signUpForm {
            setEventLabel("error_invalid_first_name")
        }

        AuthEvent.SIGN_UP_INVALID_LAST_NAME -> signUpForm {
            setEventLabel("error_invalid_last_name")
        }

        AuthEvent.SIGN_UP_ACCOUNT_EXISTS_ERROR -> signUpForm {
            setEventLabel("error_account_already_exists")
        }

        AuthEvent.SIGN_UP_AUTHENTICATION_API_ERROR -> signUpForm {
            setEventLabel("error_authentication_api")
        }

        AuthEvent.SIGN_UP_SUCCESS -> signUpForm {
            setEventLabel("success")
            setConversationId(conversationId)
        }

        AuthEvent.SIGN_UP_SUBMIT -> signUpForm {
            setEventLabel("submit")
            setConversationId(conversationId)
        }

        AuthEvent.CAPTCHA_SCREEN_VIEW -> screen {
            setScreenName(EventValue.Screen.Name.GOOGLE_RECAPTCHA)
        }

        // Captcha labels repeat across flows; the auth type signup or login tells them apart.
        AuthEvent.CAPTCHA_VIEW_INFO_ON_CREATE_ACCOUNT -> recaptchaForm {
            setEventLabel("info")
            setAuthType("signup")
        }

        AuthEvent.CAPTCHA_VIEW_INFO_ON_LOGIN -> recaptchaForm {
            setEventLabel("info")
            setAuthType("login")
        }

        AuthEvent.CAPTCHA_CANCEL_ON_CREATE_ACCOUNT -> recaptchaForm {
            setEventLabel("cancel")
            setAuthType("signup")
        }

        AuthEvent.CAPTCHA_CANCEL_ON_LOGIN -> recaptchaForm {
            setEventLabel("cancel")
            setAuthType("login")
        }

        AuthEvent.CAPTCHA_SUCCESS_ON_CREATE_ACCOUNT -> recaptchaForm {
            setEventLabel("success")
            setAuthType("signup")
        }

        AuthEvent.CAPTCHA_SUCCESS_ON_LOGIN -> recaptchaForm {
            setEventLabel("success")
            setAuthType("login")
        }

        AuthEvent.LOGOUT -> logoutEvent()
    }
}
