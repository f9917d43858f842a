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
   * Facebook asks for mobileScopes; Google asks for the basic OpenID profile scopes.
   */
  private val mobileScopes = arrayListOf("openid", "mobile_scope", "offline_access")
  private val basicScopes = arrayListOf("openid", "email", "profile")

  /**
   * Wrapped in lazy, but reading the getters while the lists below are built creates both
   * providers during construction. Every list then shares the same two instances.
   */
  private val googleLoginProvider = lazy {
    SocialProviderConfig.GoogleSocialProviderConfig(
        countryCode = countryCode,
        clientId = googleLoginClientIdConfig.clientId,
        scopes = basicScopes
    )
  }

  private val appLoginProvider = lazy {
    SocialProviderConfig.FacebookSocialProviderConfig(
        countryCode = countryCode,
        clientId = appConfiguration.facebookAppId,
        scopes = mobileScopes
    )
  }

  private val googleProvider: SocialProviderConfig.GoogleSocialProviderConfig
    get() = googleLoginProvider.value

  private val appProvider: SocialProviderConfig.FacebookSocialProviderConfig
    get() = appLoginProvider.value

  /**
   * Google is always listed before Facebook.
   */
  private val atProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getAt(): List<SocialProviderConfig> {
    return atProviders
  }

  private val beProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getBe(): List<SocialProviderConfig> {
    return beProviders
  }

  private val bgProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getBg(): List<SocialProviderConfig> {
    return bgProviders
  }

  /**
   * Must stay below atProviders. getAt() returns that property, which would still be null if this
   * line ran first.
   */
  private val caProviders = todoCa(getAt())

  override fun getCa(): List<SocialProviderConfig> {
    return caProviders
  }

  private val chProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getCh(): List<SocialProviderConfig> {
    return chProviders
  }

  private val deProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getDe(): List<SocialProviderConfig> {
    return deProviders
  }

  private val dkProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getDk(): List<SocialProviderConfig> {
    return dkProviders
  }

  private val esProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getEs(): List<SocialProviderConfig> {
    return esProviders
  }

  private val ieProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getIe(): List<SocialProviderConfig> {
    return ieProviders
  }

  /**
   * Italy offers Google sign-in only.
   */
  private val itProviders = listOf(
    googleProvider
  )

  /**
   * The narrower element type still satisfies the override because List is covariant.
   */
  override fun getIt(): List<SocialProviderConfig.GoogleSocialProviderConfig> {
    return itProviders
  }

  private val luProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getLu(): List<SocialProviderConfig> {
    return luProviders
  }

  private val nlProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getNl(): List<SocialProviderConfig> {
    return nlProviders
  }

  private val plProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getPl(): List<SocialProviderConfig> {
    return plProviders
  }

  private val skProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getSk(): List<SocialProviderConfig> {
    return skProviders
  }

  private val ukProviders = listOf(
    googleProvider,
    appProvider
  )

  override fun getUk(): List<SocialProviderConfig> {
    return ukProviders
  }
}
