/*
 * Holds preview composables for the personal-details UI. `screenPreview` renders the full screen
 * from a `Success` state. Each other public lambda wraps a private one in a Material3 `Surface`,
 * and that private lambda calls `PersonalDetailsContent` with fixed sample values. All callbacks
 * are references to empty private functions, so taps in a preview do nothing.
 */
package app.personaldetails.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import personaldetails.PersonalDetailsData
import app.state2.PersonalDetailsState

object PersonalDetailsComposables {
    /**
     * These no-op functions are passed as method references wherever the previewed composables
     * need a click callback.
     */
    private fun onSaveClick() {}
    private fun onCancelClick() {}
    private fun onEditClick() {}

    val screenPreview: @Composable () -> Unit = @Composable {
        // Only save and cancel handlers are passed here; the edit handler is used by the content
        // previews.
        InternalPersonalDetailsScreen(
            state = PersonalDetailsState.Success(
                data = PersonalDetailsData(
                    name = "Example Name",
                    email = "email@email.com",
                    optOutMarketing = false
                )
            ),
            onSaveClick = PersonalDetailsComposables::onSaveClick,
            onCancelClick = PersonalDetailsComposables::onCancelClick
        )
    }

    private val namedFieldPreview: @Composable () -> Unit = @Composable {
        PersonalDetailsContent(
            name = "Example Name",
            email = "email@email.com",
            optOutMarketing = false,
            onEditClick = PersonalDetailsComposables::onEditClick
        )
    }
    val namedSurfacePreview: @Composable () -> Unit = @Composable {
        // The private content lambda is passed directly as the `Surface` content slot, so the
        // fields are drawn inside a Material surface.
        Surface(content = namedFieldPreview)
    }

    private val emailFieldPreview: @Composable () -> Unit = @Composable {
        // Covers a missing name with marketing opt-out set to true.
        PersonalDetailsContent(
            name = null,
            email = "sample_user@mail.example",
            optOutMarketing = true,
            onEditClick = PersonalDetailsComposables::onEditClick
        )
    }

    val emailSurfacePreview: @Composable () -> Unit = @Composable {
        Surface(content = emailFieldPreview)
    }

    private val longNameFieldPreview: @Composable () -> Unit = @Composable {
        // Deliberately oversized name and email strings show how the content lays out text too
        // wide for typical widths.
        PersonalDetailsContent(
            name = "Loooooooooooooooooooooooooooooooooooooooooong Name",
            email = "email@email.commmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm",
            optOutMarketing = false,
            onEditClick = PersonalDetailsComposables::onEditClick
        )
    }

    val longNameSurfacePreview: @Composable () -> Unit = @Composable {
        Surface(content = longNameFieldPreview)
    }

    private val nullNameEmailFieldPreview: @Composable () -> Unit = @Composable {
        // Uses the same inputs as `emailFieldPreview`: a null name, the sample address and opt-out
        // true.
        PersonalDetailsContent(
            name = null,
            email = "sample_user@mail.example",
            optOutMarketing = true,
            onEditClick = PersonalDetailsComposables::onEditClick
        )
    }

    val nullNameEmailSurfacePreview: @Composable () -> Unit = @Composable {
        Surface(content = nullNameEmailFieldPreview)
    }
}
