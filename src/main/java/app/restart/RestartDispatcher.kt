package app.restart

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class RestartDispatcher : RestartHandler {

    override fun restartApplication(activity: AppCompatActivity, initialIntentAfterRestart: Intent?) = (Uri.Builder())
        .scheme("dispatcher")
        .authority("restart")
        .build()
        .let {
            // CLEAR_TASK only works when combined with NEW_TASK, which together end the existing
            // task before the target starts. setPackage limits resolution to this app.
            Intent(Intent.ACTION_VIEW, it)
                .apply {
                    // A null argument leaves EXTRA_TARGET absent rather than storing null.
                    if (initialIntentAfterRestart != null) {
                        putExtra(EXTRA_TARGET, initialIntentAfterRestart)
                    }
                }
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                .setPackage(activity.packageName)
        }
        .let(activity::startActivity)

    companion object {
        const val EXTRA_TARGET = "EXTRA_TARGET"
    }
}
