/*
 * Registers the shared bindings for the core component: application context, named IO and MAIN
 * dispatchers, a DIAGNOSTIC coroutine scope, the process lifecycle, and implementations of the
 * lifecycle observer, font store, config and asset and preference helpers. Interface types are
 * bound through factories that forward to the component's lookup of their implementation class, so
 * callers asking for the interface receive whatever the Impl binding yields. Bindings that need
 * the context or a dispatcher fetch them with get, so any dispatcher name used must match the
 * companion constants.
 */
package com.raltetia.core.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.RoktLifeCycleObserverImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

public class CommonModule(
    val context: Context,
    val fontFilePathMap: Map<String, String>
) : Module() {
    /**
     * Handles uncaught exceptions from coroutines in the diagnostic scope by printing the stack
     * trace rather than letting them propagate.
     */
    private val handler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    init {
        provide(
            RoktLifeCycleObserver::class.java,
            object : Factory<RoktLifeCycleObserver> {
                override fun get(component: Component): RoktLifeCycleObserver =
                    component.get(RoktLifeCycleObserverImpl::class.java)
            },
            null,
        )

        // Binds the application context rather than the passed one, so long-lived objects built
        // from it do not keep a shorter-lived context.
        provideModuleScoped(Context::class.java) { context.applicationContext }

        provideModuleScoped(
            CoroutineDispatcher::class.java,
            name = IO,
        ) { Dispatchers.IO }

        provideModuleScoped(
            CoroutineDispatcher::class.java,
            name = MAIN,
        ) { Dispatchers.Main }

        provideModuleScoped(
            CoroutineScope::class.java,
            name = DIAGNOSTIC,
        ) {
            // The SupervisorJob stops one failed child from cancelling the scope's other children,
            // and the scope runs on the MAIN dispatcher bound above.
            CoroutineScope(
                SupervisorJob() +
                    get(
                        CoroutineDispatcher::class.java,
                        name = MAIN,
                    ) +
                    handler,
            )
        }

        provideModuleScoped(Lifecycle::class.java) { ProcessLifecycleOwner.get().lifecycle }

        provideModuleScoped(RoktLifeCycleObserverImpl::class.java) {
            RoktLifeCycleObserverImpl(
                get(Context::class.java),
                get(Lifecycle::class.java),
            )
        }
        provide(
            FontFamilyStore::class.java,
            object : Factory<FontFamilyStore> {
                override fun get(component: Component): FontFamilyStore =
                    component.get(FontFamilyStoreImpl::class.java)
            },
            null,
        )
        // Builds the font store from the constructor map, and the FontFamilyStore binding above
        // forwards to this one.
        provideModuleScoped(FontFamilyStoreImpl::class.java) {
            FontFamilyStoreImpl(fontFilePathMap)
        }
        provideModuleScoped(RoktSdkConfig::class.java) { RoktSdkConfig() }

        provideModuleScoped(AssetUtil::class.java) {
            AssetUtil(get(Context::class.java))
        }
        provideModuleScoped(PreferenceUtil::class.java) {
            PreferenceUtil(get(Context::class.java))
        }
    }

    companion object {
        // Qualifier names for the coroutine bindings
        const val DIAGNOSTIC = "DIAGNOSTIC"
        const val IO = "IO"
        const val MAIN = "MAIN"
    }
}
