/*
 * Provides the AppInfo created from the Application instance.
 */
package app.dataconsent.di

import android.app.Application
import app.config2.AppInfo

object CookiesRepositoryModule {

    fun provideCookiesRepository(application: Application) = AppInfo.create(application)
}
