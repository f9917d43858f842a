package productinfo

import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * Three item kinds: the list kinds resolve typed lists through a provider, and Paragraph resolves
 * plain text.
 */
sealed class ProductInfoItem {
    data class BulletedList(
        val productInfoListType: ProductInfoListProvider<ItemList<BulletedListItem>>,
    ) : ProductInfoItem()

    data class IconList(
        val productInfoListType: ProductInfoListProvider<ItemList<IconListItem>>,
    ) : ProductInfoItem()

    data class Paragraph(
        val productInfoParagraphType: ProductInfoParagraphProvider,
    ) : ProductInfoItem()
}
