/*
 * Maps an assistant suggested action to a chip id by comparing its trimmed text, ignoring case,
 * against seven prompts; the secondary constructor loads these from Android string resources.
 * chipIdFor tries the prompts in a fixed order. If none matches, it falls back to the action's id,
 * then its label, then an empty string. Burgers matches on a substring, and every other prompt
 * needs the whole text to be equal.
 */
package app.chips

import android.content.res.Resources
import app.assistant4.AssistantStrings
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

class SuggestedActionChipMatcher(
	bestCuisinePrompt: String,
	helpWithOrderPrompt: String,
	surpriseMePrompt: String,
	orderMyUsualPrompt: String,
	reorderPrompt: String,
	burgersPrompt: String,
	cravingPrompt: String,
)
{
	private val bestCuisinePrompt = bestCuisinePrompt.trim()
	/**
	 * These four prompts are not trimmed, unlike best-cuisine, burgers and craving. A resource
	 * string with surrounding whitespace therefore cannot equal the trimmed action text.
	 */
	private val helpWithOrderPrompt = helpWithOrderPrompt
	private val surpriseMePrompt = surpriseMePrompt
	private val orderMyUsualPrompt = orderMyUsualPrompt
	private val reorderPrompt = reorderPrompt
	private val burgersPrompt = burgersPrompt.trim()
	private val cravingPrompt = cravingPrompt.trim()

	fun chipIdFor(action: SuggestedAction): String
	{
		// The first match wins. The substring-based burgers check comes after the exact checks, so
		// text that equals another prompt gets that prompt's chip, even if it also contains the
		// burgers phrase.
		return when
		{
			matchesBestCuisine(action) -> "best-cuisine-chip"
			matchesHelpWithOrder(action) -> "help-with-order-chip"
			matchesSurpriseMe(action) -> "surprise-me-chip"
			matchesOrderMyUsual(action) -> "order-my-usual-chip"
			matchesReorder(action) -> "reorder-chip"
			matchesBurgers(action) -> "burgers-chip"
			matchesCraving(action) -> "craving-spicy-chip"
			action.id.isNotBlank() -> action.id
			action.label.isNotBlank() -> action.label
			else -> ""
		}
	}

	fun matchesBestCuisine(action: SuggestedAction) =
		action.text.trim().equals(bestCuisinePrompt, ignoreCase = true)

	/**
	 * Example: with burgersPrompt "burgers", the text "Show me Burgers nearby" matches.
	 */
	fun matchesBurgers(action: SuggestedAction) =
		action.text.trim().contains(burgersPrompt, ignoreCase = true)

	fun matchesCraving(action: SuggestedAction) =
		action.text.trim().equals(cravingPrompt, ignoreCase = true)

	fun matchesHelpWithOrder(action: SuggestedAction) =
		action.text.trim().equals(helpWithOrderPrompt, ignoreCase = true)

	fun matchesOrderMyUsual(action: SuggestedAction) =
		action.text.trim().equals(orderMyUsualPrompt, ignoreCase = true)

	fun matchesReorder(action: SuggestedAction) =
		action.text.trim().equals(reorderPrompt, ignoreCase = true)

	fun matchesSurpriseMe(action: SuggestedAction) =
		action.text.trim().equals(surpriseMePrompt, ignoreCase = true)

	/**
	 * Prompts are resolved once from these resources, so matching follows the locale in effect at
	 * construction.
	 */
	constructor(resources: Resources) : this(
		bestCuisinePrompt = resources.getString(AssistantStrings.assistant_chat_prompt_best_cuisine),
		helpWithOrderPrompt = resources.getString(AssistantStrings.assistant_chat_prompt_help_with_order),
		surpriseMePrompt = resources.getString(AssistantStrings.assistant_chat_prompt_surprise_me),
		orderMyUsualPrompt = resources.getString(AssistantStrings.assistant_chat_prompt_order_my_usual),
		reorderPrompt = resources.getString(AssistantStrings.assistant_chat_prompt_reorder),
		burgersPrompt = resources.getString(AssistantStrings.assistant_chat_prompt_burgers),
		cravingPrompt = resources.getString(AssistantStrings.assistant_chat_prompt_I_am_craving)
	)

	companion object
}
