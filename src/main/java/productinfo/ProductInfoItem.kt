/*
 * Three kinds of info entries. The list kinds wrap providers that resolve to immutable lists of
 * bullet or icon items, and the paragraph kind wraps a text provider.
 */
package productinfo

import kotlinx.collections.immutable.ImmutableList

sealed class ProductInfoItem {
    data class BulletedList(
        val productInfoListType: ProductInfoListProvider<ImmutableList<BulletedListItem>>,
    ) : ProductInfoItem()

    data class IconList(
        val productInfoListType: ProductInfoListProvider<ImmutableList<IconListItem>>,
    ) : ProductInfoItem()

    data class Paragraph(
        val productInfoParagraphType: ProductInfoParagraphProvider,
    ) : ProductInfoItem()
}
