package compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Composable content shown by the legal footer preview.
 */
internal object LegalFooterComposables {

    /**
     * This footer is filled in with the fixed scheme "acme-food-at".
     */
    private val footerContent = @Composable {
        LegalFooter(intentFilterSchemeString = "acme-food-at")
    }

    /**
     * The footer is wrapped in a Surface so the preview gets a themed background.
     */
    val previewContent = @Composable {
        Surface(
            content = footerContent
        )
    }
}
