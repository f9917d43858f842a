/*
 * Wraps the UserInfoPreferences group of PreferencesStore. Building an instance initialises the
 * store with the application. resetAll clears every stored user field, and the four getters read
 * token, id, email and social type, each passing a fallback value to get.
 */
package auth.legacy

import android.app.Application
import app.preferences2.PreferencesStore
import app.preferences2.PreferencesStore.UserInfoPreferences

class AppPreferencesInitializer(application: Application) {
    /**
     * The store is initialised in the constructor, so every clear and get below runs against an
     * initialised PreferencesStore.
     */
    init {
        PreferencesStore.init(application)
    }

    /**
     * Clears nine fields one after another through the private helpers; a field added to
     * UserInfoPreferences is not cleared unless a call is added here.
     */
    fun resetAll() {
        resetToken()
        resetEmail()
        resetSocialType()
        resetId()
        resetFirstName()
        resetLastName()
        resetUsername()
        resetSocialToken()
        resetCustomerIsReturning()
    }

    private fun resetCustomerIsReturning() {
        UserInfoPreferences.customerIsReturning.clear()
    }

    private fun resetEmail() {
        UserInfoPreferences.email.clear()
    }

    private fun resetFirstName() {
        UserInfoPreferences.firstName.clear()
    }

    private fun resetLastName() {
        UserInfoPreferences.lastName.clear()
    }

    private fun resetSocialToken() {
        UserInfoPreferences.socialToken.clear()
    }

    private fun resetSocialType() {
        UserInfoPreferences.socialType.clear()
    }

    private fun resetToken() {
        UserInfoPreferences.token.clear()
    }

    private fun resetId() {
        UserInfoPreferences.id.clear()
    }

    private fun resetUsername() {
        UserInfoPreferences.username.clear()
    }

    fun getToken(): String {
        return UserInfoPreferences.token.get("")
    }

    fun getUserId(): String {
        return UserInfoPreferences.id.get("")
    }

    fun getEmail(): String {
        return UserInfoPreferences.email.get("")
    }

    /**
     * Falls back to EMAIL.value, 0, which LoginTypeMapper turns into LEGACY_NATIVE.
     */
    fun getSocialType(): Int {
        return UserInfoPreferences.socialType.get(SocialLoginType.EMAIL.value)
    }
}
