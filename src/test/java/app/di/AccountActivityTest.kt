package app.di

import android.app.Activity
import android.content.Intent
import android.view.View
import com.privomex.widgets.legacy.ui.JetEditText
import com.renvalio.app.R
import com.renvalio.authorization.ui.activity.AccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the account screen as the navigator's SignInDestination starts it ("key.login"), injected
 * by the app's component, against the backend replacement: its login page refuses a wrong password on
 * the form, then signs in with the right one and ends with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest : BackendAppTest() {

    @Test
    fun refusesAWrongPasswordThenSignsIn() {
        val intent = Intent().setClassName(app, AccountActivity::class.java.name).putExtra("key.login", true)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        val email = activity.findViewById<JetEditText>(R.id.edittext_email)
        val password = activity.findViewById<JetEditText>(R.id.edittext_password)

        email.setText("demo@example.com")
        password.setText("not-the-password")
        activity.findViewById<View>(R.id.button_login).performClick()
        waitUntil("the refusal") { password.textInputLayout.error != null }
        assertEquals(activity.getString(R.string.auth_label_form_error_invalid_credentials_pwd), password.textInputLayout.error.toString())
        assertFalse(activity.isFinishing)
        assertNull(component.accountStore().account)

        password.setText("demo-pass-1")
        activity.findViewById<View>(R.id.button_login).performClick()
        waitUntil("the sign-in") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(component.accountStore().account)
    }
}
