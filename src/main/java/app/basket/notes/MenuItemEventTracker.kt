/*
 * Maps menu events to analytics calls. trackMenuEvent switches on the event's analytics payload
 * and, for each type, assembles context objects from the menu, its override and the basket.
 * Customization events go to the item customization tracker, carousel views and swipes go to the
 * discovery tracker, and carousel basket adds go to the general analytics tracker. A payload type
 * that matches no branch sends nothing.
 */
package app.basket.notes

import app.basket.display.DisplayType
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent
import app.basket.events.AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselBasketAddAnalyticEvent
import app.basket.events.AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselSwipeAnalyticEvent
import app.basket.events.AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselViewAnalyticEvent
import app.basket.events.MenuEvent
import app.basket4.Basket
import app.context.ApiContextData
import app.context.ComponentContextData
import app.context.CustomizationContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.ProductContextData
import app.context.BranoTixContextData
import api.ApiName
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.recommendation.RecommendationMapper
import app.snowplow2.SnowplowBasketAddEventData as BasketUpdateEventData
import app.snowplow2.SnowplowDiscoveryComponentSwipeEventData
import app.snowplow2.SnowplowItemSelectorCustomizationEventData
import app.tracking.menu.ItemAction.QuickAdd
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.AnalyticsEventTracker
import tracking.DiscoveryTracker
import tracking.ItemCustomizationTracker

/**
 * partnerContextDataMapper is used by every branch and discoveryComponentTracker by both the
 * carousel view and swipe branches; each other collaborator serves one branch.
 */
class MenuItemEventTracker(
  private val itemSelectorTracker: ItemCustomizationTracker,
  private val discoveryComponentTracker: DiscoveryTracker,
  private val valneRaTracker: AnalyticsEventTracker,
  private val basketContextDataMapper: BasketContextDataMapper,
  private val analyticsItemSelectorRecommendationMapper: RecommendationMapper,
  private val partnerContextDataMapper: MenuContextDataMapper,
) {

  /**
   * basket, auctionId and brandedCampaignIds are read only by the carousel basket-add branch.
   */
  @Suppress("CyclomaticComplexMethod")
  fun trackMenuEvent(
    event: MenuEvent,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basket: Basket?,
    auctionId: String?,
    brandedCampaignIds: List<String>,
  ) {
    // The also and let chains only bind intermediate values to names; every branch rebuilds its
    // context data from domainMenu and menuOverride on each call.
    when (val analyticsEvent = event.analyticsEvent) {
      is CustomizationAnalyticsEvent -> {
        // The item id fills both the product variation id and the customization name. Quantity,
        // position and product attribute stay null, and a zero numberOfGroupsSelected is sent as a
        // null count.
        analyticsEvent.customizationAnalyticsInfo.also { info ->
          partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride).let { partnerData ->
            MenuContextData(menuGroupId = domainMenu.menuGroupId).also { menuData ->
              ProductContextData(
                variationId = info.itemId,
                price = info.price,
                quantity = null,
                position = null,
                productAttribute = null,
              ).also { productData ->
                CustomizationContextData(
                  name = info.itemId,
                  status = info.status,
                  optionsCustomizedCount = info.numberOfGroupsSelected.takeUnless { it == 0 },
                ).also { customizationData ->
                  itemSelectorTracker.trackCustomizationEvent(
                    analyticsEvent,
                    SnowplowItemSelectorCustomizationEventData(
                      partnerData,
                      menuData,
                      productData,
                      customizationData,
                    ),
                  )
                }
              }
            }
          }
        }
      }

      is RecommendationCarouselViewAnalyticEvent -> {
        // A view sends two events in sequence: a partner menu event with the component and
        // conversation ids, then a carousel event with the full tracking data.
        analyticsEvent.snowplowCarouselTrackingData.also { trackingData ->
          trackingData.componentId.also { componentId ->
            trackingData.conversationId.also { conversationId ->
              partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride).also { partnerData ->
                MenuContextData(menuGroupId = domainMenu.menuGroupId).also { menuData ->
                  Team.Menu.also { team ->
                    discoveryComponentTracker.trackPartnerMenuEvent(
                      componentId,
                      conversationId,
                      partnerData,
                      menuData,
                      team,
                    )
                  }
                  // Built with freshly mapped partner and menu context instead of the values bound
                  // above, and with an empty branoTix context list.
                  discoveryComponentTracker.trackCarouselEvent(
                    trackingData,
                    partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                    menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                    branoTixContextData = emptyList(),
                    Team.Menu,
                  )
                }
              }
            }
          }
        }
      }

      is RecommendationCarouselSwipeAnalyticEvent -> {
        // Swipes attach the showcase items as the product context list and tag the conversation id
        // with CROSS_SELL_API.
        analyticsEvent.snowplowCarouselTrackingData.also { trackingData ->
          discoveryComponentTracker.trackMultiContentEvent(
            SnowplowDiscoveryComponentSwipeEventData(
              componentId = trackingData.componentId,
              partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
              menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
              productContextDataList = analyticsItemSelectorRecommendationMapper.toProductContextDataList(analyticsEvent.menuShowcaseItems),
              apiContextData = ApiContextData(
                trackingData.conversationId,
                ApiName.CROSS_SELL_API,
              ),
            ),
          )
        }
      }

      is RecommendationCarouselBasketAddAnalyticEvent -> {
        // The origin is a non-complex quick add at the carousel index, with SHOWCASE as its
        // display type. Nothing is sent when basket is null or toBasketContextData returns null.
        // The event carries no products, customization or offer context, and it tags the basket's
        // conversation id with GLOBAL_BASKET_CONSUMER_API.
        QuickAdd(
          isComplex = false,
          index = analyticsEvent.carouselIndex,
          originTracking = DisplayType.SHOWCASE,
        ).also { origin ->
          basket?.also { basketData ->
            basketContextDataMapper.toBasketContextData(basketData)?.also { basketContextData ->
              valneRaTracker.trackBasketUpdate(
                BasketUpdateEventData(
                  partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                  menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                  productContextDataList = emptyList(),
                  basketContextData = basketContextData,
                  fulfillmentContextData = FulfillmentContextData(
                    serviceType = domainMenu.serviceType,
                  ),
                  apiContextDataList = listOf(
                    ApiContextData(basketData.conversationId, ApiName.GLOBAL_BASKET_CONSUMER_API),
                  ),
                  componentContextData = ComponentContextData(
                    id = origin,
                  ),
                  customizationContextData = null,
                  branoTixContextData = BranoTixContextData(
                    auctionId = auctionId,
                    ids = brandedCampaignIds,
                  ),
                  offerContextData = null,
                ),
              )
            }
          }
        }
      }
    }
  }
}
