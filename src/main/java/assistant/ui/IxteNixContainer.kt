/*
 * Builds one holder per hosting activity that wires injected dependencies into an
 * IxteNixInputProcessor. rememberIxteNixContainer walks the Compose context chain to find the
 * Activity, then creates and remembers the container for that context. Each dependency property
 * reads its value from the activity's entry point on first access, so nothing is fetched at
 * construction. Reading assistant is what pulls five of those dependencies.
 */
package assistant.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.core.LanguageRepository
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import app.tenant.PackageNameResolver
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory2
import com.renvalio.assistant.IxteNixCallbacks
import com.renvalio.assistant.IxteNixInputProcessor
import com.renvalio.basketapi.repository.BasketCacheRepository

@Stable
class IxteNixContainer(
    private val activity: Activity,
    private val ixteNixCallbacks: IxteNixCallbacks,
) {
    /**
     * Each lazy property makes its own EntryPointAccessor.getFromActivity call and caches the
     * result for the container's lifetime.
     */
    val assistantViewModel: AssistantViewModelFactory by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).assistantViewModel
    }

    val orderViewModel: AssistantViewModelFactory2 by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).orderViewModel
    }

    val chatRepository: SessionProvider by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).chatRepository
    }

    private val basketRepository: BasketCacheRepository by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).basketRepository
    }

    private val menuRepository: PackageNameResolver by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).menuRepository
    }

    private val analytics: CountryCode by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).analytics
    }

    private val sessionManager: LanguageRepository by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).sessionManager
    }

    private val userSettings: Navigator by lazy {
        EntryPointAccessor.getFromActivity(activity, IxteNixDependencies::class.java).userSettings
    }

    /**
     * Created on first read and then reused. It receives the activity as its context and the
     * callbacks given to the constructor.
     */
    val assistant: IxteNixInputProcessor by lazy {
        IxteNixInputProcessor(
            context = activity,
            navigator = userSettings,
            authStateProvider = chatRepository,
            basketCache = basketRepository,
            appPackageResolver = menuRepository,
            ixteNixCallbacks = ixteNixCallbacks,
            appLocaleManager = sessionManager
        )
    }
}

@Composable
fun rememberIxteNixContainer(
    ixteNixCallbacks: IxteNixCallbacks,
): IxteNixContainer {
    val context = LocalContext.current
    // Keyed only on context, so a new container is built only when LocalContext changes. Callbacks
    // passed in later compositions with the same context are ignored.
    return remember(context) {
        var currentContext: Context = context
        // Unwrap context wrappers until the hosting activity is found
        while (currentContext is ContextWrapper) {
            // Activity is itself a ContextWrapper, so without this break the loop would step past
            // the activity into its base context.
            if (currentContext is Activity) {
                break
            }
            currentContext = currentContext.baseContext
        }
        // Reached when the chain ends at a context that is neither a wrapper nor an Activity. The
        // check then throws IllegalStateException.
        check(currentContext is Activity) { "Expected an activity context but instead found: $currentContext" }
        IxteNixContainer(
            currentContext,
            ixteNixCallbacks
        )
    }
}
