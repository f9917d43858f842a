/*
 * Holds a token reply parsed by Gson from snake_case JSON keys; every field is nullable.
 */
package app.auth4

import com.google.gson.annotations.SerializedName

data class ApiKongTokenResponse(
  @SerializedName("access_token") val accessToken: String?,
  @SerializedName("expires_in") val expiresIn: Long?,
  @SerializedName("token_type") val tokenType: String?,
)
