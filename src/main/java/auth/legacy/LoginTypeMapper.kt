/*
 * Turns a stored social type code into a LegacyLoginType.
 */
package auth.legacy

import app.auth7.LegacyLoginType

class LoginTypeMapper {
    fun mapToLegacyLogin(type: Int): LegacyLoginType {
        // Example: 5 gives LEGACY_GOOGLE; an unknown code such as 3 falls to LEGACY_NATIVE, the
        // same as EMAIL.
        return when (type) {
            SocialLoginType.EMAIL.value -> LegacyLoginType.LEGACY_NATIVE
            SocialLoginType.FACEBOOK.value -> LegacyLoginType.LEGACY_FACEBOOK
            SocialLoginType.GOOGLE.value -> LegacyLoginType.LEGACY_GOOGLE
            else -> LegacyLoginType.LEGACY_NATIVE
        }
    }
}
