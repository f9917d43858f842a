/*
 * Turns the selected exclusion states of sectioned content into confirmation texts.
 * toExclusionsByProduct is the base: it keeps temporary and permanent exclusions per product and
 * drops other states. The other builders derive from that map: a set of exclusion types that
 * warningMessageRes turns into one warning string, and one list text per product chosen by product
 * and type.
 */
package unnamed

import androidx.annotation.StringRes
import app.linkify.UiText
import app.selection.selectedItemsByKey
import contentclick.ExclusionState
import contentclick.ProductType
import contentclick.ElroRoContent.SectionedContent
import io.R

/**
 * mapNotNull drops other states, and toMap keeps the last pair if a key repeats; for example,
 * alcohol temporary plus tobacco in another state gives {ALCOHOL=TEMPORARY_EXCLUSION}.
 */
fun SectionedContent.toExclusionsByProduct(): Map<ProductType, ElroRoType> = selectedItemsByKey()
    .mapNotNull { (key, state) ->
        when (state) {
            is ExclusionState.TemporaryExcluded -> key to ElroRoType.TEMPORARY_EXCLUSION
            is ExclusionState.PermanentlyExcluded -> key to ElroRoType.PERMANENT_EXCLUSION
            else -> null
        }
    }
    .toMap()

/**
 * Duplicates collapse, so two temporarily excluded products yield just {TEMPORARY_EXCLUSION}.
 */
fun SectionedContent.toExclusionTypes(): Set<ElroRoType> =
    toExclusionsByProduct().values.toSet()

/**
 * Yields one text per product in map order; an empty map gives an empty list.
 */
fun SectionedContent.toExclusionListItems(): List<UiText> = toExclusionsByProduct().map { (productType, exclusion) ->
    exclusionListTextRes(productType, exclusion).let(UiText::fromResource)
}

@StringRes
fun warningMessageRes(types: Set<ElroRoType>): Int? = when {
    // The combined case comes first because either single-type branch below would also match it;
    // an empty set falls through to null.
    ElroRoType.PERMANENT_EXCLUSION in types && ElroRoType.TEMPORARY_EXCLUSION in types -> {
        R.string.self_exclusion_confirmation_bottom_sheet_warning_both_temp_and_perm
    }

    ElroRoType.PERMANENT_EXCLUSION in types -> {
        R.string.self_exclusion_confirmation_bottom_sheet_warning_only_perm
    }

    ElroRoType.TEMPORARY_EXCLUSION in types -> {
        R.string.self_exclusion_confirmation_bottom_sheet_warning_only_temp
    }

    else -> null
}

/**
 * Both nested when expressions list every constant without else, so a new ProductType or
 * ElroRoType fails to compile until mapped.
 */
@StringRes
private fun exclusionListTextRes(productType: ProductType, item: ElroRoType): Int = when (productType) {
    ProductType.ALCOHOL -> alcoholListTextRes(item)
    ProductType.TOBACCO -> tobaccoListTextRes(item)
}

@StringRes
private fun alcoholListTextRes(item: ElroRoType): Int = when (item) {
    ElroRoType.TEMPORARY_EXCLUSION -> {
        R.string.self_exclusion_confirmation_bottom_sheet_exclusion_list_alcohol_temporary
    }

    ElroRoType.PERMANENT_EXCLUSION -> {
        R.string.self_exclusion_confirmation_bottom_sheet_exclusion_list_alcohol_permanently
    }
}

@StringRes
private fun tobaccoListTextRes(item: ElroRoType): Int = when (item) {
    ElroRoType.TEMPORARY_EXCLUSION -> {
        R.string.self_exclusion_confirmation_bottom_sheet_exclusion_list_tobacco_temporary
    }

    ElroRoType.PERMANENT_EXCLUSION -> {
        R.string.self_exclusion_confirmation_bottom_sheet_exclusion_list_tobacco_permanently
    }
}
