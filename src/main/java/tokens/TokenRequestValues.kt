package tokens

import app.config2.CountryCode
import app.text3.lowercaseName
import okio.ByteString.Companion.encodeUtf8

/*
 * The composed values of a token request (TokenRequestParams): the client's Basic authorization,
 * the subject tokens of the token exchanges, the risk-challenge values and the acr_values.
 */

/** HTTP Basic credentials: "Basic " + base64("clientId:clientSecret"). */
fun basicAuthorization(clientId: String, clientSecret: String): String =
    "Basic " + "$clientId:$clientSecret".encodeUtf8().base64()

/** The subject token of a legacy guest's token exchange: its id and email, as base64url JSON. */
fun guestSubjectToken(userId: String, emailAddress: String): String =
    jsonToken("user_id" to userId, "email" to emailAddress)

/** The subject token of a legacy registered user's token exchange: id, email and legacy token. */
fun registeredSubjectToken(userId: String, emailAddress: String, token: String): String =
    jsonToken("user_id" to userId, "email" to emailAddress, "token" to token)

/** The Play Integrity answer with the app it was made for; null without an integrity token. */
fun googleChallengeToken(integrityToken: String?, packageName: String): String? =
    integrityToken?.let { jsonToken("token" to it, "package_name" to packageName) }

/** The HMS integrity answer, sent as it is. */
fun huaweiChallengeToken(integrityToken: String?): String? = integrityToken

private fun jsonToken(vararg fields: Pair<String, String>): String =
    fields.joinToString(",", "{", "}") { (key, value) -> "\"$key\":${quote(value)}" }.encodeUtf8().base64Url()

private fun quote(value: String): String =
    "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

/**
 * The acr_values of a token request: space-separated "name:value" pairs about the tenant and the
 * device (spaces in the model name become underscores).
 */
object AcrValuesBuilder {
    fun build(
        countryCode: CountryCode,
        deviceType: String,
        deviceModel: String,
        installationId: String,
        garsatiaDeviceId: String?,
    ): String = listOfNotNull(
        "tenant:${countryCode.lowercaseName()}",
        "device_type:$deviceType",
        "device_model:${deviceModel.replace(' ', '_')}",
        "installation_id:$installationId",
        garsatiaDeviceId?.let { "device_id:$it" },
    ).joinToString(" ")
}
