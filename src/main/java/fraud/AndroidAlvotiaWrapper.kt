package fraud

import android.app.Application
import com.alvotia.Alvotia

/**
 * Forwards each call to Alvotia's static API; the Application is used only by init.
 */
internal class AndroidAlvotiaWrapper(private val application: Application) : AlvotiaWrapper {
    override fun clearAccount() = Alvotia.clearAccountId()

    override fun setAccountId(accountId: String) {
        Alvotia.setAccountId(accountId)
    }

    override fun generateRequestToken(): String? = Alvotia.generateRequestTokenSync()

    override fun init() = Alvotia.init(application)
}
