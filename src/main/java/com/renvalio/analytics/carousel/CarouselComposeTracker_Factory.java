/*
 * Supplies CarouselComposeTracker objects through Dagger's Factory interface; it has no
 * dependencies, and each get() builds a new tracker.
 */
package com.renvalio.analytics.carousel;

import dagger.internal.Factory;

public final class CarouselComposeTracker_Factory implements Factory<CarouselComposeTracker> {
  @Override
  public CarouselComposeTracker get() {
    return newInstance();
  }

  public static CarouselComposeTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CarouselComposeTracker newInstance() {
    return new CarouselComposeTracker();
  }

  /**
   * Holder class delays creating the shared factory until create() first runs, and class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    static final CarouselComposeTracker_Factory INSTANCE = new CarouselComposeTracker_Factory();
  }
}
