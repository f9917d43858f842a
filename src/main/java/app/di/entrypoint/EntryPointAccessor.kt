package app.di.entrypoint

import android.app.Activity
import android.content.Context
import app.component.ComponentResolver
import dagger.hilt.android.internal.Contexts

/**
 * Object that provides utilities to retrieve/access the implementation of the entry
 * point in a given [Activity]/[Context] object.
 */
object EntryPointAccessor {

    /**
     * Returns the entryPoint instance from an activity
     *
     * @param activity the activity
     * @param entryPoint the entry point class
     */
    @JvmStatic
    fun <T> getFromActivity(
        activity: Activity,
        entryPoint: Class<T>,
    ): T {
        // The activity is passed as given, unlike getFromContext, which switches to the
        // application first.
        return ComponentResolver.resolveComponent(
            activity,
            entryPoint,
        )
    }

    /**
     * Returns the entryPoint instance from the application context
     *
     * @param context the context that will be used to get the application context
     * @param entryPoint the entry point class
     */
    @JvmStatic
    fun <T> getFromContext(
        context: Context,
        entryPoint: Class<T>,
    ): T {
        // Any context, such as an activity or a service, is reduced to its application context
        // first. The result then does not depend on the caller's scope.
        val appContext = context.applicationContext
        return ComponentResolver.resolveComponent(
            Contexts.getApplication(appContext),
            entryPoint,
        )
    }

}
