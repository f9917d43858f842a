/*
 * Finds installed apps that handle mailto: links and builds a chooser that opens one of them.
 * queryMailApps feeds both public methods. Each call queries the package manager again, so the
 * results reflect the apps installed at that moment.
 */
package mail.intent

import android.app.Application
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri

class MailIntents(private val application: Application) {

    /**
     * Returns a labeled launch intent for every installed app that handles mailto: links.
     */
    private fun queryMailApps(): List<LabeledIntent> {
        // A bare mailto: URI with no address is enough to match any mail handler.
        val mailtoIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val resolveInfos = application.packageManager.queryIntentActivities(
            mailtoIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        return resolveInfos.mapNotNull { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            // Packages without a launch intent are dropped by mapNotNull, so they never reach the
            // chooser.
            val launchIntent =
                application.packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.let {
                LabeledIntent(
                    it,
                    packageName,
                    resolveInfo.loadLabel(application.packageManager),
                    resolveInfo.icon
                )
            }
        }
    }

    /**
     * Returns null when no mail app is found. Otherwise the first app's launch intent becomes the
     * chooser target, and the rest are added as initial intents, so every app found is offered
     * once.
     */
    fun createMailChooser(title: String): Intent? =
        queryMailApps().takeIf { it.isNotEmpty() }?.let { mailApps ->
            val desiredApp = mailApps.first()
            val intent = application.packageManager
                .getLaunchIntentForPackage(desiredApp.sourcePackage)
            val remainingIntents = mailApps.filter { it != desiredApp }.toTypedArray()

            Intent.createChooser(intent, title).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, remainingIntents)
            }
        }

    /**
     * Runs the full package query on every call. Callers that also build a chooser therefore query
     * twice.
     */
    fun hasMailApps(): Boolean = queryMailApps().isNotEmpty()
}
