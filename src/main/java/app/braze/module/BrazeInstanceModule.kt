/*
 * Hands Dagger the Braze SDK singleton for the Application through Braze.getInstance.
 */
package app.braze.module

import android.app.Application
import com.braze.Braze
import dagger.Module
import dagger.Provides

@Module
class BrazeInstanceModule {

    @Provides
    fun provideBrazeInstance(application: Application) =
        Braze.getInstance(application)
}
