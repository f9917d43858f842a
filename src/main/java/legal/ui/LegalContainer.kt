/*
 * Fetches the legal screen content and tracker from the activity's LegalEntryPoint on first
 * access, once per container.
 */
package legal.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.legal.LegalScreenContent
import app.legal.tracking.LegalTracker as LegalNavigator
import legal.di.LegalEntryPoint

@Stable
internal class LegalContainer(
    private val activity: AppCompatActivity,
) {
    val legalEntryPoint: LegalScreenContent by lazy {
        EntryPointAccessor.getFromActivity(activity, LegalEntryPoint::class.java).legalScreenContent()
    }

    /**
     * LegalNavigator is an import alias for LegalTracker, so the tracker is what gets resolved
     * here.
     */
    val legalNavigator: LegalNavigator by lazy {
        EntryPointAccessor.getFromActivity(activity, LegalEntryPoint::class.java).legalNavigator()
    }
}
