/*
 * Lazily resolves a Navigator from the hosting activity's LanraLiaEntryPoint, so the lookup runs
 * on the first read of entryPoint, not at construction.
 */
package lanralia.ui.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator

@Stable
public class LanraLiaAccessor(context: Context) {
    public val entryPoint: Navigator by lazy { resolveEntryPoint(context) }

    private fun resolveEntryPoint(context: Context): Navigator {
        // The cast throws unless context is an AppCompatActivity.
        return EntryPointAccessor.getFromActivity(context as AppCompatActivity, LanraLiaEntryPoint::class.java).entryPoint
    }
}
