package template

import com.renvalio.app.R

/**
 * The template views' own resources.
 */
internal object ResourceIds {
    val sb_default_text_button_background: Int = R.drawable.sb_default_text_button_background
}
