/*
 * Shows one restaurant's reviews: the header (average rating text, a Compose pie rating and a
 * Compose app bar) is filled from figures passed in the launching intent, and a vertical
 * RecyclerView is fed pages and network state from ReviewsViewModel LiveData. onCreate fixes the
 * order: the layout is inflated, views are looked up, the extras are read, the header is bound,
 * and only then is the list wired and the view model asked to load. The activity also implements
 * the declaration and title view callbacks, so binders can show the info icon, set the "based on"
 * text and push a title into a StateFlow that the toolbar collects. Back and Up both go through
 * one dispatcher callback, which depends on whether the screen was opened from a deep link.
 */
package com.renvalio.reviews.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.RatingSize
import com.privomex.pie2.components.RatingState
import app.ui.AccessibleSlider
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import reviewsviewmodel.ReviewsViewModel
import itemanimator.ReviewsItemAnimator
import app.help.destination.HelpArticleDestination
import kotlinx.coroutines.flow.MutableStateFlow
import app.logging3.CrashLogger
import app.config2.CountryCode
import app.core.AppLocaleManager
import app.branding2.BrandStringProvider as VariantStringPicker
import app.nav.core.Navigator
import reporting.BrowserLauncher as LaunchInDefaultBrowser
import reporting.ContentReportUrlBuilder as ReportProblemUrlGenerator
import helpcenter.HelpArticleIdConfiguration
import helparticle.HelpArticleLauncher
import numberformat.NumberFormatter
import featureflags.ImprovedReviewCountDisplayFeature
import app.theme.JetBridgeTheme as ScreenScaffold

