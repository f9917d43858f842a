/*
 * Defines a component exposing a ConsentScreenFactory, built by a fun-interface factory so a
 * lambda can supply the creation logic.
 */
package app.consent.component

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import screen.ConsentScreenFactory
import settings.AccordionVariant

interface ConsentComponent {
  val screenFactory: ConsentScreenFactory

  fun interface ComponentFactory {

    fun create(
      settings: AccordionVariant,
      context: Context,
      coroutineScope: CoroutineScope,
    ): ConsentComponent
  }
}
