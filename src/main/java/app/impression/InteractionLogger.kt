/*
 * Turns user actions on the search screen into analytics events. Each method takes the current
 * verticals, filters or banners and finds the item the action refers to. It then passes that item
 * and its position to SerpEventTracker, along with the caller's logUserInteraction callback and
 * Snowplow flag. The methods share no state and can be called in any order. When the filter,
 * banner or vertical is not found, nothing is logged.
 */
package app.impression

import app.filter.FilterKey
import app.model2.ConversationId
import app.placement.BannerId
import app.placement.BannerPosition
import app.placement.Filter
import app.placement.FilterId
import app.placement.VerticalId
import app.placement.VerticalIndex
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.search.ListComponentId
import app.search.PromoBanner
import app.search.ScreenPresentation
import app.verticals.findSelectedVertical
import app.verticals.getSelectedVerticalId
import app.verticals.indexOfSelectedVertical
import com.privomex.serp.api.filtering.findFilterValues
import functional.types.Option2

internal object InteractionLogger {

  /**
   * Logs each id in applicableOrRefineFilters against the selected vertical. One id can produce
   * two events, one for each filter kind looked up, or none at all. Every event is sent with
   * isSelectAction set to true.
   */
  fun logApplicableFilters(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    verticals: List<VerticalPage>,
    filters: Map<FilterKey, Filter>,
    applicableOrRefineFilters: List<FilterId>,
    filterSource: ScreenPresentation,
    listComponentId: ListComponentId,
    textSearchConversationId: Option2<ConversationId>,
    conversationId: ConversationId,
  ) {
    // Resolved once before the loop, so every filter id is keyed to the same vertical.
    val selectedVertical = findSelectedVertical(verticals = verticals)
    applicableOrRefineFilters.forEach { filterId ->
      selectedVertical.verticalId.let {
        // A highlighted-kind entry produces a toggle event; a missing key returns null and skips
        // only this event.
        filters[FilterKey(filterId, Filter.FilterKind.HighlightedKind, it)]
      }?.let { filter ->
        SerpEventTracker.trackFilterToggled(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          filter = filter.id,
          filterTrackingType = filter.trackingType,
          filterSource = filterSource,
          isSelectAction = true,
          listComponentId = listComponentId,
          textSearchConversationId = textSearchConversationId,
          conversationId = conversationId,
        )
      }

      // Independently of the highlighted lookup, a default-kind entry produces an applied event,
      // with its position taken from findFilterValues over the same map and vertical.
      selectedVertical.verticalId.let { verticalId ->
        filters[FilterKey(filterId = filterId, filterType = Filter.FilterKind.DefaultKind, verticalId = verticalId)]
      }?.let { filter ->
        SerpEventTracker.trackFilterApplied(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          vertical = getSelectedVerticalId(verticals),
          verticalPosition = indexOfSelectedVertical(verticals),
          filter = filter.id,
          filterPosition = findFilterValues(filterId = filter.id, filterType = filter.kind, selectedVerticalId = selectedVertical.verticalId, filters = filters),
          isSelectAction = true,
          conversationId = conversationId,
        )
      }
    }
  }

  /**
   * The flag picks the data source: the selected vertical's banner containers when true, or the
   * flat promoBanners list when false.
   */
  fun logPromoBanners(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    bannerId: BannerId,
    verticals: List<VerticalPage>,
    filters: List<Filter>,
    promoBanners: List<PromoBanner>,
    conversationId: ConversationId,
  ) {
    if (promoBannersFetchedFromSearchApiEnabled) {
      // Takes the first container that holds a banner with bannerId; if no container does, the
      // chain ends at null.
      findSelectedVertical(verticals = verticals)
        .bannersContainers
        .find { containers ->
          containers.banners.any {
            it.id == bannerId
          }
        }
        ?.let {
          // first cannot throw here, because find only kept a container with a matching banner;
          // withIndex keeps the zero-based index.
          it to it.banners.withIndex().first { it.value.id == bannerId }
        }?.let { (bannerContainer, indexValue) ->
          if (indexValue.value.source.value == "displayAds") {
            // A banner whose source is "displayAds" is sent with the whole banner object. Other
            // banners send their fields and the filters. Both calls use one-based positions, so
            // index 0 in a three-banner container is sent as BannerPosition(1) with a count of 3.
            SerpEventTracker.trackBranoTixSelected(
              logUserInteraction = logUserInteraction,
              isSnowplowEnabled = isSnowplowEnabled,
              conversationId = conversationId,
              bannerContainerId = bannerContainer.id.value,
              bannerContainerType = bannerContainer.type.name,
              banner = indexValue.value,
              bannerPosition = BannerPosition(indexValue.index + 1),
              bannerCount = bannerContainer.banners.size,
            )
          } else {
            SerpEventTracker.trackBannerModalSelected(
              logUserInteraction = logUserInteraction,
              isSnowplowEnabled = isSnowplowEnabled,
              bannerContainerId = bannerContainer.id.value,
              bannerContainerType = bannerContainer.type.name,
              bannerId = indexValue.value.id,
              bannerType = indexValue.value.type,
              bannerPrimaryAction = indexValue.value.primaryAction,
              bannerModal = (indexValue.value.modal),
              bannerPosition = BannerPosition(indexValue.index + 1),
              bannerCount = bannerContainer.banners.size,
              filters = filters,
              conversationId = conversationId,
            )
          }
        }
    } else {
      // This path matches on the unwrapped id values and uses the first match. It reports the
      // index plus one and uses PROMO_UNDEFINED when the banner has no type.
      promoBanners.withIndex().firstOrNull { it.value.id.value == bannerId.value }?.let { (position, promoBanner) ->
        SerpEventTracker.trackPromoBannerSelected(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          promoBannerId = promoBanner.id,
          promoBannerType = promoBanner.type ?: PromoBanner.BannerType.PROMO_UNDEFINED,
          promoBannerPosition = PromoBanner.Position(position + 1),
        )
      }
    }
  }

  /**
   * Logs only when verticalId is in verticals and its selection is not special; a missing or
   * special vertical logs nothing.
   */
  fun logVerticalInteraction(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    verticals: List<VerticalPage>,
    verticalId: VerticalId,
    conversationId: ConversationId,
  ) {
    // The zero-based list index is passed unchanged, so the first vertical is reported as
    // VerticalIndex(0).
    verticals.withIndex().firstOrNull { (_, verticalPage: VerticalPage) ->
      verticalPage.verticalId == verticalId
    }?.takeIf { (_, verticalPage) ->
      !verticalPage.selection.isSpecialVertical
    }?.let { (index, _) ->
      SerpEventTracker.trackVerticalApplied(
        logUserInteraction = logUserInteraction,
        isSnowplowEnabled = isSnowplowEnabled,
        vertical = verticalId,
        verticalPosition = VerticalIndex(index),
        conversationId = conversationId,
      )
    }
  }
}
