/*
 * Button label, a drawable icon that has a default, and a click callback that receives a Context.
 */
package app.basket.ui2

import android.content.Context
import androidx.annotation.DrawableRes
import app.linkify.UiText
import drawables.PieIconIds

data class ZalleFenButtonAction(
    val label: UiText,
    @DrawableRes val icon: Int = PieIconIds.ic_pie_technology_ai_filled,
    val action: (context: Context) -> Unit,
)