@AndroidEntryPoint
open class ReviewsActivity :
    ReviewsBaseActivity(),
    ReviewsDeclarationView,
    ReviewsTitleView {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var reviewsDeclarationBinder: ReviewsDeclarationBinder

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var appLocaleManager: AppLocaleManager

    @Inject
    lateinit var reportProblemUrlGenerator: ReportProblemUrlGenerator

    @Inject
    lateinit var reviewsCountBinder: ReviewsCountBinder

    @Inject
    lateinit var menuDsaContentReportFeature: MenuDsaContentReportFeature

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    lateinit var helpArticleIdConfiguration: HelpArticleIdConfiguration

    @Inject
    lateinit var numberFormatter: NumberFormatter

    @Inject
    lateinit var improvedReviewCountDisplayFeature: ImprovedReviewCountDisplayFeature

    /**
     * Activity-scoped view model, so it survives configuration changes and keeps the paged data
     * across rotation.
     */
    private val viewModel by viewModels<ReviewsViewModel>()
    /**
     * These lateinit strings are set only in readIntentExtras; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var restaurantName: String
    private lateinit var restaurantId: String
    private var numberOfRatings = 0L
    private var ratingAverage = 0.0
    private var fromDeepLink = false
    private lateinit var restaurantSeoName: String

    private lateinit var ratingBar: ComposeView
    private lateinit var recyclerView: RecyclerView
    private lateinit var averageTextView: TextView
    private lateinit var basedOnTextView: TextView
    private lateinit var reviewsDeclarationImageView: ImageView
    private lateinit var toolbar: ComposeView

    /**
     * Starts empty, so the app bar shows a blank title until setReviewsTitle is called.
     */
    private val reviewsTitleFlow = MutableStateFlow("")

    /**
     * Needs findViews and readIntentExtras to have run first, because it reads the views and the
     * rating fields.
     */
    private fun bindData() {
        reviewsCountBinder.bind(this, numberOfRatings, this, numberFormatter, improvedReviewCountDisplayFeature)
        val ratingAverageString = numberFormatter.format(ratingAverage)
        // For example, a ratingAverage of 4.3 is formatted by numberFormatter, and that string
        // plus the constant 5 fill the two format arguments of rating_average.
        averageTextView.text = resources.getString(R.string.rating_average, ratingAverageString, 5)

        // Disposes the composition when the view leaves the window, so it does not outlive the
        // activity's views.
        ratingBar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        ratingBar.setContent {
            ScreenScaffold(true) {
                val ratingTitleContentDescription = stringResource(R.string.restaurant_rating)
                // Builds the accessibility state text by filling the rating resource with the
                // rating and the count; String.format uses the default locale.
                val stateDescription = { rating: Float, ratingCount: Int ->
                    String.format(ratingTitleContentDescription, rating, ratingCount)
                }

                PieRating(
                    accessibleSlider = AccessibleSlider(stateDescription),
                    iconSize = RatingSize.Small,
                    ratingState = RatingState.StaticRating(rating = ratingAverage.toFloat()),
                    modifier = Modifier
                        .padding(
                            bottom = 4.dp,
                        )
                        .testTag("headerRatingBar"),
                )
            }
        }

        reviewsDeclarationBinder.bind(this)

        toolbar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        toolbar.setContent {
            ScreenScaffold(true) {
                // Collected only while the lifecycle is at least STARTED; each new title
                // recomposes the app bar.
                val title by reviewsTitleFlow.collectAsStateWithLifecycle()
                val navigateUp = upButton(
                    contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    onClick = { onBackPressedDispatcher.onBackPressed() },
                )
                FlexibleAppBar(
                    navigationIcon = navigateUp,
                    title = AppBarTitle.SimpleTitle(title),
                    modifier = Modifier.testTag("appBarReviews"),
                )
            }
        }
    }

    /**
     * Must run after setContentView. Each findViewById type comes from the target property, so an
     * id bound to a different widget type fails with ClassCastException.
     */
    private fun findViews() {
        recyclerView = findViewById(R.id.recyclerView)
        toolbar = findViewById(R.id.toolbar)
        ratingBar = findViewById(R.id.ratingBar)
        basedOnTextView = findViewById(R.id.basedOnTextView)
        averageTextView = findViewById(R.id.averageTextView)
        reviewsDeclarationImageView = findViewById(R.id.reviewsDeclarationInfoImageView)

        reviewsDeclarationImageView.setOnClickListener {
            openHelpArticle()
        }
    }

    /**
     * With edge-to-edge drawing, the list pads itself by the system bar insets on the left, right
     * and bottom, leaving its top padding unchanged. For example, a 48px bottom bar sets the
     * bottom padding to 48, replacing any padding from the layout. The insets are returned
     * unchanged, so they are not consumed here.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                bottom = systemInsets.bottom,
            )
            insets
        }
    }

    /**
     * Runs in every onCreate, so a recreated activity logs the screen event again.
     */
    private fun trackScreen() {
        eventLogger.logEvent(
            TrackingEvent.builder(
                "Screen",
            )
                .addData("screen", EventValue.Screen.Name.MENU_REVIEWS)
                .build(),
        )
    }

    private fun registerResultListeners() {
        // The when must cover every ResultKey, so adding a constant forces a new branch. Listeners
        // are keyed by the constant's name and tied to this activity's lifecycle.
        enumValues<ResultKey>().forEach { key ->
            when (key) {
                ResultKey.DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN -> {
                    // Registered early in onCreate so that a result delivered after recreation
                    // still finds a listener. Any result under this key opens the configured help
                    // article, and the bundle is ignored.
                    supportFragmentManager.setFragmentResultListener(
                        key.name,
                        this,
                    ) { _, _ ->
                        navigator.navigate(
                            this,
                            HelpArticleDestination(
                                articleId = helpArticleIdConfiguration.get(),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Missing extras fall back to an empty string, 0 or false, and an empty restaurantId is still
     * passed to showReviews.
     */
    private fun readIntentExtras() {
        restaurantName = intent.getStringExtra("restaurantName") ?: ""
        restaurantId = intent.getStringExtra("restaurantId") ?: ""
        numberOfRatings = intent.getLongExtra("numberOfRatings", 0)
        ratingAverage = intent.getDoubleExtra("ratingAverage", 0.0)
        fromDeepLink = intent.getBooleanExtra("Dispatcher.DeepLink", false)
        restaurantSeoName = intent.getStringExtra("restaurantSeoName") ?: ""
    }

    /**
     * The parameter shadows the property of the same name. onCreate passes that property, so both
     * hold the same value.
     */
    private fun setupReviewsList(restaurantName: String) {
        val reviewsRowFactory = ReviewsRowFactory(
            restaurantName = restaurantName,
            restaurantId = restaurantId,
            appLocaleManager = appLocaleManager,
            reportProblemUrlGenerator = reportProblemUrlGenerator,
            context = this,
            menuDsaContentReportFeature = menuDsaContentReportFeature,
        )
        val adapter =
            ReviewsAdapter(
                rowFactory = reviewsRowFactory,
                resources = resources,
                launchInDefaultBrowser = launchInDefaultBrowser,
                retryCallback = { viewModel.retry() },
            )
        recyclerView.adapter = adapter

        viewModel.reviewsList.observe(this) { pagedList ->
            adapter.submitData(pagedList)
        }

        // A null network state is ignored, so the adapter keeps its last state.
        viewModel.networkState.observe(this) { networkState ->
            networkState?.let { adapter.setNetworkState(it) }
        }
    }

    private fun registerBackHandler() {
        // An enabled callback owned by this activity replaces the default back behavior, so the
        // non-deep-link branch must call finish itself. A deep-link entry instead navigates to the
        // restaurant identified by its SEO name.
        onBackPressedDispatcher.addCallback(this, true) {
            if (fromDeepLink) {
                RestaurantBackNavigation(
                    navigator,
                    restaurantSeoName,
                ).navigate(this@ReviewsActivity)
            } else {
                finish()
            }
        }
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so the first review appears at the top.
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.itemAnimator = ReviewsItemAnimator()
    }

    private fun openHelpArticle() =
        HelpArticleLauncher(this, supportFragmentManager).launch(
            restaurantName,
            variantStringPicker,
        )

    /**
     * enableEdgeToEdge runs before super.onCreate. showReviews comes after both observers are
     * registered, and setupInsets comes after findViews has assigned recyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)

        registerResultListeners()
        trackScreen()
        findViews()

        readIntentExtras()
        bindData()
        setupRecyclerView()
        setupReviewsList(restaurantName)
        registerBackHandler()

        viewModel.showReviews(restaurantId)

        setupInsets()
    }

    /**
     * Each constant's name is used as a fragment-result request key.
     */
    enum class ResultKey {
        DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN
    }

    override fun showDeclaration() {
        // Sets a brand-formatted content description and makes the declaration info icon visible.
        with(reviewsDeclarationImageView) {
            contentDescription = variantStringPicker.formatBrandName(R.string.reviews_declaration_content_description)
            visibility = View.VISIBLE
        }
    }

    override fun showBasedOnText(basedOnText: String) {
        basedOnTextView.text = basedOnText
    }

    override fun setReviewsTitle(reviewsTitle: String) {
        // StateFlow skips a value equal to the current one, so repeating the same title causes no
        // recomposition.
        reviewsTitleFlow.value = reviewsTitle
    }

    override fun onResume() {
        super.onResume()
        // Adds a crash-log entry each time the screen resumes.
        crashLogger.log("onResume", "Global ReviewsActivity")
    }
}
