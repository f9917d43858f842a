/*
 * Shows a notes screen. The composable first gets the window size class from the host activity and
 * passes it to the theme. Inside the theme it lays out a scaffold with a back-navigating app bar
 * above a lazy list. buildNotesList fills that list with two items, a title text and
 * NotesScreenContent, and the caller's callbacks are handed to NotesScreenContent unchanged. A
 * back tap goes to the composition's OnBackPressedDispatcher, if one is provided. A preview
 * renders the screen with no-op callbacks.
 */
package app.sellafen

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.linkify.asString
import app.notes.NotesUiModel
import app.notes.ui.NotesScreenContent
import app.resources4.StringResources2 as StringResources
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SellaFenScreen(
    data: NotesUiModel,
    onNoteChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    onCustomerServiceClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The non-null assertion means the screen must be composed inside an Activity, because
    // calculateWindowSizeClass measures that activity's window.
    val activity = LocalActivity.current!!
    val windowSizeClass = calculateWindowSizeClass(activity)

    JetBridgeTheme(
        userInfo = true, windowSizeClass = windowSizeClass
    ) {
        // This is null when no dispatcher owner is provided, and a back tap is then ignored.
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Read inside JetBridgeTheme so the background color comes from the theme configured just
        // above.
        val backgroundColor = JetThemeValues.colors.background

        Scaffold(
            modifier = modifier
                .fillMaxSize(),
            topBar = {
                val backNavigationContentDescription = stringResource(
                    id = StringResources2.jet_toolbar_navigation_back_description
                )
                PieAppBar(
                    navigationAction = CardAction2.BackAction(
                        AccessibleAction(
                            label = backNavigationContentDescription,
                            onClick = { onBackPressed(onBackPressedDispatcher) },
                        )
                    ),
                    content = TopBarContent.AppBarContent.RegularTitle(stringResource(StringResources.menu_item_level_note_name))
                )
            },
            backgroundColor = backgroundColor,
        ) {
            // The title and the notes content are separate list items, so they scroll together as
            // one column.
            LazyColumn {
                buildNotesList(
                    data = data,
                    onNoteChanged = onNoteChanged,
                    onDismiss = onDismiss,
                    onCustomerServiceClick = onCustomerServiceClick
                )
            }
        }
    }
}

/**
 * The safe call makes a missing dispatcher a no-op instead of a crash.
 */
private fun onBackPressed(
    onBackPressedDispatcher: OnBackPressedDispatcher?
) {
    onBackPressedDispatcher?.onBackPressed()
}

private fun LazyListScope.buildNotesList(
    data: NotesUiModel,
    onNoteChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    onCustomerServiceClick: (String) -> Unit,
) {
    item {
        // asString is called inside the item because it turns data.title into display text during
        // composition.
        val titleContent = asString(data.title)
        Text(
            text = titleContent,
            modifier = Modifier
                .padding(
                    top = JetThemeValues.spacings.medium,
                    bottom = JetThemeValues.spacings.small
                )
                .padding(horizontal = JetThemeValues.spacings.medium),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyLarge,
        )
    }

    // Only horizontal padding is applied, so the content's side inset matches the title's and it
    // sits directly below the title's small bottom gap.
    item {
        NotesScreenContent(
            data = data,
            onNoteChanged = onNoteChanged,
            onDismiss = onDismiss,
            onCustomerServiceClick = onCustomerServiceClick,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium)
        )
    }
}

@Preview
@Composable
private fun SellaFenScreenPreview() {
    // The outer theme uses default arguments; SellaFenScreen then applies its own theme inside it,
    // with the window size class.
    JetBridgeTheme {
        SellaFenScreen(
            data = rememberNotesUiModel(previewTestCase = PreviewTestCase.MULTIPLE),
            onNoteChanged = {},
            onDismiss = {},
            onCustomerServiceClick = {},
        )
    }
}
