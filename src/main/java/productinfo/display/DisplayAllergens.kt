/*
 * Turns allergen data from the network model into localized display content for a product-info
 * section. Each AllergenSet's lowercased type picks a label resource and an icon from a fixed
 * table. The label is formatted with the contains or may-contain wording and followed by any
 * subtypes, which are translated through a second table. Unknown types fall back to a generic info
 * icon with the raw type text, while the heading, verification state and fallback paragraph depend
 * only on the validated flag.
 */
package productinfo.display

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.renvalio.menu.productinfo.network.model.AllergenLevel
import com.renvalio.menu.productinfo.network.model.AllergenSet
import kotlinx.collections.immutable.ImmutableList
import lists.ListUtils
import productinfo.IconListItem
import productinfo.InfoState
import productinfo.ProductInfoListProvider
import productinfo.ProductInfoParagraphProvider
import productinfo.Unverified
import productinfo.Verified

@StabilityInferred(parameters = 1)
data class DisplayAllergens(
    private val validated: Boolean,
    private val allergenSets: ImmutableList<AllergenSet>
) : ProductInfoListProvider<ImmutableList<IconListItem>>,
    ProductInfoParagraphProvider {

    /**
     * Keys are lowercased names without spaces: "Brazil Nut" lowercases to "brazil nut", misses
     * "brazilnut", and is shown as received. This one table serves every allergen type, so a
     * subtype is looked up whatever its set's type is.
     */
    private fun allergenSubtypeNames(): Map<String, Int> = mapOf(
        "barley" to StringResources.allergens_subtype_barley,
        "kamut" to StringResources.allergens_subtype_kamut,
        "oat" to StringResources.allergens_subtype_oat,
        "rye" to StringResources.allergens_subtype_rye,
        "spelt" to StringResources.allergens_subtype_spelt,
        "wheat" to StringResources.allergens_subtype_wheat,
        "almond" to StringResources.allergens_subtype_almond,
        "brazilnut" to StringResources.allergens_subtype_brazil_nut,
        "cashew" to StringResources.allergens_subtype_cashew,
        "hazelnut" to StringResources.allergens_subtype_hazelnut,
        "macadamia" to StringResources.allergens_subtype_macadamia,
        "pecan" to StringResources.allergens_subtype_pecan,
        "pistachio" to StringResources.allergens_subtype_pistachio,
        "walnut" to StringResources.allergens_subtype_walnut
    )

    /**
     * Each value pairs the label string resource (first) with the drawable shown beside it
     * (second). resolveList destructures them in that order and passes the level wording into the
     * label as a format argument.
     */
    private fun allergenTypeIcons(): Map<String, Pair<Int, Int>> = mapOf(
        "glutencereal" to Pair(
            StringResources.allergens_type_gluten_cereal,
            app.resources.DrawableIds.ic_pie_dietary_gluten
        ),
        "celery" to Pair(
            StringResources.allergens_type_celery,
            app.resources.DrawableIds.ic_pie_dietary_celery
        ),
        "crustacean" to Pair(
            StringResources.allergens_type_crustacean,
            app.resources.DrawableIds.ic_pie_dietary_crustaceans
        ),
        "egg" to Pair(
            StringResources.allergens_type_egg,
            app.resources.DrawableIds.ic_pie_dietary_eggs
        ),
        "fish" to Pair(
            StringResources.allergens_type_fish,
            app.resources.DrawableIds.ic_pie_dietary_fish
        ),
        "lupin" to Pair(
            StringResources.allergens_type_lupin,
            app.resources.DrawableIds.ic_pie_dietary_lupin
        ),
        "milklactose" to Pair(
            StringResources.allergens_type_milk_lactose,
            app.resources.DrawableIds.ic_pie_dietary_milk
        ),
        "mollusc" to Pair(
            StringResources.allergens_type_mollusc,
            app.resources.DrawableIds.ic_pie_dietary_molluscs
        ),
        "mustard" to Pair(
            StringResources.allergens_type_mustard,
            app.resources.DrawableIds.ic_pie_dietary_mustard
        ),
        "peanut" to Pair(
            StringResources.allergens_type_peanut,
            app.resources.DrawableIds.ic_pie_dietary_peanuts
        ),
        "sesame" to Pair(
            StringResources.allergens_type_sesame_seeds,
            app.resources.DrawableIds.ic_pie_dietary_sesame_seeds
        ),
        "soybean" to Pair(
            StringResources.allergens_type_soybean,
            app.resources.DrawableIds.ic_pie_dietary_soybeans
        ),
        "sulphurdioxidesulphites" to Pair(
            StringResources.allergens_type_sulphur_dioxide_sulphites,
            app.resources.DrawableIds.ic_pie_dietary_sulphites
        ),
        "treenut" to Pair(
            StringResources.allergens_type_tree_nut,
            app.resources.DrawableIds.ic_pie_dietary_nuts
        )
    )

    private fun levelLabel(
        level: AllergenLevel,
        context: Context
    ): String {
        // The when has no else branch, so it compiles only while these two cases cover every
        // AllergenLevel; a new level needs a branch here.
        return when (level) {
            AllergenLevel.CONTAINS -> context.getString(StringResources.allergens_contains)
            AllergenLevel.MAY_CONTAIN -> context.getString(StringResources.allergens_may_contain)
        }
    }

    private fun formatSubTypes(
        subTypes: List<String>,
        context: Context
    ): String {
        // Empty subtypes give an empty suffix, so the label stands alone. Otherwise ["wheat",
        // "Spelt"] becomes " (X, Y)", with a leading space, where X and Y are the wheat and spelt
        // strings; unknown entries keep their raw text.
        return if (subTypes.isEmpty()) "" else {
            subTypes.joinToString(
                prefix = " (",
                postfix = ")",
                separator = ", "
            ) { subType ->
                allergenSubtypeNames()[subType.lowercase()]?.let { context.getString(it) } ?: subType
            }
        }
    }

    override val state: InfoState
        get() = if (validated) {
            Verified(UiText.fromResource(StringResources.product_info_verified))
        } else {
            Unverified(UiText.fromResource(StringResources.product_info_unverified))
        }

    override fun getText(context: Context): String {
        return context.getString(StringResources.product_info_allergens_heading)
    }

    /**
     * Chosen only from validated, ignoring allergenSets: the no-allergens message when validated,
     * the not-provided message otherwise.
     */
    override fun resolveText(context: Context): String {
        return if (validated) context.getString(StringResources.product_info_no_allergens) else context.getString(StringResources.product_info_non_provided)
    }

    override fun resolveList(context: Context): ImmutableList<IconListItem> {
        // For a known type, the item gets the table's icon and the label formatted with the level
        // wording plus the subtype suffix; for example, "Egg" with MAY_CONTAIN and no subtypes
        // gives the egg label filled with the may-contain string. An unknown type gets the
        // info-circle icon and the raw type, and its level and subtypes are dropped.
        val resolved = allergenSets.map { set ->
            allergenTypeIcons()[set.type.lowercase()]?.let { (labelRes, iconRes) ->
                IconListItem(
                    icon = iconRes,
                    text = context.getString(labelRes, levelLabel(set.level, context)) + formatSubTypes(set.subTypes, context)
                )
            } ?: IconListItem(
                icon = app.resources.DrawableIds.ic_pie_alert_info_info_circle,
                text = set.type
            )
        }
        // The output keeps the order of allergenSets, one item per set, and empty input gives an
        // empty list.
        return ListUtils.toItemList(resolved)
    }
}
