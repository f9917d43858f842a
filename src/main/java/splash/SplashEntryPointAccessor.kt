/*
 * Gives lazy access to two values taken from the hosting activity's SearchScreenDependencies entry
 * point. Each property performs its own lookup on first read and caches the result. The context
 * must be an AppCompatActivity, or that first read fails on the cast.
 */
package splash

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import app.search.factory.SearchScreenDependencies
import app.splash.ui.SplashAnimation

@Stable
class SplashEntryPointAccessor(context: Context) {

    /**
     * Resolved lazily from the activity's entry point on first access.
     */
    val primaryEntryPoint: Navigator by lazy {
        // The cast runs only on first access, so a non-activity context fails here rather than at
        // construction.
        EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            SearchScreenDependencies::class.java
        ).trackingEvents
    }

    /**
     * Secondary entry point, resolved lazily like primaryEntryPoint.
     */
    val secondaryEntryPoint: SplashAnimation by lazy {
        EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            SearchScreenDependencies::class.java
        ).searchConfig
    }
}
