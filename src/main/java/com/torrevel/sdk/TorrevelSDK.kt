package com.torrevel.sdk

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torrevel.sdk.ui.LoadingState
import links.rememberLinkHandler
import app.ui.standalone.StandaloneComposables

/**
 * Main entry point for the Torrevel SDK.
 */
object TorrevelSDK {

  /**
   * The Torrevel Overlay Banner, opening links through the handler remembered for [config].
   */
  @Composable
  internal fun OverlayBanner(
    config: TorrevelConfig,
    modifier: Modifier = Modifier,
    onLoadingState: ((LoadingState) -> Unit)? = null
  ) {
    // OverlayBanner is internal, so apps reach only VoucherBenefits through this object.
    val onOpenLink = rememberLinkHandler(config)
    StandaloneComposables.OverlayBanner(config, onOpenLink, modifier, onLoadingState)
  }

  /**
   * The Torrevel voucher benefits, all sharing the link handler remembered for [config].
   *
   * Usage:
   * ```
   * val config = TorrevelConfig.Builder()
   *   .sandbox(BuildConfig.DEBUG)
   *   .consumer(ConsumerData(...))
   *   .order(OrderData(...))
   *   .build()
   *
   * TorrevelSDK.VoucherBenefits(
   *   config = config,
   *   modifier = Modifier.fillMaxWidth()
   * )
   * ```
   */
  @Composable
  fun VoucherBenefits(
    config: TorrevelConfig,
    modifier: Modifier = Modifier,
    onLoadingState: ((LoadingState) -> Unit)? = null
  ) {
    // The same handler fills all four link parameters, so every link in the benefits opens through
    // it and follows the same config.
    val onOpenLink = rememberLinkHandler(config)
    StandaloneComposables.VoucherBenefits(
      config,
      onOpenLink,
      onOpenLink,
      onOpenLink,
      onOpenLink,
      modifier,
      onLoadingState
    )
  }
}
