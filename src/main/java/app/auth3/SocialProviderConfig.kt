/*
 * Describes a social sign-in provider for one country: the sealed base holds the login type,
 * client id and scope list, and its two nested subclasses fix the type to Google or Facebook. The
 * private constructor means only classes nested here can extend it. Each subclass keeps its own
 * copies of the constructor values and gives value equality over country, client id and scopes.
 * The type needs no comparison, because equals first requires the same subclass.
 */
package app.auth3

import app.auth7.SocialLoginType
import app.config2.CountryCode

public sealed class SocialProviderConfig private constructor(
    private val countryCode: CountryCode,
    private val type: SocialLoginType,
    private val clientId: String,
    private val scopes: List<String>,
) {
    /**
     * Open so that subclasses answer from their own field. Both shown subclasses pass the same
     * value to the base, so the result is the same either way.
     */
    public open fun getClientId(): String = clientId

    public fun getType(): SocialLoginType = type

    public class GoogleSocialProviderConfig(
        private val countryCode: CountryCode,
        private val clientId: String,
        private val scopes: List<String>,
    ) : SocialProviderConfig(countryCode, SocialLoginType.Google, clientId, scopes) {
        override fun getClientId(): String = clientId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleSocialProviderConfig) return false

            if (countryCode != other.countryCode) return false
            if (clientId != other.clientId) return false
            if (scopes != other.scopes) return false

            return true
        }

        /**
         * Combines the same three fields that equals checks, with the usual 31 multiplier, so
         * equal configs hash alike.
         */
        override fun hashCode(): Int {
            var result = countryCode.hashCode()
            result = 31 * result + clientId.hashCode()
            result = 31 * result + scopes.hashCode()
            return result
        }

        override fun toString(): String {
            return "GoogleSocialProviderConfig(countryCode=$countryCode, clientId=$clientId, scopes=$scopes)"
        }
    }

    public class FacebookSocialProviderConfig(
        private val countryCode: CountryCode,
        private val clientId: String,
        private val scopes: List<String>,
    ) : SocialProviderConfig(countryCode, SocialLoginType.Facebook, clientId, scopes) {
        override fun getClientId(): String = clientId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FacebookSocialProviderConfig) return false

            if (countryCode != other.countryCode) return false
            if (clientId != other.clientId) return false
            if (scopes != other.scopes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = countryCode.hashCode()
            result = 31 * result + clientId.hashCode()
            result = 31 * result + scopes.hashCode()
            return result
        }

        override fun toString(): String {
            return "FacebookSocialProviderConfig(countryCode=$countryCode, clientId=$clientId, scopes=$scopes)"
        }
    }
}
