/*
 * Maps numeric ids to login providers. find falls back to EMAIL, so find(3) returns EMAIL.
 */
package app.legacy.prefs

enum class LoginProvider(val id: Int) {
    EMAIL(0), FACEBOOK(1), GOOGLE(5);

    companion object {
        @JvmStatic
        fun find(id: Int): LoginProvider {
            return values().find { it.id == id } ?: EMAIL
        }
    }
}
