/*
 * Renders a help-centre FAQ article screen in Compose, where FaqArticleContentScreen picks a body
 * from the FaqArticleContentState it receives: a loading skeleton, an empty-state image or the
 * article. The article view stacks the title, a WebView built by createArticleWebView that shows
 * article.description and passes link taps through ArticleWebViewClient, and a like/dislike rating
 * row. User intents leave through the one onUiAction callback as FaqArticleContentUiAction values.
 * The only local state is the two saveable rating flags, which allow one vote and drive colour and
 * tilt animations. The loading skeleton reuses the rating row in preview mode, where it sends no
 * actions and keeps no vote.
 */
package com.renvalio.helpcentre.ui.faq.compose

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.helpcentre.ui.article.applyForceDark
import com.renvalio.helpcentre.ui.article.loadArticleBody
import com.renvalio.helpcentre.ui.faq.FaqArticleContentState
import drawables.PieIconIds
import app.resources5.PieImageIds
import java.util.Random
import app.helpcentre.display.DisplayFaqArticle
import shapes.RoundIconShape
import valnoren.LocalShimmerEnabled
import app.helpcentre.resources.StringIds
import app.theme3.AppTheme

@Composable
fun FaqArticleContentScreen(
    articleState: FaqArticleContentState?,
    onUiAction: (FaqArticleContentUiAction) -> Unit,
) {
    // The Scaffold's inner padding is applied first, then imePadding and navigationBarsPadding, so
    // content stays above the keyboard and navigation bar as well as any scaffold bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {},
        containerColor = AppTheme.colors.background,
        content = {

            Box(
                modifier = Modifier
                    .padding(it)
                    .imePadding()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // A null state leaves the box empty, and each other state selects one composable;
                // Success passes the article and callback down.
                when (articleState) {
                    is FaqArticleContentState.Success -> FaqArticleContent(
                        articleState.article, onUiAction
                    )

                    FaqArticleContentState.Loading -> FaqArticleContentLoading()
                    is FaqArticleContentState.Error -> TODO()
                    is FaqArticleContentState.Empty -> FaqArticleContentEmpty()
                    null -> { /* do nothing */
                    }
                }
            }
        }
    )
}

/**
 * Empty state: a decorative 300dp-wide image centred in the available space. FillWidth scales its
 * height to keep the aspect ratio, and the null contentDescription keeps it out of accessibility
 * output.
 */
@Composable
fun FaqArticleContentEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(300.dp),
                    imageVector = ImageVector.vectorResource(id = PieImageIds.img_pie_jet_help_large),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * A single title-styled line in the same padded, scrolling column the article uses, covered by a
 * shimmer placeholder while LocalShimmerEnabled is true.
 */
@Composable
fun FaqArticleContentError() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clipToBounds()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .skeleton(
                    variant = BadgeShape.Box(AppTheme.shapes.card),
                    visible = LocalShimmerEnabled.current
                ),
            text = "Not found error",
            style = AppTheme.typography.title,
            color = AppTheme.colors.primaryText
        )

    }
}

/**
 * Loading skeleton laid out like the article: a title bar, a random number of body lines and a
 * preview rating row, all with placeholders always visible.
 */
@Composable
fun FaqArticleContentLoading() {
    // Nothing here is remembered, so each recomposition picks a new line count from 0 to 4, and
    // new widths between 70% and 100% of the column from randomIconAlpha.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clipToBounds()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .skeleton(
                    variant = BadgeShape.Box(AppTheme.shapes.card),
                    visible = true
                ),
            text = stringResource(StringIds.label_accessibility_loading),
            style = AppTheme.typography.title,
            color = AppTheme.colors.primaryText
        )

        // Some paragraphs
        repeat(times = (0 until 5).random(), action = {
            Text(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(randomIconAlpha())
                    .skeleton(
                        variant = BadgeShape.Box(AppTheme.shapes.card),
                        visible = true
                    ),
                text = stringResource(StringIds.label_accessibility_loading),
                style = AppTheme.typography.body,
                color = AppTheme.colors.primaryText
            )
        })

        // The rating row is reused in preview mode with an all-empty article, so it matches the
        // final layout but sends no actions and holds no vote.
        FaqArticleContentRating(
            article = DisplayFaqArticle(
                legacyId = "",
                title = "",
                description = "",
                rank = null,
                zendeskCategory = "",
                topicSlugTitles = listOf(),
                topicSlugTitle = "",
                slugTitles = listOf(),
                contactChannels = listOf(),
                slugTitle = ""
            ),
            inPreview = true
        )
    }
}

