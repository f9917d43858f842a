package app.helpcontext.model

import display.MealItemSummary
import drawables.PieIconIds

// Maps the icon name to a drawable resource, or -1 when it is unknown.
val MealItemSummary.iconRes: Int
  get() {
    // -1 is not a valid resource id, so check for it before using the result as one.
    return when (this.icon) {
      "food-large" -> PieIconIds.ic_pie_food_food_large
      "moped-large" -> PieIconIds.ic_pie_travel_transport_moped
      else -> -1
    }
  }
