/*
 * Renders the basket note editor as bottom-sheet content: a header showing the note title,
 * followed by the shared notes screen. Both sit in a surface-coloured column that pads for the
 * navigation bar and the on-screen keyboard. BasketNotesUiModel supplies the display data and the
 * callbacks. The single closeBottomSheet lambda is wired to system back, the header and the notes
 * screen's dismiss, so each way out goes through the caller. Two previews render it with a fixed
 * sample model, once inside an expanded modal sheet and once on its own.
 */
package menu.basketnotes

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.linkify.UiText
import app.linkify.asString
import app.notes.NoteStatus
import app.notes.NotesUiModel
import app.notes.ui.NotesScreenContent
import app.resources4.StringResources2 as StringResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import com.privomex.pie2.components.ButtonVariant
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader

/**
 * Sample model the previews below render; its callbacks discard their input, so editing the note
 * in a preview changes nothing outside it.
 */
internal val sampleUiModel =
    BasketNotesUiModel(
        data =
        NotesUiModel(
            basketProductId = "123",
            status = NoteStatus.ADD,
            title = UiText.text("Add Note"),
            subtitle = UiText.resource(StringResources.basket_add_note_screen_subtitle),
            notePlaceholder = UiText.resource(StringResources.basket_add_note_screen_text_placeholder),
            note = "no pickles",
            positiveText = UiText.text("Add"),
            negativeText = UiText.text("Cancel"),
            negativeTextColor = ButtonVariant.Ghost,
        ),
        onNoteChanged = { _ -> },
        onCustomerServiceClick = {},
    )

@Composable
private fun BasketNotesBottomSheetPreview() {
    // Starts Expanded so the preview shows the sheet already open rather than hidden.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetContent = {
                val closeBottomSheet = {}
                BasketNotesBottomSheet(
                    uiModel = sampleUiModel,
                    closeBottomSheet = closeBottomSheet,
                )
            },
            sheetState = sheetState,
            sheetShape = JetThemeValues.shapes.large.withTopPadding(),
        ) { }
    }
}

/**
 * Renders the content directly, without a surrounding modal sheet layout.
 */
@Composable
private fun BasketNotesPreview() {
    JetBridgeTheme(true) {
        BasketNotesBottomSheet(
            uiModel = sampleUiModel,
            closeBottomSheet = {},
        )
    }
}

/**
 * isHeaderEnabled feeds the header's close-button flag, isScrollable makes the whole column
 * scroll, and isReadOnly stops note edits from reaching uiModel; all three default to false.
 */
@Composable
fun BasketNotesBottomSheet(
    uiModel: BasketNotesUiModel,
    modifier: Modifier = Modifier,
    isHeaderEnabled: Boolean = false,
    isScrollable: Boolean = false,
    isReadOnly: Boolean = false,
    closeBottomSheet: () -> Unit,
) {
    // Routes system back to the caller's close action while this is composed, in place of the
    // default back handling.
    BackHandler { closeBottomSheet() }
    // Remembered so the scroll position survives recomposition; it is created even when
    // isScrollable is false and then goes unused.
    val scrollState: ScrollState = rememberScrollState()
    Column(
        modifier =
            modifier
                .background(color = JetThemeValues.colors.surface, shape = JetThemeValues.shapes.large.withTopPadding())
                .let { if (isScrollable) it.verticalScroll(state = scrollState) else it }
                .windowInsetsPadding(insets = WindowInsets.navigationBars)
                .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is resolved from UiText during composition, and closeBottomSheet is passed
        // whatever isHeaderEnabled is.
        BasketBottomSheetHeader(
            headerText = uiModel.data.title.asString(),
            showCloseButton = isHeaderEnabled,
            closeBottomSheet = closeBottomSheet,
        )
        // Uses the same close lambda for onDismiss, so dismissing from the notes screen closes the
        // sheet just as back does.
        NotesScreenContent(
            data = uiModel.data,
            // Read-only (the group order's notes): changes are not handed on.
            onNoteChanged = if (isReadOnly) { _ -> } else uiModel.onNoteChanged,
            onDismiss = closeBottomSheet,
            onCustomerServiceClick = uiModel.onCustomerServiceClick,
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
        )
    }
}