/**
 * Article body for the Success state. The title, WebView and rating row share one vertically
 * scrolling column, and the WebView wraps its content height, so the column does the scrolling.
 */
@Composable
fun FaqArticleContent(
    article: DisplayFaqArticle,
    onUiAction: (FaqArticleContentUiAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clipToBounds()
            .verticalScroll(rememberScrollState())
    ) {
        // The test tag lets UI tests find the title, and the skeleton covers it only while
        // LocalShimmerEnabled is true.
        Text(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .testTag("TAG_HELP_FAQ_ARTICLE_TITLE")
                .fillMaxWidth()
                .skeleton(
                    variant = BadgeShape.Box(AppTheme.shapes.card),
                    visible = LocalShimmerEnabled.current
                ),
            text = article.title,
            style = AppTheme.typography.title,
            color = AppTheme.colors.primaryText
        )

        Surface {
            // factory builds the configured WebView once. update reloads the description, so a
            // changed article reaches the existing WebView, and defaultMinSize keeps the view at
            // least 100dp tall while it wraps its content.
            AndroidView(
                factory = { context ->
                    createArticleWebView(article, onUiAction, context)
                },
                modifier = Modifier
                    .defaultMinSize(minHeight = 100.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .skeleton(
                        variant = BadgeShape.Box(AppTheme.shapes.card),
                        visible = LocalShimmerEnabled.current
                    ),
                update = { webView ->
                    updateArticleWebView(article, webView)
                }
            )
        }

        // Live rating row: taps here forward Like or Dislike actions for this article.
        FaqArticleContentRating(article, inPreview = false, onUiAction = onUiAction)
    }
}

/**
 * Like/dislike row. Choosing one tints it and tips the opposite icon 90 degrees about a point near
 * its bottom, leaving it edge-on; in preview the row is a hidden, inert placeholder.
 */
@Composable
private fun FaqArticleContentRating(
    article: DisplayFaqArticle,
    inPreview: Boolean = false,
    onUiAction: (FaqArticleContentUiAction) -> Unit = {}
) {
    // rememberSaveable keeps both flags across recreation such as rotation. Together they allow at
    // most one vote, because both click handlers do nothing once either flag is true.
    val isLike = rememberSaveable { createLikeState() }
    val isDislike = rememberSaveable { createDislikeState() }

    // This runs on every recomposition in preview, so a tap there sets a flag that the next pass
    // clears, and no vote is ever shown.
    if (inPreview) {
        isLike.value = false
        isDislike.value = false
    }

    // Each colour moves over 1000 ms from primaryText to the positive colour when its own flag
    // turns true; the dislike icon uses that same positive colour.
    val colorLikeChange by animateColorAsState(
        targetValue = if (isLike.value) AppTheme.colors.positive else AppTheme.colors.primaryText,
        animationSpec = tween(1000),
        label = "colorLikeChange",
    )
    val colorDislikeChange by animateColorAsState(
        targetValue = if (isDislike.value) AppTheme.colors.positive else AppTheme.colors.primaryText,
        animationSpec = tween(1000),
        label = "colorDislikeChange",
    )
    // Each icon's tilt follows the opposite flag: choosing dislike sends the like icon to 90
    // degrees, and choosing like sends the dislike icon there.
    val fallingLike by animateFloatAsState(
        targetValue = if (isDislike.value) 90f else 0f,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 0,
            easing = bounceEasing
        ),
        label = "fallingLike"
    )
    val fallingDislike by animateFloatAsState(
        targetValue = if (isLike.value) 90f else 0f,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 0,
            easing = bounceEasing
        ),
        label = "fallingDislike"
    )

    Column(horizontalAlignment = Alignment.Start) {

        Divider(
            color = AppTheme.colors.divider,
            modifier = Modifier.padding(vertical = 8.dp),
            thickness = 1.dp
        )

        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) lets the label take all the space left over, which pushes both icons to
            // the end of the row. In preview the label is hidden from accessibility and drawn as a
            // placeholder.
            Text(
                modifier = Modifier
                    .semantics {
                        if (inPreview) {
                            invisibleToUser()
                        }
                    }
                    .weight(1f)
                    .skeleton(
                        variant = BadgeShape.Box(AppTheme.shapes.card),
                        visible = inPreview
                    ),
                text = stringResource(StringIds.label_article_helpful),
                style = AppTheme.typography.body,
                color = AppTheme.colors.primaryText
            )

            Spacer(
                modifier = Modifier.width(8.dp)
            )

            // Modifier order matters here. The graphics layer wraps everything after it, so the
            // clipped round background and the glyph tilt together. clickable sits outside
            // size(48.dp), so the touch target is 48dp and the padding only shrinks the drawn
            // glyph.
            Icon(
                imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_gestures_thumbs_down),
                contentDescription = stringResource(id = StringIds.article_dislike_content_description),
                modifier = Modifier
                    .semantics {
                        if (inPreview) {
                            invisibleToUser()
                        }
                    }
                    .graphicsLayer {
                        this.applyDislikeRotation(fallingDislike)
                    }
                    .wrapContentWidth()
                    .clip(RoundIconShape)
                    .skeleton(
                        variant = BadgeShape.Box(AppTheme.shapes.card),
                        visible = inPreview
                    )
                    .clickable {
                        onDislikeClicked(
                            isLike = isLike,
                            isDislike = isDislike,
                            inPreview = inPreview,
                            onUiAction = onUiAction,
                            article = article
                        )
                    }
                    .background(color = AppTheme.colors.background)
                    .size(48.dp)
                    .padding(AppTheme.spacings.small),
                tint = colorDislikeChange
            )

            Spacer(
                modifier = Modifier.width(8.dp)
            )

            // Mirrors the dislike icon, except that wrapContentWidth comes before the graphics
            // layer; its tilt follows fallingLike and its taps go to onLikeClicked.
            Icon(
                imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_gestures_thumbs_up),
                contentDescription = stringResource(id = StringIds.article_like_content_description),
                modifier = Modifier
                    .semantics {
                        if (inPreview) {
                            invisibleToUser()
                        }
                    }
                    .wrapContentWidth()
                    .graphicsLayer {
                        this.applyLikeRotation(fallingLike)
                    }
                    .clip(RoundIconShape)
                    .skeleton(
                        variant = BadgeShape.Box(AppTheme.shapes.card),
                        visible = inPreview
                    )
                    .clickable {
                        onLikeClicked(
                            isLike = isLike,
                            isDislike = isDislike,
                            inPreview = inPreview,
                            onUiAction = onUiAction,
                            article = article
                        )
                    }
                    .background(color = AppTheme.colors.background)
                    .size(48.dp)
                    .padding(AppTheme.spacings.small),
                tint = colorLikeChange
            )
        }

        Divider(
            color = AppTheme.colors.divider,
            modifier = Modifier.padding(vertical = 8.dp),
            thickness = 1.dp
        )
    }
}

