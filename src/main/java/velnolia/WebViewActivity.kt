package velnolia

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.config2.AppInfo
import com.renvalio.webpage.WebPageActivity
import com.renvalio.webpage.WebPageViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The screen of "dispatcher://web-view" (WebViewDestination: the terms, deposit and review-rating links, the order's
 * web links): the web page screen loading the destination's "url" under its "toolbar_title".
 */
class WebViewActivity : WebPageActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override val url: String
        get() = intent.getStringExtra("url").orEmpty()
    override val appBarTitle: String
        get() = intent.getStringExtra("toolbar_title").orEmpty()
    override val javascriptInterfaceName: String = "AndroidWebView"
    override val userAgentProvider: AppInfo by lazy { AppInfo.create(application) }
    override val viewModel: WebPageViewModel by viewModels()
}
