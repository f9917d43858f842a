package app.impression

import app.filter.FilterKey
import app.model2.ConversationId
import app.placement.BannerId
import app.placement.BannerPosition2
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
import com.privomex.serp.api.filtering.FilterHelper
import functional.types.Option2

/**
 * Turns user interactions into tracker events. An id that matches nothing logs nothing and raises
 * no error.
 */
internal object InteractionLogger {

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
    // The lookups below use the selected vertical, because filter keys include a vertical id.
    val selectedVertical = findSelectedVertical(verticals = verticals)
    applicableOrRefineFilters.forEach { filterId ->
      selectedVertical.verticalId.let {
        // The same id can exist both as a toggle and as a default filter. Each kind that is
        // present sends its own event, so one id may log twice.
        filters[FilterKey(filterId, Filter.FilterKind.ToggleKind, it)]
      }?.let { filter ->
        SerpEventTracker.trackFilterToggled(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          filterId = filter.id,
          filterType = filter.trackingType,
          filterSource = filterSource,
          applicableFilter = true,
          listComponentId = listComponentId,
          textSearchConversationId = textSearchConversationId,
          conversationId = conversationId,
        )
      }

      // Default-kind filters log an applied event with the selected vertical, its index and the
      // current filter values.
      selectedVertical.verticalId.let { verticalId ->
        filters[FilterKey(id = filterId, kind = Filter.FilterKind.DefaultKind, verticalId = verticalId)]
      }?.let { filter ->
        SerpEventTracker.trackFilterApplied(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          selectedVertical = getSelectedVerticalId(verticals),
          selectedVerticalIndex = verticals.indexOfSelectedVertical(),
          filterId = filter.id,
          filterValue = FilterHelper.findFilterValues(filterId = filter.id, kind = filter.kind, verticalId = selectedVertical.verticalId, filterMap = filters),
          applicableFilter = true,
          conversationId = conversationId,
        )
      }
    }
  }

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
    // The flag picks the banner source: the selected vertical's containers when on, and the flat
    // promoBanners list when off.
    if (promoBannersFetchedFromSearchApiEnabled) {
      findSelectedVertical(verticals = verticals)
        .bannersContainers
        .find { containers ->
          containers.banners.any {
            it.id == bannerId
          }
        }
        ?.let {
          // first cannot throw here, because find has already matched this id in the same
          // container. With duplicate ids, the earliest one wins.
          it to it.banners.withIndex().first { it.value.id == bannerId }
        }?.let { (bannerContainer, indexValue) ->
          if (indexValue.value.source.value == "displayAds") {
            // Positions are 1-based, so index 2 is reported as 3, out of the container's total
            // banner count.
            SerpEventTracker.trackBranoTixSelected(
              logUserInteraction = logUserInteraction,
              isSnowplowEnabled = isSnowplowEnabled,
              conversationId = conversationId,
              componentId = bannerContainer.id.value,
              componentType = bannerContainer.type.name,
              banner = indexValue.value,
              bannerPosition = BannerPosition2(indexValue.index + 1),
              totalBannerCount = bannerContainer.banners.size,
            )
          } else {
            SerpEventTracker.trackBannerModalSelected(
              logUserInteraction = logUserInteraction,
              isSnowplowEnabled = isSnowplowEnabled,
              componentId = bannerContainer.id.value,
              componentType = bannerContainer.type.name,
              bannerId = indexValue.value.id,
              bannerType = indexValue.value.type,
              primaryAction = indexValue.value.primaryAction,
              bannerModal = (indexValue.value.modal),
              bannerPosition = BannerPosition2(indexValue.index + 1),
              totalBannerCount = bannerContainer.banners.size,
              filters = filters,
              conversationId = conversationId,
            )
          }
        }
    } else {
      // Ids are compared by raw value, and the first match wins. Position is 1-based, e.g. index 0
      // is reported as 1.
      promoBanners.withIndex().firstOrNull { it.value.id.value == bannerId.value }?.let { (position, promoBanner) ->
        SerpEventTracker.trackPromoBannerSelected(
          logUserInteraction = logUserInteraction,
          isSnowplowEnabled = isSnowplowEnabled,
          promoBannerId = promoBanner.id,
          promoBannerType = promoBanner.type,
          promoBannersPosition = PromoBanner.Position(position + 1),
        )
      }
    }
  }

  fun logVerticalInteraction(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    verticals: List<VerticalPage>,
    verticalId: VerticalId,
    conversationId: ConversationId,
  ) {
    // The index is the 0-based place in the full list and counts special verticals. Special
    // verticals themselves are never logged.
    verticals.withIndex().firstOrNull { (_, verticalPage: VerticalPage) ->
      verticalPage.verticalId == verticalId
    }?.takeIf { (_, verticalPage) ->
      !verticalPage.type.isSpecialVertical()
    }?.let { (index, _) ->
      SerpEventTracker.trackVerticalApplied(
        logUserInteraction = logUserInteraction,
        isSnowplowEnabled = isSnowplowEnabled,
        verticalId = verticalId,
        verticalPosition = VerticalIndex(verticalIndex = index),
        conversationId = conversationId,
      )
    }
  }
}
