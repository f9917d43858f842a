/*
 * Turns one AuthRequest into the form fields and the Authorization value of an OAuth token
 * request. The constructor does all the work: init calls applyCredentials, which writes scope,
 * tenant and usually client_id into params. It then dispatches on the request's subtype to a
 * helper that sets grant_type, authorization and the fields of that flow. Values kept outside
 * params (the challenge token or code, the challenge answer and rememberMe) are exposed as
 * read-only properties. authType is filled last, so everything is in place once construction
 * returns.
 */
package auth.token

import app.auth7.AuthRequest
import app.auth7.AuthRequest.AccountDetails
import app.auth7.AuthRequest.CompleteAccountDetails
import app.auth7.AuthRequest.BraneNexTokenExchange
import app.auth7.AuthRequest.IdentifiedLogin
import app.auth7.AuthRequest.MfaLogin
import app.auth7.AuthRequest.OtpLogin
import app.auth7.AuthRequest.RenvaLioLogin
import app.auth7.AuthRequest.RiskVerification
import app.auth7.AuthRequest.RiskVerification.GoogleRiskVerification
import app.auth7.AuthRequest.RiskVerification.HuaweiRiskVerification
import app.auth7.AuthRequest.RiskVerification.NoRiskVerification
import app.auth7.AuthRequest.SocialLogin
import app.auth7.AuthRequest.TokenLogin
import app.auth7.SocialLoginType
import app.auth.token.ParseClientIdUseCase
import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import app.text3.lowercaseName
import result.map
import tokens.AcrValuesBuilder
import tokens.basicAuthorization
import tokens.googleChallengeToken
import tokens.guestSubjectToken
import tokens.huaweiChallengeToken
import tokens.registeredSubjectToken

/**
 * If a caller passes its own params map, construction mutates that map; by default a new HashMap
 * is used. installationId and garsatiaDeviceId only feed the acr_values built by AcrValuesBuilder,
 * and a null installationId is sent as ANONYMOUS.
 */
