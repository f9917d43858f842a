package app.torrevel.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.AdditionalProducts
import holders.Defaults

/**
 * [MediaDisplay] call sites kept as top-level `@Composable` lambdas.
 *
 * - [imageUrlLambda]: `MediaDisplay` with an image URL.
 * - [placeholderLambda]: no image URL and no fallback.
 * - [iconLambda]: `MediaDisplay` with an icon as its [fallback] composable.
 * - small / large / default sized variants cover the `MediaDisplay` size axis.
 */

/** PNG URL passed to the image-URL variant. */
private const val PRODUCT_IMAGE_URL = "https://example.com/product.png"

// ── MediaDisplay — image URL path ────────────────────────────────────────────────────────────
val imageUrlLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = PRODUCT_IMAGE_URL,
        size = 80.dp,
    )
}

// ── MediaDisplay — no imageUrl, no fallback ──────────────────────────────────────────────────
val placeholderLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = null,
        size = 80.dp,
    )
}

// ── MediaDisplay — icon-shaped fallback ──────────────────────────────────────────────────────
val iconLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = null,
        size = 64.dp,
        fallback = {
            Icon(
                painter = AdditionalProducts.getIcon(Defaults.holder),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        },
    )
}

// ── MediaDisplay — size axis ─────────────────────────────────────────────────────────────────
val smallLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = null,
        size = 48.dp,
    )
}

/**
 * Top of the size axis. With no URL and no fallback, only the 120.dp size separates it from
 * smallLambda's 48.dp.
 */
val largeLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = null,
        size = 120.dp,
    )
}

/**
 * Same arguments as placeholderLambda, so the two render alike. 80.dp is the middle of the
 * 48/80/120 axis and matches the image-URL and placeholder variants.
 */
val defaultLambda: @Composable () -> Unit = {
    MediaDisplay(
        null,
        imageUrl = null,
        size = 80.dp,
    )
}
