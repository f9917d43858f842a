/*
 * Two helpers for suggested actions. suggestedActionsOf reads the list from the six response types
 * that carry one and returns an empty list for any other. rememberIntroChipMatcher keeps one chip
 * matcher per configuration inside composition.
 */
package app.chips

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse

fun UserAssistantResponse.suggestedActionsOf(): List<SuggestedAction>
{
	return when (this)
	{
		is UserAssistantResponse.Message -> suggestedActions
		is UserAssistantResponse.MenuAgentResponse -> suggestedActions
		is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> suggestedActions
		is UserAssistantResponse.InstantOrderItemsResponse -> suggestedActions
		is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> suggestedActions
		is UserAssistantResponse.HelpFaqArticle -> suggestedActions
		else -> emptyList()
	}
}

@Composable
fun rememberIntroChipMatcher(): SuggestedActionChipMatcher
{
	val context = LocalContext.current
	val configuration = LocalConfiguration.current
	// Keyed on the configuration, so a locale or other configuration change builds a new matcher
	// with freshly resolved prompt strings.
	return remember(configuration) { SuggestedActionChipMatcher(context.resources) }
}
