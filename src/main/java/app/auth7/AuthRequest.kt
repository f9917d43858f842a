package app.auth7

/**
 * Request to authenticate
 */
sealed class AuthRequest {
    /**
     * Equality and hashing cover all five fields, so two instances built from the same input are
     * interchangeable as map keys or in distinct checks, as with a data class.
     */
    class AccountDetails(
        val emailAddress: String,
        val password: String,
        val firstName: String,
        val lastName: String,
        val challengeAnswer: String?,
    ) : AuthRequest() {
        /**
         * Because this class is final, the type check accepts only this exact type, which keeps
         * equality symmetric.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountDetails) return false

            if (emailAddress != other.emailAddress) return false
            if (password != other.password) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (challengeAnswer != other.challengeAnswer) return false

            return true
        }

        /**
         * Each step multiplies the running value by 31 and adds the next field's hash, in field
         * order. Int overflow wraps silently, which is harmless for hashing. Any field added to
         * equals must also be folded in here, or equal objects could hash differently.
         */
        override fun hashCode(): Int {
            var result = emailAddress.hashCode()
            result = 31 * result + password.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            // A null challengeAnswer contributes 0, so the result is then just 31 times the value
            // after lastName.
            result = 31 * result + (challengeAnswer?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AccountDetails(emailAddress=$emailAddress, password=$password, firstName=$firstName, lastName=$lastName, challengeAnswer=$challengeAnswer)"
        }
    }

    class CompleteAccountDetails(
        val accessToken: String,
        val emailAddress: String,
        val firstName: String,
        val lastName: String,
        val phoneNumber: String?,
        val hasExplicitlyOptedInToMarketing: Boolean,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CompleteAccountDetails) return false

            if (accessToken != other.accessToken) return false
            if (emailAddress != other.emailAddress) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (phoneNumber != other.phoneNumber) return false
            if (hasExplicitlyOptedInToMarketing != other.hasExplicitlyOptedInToMarketing) return false

            return true
        }

        override fun hashCode(): Int {
            var result = accessToken.hashCode()
            result = 31 * result + emailAddress.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            // Boolean hashes are 1231 for true and 1237 for false, so flipping the opt-in always
            // shifts the hash by 6.
            result = 31 * result + hasExplicitlyOptedInToMarketing.hashCode()
            return result
        }

