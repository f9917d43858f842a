/*
 * Renders a language picker as a single-choice list and sends the user's pick back to a view
 * model. LanguageScreenTopLevel leads into InnerLanguageScreenTopLevel, which reads UiState from a
 * Hilt-provided LanguageViewModel and passes it, together with model::changeLanguage, to the
 * stateless InternalLanguageScreenTopLevel. That function uses showTopBar to choose between a
 * Scaffold with a back button and title, or the bare list. In both cases LanguageList draws one
 * row per displayList entry and sends a tapped LanguageChoice up the same callback. The rows show
 * each item's isSelected flag as it comes in the state.
 */
package com.renvalio.language.ui.composable

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.core.LanguageApiDefaults
import app.theme.JetBridgeTheme

import app.ui.AccessibleAction

import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.TopBarContent
import com.renvalio.language.ui.LanguageChoice
import com.renvalio.language.ui.LanguageStringIds
import com.renvalio.language.ui.LanguageViewModel
import com.renvalio.language.ui.UiState

import app.theme3.JetThemeValues

/**
 * Supplies fixed state and a no-op callback to the stateless InternalLanguageScreenTopLevel, so it
 * renders without any view model or Hilt setup.
 */
@Composable
private fun InternalLanguageScreenTopLevelPreview() {
    // The preview shows en-GB as the selected language.
    JetBridgeTheme(true) {
        InternalLanguageScreenTopLevel(
            uiState = UiState(
                displayList = listOf(LanguageChoice.English(isSelected = true, identifier = "en-GB")),
            ),
            changeLanguage = {},
            showTopBar = true
        )
    }
}


/**
 * Keeps no selection state of its own: each row's selected look and semantics come only from that
 * item's isSelected, so the list changes only when the caller passes a new UiState.
 */
@Composable
fun LanguageList(
    uiState: UiState,
    changeLanguage: (LanguageChoice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup lets accessibility services treat the rows below as one radio group.
    LazyColumn(
        modifier = modifier
            .selectableGroup(),
    ) {
        // The index is used only to decide whether a divider follows the row. Each row gets
        // item.identifier as its test tag, for example "en-GB" in the preview.
        itemsIndexed(
            items = uiState.displayList,
        ) { indexInList, item ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = item.isSelected,
                        onClick = {
                            changeLanguage.invoke(item)
                        },
                        role = Role.RadioButton
                    )
                    .padding(
                        start = JetThemeValues.spacings.medium,
                        end = JetThemeValues.spacings.large,
                        top = JetThemeValues.spacings.medium,
                        bottom = JetThemeValues.spacings.medium,
                    )
                    .testTag(item.identifier)

            ) {
                // Stacks the localised language name above its region name, both taken from string
                // resource ids on the item.
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(item.language),
                        style = JetThemeValues.typography
                            .bodyLarge.copy(color = JetThemeValues.colors.contentDefault),
                        modifier = Modifier.padding(end = JetThemeValues.spacings.small),
                    )

                    // The region is shown in the smaller overline style below the language name.
                    Text(
                        text = stringResource(item.region),
                        style = JetThemeValues.typography.overlineSmall
                            .copy(color = JetThemeValues.colors.contentDefault),
                    )
                }

                // Calls the same callback as the row's selectable click, so tapping the button or
                // the row reports the same item. The invisible label gives the button the language
                // name for accessibility without drawing a second visible label.
                PieRadioButton(
                    label = RadioLabel.InvisibleLabel(stringResource(item.language)),
                    onClick = {
                        changeLanguage.invoke(item)
                    },
                    selected = item.isSelected,
                )
            }

            //Omit the last divider
            if (indexInList < uiState.displayList.lastIndex) {
                // With three items, lastIndex is 2, so dividers follow indices 0 and 1. A single
                // item gets no divider.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = JetThemeValues.spacings.small)
                        .height(1.dp),
                    color = JetThemeValues.colors.divider
                )
            }
        }
    }
}

/**
 * Collects the view model's state and forwards language changes to it.
 */
@Composable
internal fun InnerLanguageScreenTopLevel(
    showTopBar: Boolean,
    modifier: Modifier = Modifier,
    model: LanguageViewModel = hiltViewModel(),
) {
    // Reading value here makes this function recompose whenever the view model publishes a new
    // UiState, and collection happens only while the lifecycle is at least STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    // Passing the method reference keeps the inner composable free of any view model, which is
    // what lets the preview call it directly.
    InternalLanguageScreenTopLevel(
        uiState = uiState,
        changeLanguage = model::changeLanguage,
        showTopBar = showTopBar,
        modifier = modifier,
    )
}

/**
 * The caller's modifier goes to whichever branch is chosen, so sizing rules apply to either the
 * Scaffold or the bare column.
 */
@Composable
fun InternalLanguageScreenTopLevel(
    uiState: UiState,
    changeLanguage: (LanguageChoice) -> Unit,
    showTopBar: Boolean,
    modifier: Modifier = Modifier,
) {
    if (showTopBar) {
        LanguageScreenWithTopBar(
            uiState = uiState,
            changeLanguage = changeLanguage,
            modifier = modifier,
        )
    } else {
        LanguageListInternal(
            uiState = uiState,
            changeLanguage = changeLanguage,
            modifier = modifier,
        )
    }
}

/**
 * Entry point of the language screen; [showTopBar] chooses whether the list is shown with a top app bar.
 */
@Composable
fun LanguageScreenTopLevel(
    modifier: Modifier = Modifier,
    showTopBar: Boolean = true,
) {
    // Uses the hiltViewModel() default, so the view model is scoped to the nearest
    // ViewModelStoreOwner in the composition.
    InnerLanguageScreenTopLevel(
        modifier = modifier,
        showTopBar = showTopBar,
    )
}

/**
 * This is the part that's common between phone and tablet.
 */
@Composable
fun LanguageListInternal(
    uiState: UiState,
    changeLanguage: (LanguageChoice) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // wrapContentHeight lets the list take only the height its rows need inside the column,
        // while still filling the width.
        LanguageList(
            uiState = uiState,
            changeLanguage = changeLanguage,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Language list inside a scaffold with a back button and title.
 */
@Composable
private fun LanguageScreenWithTopBar(
    uiState: UiState,
    changeLanguage: (LanguageChoice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The owner can be null, and in that case the back button's click does nothing because of the
    // safe calls.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current

    // The list receives the Scaffold's content padding, so its first row starts below the top bar
    // instead of underneath it.
    Scaffold(
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        label = stringResource(LanguageStringIds.language_ui_go_back),
                        onClick = { backDispatcher?.onBackPressedDispatcher?.onBackPressed() }
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(LanguageApiDefaults.language_api_language_label)
                ),
            )
        },
        content = {
            LanguageListInternal(
                uiState = uiState,
                changeLanguage = changeLanguage,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
            )
        },
        containerColor = JetThemeValues.colors.backgroundDefault,
        modifier = modifier
            .fillMaxSize(),
    )
}
