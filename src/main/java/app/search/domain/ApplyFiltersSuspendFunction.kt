/*
 * Reports promo banner impressions. invoke passes the state's sent impressions and the registered
 * banner ids to trackUnsentBanners, along with a callback that receives a list of banner ids and
 * hands it to trackFilterChanges. When the search-API banner flag is off, matching banners from
 * the promotions state are reported in one batch. Otherwise the ids are matched against the
 * selected vertical's banner containers, and each banner is reported on its own, routed by its
 * source.
 */
package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.toBannerImpressions
import app.impression.toRankedEntries
import app.impression.trackUnsentBanners
import app.placement.BannerId
import app.search.FeatureFlags
import app.search.PromoBanner
import app.verticals.findSelectedVertical

class ApplyFiltersSuspendFunction(private val featureFlags: FeatureFlags, private val tracking: Tracking) : suspend (RegisterPromoBannerImpression, SearchState.ShowContent) -> Unit {
  override suspend fun invoke(p1: RegisterPromoBannerImpression, p2: SearchState.ShowContent) {
    trackUnsentBanners(p2.sentImpressions, p1.promoBannerIds) {
        trackFilterChanges(featureFlags, p2, tracking, it) }
  }

  private fun trackFilterChanges(
    featureFlags: FeatureFlags,
    content: SearchState.ShowContent,
    tracking: Tracking,
    bannerIds: List<PromoBanner.Id>
  ) {
    // With the flag off, each id is looked up by value in promotionsState.promoBanners, and ids
    // without a match are dropped. ifEmpty turns an empty result into null, so no call is made
    // with an empty list. The return keeps the container path from running.
    if (!featureFlags.isPromoBannersFetchedFromSearchApiEnabled) {
      val brazeStaticBanners = bannerIds.mapNotNull { bannerId ->
        content.promotionsState.promoBanners.firstOrNull{it.id.value==bannerId.value} }.ifEmpty { null }
      brazeStaticBanners?.let {
        SerpEventTracker.trackBrazeImpressions(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, it.toBannerImpressions())
      }

      return
    }

    // Converting to a BannerId set gives direct membership tests against container banners, and
    // duplicate ids collapse into one.
    val shownIds = bannerIds.map { BannerId(it.value) }.toSet()

    // Only the selected vertical's containers are searched, so shown ids that belong to other
    // verticals produce no event.
    val allContainers = findSelectedVertical(content.filtersState.verticals).bannersContainers

    // For example, a container holding A, B and C with shown ids {B} becomes a container holding
    // only B. A container left with no banners is dropped entirely.
    val containers = allContainers.map { container ->
      container.copy(banners = container.banners.filter { it.id in shownIds })
    }.filter { it.banners.isNotEmpty() }

    // One tracking call per banner, each with a single-item list, so bannerCount is always 1.
    // displayAds banners go to retail media tracking.
    containers.forEach { container ->
      container.banners.forEach { banner ->
        if(banner.source.value == "displayAds") {
          SerpEventTracker.trackBranoTixImpressions(
            logUserInteraction = tracking.logUserInteraction,
            isSnowplowEnabled = featureFlags.isSnowplowEnabled,
            conversationId = content.conversationId,
            bannerContainerId = container.id.value,
            bannerContainerType = container.type.name,
            banners = listOf(banner),
          )
        } else {
          SerpEventTracker.trackBannerListImpressions(
            tracking.logUserInteraction,
            isSnowplowEnabled = featureFlags.isSnowplowEnabled,
            bannerContainerId = container.id.value,
            bannerContainerType = container.type.name,
            impressions = listOf(banner).toRankedEntries(),
            bannerCount = listOf(banner).size,
            conversationId = content.conversationId,
          )
        }
      }
    }
  }

}
