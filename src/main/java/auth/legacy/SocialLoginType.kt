/*
 * Integer codes for login kinds; GOOGLE is 5, so the codes are not contiguous.
 */
package auth.legacy

enum class SocialLoginType(val value: Int) {
    EMAIL(0),
    FACEBOOK(1),
    GOOGLE(5)
}
