/*
 * Declares a Hilt entry point on the activity component, so code outside injection can fetch a
 * Navigator.
 */
package dynamiccontent2

import app.nav.core.Navigator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@EntryPoint
@InstallIn(ActivityComponent::class)
public interface DynamicContentEntryPoint {
    public val dependencies: Navigator
}
