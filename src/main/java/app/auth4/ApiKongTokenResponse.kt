package app.auth4

import ji.c_2

/**
 * Every field is nullable, so callers must handle a missing token, expiry or type.
 */
internal data class ApiKongTokenResponse(
  @c_2("access_token") val accessToken: String?,
  @c_2("expires_in") val expiresIn: Long?,
  @c_2("token_type") val tokenType: String?,
)
