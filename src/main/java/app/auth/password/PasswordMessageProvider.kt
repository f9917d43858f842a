/*
 * Supplies password form messages: the mismatch error comes from the activity's string resources,
 * and the hint is read from the validation config on each call.
 */
package app.auth.password

import resources.AuthStringIds
import android.app.Activity
import auth.formconfig.PasswordValidationConfig

class PasswordMessageProvider(
    private val activity: Activity,
    private val fieldsValidationsConfig: PasswordValidationConfig
) {
    fun getPasswordMismatchMessage(): String {
        return activity.resources.getString(AuthStringIds.auth_label_form_error_password_not_matching_confirmation)
    }

    fun getPasswordHint(): String {
        return fieldsValidationsConfig.get().passwordErrorInfoMessage
    }
}
