package app.compose.component

import app.basket6.BasketStateHolder

/**
 * Compose component factories
 *
 * Provides factory methods for creating Compose components.
 */
object ComponentFactory {

  /**
   * Creates a BasketStateHolder component
   *
   * @return New BasketStateHolder
   */
  fun createComponent(): BasketStateHolder {
    // Every call returns a fresh instance; nothing is cached or shared.
    return BasketStateHolder()
  }
}
