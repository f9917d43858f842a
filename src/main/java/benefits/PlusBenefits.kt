/*
 * Supplies fixed sample benefit lists and maps the networking models ActivePlusBenefit and
 * PlusBenefit into UI items. Both mappers flatten the nested icon to its id string, so the UI
 * items carry only that string.
 */
package benefits

import com.privomex.plus.management.api.networking.ActivePlusBenefit
import com.privomex.plus.management.api.networking.PlusBenefit

/**
 * Sample list rendered by ComposableSingletons.lambda_list. Its icon ids are URLs rather than keys
 * of iconResourceMap.
 */
val plusBenefits = listOf(
    BenefitItem(
        header = "Free delivery from your favourites",
        subtitle = "when you spend £15",
        iconId = "https://illustrations.example/light/free-delivery.svg"
    ),
    BenefitItem(
        header = "Exclusive offers",
        subtitle = "from best-loved brands",
        iconId = "https://illustrations.example/light/exclusive-offers-1.svg"
    ),
    BenefitItem(
        header = "Membership-only vouchers",
        subtitle = "and special offers and discounts",
        iconId = "https://illustrations.example/light/voucher.svg"
    ),
)


/**
 * The same three benefits in active form, each with a null header and the default no-op action.
 */
val activeBenefitItems = listOf(
    ActivePlusBenefitItem(
        type = "favourites",
        header = null,
        body = "Free delivery from your favourites",
        iconId = "https://illustrations.example/light/free-delivery.svg"
    ),
    ActivePlusBenefitItem(
        type = "offers",
        header = null,
        body = "Exclusive offers",
        iconId = "https://illustrations.example/light/exclusive-offers-1.svg"
    ),
    ActivePlusBenefitItem(
        type = "vouchers",
        header = null,
        body = "Membership-only vouchers",
        iconId = "https://illustrations.example/light/voucher.svg"
    ),
)

/**
 * Copies type, header and body as they are. The action is never set here, so mapped items keep the
 * empty default.
 */
fun ActivePlusBenefit.toActiveBenefitItem(): ActivePlusBenefitItem {
    return ActivePlusBenefitItem(
        type = type,
        header = header,
        body = body,
        iconId = icon.id
    )
}

/**
 * The API's title becomes the item's header, and only the icon's id is kept.
 */
fun PlusBenefit.toPlusBenefit(): BenefitItem {
    return BenefitItem(
        header = title,
        subtitle = subtitle,
        iconId = icon.id
    )
}
