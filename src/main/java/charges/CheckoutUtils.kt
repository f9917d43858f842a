/*
 * Extension helpers that detect alcohol attributes and pick out the customer's note from item
 * notes.
 */
package charges

import com.renvalio.checkout.api.model.response.Attribute
import com.renvalio.checkout.api.model.response.ItemLevelNotes
import java.util.Locale

fun List<Attribute>.containsAlcohol(): Boolean = any { it.value == AlcoholType.ALCOHOL.value }

fun List<ItemLevelNotes>.customerNote(): String? {
    // The author is lowercased with Locale.ROOT so case never affects the match, a null author
    // never matches, and only the first match is returned.
    return firstOrNull { it.author?.lowercase(Locale.ROOT) == NoteAuthorType.CUSTOMER.value }?.note
}
