/*
 * Pairs each social login type with the string value it carries.
 */
package app.auth7

enum class SocialLoginType(val value: String) {
    Facebook("fbToken"),
    Google("Google"),
    Guest("otac")
}
