/*
 * Builds a country feature from the name alone, with no country configuration passed.
 */
package com.renvalio.experiment.fullstack

class ScheduledHeaderImagesFeature(
  factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature("menu_scheduled_header_images_enabled") {

  companion object
}