internal class TokenRequestParams(
    private val credentials: AuthRequest,
    private val countryCode: CountryCode,
    private val appConfiguration: AppConfiguration,
    private val appInfo: AppInfo,
    private val registeredSessionMigrationSubjectToken: CountryRegisteredTokenType,
    private val parseTokenForClientIdUseCase: ParseClientIdUseCase,
    private val installationId: String? = null,
    private val garsatiaDeviceId: String? = null,
    val params: MutableMap<String, String> = HashMap(),
) {
    /**
     * Assigned as the very last step of applyCredentials, after every flow has written its keys.
     */
    lateinit var authType: String
    var challengeToken: String? = null
        private set
    var challengeCode: String? = null
        private set
    var authorization: String? = null
        private set
    /**
     * Backed entirely by params. Reading uses getValue, so it throws NoSuchElementException if no
     * flow has written grant_type.
     */
    var grantType: String
        get() = params.getValue("grant_type")
        set(value) = setGrantType(value)
    /**
     * Same map lookup as grantType. It is only read after containsKey has confirmed the key, so
     * that getValue cannot throw.
     */
    private val subjectTokenType: String
        get() = params.getValue("subject_token_type")

    var challengeAnswer: String? = null
        private set
    var rememberMe: Boolean? = null
        private set

    init {
        applyCredentials()
    }

    private fun setClientId(clientId: String) {
        params["client_id"] = clientId
    }

    private fun setEmail(email: String) {
        params["email"] = email
    }

    private fun setFirstName(firstName: String) {
        params["first_name"] = firstName
    }

    /**
     * The grantType property's setter compiles to a JVM method setGrantType(String), which would
     * clash with this function. Giving this function another JVM name lets both exist.
     */
    @JvmName("putGrantType")
    private fun setGrantType(grantType: String) {
        params["grant_type"] = grantType
    }

    private fun setLastName(lastName: String) {
        params["last_name"] = lastName
    }

    private fun setMarketing(marketing: String) {
        params["marketing"] = marketing
    }

    private fun setMfaToken(mfaToken: String) {
        params["mfa_token"] = mfaToken
    }

    private fun setOtp(otp: String) {
        params["otp"] = otp
    }

    private fun setOtpToken(otpToken: String) {
        params["otp_token"] = otpToken
    }

    private fun setPassword(password: String) {
        params["password"] = password
    }

    private fun setPhoneNumber(phoneNumber: String) {
        params["phone_number"] = phoneNumber
    }

    private fun setRefreshToken(refreshToken: String) {
        params["refresh_token"] = refreshToken
    }

    private fun setRequestedTokenType(requestedTokenType: String) {
        params["requested_token_type"] = requestedTokenType
    }

    private fun setScope(scope: String) {
        params["scope"] = scope
    }

    private fun setSubjectToken(subjectToken: String) {
        params["subject_token"] = subjectToken
    }

    private fun setSubjectTokenType(subjectTokenType: String) {
        params["subject_token_type"] = subjectTokenType
    }

    private fun setTenant(tenant: String) {
        params["tenant"] = tenant
    }

    private fun setUsername(username: String) {
        params["username"] = username
    }

    private fun setAcrValues(acrValues: String) {
        params["acr_values"] = acrValues
    }

    /**
     * Compares the client id with the four configured ids in order, so if two configured ids were
     * equal the earlier branch would win. An unknown id yields an empty string. The only caller is
     * the refresh-token flow, where the id is read from the token itself.
     */
    private fun resolveClientSecret(clientId: String): String {
        return when (clientId) {
            appConfiguration.nativeClientId -> {
                appConfiguration.nativeClientSecret
            }
            appConfiguration.socialClientId -> {
                appConfiguration.socialClientSecret
            }
            appConfiguration.otacClientId -> {
                appConfiguration.otacClientSecret
            }
            appConfiguration.authenticationClientId -> {
                appConfiguration.authenticationClientSecret
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Shared setup for guest and registered logins: Basic credentials of the authentication
     * client, the token-exchange grant, and access_token as the requested type. Callers add the
     * subject token and its type afterwards; neither of these flows sends acr_values.
     */
    private fun initTokenExchange() {
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "urn:ietf:params:oauth:grant-type:token-exchange"
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
    }

    /**
     * Registration sends the email address as a Bearer value instead of client credentials.
     * Optional fields are written only when present: phone_number when non-null and non-empty, and
     * marketing only as true, so a user who has not opted in sends no marketing key at all.
     */
    private fun applyGlobalRegistration(credentials: CompleteAccountDetails) {
        grantType = "global_reg"
        setFirstName(credentials.firstName)
        setLastName(credentials.lastName)
        if (!credentials.phoneNumber.isNullOrEmpty()) setPhoneNumber(credentials.phoneNumber)
        if (credentials.hasExplicitlyOptedInToMarketing) {
            setMarketing("true")
        }
        authorization = "Bearer " + credentials.emailAddress
        // acr_values combines country, device type, build model, the installation id (or
        // ANONYMOUS) and the optional device id. Each other flow that sends acr_values repeats the
        // same call.
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
    }

    /**
     * Google sign-in is a token exchange whose subject token is the Google assertion, typed
     * go_id_token, and it requests an access token in return.
     */
    private fun applyGoogleToken(credentials: SocialLogin) {
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "urn:ietf:params:oauth:grant-type:token-exchange"
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
        setSubjectToken(credentials.assertion)
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectTokenType("urn:ietf:params:oauth:token-type:go_id_token")
    }

    /**
     * initTokenExchange runs first, so grant_type and authorization are already set. Only the
     * guest subject token, built from id and email, and its tkwy_guest type are added.
     */
    private fun applyGuestLogin(credentials: IdentifiedLogin.GuestLogin) {
        initTokenExchange()
        setSubjectTokenType("urn:ietf:params:oauth:token-type:tkwy_guest")
        setSubjectToken(guestSubjectToken(credentials.id, credentials.email))
    }

    private fun applyIdentifiedLogin(credentials: IdentifiedLogin) {
        when (credentials) {
            is IdentifiedLogin.RegisteredLogin -> { applyRegisteredLogin(credentials) }
            is IdentifiedLogin.GuestLogin -> { applyGuestLogin(credentials) }
        }
    }

    /**
     * The subject token packs id, email and the user's existing token. Its type comes from
     * CountryRegisteredTokenType.get(), not from a fixed URN.
     */
    private fun applyRegisteredLogin(credentials: IdentifiedLogin.RegisteredLogin) {
        initTokenExchange()
        setSubjectTokenType(registeredSessionMigrationSubjectToken.get())
        setSubjectToken(
            registeredSubjectToken(
                credentials.id,
                credentials.email,
                credentials.token
            )
        )
    }

    /**
     * Shared by AccountDetails and RenvaLioLogin. Username and password go into the form, while
     * the challenge answer is only kept in a property, so the caller decides how to send it.
     */
    private fun applyPasswordLogin(
        loginEmail: String,
        loginPassword: String,
        challengeAnswer: String?
    ) {
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "password"
        setUsername(loginEmail)
        setPassword(loginPassword)
        this.challengeAnswer = challengeAnswer
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
    }

    /**
     * Both the one-time code and the otp_token issued with it are sent, under grant type
     * otp_email.
     */
    private fun applyOtpEmail(oneTimePassword: String, oneTimePasswordToken: String) {
        setOtp(oneTimePassword)
        setOtpToken(oneTimePasswordToken)
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "otp_email"
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
    }

    /**
     * Beyond the common fields, only email and acr_values are added. The RiskVerification branch
     * then adds any integrity challenge on top.
     */
    private fun applyPasswordless(emailAddress: String) {
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "passwordless_email"
        setEmail(emailAddress)
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
    }

    /**
     * Each platform's integrity result goes to its own property: challengeToken for Google, bound
     * to the app's package name, and challengeCode for Huawei. NoRiskVerification leaves both
     * null, so at most one of them is ever set.
     */
    private fun applyChallenge(credentials: RiskVerification) {
        when (credentials) {
            is GoogleRiskVerification -> {
                challengeToken =
                    googleChallengeToken(credentials.googleIntegrityToken, appInfo.packageName)
            }
            is HuaweiRiskVerification -> {
                challengeCode = huaweiChallengeToken(credentials.huaweiIntegrityToken)
            }
            is NoRiskVerification -> {}
        }
    }

    /**
     * Exchanges a given access token for a new one, so both the subject type and the requested
     * type are access_token. Unlike initTokenExchange, this flow also sends acr_values.
     */
    private fun applyTokenExchange(credentials: BraneNexTokenExchange) {
        authorization = basicAuthorization(
            appConfiguration.authenticationClientId,
            appConfiguration.authenticationClientSecret,
        )
        grantType = "urn:ietf:params:oauth:grant-type:token-exchange"
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectToken(credentials.subjectToken)
        setAcrValues(
            AcrValuesBuilder.build(
                countryCode,
                appInfo.deviceType,
                appInfo.buildModel,
                installationId ?: "ANONYMOUS",
                garsatiaDeviceId
            )
        )
    }

    /**
     * TokenLogin gets no default client_id. The client id parsed from the refresh token, handed to
     * the map lambda, sets both the Basic credentials with its resolved secret and client_id.
     * grant_type and refresh_token are written after that call in any case.
     */
    private fun applyRefreshToken(credentials: TokenLogin) {
        parseTokenForClientIdUseCase.getClientId(credentials.refreshToken).map { clientId ->
            applyClientIdAuthorization(clientId)
        }

        grantType = "refresh_token"
        setRefreshToken(credentials.refreshToken)
    }

    private fun applyClientIdAuthorization(clientId: String) {
        authorization = basicAuthorization(clientId, resolveClientSecret(clientId))
        setClientId(clientId)
    }

    /**
     * Scope and tenant (the lowercased country name) are written first, so every flow sends them.
     * The when is checked top to bottom, so a request that matches several branches gets only the
     * first.
     */
    private fun applyCredentials() {
        setScope("openid mobile_scope offline_access")
        setTenant(countryCode.lowercaseName())
        // A refresh request takes its client_id from the token instead of this default.
        if (credentials !is TokenLogin) {
            setClientId(appConfiguration.authenticationClientId)
        }
        when (credentials) {
            is RiskVerification -> {
                applyPasswordless(credentials.emailAddress)
                applyChallenge(credentials)
                // Only this branch assigns rememberMe; in every other flow it stays null.
                rememberMe = credentials.isSeamlessAccountCreationEnabled
            }
            is OtpLogin -> {
                applyOtpEmail(credentials.otp, credentials.otpToken)
            }

            is AccountDetails -> {
                applyPasswordLogin(
                    loginEmail = credentials.emailAddress,
                    loginPassword = credentials.password,
                    challengeAnswer = credentials.challengeAnswer
                )
            }
            is RenvaLioLogin -> {
                applyPasswordLogin(
                    loginEmail = credentials.loginEmail,
                    loginPassword = credentials.loginPassword,
                    challengeAnswer = credentials.challengeAnswer
                )
            }
            is CompleteAccountDetails -> {
                applyGlobalRegistration(credentials)
            }
            is MfaLogin -> {
                // The MFA step sends the mfa_token together with the user's OTP under grant type
                // mfa_otp, with the same Basic credentials and acr_values as the other flows.
                authorization = basicAuthorization(
                    appConfiguration.authenticationClientId,
                    appConfiguration.authenticationClientSecret,
                )
                grantType = "mfa_otp"
                setMfaToken(credentials.mfaToken)
                setOtp(credentials.otp)
                setAcrValues(
                    AcrValuesBuilder.build(
                        countryCode,
                        appInfo.deviceType,
                        appInfo.buildModel,
                        installationId ?: "ANONYMOUS",
                        garsatiaDeviceId
                    )
                )
            }
            is IdentifiedLogin -> {
                applyIdentifiedLogin(credentials)
            }
            //token exchange
            is BraneNexTokenExchange -> {
                applyTokenExchange(credentials)
            }
            //E.g. Google login
            is SocialLogin -> {
                when (credentials.grantType) {
                    SocialLoginType.Google -> applyGoogleToken(credentials)
                    else -> {}
                }
            }

            is TokenLogin -> {
                applyRefreshToken(credentials)
            }
        }
        // For example, a guest login has a subject_token_type, so authType becomes the tkwy_guest
        // URN. A password login has none, so authType becomes password.
        authType = if (params.containsKey("subject_token_type")) subjectTokenType else grantType
    }
}