/**
 * Records a like only when no vote exists yet. It sends Like unless in preview, then sets isLike,
 * which drives the tint and makes the dislike icon fall. A second tap, or any tap after a dislike,
 * does nothing.
 */
private fun onLikeClicked(
    isLike: MutableState<Boolean>,
    isDislike: MutableState<Boolean>,
    inPreview: Boolean,
    onUiAction: (FaqArticleContentUiAction) -> Unit,
    article: DisplayFaqArticle
) {
    if (!isLike.value && !isDislike.value) {
        if (!inPreview) {
            onUiAction(
                FaqArticleContentUiAction.Like(
                    article = article,
                )
            )
        }
        isLike.value = true
    }
}

/**
 * Mirror of onLikeClicked for the dislike flag. Because the guard checks both flags, these
 * handlers can never set a like and a dislike together.
 */
private fun onDislikeClicked(
    isLike: MutableState<Boolean>,
    isDislike: MutableState<Boolean>,
    inPreview: Boolean,
    onUiAction: (FaqArticleContentUiAction) -> Unit,
    article: DisplayFaqArticle
) {
    if (!isLike.value && !isDislike.value) {
        if (!inPreview) {
            onUiAction(
                FaqArticleContentUiAction.Dislike(
                    article = article,
                )
            )
        }
        isDislike.value = true
    }
}

