/*
 * Lets composables read one member of AppDependencies. Each public accessor passes a property
 * reference to accessDependency, which looks up the entry point from the current activity and
 * remembers the selected value across recompositions.
 */
package app.di4

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.di.entrypoint.EntryPointAccessor
import app.logging3.DebugLog

@Composable
private fun <T> accessDependency(provider: (AppDependencies) -> T): T {
    val context = LocalContext.current

    // Keyed on the context, so a different context triggers a fresh lookup. The cast throws if the
    // context is not an AppCompatActivity.
    return remember(context) {
        EntryPointAccessor.getFromActivity(context as AppCompatActivity, AppDependencies::class.java)
            .let(provider).also { DebugLog.logVerbose("DependencyAccessor", "Providing $it") }
    }
}

@Composable
fun accessCountryCode() = accessDependency(AppDependencies::countryCodeProvider)

@Composable
fun accessMoneyFormatter() = accessDependency(AppDependencies::moneyFormatter)

@Composable
fun accessNavigator() = accessDependency(AppDependencies::navigator)
