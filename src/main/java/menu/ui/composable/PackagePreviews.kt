package menu.ui.composable

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview annotation the composables of this package put on their previews.
 */
@Preview
annotation class PackagePreviews
