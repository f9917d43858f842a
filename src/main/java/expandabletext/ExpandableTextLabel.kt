package expandabletext

import com.renvalio.app.R

/** The label of an expandable text's toggle link: "Show less" while expanded, else "Show more". */
object ExpandableTextLabel {
    fun labelRes(expanded: Boolean): Int = if (expanded) R.string.show_less else R.string.show_more
}