/**
 * Returns a value in [0.7, 1.0): nextFloat gives [0, 1), which is scaled by 0.3 and shifted by
 * 0.7, so 0.5 becomes 0.85. The loading skeleton uses it as a width fraction.
 */
fun randomIconAlpha() = Random().nextFloat() * .3f + .7f

/**
 * Pivots about iconTransformOrigin and rotates around the horizontal X axis, so the icon flips
 * about a line near its lower part instead of spinning in the screen plane.
 */
private fun GraphicsLayerScope.applyDislikeRotation(value: Float) {
    this.transformOrigin = iconTransformOrigin
    this.rotationX = value
}

/**
 * Same transform for the like icon, driven by fallingLike.
 */
private fun GraphicsLayerScope.applyLikeRotation(value: Float) {
    this.transformOrigin = iconTransformOrigin
    this.rotationX = value
}

private fun createLikeState() = mutableStateOf(false)

private fun createDislikeState() = mutableStateOf(false)

/**
 * Pivot at the horizontal centre and 80% of the height.
 */
private val iconTransformOrigin = TransformOrigin(0.5f, 0.8f)

/**
 * Wraps bounceOut as a Compose Easing for both tilt animations. bounceOut first reaches 1 at about
 * 36% of the duration and then dips, so a falling icon hits 90 degrees, swings back to 67.5 and
 * settles at 90.
 */
private val bounceEasing = Easing { fraction -> bounceOut(fraction) }

/**
 * Bounce curve from 0 to 1 built from four parabolas that share the curvature n1. Each segment
 * reaches 1 at its right boundary and bottoms out at 0.75, 0.9375 and 0.984375. For x = 0.5, 1/d1
 * ≈ 0.364 ≤ 0.5 < 2/d1 ≈ 0.727, so xShifted ≈ 0.5 − 0.545 = −0.045 and the result is ≈ 0.766; x =
 * 1 gives exactly 1.
 */
private fun bounceOut(x: Float): Float {
    val n1 = 7.5625f
    val d1 = 2.75f
    return when {
        x < 1 / d1 -> n1 * x * x
        x < 2 / d1 -> {
            val xShifted = x - 1.5f / d1
            n1 * xShifted * xShifted + 0.75f
        }

        x < 2.5f / d1 -> {
            val xShifted = x - 2.25f / d1
            n1 * xShifted * xShifted + 0.9375f
        }

        else -> {
            val xShifted = x - 2.625f / d1
            n1 * xShifted * xShifted + 0.984375f
        }
    }
}

/**
 * Builds the WebView once per AndroidView. It applies force-dark handling and a full-width,
 * content-height layout, then installs an ArticleWebViewClient whose asset loader answers /assets/
 * and /res/ paths from the app's assets and resources, and finally loads the description.
 */
private fun createArticleWebView(
    article: DisplayFaqArticle,
    onUiAction: (FaqArticleContentUiAction) -> Unit,
    context: Context
) = WebView(context).apply {

    applyForceDark()
    // Marks the view as not a scroll container, which the window uses when deciding whether to
    // resize or pan for the soft keyboard.
    isScrollContainer = false

    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    // Set before loadArticleBody so that the first load already has asset handling and link
    // interception in place.
    webViewClient = ArticleWebViewClient(assetLoader, onUiAction)

    loadArticleBody(article.description)
}

/**
 * Reloads the body from article.description each time AndroidView runs update.
 */
private fun updateArticleWebView(
    article: DisplayFaqArticle,
    webView: WebView
) {
    webView.loadArticleBody(article.description)
}
