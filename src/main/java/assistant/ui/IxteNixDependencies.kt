/*
 * Lists the bindings that IxteNixContainer reads through EntryPointAccessor.getFromActivity. Each
 * property here is read lazily by exactly one container property of the same name.
 */
package assistant.ui

import app.auth6.SessionProvider
import app.config2.CountryCode
import app.core.LanguageRepository
import app.nav.core.Navigator
import app.tenant.PackageNameResolver
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory2
import com.renvalio.basketapi.repository.BasketCacheRepository

interface IxteNixDependencies {

    val assistantViewModel: AssistantViewModelFactory

    val orderViewModel: AssistantViewModelFactory2

    val sessionManager: LanguageRepository

    val menuRepository: PackageNameResolver

    val basketRepository: BasketCacheRepository

    val analytics: CountryCode

    val userSettings: Navigator

    val chatRepository: SessionProvider
}
