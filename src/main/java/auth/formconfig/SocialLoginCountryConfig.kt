package auth.formconfig

import app.auth3.SocialProviderConfig
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import social.google.GoogleClientIdProvider

/**
 * Takes care of social configurations that are set for authentication flows.
 */
public class SocialLoginCountryConfig(
  private val countryCode: CountryCode,
  googleLoginClientIdConfig: GoogleClientIdProvider,
  appConfiguration: AppConfiguration
) : CountryCodeProvider<List<SocialProviderConfig>>(countryCode) {
  /**
   * Facebook gets these mobile scopes, including offline_access; Google gets the basic openid,
   * email and profile scopes below.
   */
  private val mobileScopes = arrayListOf("openid", "mobile_scope", "offline_access")
  private val basicScopes = arrayListOf("openid", "email", "profile")

  /**
   * Although it is wrapped in lazy, this is first read while atProviders initialises, so
   * googleLoginClientIdConfig.resolve() runs once, during construction. Both lazies must stay
   * declared above the provider lists that read them.
   */
  private val googleLoginProvider = lazy {
    SocialProviderConfig.GoogleSocialProviderConfig(
        countryCode = countryCode,
        clientId = googleLoginClientIdConfig.resolve(),
        scopes = basicScopes
    )
  }

  /**
   * Likewise, appConfiguration.facebookAppId is read when atProviders is built.
   */
  private val appLoginProvider = lazy {
    SocialProviderConfig.FacebookSocialProviderConfig(
        countryCode = countryCode,
        clientId = appConfiguration.facebookAppId,
        scopes = mobileScopes
    )
  }

  /**
   * These getters unwrap the lazies, so every list below holds the same two instances.
   */
  private val googleProvider: SocialProviderConfig.GoogleSocialProviderConfig
    get() = googleLoginProvider.value

  private val appProvider: SocialProviderConfig.FacebookSocialProviderConfig
    get() = appLoginProvider.value

  private val atProviders = listOf(
    googleProvider,
    appProvider
  )

  override val at: List<SocialProviderConfig> get() {
    return atProviders
  }

  private val beProviders = listOf(
    googleProvider,
    appProvider
  )

  override val be: List<SocialProviderConfig> get() {
    return beProviders
  }

  private val bgProviders = listOf(
    googleProvider,
    appProvider
  )

  override val bg: List<SocialProviderConfig> get() {
    return bgProviders
  }

  /**
   * Must stay below atProviders. at returns that property, which would still be null if this
   * line ran first.
   */
  private val caProviders = todoCa(at)

  override val ca: List<SocialProviderConfig> get() {
    return caProviders
  }

  private val chProviders = listOf(
    googleProvider,
    appProvider
  )

  override val ch: List<SocialProviderConfig> get() {
    return chProviders
  }

  private val deProviders = listOf(
    googleProvider,
    appProvider
  )

  override val de: List<SocialProviderConfig> get() {
    return deProviders
  }

  private val dkProviders = listOf(
    googleProvider,
    appProvider
  )

  override val dk: List<SocialProviderConfig> get() {
    return dkProviders
  }

  private val esProviders = listOf(
    googleProvider,
    appProvider
  )

  override val es: List<SocialProviderConfig> get() {
    return esProviders
  }

  private val ieProviders = listOf(
    googleProvider,
    appProvider
  )

  override val ie: List<SocialProviderConfig> get() {
    return ieProviders
  }

  private val itProviders = listOf(
    googleProvider
  )

  /**
   * The narrower return type is allowed because List is covariant; it is the only country without
   * Facebook.
   */
  override val it: List<SocialProviderConfig.GoogleSocialProviderConfig> get() {
    return itProviders
  }

  private val luProviders = listOf(
    googleProvider,
    appProvider
  )

  override val lu: List<SocialProviderConfig> get() {
    return luProviders
  }

  private val nlProviders = listOf(
    googleProvider,
    appProvider
  )

  override val nl: List<SocialProviderConfig> get() {
    return nlProviders
  }

  private val plProviders = listOf(
    googleProvider,
    appProvider
  )

  override val pl: List<SocialProviderConfig> get() {
    return plProviders
  }

  private val skProviders = listOf(
    googleProvider,
    appProvider
  )

  override val sk: List<SocialProviderConfig> get() {
    return skProviders
  }

  private val ukProviders = listOf(
    googleProvider,
    appProvider
  )

  override val uk: List<SocialProviderConfig> get() {
    return ukProviders
  }
}
