/*
 * Turns additive data from the network model into localized display content for a product-info
 * section. Each AdditiveSet's type and warnings are lowercased and matched against two fixed
 * key-to-string-resource tables, then resolved through the Context; when no key matches, the raw
 * text is shown. The heading, verification state and fallback paragraph depend only on the
 * validated flag. resolveList builds one bulleted item per set, in input order. No state is shared
 * between calls, and every method reads only the constructor values.
 */
package productinfo.display

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.renvalio.menu.productinfo.network.model.AdditiveSet
import kotlinx.collections.immutable.ImmutableList
import lists.ListUtils
import productinfo.BulletedListItem
import productinfo.InfoState
import productinfo.ProductInfoListProvider
import productinfo.ProductInfoParagraphProvider
import productinfo.Unverified
import productinfo.Verified

@StabilityInferred(parameters = 1)
data class DisplayAdditives(
    private val validated: Boolean,
    private val additiveSets: ImmutableList<AdditiveSet>
) : ProductInfoListProvider<ImmutableList<BulletedListItem>>,
    ProductInfoParagraphProvider {

    /**
     * Keys are lowercased type codes with no spaces or punctuation. A type translates only if its
     * lowercased form equals a key exactly, so "Colours" matches "colours" but "Flavour Enhancers"
     * becomes "flavour enhancers" and misses "flavourenhancers".
     */
    private fun additiveTypeNames(): Map<String, Int> = mapOf(
        "antioxidants" to StringResources.additive_type_antioxidants,
        "caffeine" to StringResources.additive_type_caffeine,
        "colours" to StringResources.additive_type_colours,
        "flavourenhancers" to StringResources.additive_type_flavour_enhancers,
        "geneticallymodified" to StringResources.additive_type_genetically_modified,
        "liquorice" to StringResources.additive_type_liquorice,
        "nitrate" to StringResources.additive_type_nitrate,
        "nitritecuringsalt" to StringResources.additive_type_nitrite_curing_salt,
        "packaginggases" to StringResources.additive_type_packaging_gases,
        "phosphate" to StringResources.additive_type_phosphate,
        "plantstanols" to StringResources.additive_type_plant_stanols,
        "plantsterols" to StringResources.additive_type_plant_sterols,
        "preservatives" to StringResources.additive_type_preservatives,
        "quinine" to StringResources.additive_type_quinine,
        "sugarsandsweeteners" to StringResources.additive_type_sugars_and_sweeteners,
        "sweeteners" to StringResources.additive_type_sweeteners,
        "darkened" to StringResources.additive_type_darkened,
        "waxed" to StringResources.additive_type_waxed,
        "tabletopsweeteneracesulfamek" to StringResources.additive_type_table_top_sweetener_acesulfame_k,
        "tabletopsweeteneradvantame" to StringResources.additive_type_table_top_sweetener_advantame,
        "tabletopsweeteneralitame" to StringResources.additive_type_table_top_sweetener_alitame,
        "tabletopsweeteneraspartame" to StringResources.additive_type_table_top_sweetener_aspartame,
        "tabletopsweeteneraspartameacesulphamesalt" to StringResources.additive_type_table_top_sweetener_aspartame_acesulphame_salt,
        "tabletopsweetenercyclamate" to StringResources.additive_type_table_top_sweetener_cyclamate,
        "tabletopsweetenererythritol" to StringResources.additive_type_table_top_sweetener_erythritol,
        "tabletopsweetenerisomalt" to StringResources.additive_type_table_top_sweetener_isomalt,
        "tabletopsweetenerlactitol" to StringResources.additive_type_table_top_sweetener_lactitol,
        "tabletopsweetenermaltitol" to StringResources.additive_type_table_top_sweetener_maltitol,
        "tabletopsweetenermannitol" to StringResources.additive_type_table_top_sweetener_mannitol,
        "tabletopsweetenerneohesperidinedc" to StringResources.additive_type_table_top_sweetener_neohesperidine_d_c,
        "tabletopsweetenerneotame" to StringResources.additive_type_table_top_sweetener_neotame,
        "tabletopsweetenerpolyglycitolsyrup" to StringResources.additive_type_table_top_sweetener_polyglycitol_syrup,
        "tabletopsweetenersaccharin" to StringResources.additive_type_table_top_sweetener_saccharin,
        "tabletopsweetenersorbitol" to StringResources.additive_type_table_top_sweetener_sorbitol,
        "tabletopsweetenersteviolglycoside" to StringResources.additive_type_table_top_sweetener_steviol_glycoside,
        "tabletopsweetenersucralose" to StringResources.additive_type_table_top_sweetener_sucralose,
        "tabletopsweetenerthaumatin" to StringResources.additive_type_table_top_sweetener_thaumatin,
        "tabletopsweetenerxylitol" to StringResources.additive_type_table_top_sweetener_xylitol
    )

    /**
     * Warning codes use the same lowercase, no-space key form as the type table; codes missing
     * here are shown untranslated.
     */
    private fun additiveWarningNames(): Map<String, Int> = mapOf(
        "caffeinehighcontentbeverage" to StringResources.additive_warning_caffeine_high_content_beverage,
        "caffeinenonbeverage" to StringResources.additive_warning_caffeine_non_beverage,
        "colourshyperactivity" to StringResources.additive_warning_colours_hyperactivity,
        "liquoricehypertension" to StringResources.additive_warning_liquorice_hypertension,
        "packaginggasesprotectiveatmosphere" to StringResources.additive_warning_packaging_gases_protective_atmosphere,
        "plantsterolsstanols" to StringResources.additive_warning_plant_sterols_stanols,
        "sweetenerslaxativeeffects" to StringResources.additive_warning_sweeteners_laxative_effects,
        "sweetenersphenylalanine" to StringResources.additive_warning_sweeteners_phenylalanine
    )

    private fun translateAdditiveType(
        type: String,
        context: Context
    ): String {
        // Lowercasing lets any capitalisation match the table, but the fallback returns the type
        // as received: "Caffeine" resolves to the caffeine resource, while an unknown "E150a" is
        // shown unchanged.
        val key = type.lowercase()
        val resourceId = additiveTypeNames()[key]
        return resourceId?.let { context.getString(it) } ?: type
    }

    private fun translateWarnings(
        warnings: List<String>,
        context: Context
    ): ImmutableList<String> {
        // An empty warning list returns an empty list straight away. Otherwise each warning is
        // translated in order, duplicates are kept, and an unmatched warning keeps its original
        // text.
        return if (warnings.isEmpty()) ListUtils.toItemList(emptyList<String>()) else {
            val result = warnings.map { w ->
                val translation = additiveWarningNames()[w.lowercase()]?.let { context.getString(it) }
                translation ?: w
            }
            ListUtils.toItemList(result)
        }
    }

    /**
     * Recomputed on each read from validated alone, so the state is Verified or Unverified
     * regardless of how many additive sets there are.
     */
    override val state: InfoState
        get() = if (validated) {
            Verified(UiText.fromResource(StringResources.product_info_verified))
        } else {
            Unverified(UiText.fromResource(StringResources.product_info_unverified))
        }

    override fun getText(context: Context): String {
        return context.getString(StringResources.product_info_additives_heading)
    }

    /**
     * Chosen only from validated, ignoring additiveSets: the no-additives message when validated,
     * the not-provided message otherwise.
     */
    override fun resolveText(context: Context): String {
        return if (validated) {
            context.getString(StringResources.product_info_no_additives)
        } else {
            context.getString(StringResources.product_info_non_provided)
        }
    }

    /**
     * Produces one BulletedListItem per AdditiveSet in input order, with the translated type as
     * the main text and its translated warnings as subText. An empty additiveSets gives an empty
     * list.
     */
    override fun resolveList(context: Context): ImmutableList<BulletedListItem> {
        val result = additiveSets.map { set ->
            val additiveType = translateAdditiveType(set.type, context)
            val warnings = translateWarnings(set.warnings, context)
            BulletedListItem(text = additiveType, subText = warnings)
        }
        // ListUtils.toItemList converts the mapped List into the ImmutableList type the provider
        // interface declares.
        return ListUtils.toItemList(result)
    }
}
