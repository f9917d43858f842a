/*
 * Gives Dagger a ContentCardLogger built from the injected Kirk, with a new one created per
 * injection.
 */
package app.braze.module

import com.renvalio.braze.ContentCardLogger
import com.renvalio.kirk.Kirk
import dagger.Module
import dagger.Provides

@Module
class BrazeListenerModule {

    @Provides
    fun provideBrazeInAppMessageListener(
        kirk: Kirk,
    ): ContentCardLogger = ContentCardLogger(kirk)
}