        override fun toString(): String {
            return "CompleteAccountDetails(accessToken=$accessToken, emailAddress=$emailAddress, firstName=$firstName, lastName=$lastName, phoneNumber=$phoneNumber, hasExplicitlyOptedInToMarketing=$hasExplicitlyOptedInToMarketing)"
        }
    }

    class BraneNexTokenExchange(
        val subjectToken: String,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BraneNexTokenExchange) return false

            if (subjectToken != other.subjectToken) return false

            return true
        }

        override fun hashCode(): Int {
            return subjectToken.hashCode()
        }

        override fun toString(): String {
            return "BraneNexTokenExchange(subjectToken=$subjectToken)"
        }
    }

    /**
     * Details required to login
     */
    class RenvaLioLogin(
        val loginEmail: String,
        val loginPassword: String,
        val challengeAnswer: String?,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenvaLioLogin) return false

            if (loginEmail != other.loginEmail) return false
            if (loginPassword != other.loginPassword) return false
            if (challengeAnswer != other.challengeAnswer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loginEmail.hashCode()
            result = 31 * result + loginPassword.hashCode()
            result = 31 * result + (challengeAnswer?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RenvaLioLogin(loginEmail=$loginEmail, loginPassword=$loginPassword, challengeAnswer=$challengeAnswer)"
        }
    }

    /**
     * Details required to login
     */
    sealed class IdentifiedLogin(
        private val id: String,
        private val email: String,
    ) : AuthRequest() {
        /**
         * The base keeps its own private copies of id and email, and these public properties are
         * separate fields holding the same values. Equality compares only this subclass's fields.
         * A RegisteredLogin never equals a GuestLogin, even when id and email match.
         */
        class RegisteredLogin(
            val id: String,
            val email: String,
            val token: String,
            val legacyTakeawayOriginalGrantType: LegacyLoginType,
        ) : IdentifiedLogin(id, email) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RegisteredLogin) return false

                if (id != other.id) return false
                if (email != other.email) return false
                if (token != other.token) return false
                if (legacyTakeawayOriginalGrantType != other.legacyTakeawayOriginalGrantType) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + email.hashCode()
                result = 31 * result + token.hashCode()
                result = 31 * result + legacyTakeawayOriginalGrantType.hashCode()
                return result
            }

            override fun toString(): String {
                return "RegisteredLogin(id=$id, email=$email, token=$token, legacyTakeawayOriginalGrantType=$legacyTakeawayOriginalGrantType)"
            }
        }

        /**
         * Two guest logins are equal only when both id and email match.
         */
        class GuestLogin(
            val id: String,
            val email: String,
        ) : IdentifiedLogin(id, email) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GuestLogin) return false

                if (id != other.id) return false
                if (email != other.email) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + email.hashCode()
                return result
            }

            override fun toString(): String {
                return "GuestLogin(id=$id, email=$email)"
            }
        }
    }

    /**
     * All three values must match for equality, including the one-time code.
     */
    class MfaLogin(
        val loginEmail: String,
        val mfaToken: String,
        val otp: String,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MfaLogin) return false

            if (loginEmail != other.loginEmail) return false
            if (mfaToken != other.mfaToken) return false
            if (otp != other.otp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loginEmail.hashCode()
            result = 31 * result + mfaToken.hashCode()
            result = 31 * result + otp.hashCode()
            return result
        }

        override fun toString(): String {
            return "MfaLogin(loginEmail=$loginEmail, mfaToken=$mfaToken, otp=$otp)"
        }
    }

    /**
     * Every field is non-null, so hashing needs no null handling.
     */
    class OtpLogin(
        val emailAddress: String,
        val otp: String,
        val otpToken: String,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtpLogin) return false

            if (emailAddress != other.emailAddress) return false
            if (otp != other.otp) return false
            if (otpToken != other.otpToken) return false

            return true
        }

        override fun hashCode(): Int {
            var result = emailAddress.hashCode()
            result = 31 * result + otp.hashCode()
            result = 31 * result + otpToken.hashCode()
            return result
        }

        override fun toString(): String {
            return "OtpLogin(emailAddress=$emailAddress, otp=$otp, otpToken=$otpToken)"
        }
    }

    /**
     * Each subclass overrides both properties and passes the same values to the base constructor,
     * so reads go to the subclass fields. Equality is per subclass: a NoRiskVerification never
     * equals another variant, even when that variant's token is null.
     */
    sealed class RiskVerification(
        open val emailAddress: String,
        open val isSeamlessAccountCreationEnabled: Boolean,
    ) : AuthRequest() {
        class NoRiskVerification(
            override val emailAddress: String,
            override val isSeamlessAccountCreationEnabled: Boolean,
        ) : RiskVerification(emailAddress, isSeamlessAccountCreationEnabled) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NoRiskVerification) return false

                if (emailAddress != other.emailAddress) return false
                if (isSeamlessAccountCreationEnabled != other.isSeamlessAccountCreationEnabled) return false

                return true
            }

            override fun hashCode(): Int {
                var result = emailAddress.hashCode()
                result = 31 * result + isSeamlessAccountCreationEnabled.hashCode()
                return result
            }

            override fun toString(): String {
                return "NoRiskVerification(emailAddress=$emailAddress, isSeamlessAccountCreationEnabled=$isSeamlessAccountCreationEnabled)"
            }
        }

        class HuaweiRiskVerification(
            override val emailAddress: String,
            override val isSeamlessAccountCreationEnabled: Boolean,
            val huaweiIntegrityToken: String?,
        ) : RiskVerification(emailAddress, isSeamlessAccountCreationEnabled) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HuaweiRiskVerification) return false

                if (emailAddress != other.emailAddress) return false
                if (isSeamlessAccountCreationEnabled != other.isSeamlessAccountCreationEnabled) return false
                if (huaweiIntegrityToken != other.huaweiIntegrityToken) return false

                return true
            }

            override fun hashCode(): Int {
                var result = emailAddress.hashCode()
                result = 31 * result + isSeamlessAccountCreationEnabled.hashCode()
                result = 31 * result + (huaweiIntegrityToken?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "HuaweiRiskVerification(emailAddress=$emailAddress, isSeamlessAccountCreationEnabled=$isSeamlessAccountCreationEnabled, huaweiIntegrityToken=$huaweiIntegrityToken)"
            }
        }

        class GoogleRiskVerification(
            override val emailAddress: String,
            override val isSeamlessAccountCreationEnabled: Boolean,
            val googleIntegrityToken: String?,
        ) : RiskVerification(emailAddress, isSeamlessAccountCreationEnabled) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GoogleRiskVerification) return false

                if (emailAddress != other.emailAddress) return false
                if (isSeamlessAccountCreationEnabled != other.isSeamlessAccountCreationEnabled) return false
                if (googleIntegrityToken != other.googleIntegrityToken) return false

                return true
            }

            override fun hashCode(): Int {
                var result = emailAddress.hashCode()
                result = 31 * result + isSeamlessAccountCreationEnabled.hashCode()
                result = 31 * result + (googleIntegrityToken?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "GoogleRiskVerification(emailAddress=$emailAddress, isSeamlessAccountCreationEnabled=$isSeamlessAccountCreationEnabled, googleIntegrityToken=$googleIntegrityToken)"
            }
        }
    }

    /**
     * Equality requires both the grant type and the assertion to match.
     */
    class SocialLogin(
        val grantType: SocialLoginType,
        val assertion: String,
    ) : AuthRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SocialLogin) return false

            if (grantType != other.grantType) return false
            if (assertion != other.assertion) return false

            return true
        }

        override fun hashCode(): Int {
            var result = grantType.hashCode()
            result = 31 * result + assertion.hashCode()
            return result
        }

        override fun toString(): String {
            return "SocialLogin(grantType=$grantType, assertion=$assertion)"
        }
    }

    /**
     * Details required to login
     */
    sealed class TokenLogin(
        open val refreshToken: String,
        open val authToken: String,
    ) : AuthRequest() {
        /**
         * Inside TokenLogin this name shadows AuthRequest.RenvaLioLogin. The type check below
         * therefore matches only this nested class, never the email-and-password login with the
         * same simple name.
         */
        class RenvaLioLogin(
            override val refreshToken: String,
            override val authToken: String,
        ) : TokenLogin(refreshToken, authToken) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RenvaLioLogin) return false

                if (refreshToken != other.refreshToken) return false
                if (authToken != other.authToken) return false

                return true
            }

            override fun hashCode(): Int {
                var result = refreshToken.hashCode()
                result = 31 * result + authToken.hashCode()
                return result
            }

            override fun toString(): String {
                return "RenvaLioLogin(refreshToken=$refreshToken, authToken=$authToken)"
            }
        }

        /**
         * This class holds the same two fields as its sibling, yet the two never compare equal
         * because each equals checks its own type. Their hashes do match for identical tokens,
         * which the hashCode contract allows.
         */
        class OtacLogin(
            override val refreshToken: String,
            override val authToken: String,
        ) : TokenLogin(refreshToken, authToken) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OtacLogin) return false

                if (refreshToken != other.refreshToken) return false
                if (authToken != other.authToken) return false

                return true
            }

            override fun hashCode(): Int {
                var result = refreshToken.hashCode()
                result = 31 * result + authToken.hashCode()
                return result
            }

            override fun toString(): String {
                return "OtacLogin(refreshToken=$refreshToken, authToken=$authToken)"
            }
        }
    }
}
