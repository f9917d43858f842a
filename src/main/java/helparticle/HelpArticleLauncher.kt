package helparticle

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.branding2.BrandStringProvider
import com.renvalio.app.R
import com.renvalio.reviews.ui.ReviewsActivity

/**
 * The reviews declaration: how the restaurant's reviews are collected, with a button that opens
 * the help article (posted as the reviews screen's fragment result, which navigates there).
 */
class HelpArticleLauncher(
    private val context: Context,
    private val fragmentManager: FragmentManager,
) {
    fun launch(restaurantName: String, variantStringPicker: BrandStringProvider) {
        AlertDialog.Builder(context)
            .setTitle(restaurantName)
            .setMessage(variantStringPicker.formatBrandName(R.string.reviews_declaration_message))
            .setPositiveButton(R.string.reviews_declaration_learn_more) { _, _ ->
                fragmentManager.setFragmentResult(
                    ReviewsActivity.ResultKey.DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN.name,
                    Bundle(),
                )
            }
            .setNegativeButton(android.R.string.ok, null)
            .show()
    }
}
