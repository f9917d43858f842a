/*
 * Builds the trader declaration as styled text. A start sentence has the link phrase inserted, and
 * a brand-formatted ending follows; the link phrase is then made clickable, drawn in the theme's
 * link colour and underlined. A click runs the listener passed in.
 */
package app.restaurant.info

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.branding2.BrandStringProvider
import app.designsystem.ThemeAttributes as JetAttributes
import theming.ColorResolver
import com.renvalio.app.R

class TraderDeclarationBuilder(
    private val context: Context,
    private val variantStringPicker: BrandStringProvider
) {
    fun buildDeclaration(learnMoreClickListener: () -> Unit): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val link = context.getString(R.string.content_trader_declaration_link_text)

        val startString = context.getString(R.string.content_trader_declaration_start, link)
        builder.append(startString)
        builder.append(" " + variantStringPicker.formatBrandName(R.string.content_trader_declaration_end))
        // The span covers the first occurrence of the link phrase within the start sentence; the
        // start sentence also begins the builder, so these offsets match the whole text.
        val linkStart = startString.indexOf(link)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                learnMoreClickListener()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorResolver
                    .resolveColor(context, JetAttributes.jetColorContentLink)
                ds.isUnderlineText = true
            }
        }, linkStart, linkStart.plus(link.length), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }
}
