/*
 * Converts an AccordionVariant into an ArticleResponse carrying its id, title and content.
 */
package app.mappers

import app.brands.AccordionVariant
import app.brands.model.ArticleResponse

fun AccordionVariant.toSummary() = ArticleResponse(id, title, content)
