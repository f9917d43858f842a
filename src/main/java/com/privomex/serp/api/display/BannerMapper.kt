/*
 * Turns placement banner containers into display promo banner containers, keeping the order of the
 * containers and of the banners in each. Each container's banners go through mapBanners, which
 * numbers them and converts their themes. The container's focused property decides whether it is
 * permanently visible.
 */
package com.privomex.serp.api.display

import com.privomex.serp.api.api.model.restaurantsearch.BannerTheme
import app.display2.DisplayPromoBanner
import app.display2.BannerContainerId
import app.display2.DisplayPromoBannerContainer
import fp.fold
import app.placement.Banner
import app.placement.BannerContainer

/**
 * Id, type and subtype are copied across. When focusedProperty holds no list, the fold yields
 * false, so a container is permanently visible only if its list is present and contains the
 * marker.
 */
fun mapBannerContainers(bannerContainers: List<BannerContainer>): List<DisplayPromoBannerContainer> =
  bannerContainers.map { bannerContainer ->
    DisplayPromoBannerContainer(
      id = BannerContainerId(bannerContainer.id.value),
      type = bannerContainer.type,
      subType = bannerContainer.subType,
      banners = mapBanners(bannerContainer.banners),
      isPermanentlyVisibleComponent =
        bannerContainer.focusedProperty.fold(false) { containsPermanentlyVisibleComponent(it) },
    )
  }

// A container is shown right away when its focused properties mark it as permanently visible.
private fun containsPermanentlyVisibleComponent(it: List<String>) =
  it.contains("permanently_visible_component")

/**
 * Position is the banner's index in the given list, so banners [a, b, c] get positions 0, 1 and 2,
 * and reordering the input changes them.
 */
fun mapBanners(banners: List<Banner>): List<DisplayPromoBanner> =
  banners.mapIndexed { index, banner ->
    DisplayPromoBanner(
      id = banner.id,
      source = banner.source,
      type = banner.type,
      title = banner.title,
      message = banner.message,
      bannerTheme = banner.theme.mapTheme(),
      imageUrl = banner.imageUrl,
      position = index,
      primaryAction = banner.primaryAction,
      modal = banner.modal,
    )
  }

/**
 * The when is an expression over the enum, so it must cover every BannerTheme constant; a new
 * constant will not compile until it is mapped here.
 */
private fun BannerTheme.mapTheme(): DisplayPromoBanner.BannerTheme =
  when (this) {
    BannerTheme.AUBERGINE -> DisplayPromoBanner.BannerTheme.Aubergine
    BannerTheme.BERRY -> DisplayPromoBanner.BannerTheme.Berry
    BannerTheme.CHARCOAL -> DisplayPromoBanner.BannerTheme.Charcoal
    BannerTheme.CUPCAKE -> DisplayPromoBanner.BannerTheme.Cupcake
    BannerTheme.MOZZARELLA -> DisplayPromoBanner.BannerTheme.Mozzarella
    BannerTheme.TURMERIC -> DisplayPromoBanner.BannerTheme.Turmeric
    BannerTheme.WHITE -> DisplayPromoBanner.BannerTheme.White
    BannerTheme.LATTE -> DisplayPromoBanner.BannerTheme.Latte
    BannerTheme.PRIME -> DisplayPromoBanner.BannerTheme.Prime
    BannerTheme.BRIROTIX -> DisplayPromoBanner.BannerTheme.BriroTix
    BannerTheme.ORANGE -> DisplayPromoBanner.BannerTheme.Orange
    // Unknown themes fall back to the white theme.
    BannerTheme.UNKNOWN -> DisplayPromoBanner.BannerTheme.White
  }
