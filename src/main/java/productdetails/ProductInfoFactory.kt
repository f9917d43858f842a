/*
 * Builds sample product-info objects for product details: additive and allergen sets, their
 * display wrappers and a dietary-info list item. The defaults of each function are built from the
 * others. Calling createDietaryProductInfo() with no arguments nests createProductInfo(), which
 * uses createAdditiveInfo, createAllergenInfo and the default set lists. Callers override only the
 * parts they need, and every call builds new objects.
 */
package productdetails

import app.basket.display.MenuListItem
import com.renvalio.menu.model.mapper.MenuSectionType
import com.renvalio.menu.productinfo.network.model.AdditiveSet
import com.renvalio.menu.productinfo.network.model.AllergenLevel
import com.renvalio.menu.productinfo.network.model.AllergenSet
import com.renvalio.menu.ui.widget.Labels
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import productinfo.ContentState
import productinfo.ProductInfoItem
import productinfo.display.DisplayAdditives
import productinfo.display.DisplayAllergens

object ProductInfoFactory {
  /**
   * These are two additive sets, and "anotherWarning" appears under both types.
   */
  fun defaultAdditiveSets(): List<AdditiveSet> =
    listOf(
      AdditiveSet(type = "caffeine", warnings = listOf("caffeineHighContentBeverage", "anotherWarning")),
      AdditiveSet(type = "anotherType", warnings = listOf("anotherWarning")),
    )

  /**
   * Defaults to a tree-nut set at CONTAINS level, which contrasts with the MAY_CONTAIN gluten set
   * below.
   */
  fun createAllergenSet(
    type: String = "treeNut",
    subTypes: List<String> = emptyList(),
  ): AllergenSet =
    AllergenSet(
      level = AllergenLevel.CONTAINS,
      type = type,
      subTypes = subTypes,
    )

  fun createGlutenCerealAllergenSet(subTypes: List<String> = emptyList()): AllergenSet =
    AllergenSet(
      level = AllergenLevel.MAY_CONTAIN,
      type = "glutenCereal",
      subTypes = subTypes,
    )

  /**
   * One CONTAINS and one MAY_CONTAIN set, so both allergen levels are present.
   */
  fun defaultAllergenSets(): List<AllergenSet> = listOf(createAllergenSet(), createGlutenCerealAllergenSet())

  /**
   * validated defaults to true here, while createProductInfo passes false. The list is converted
   * with toImmutableList before it is stored.
   */
  fun createAdditiveInfo(
    validated: Boolean = true,
    additiveSets: List<AdditiveSet> = defaultAdditiveSets(),
  ): DisplayAdditives =
    DisplayAdditives(
      validated = validated,
      additiveSets = additiveSets.toImmutableList(),
    )

  fun createAllergenInfo(
    validated: Boolean = true,
    allergenSets: List<AllergenSet> = defaultAllergenSets(),
  ): DisplayAllergens =
    DisplayAllergens(
      validated = validated,
      allergenSets = allergenSets.toImmutableList(),
    )

  /**
   * The default labels are Hot, Vegan and Vegetarian. The stable id always comes from the
   * DietaryInfo section type.
   */
  fun createDietaryProductInfo(
    labels: List<Labels.LabelType> =
      listOf(
        Labels.LabelType.Hot,
        Labels.LabelType.Vegan,
        Labels.LabelType.Vegetarian,
      ),
    productInfo: ContentState = createProductInfo(),
  ): MenuListItem.ProductDetailsItem.DietaryInfo =
    MenuListItem.ProductDetailsItem.DietaryInfo(
      labels = labels,
      productInfo = productInfo,
      stableId = MenuSectionType.DietaryInfo.stableId,
    )

  /**
   * The default data holds one item of each kind: additives as a bulleted list, allergens as an
   * icon list and additives as a paragraph, all unvalidated. Content reporting is always disabled
   * in the returned Success state.
   */
  fun createProductInfo(
    data: ImmutableList<ProductInfoItem> =
      persistentListOf(
        ProductInfoItem.BulletedList(createAdditiveInfo(validated = false)),
        ProductInfoItem.IconList(createAllergenInfo(validated = false)),
        ProductInfoItem.Paragraph(DisplayAdditives(validated = false, additiveSets = defaultAdditiveSets().toPersistentList())),
      ),
  ): ContentState =
    ContentState.Success(
      data = data,
      isContentReportFeatureEnabled = false,
    )
}
