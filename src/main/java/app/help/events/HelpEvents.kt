/*
 * Builds analytics events for the help area as SimpleEvent objects tagged with Team.Help, each
 * carrying a list of self-describing context entities. toSimpleEvent converts a generic
 * AnalyticEvent by mapping each present sub-context onto its typed counterpart. The create*
 * factories instead start from an empty list and chain private add* helpers, each of which appends
 * a context only when its input is present. Every helper returns the same list via apply, so the
 * order of the chained calls is the order of contexts in the event. Article names pass through
 * toSlug before sending, while FAQ display articles use their slug fields as they are.
 */
package app.help.events

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.ContextPartnerV1_0_0
import com.privomex.analytics.model.care.helpcentre.ContextArticleV1_0_0
import com.privomex.analytics.model.care.helpcentre.ContextContactReasonV1_0_0
import com.privomex.analytics.model.care.helpcentre.ContextCsatV1_0_1
import com.privomex.analytics.model.care.helpcentre.ContextFeatureV1_0_1
import com.privomex.analytics.model.care.helpcentre.ContextFlowV1_0_0
import com.privomex.analytics.model.care.helpcentre.ContextResolutionV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

import app.helpcontext.model.AnalyticEvent

import app.basket5.Order

import app.helpform2.FormFieldErrorStringData
import app.helpform2.HelpFormErrorCode

import app.support.SupportRequest

import app.orders.DisplayOrderData

import app.helpcentre.display.DisplayFaqArticle

import app.help.display.DisplayFaqSection

import app.help.article.Article

import tracking.SelfDescribing
import tracking.SelfDescribingEvent

/**
 * Compiled once when the file loads and shared by every toSlug call.
 */
private val slugInvalidCharacters = Regex("[^a-zA-Z0-9-]")

/**
 * Contexts are appended in a fixed order (feature, partner, order, flow, contact reason,
 * resolution, CSAT, article) whatever the input; a null contexts object yields an event with an
 * empty list, and each absent sub-context is simply left out.
 */
fun AnalyticEvent.toSimpleEvent(): SelfDescribingEvent<*> {
    val schema = this.schema
    val teamName = Team.Help
    val analyticContexts = mutableListOf<SelfDescribing>()

    contexts?.let { eventContexts ->
        eventContexts.feature?.let {
            // The feature name is matched case-insensitively against the enum constant names, so
            // "helpCentre" picks HELPCENTRE; a null or unmatched name falls back to HELPAUTOMATION
            // rather than dropping the context.
            analyticContexts.add(
                ContextFeatureV1_0_1(
                    name = ContextFeatureV1_0_1.Name.values().firstOrNull { name ->
                        name.name.lowercase() == it.name?.lowercase()
                    } ?: ContextFeatureV1_0_1.Name.HELPAUTOMATION,
                ),
            )
        }
        // A null partner id is sent as an empty string, so the partner context is still attached.
        eventContexts.partner?.let {
            analyticContexts.add(
                ContextPartnerV1_0_0(
                    id = it.id ?: "",
                ),
            )
        }
        eventContexts.order?.let {
            // The order context is skipped when the id is null, empty or only whitespace; with an
            // id present, a missing total is sent as 0.0, while status and timestamp stay null if
            // absent.
            it.id?.let { id ->
                if (id.isNotBlank()) {
                    analyticContexts.add(
                        ContextOrderV1_0_3(
                            id = id,
                            total = it.total ?: 0.0,
                            status = it.status,
                            placedDateTime = it.timestamp,
                        ),
                    )
                }
            }
        }
        // A null flow name becomes an empty string; queryId is passed through as is, null
        // included.
        eventContexts.flow?.let {
            analyticContexts.add(
                ContextFlowV1_0_0(
                    name = it.name ?: "",
                    queryId = it.queryId,
                ),
            )
        }
        // All four reason fields are copied without defaults, so nulls reach the context
        // unchanged.
        eventContexts.contactReason?.let {
            analyticContexts.add(
                ContextContactReasonV1_0_0(
                    reasonLocal = it.reasonLocal,
                    reasonGlobal = it.reasonGlobal,
                    subReasonLocal = it.subReasonLocal,
                    subReasonGlobal = it.subReasonGlobal,
                ),
            )
        }
        // A null resolution name is sent as an empty string.
        eventContexts.resolution?.let {
            analyticContexts.add(
                ContextResolutionV1_0_0(
                    name = it.name ?: "",
                ),
            )
        }
        eventContexts.csat?.let {
            analyticContexts.add(
                ContextCsatV1_0_1(
                    value = it.value,
                    maxValue = it.maxValue,
                    source = it.source,
                ),
            )
        }
        // Article fields are copied verbatim here, without the toSlug step that addArticle
        // applies.
        eventContexts.article?.let {
            analyticContexts.add(
                ContextArticleV1_0_0(
                    sectionId = it.sectionId,
                    articleId = it.articleId,
                    themeId = it.themeId,
                    articleNameGlobal = it.articleNameGlobal,
                    sectionNameGlobal = it.sectionNameGlobal,
                    articleNameLocal = it.articleNameLocal,
                    sectionNameLocal = it.sectionNameLocal,
                ),
            )
        }
    }

    // The schema comes from the AnalyticEvent itself, so the caller decides which event type this
    // becomes.
    return SimpleEvent(schema, teamName, analyticContexts)
}

/**
 * Maps form submission failures to codes 13010 to 13012, after the 13000 to 13008 codes of
 * HelpError; the when has no else branch, so a new HelpFormErrorCode constant will not compile
 * until it is given a code here.
 */
internal fun HelpFormErrorCode.errorCode(): String =
    when (this) {
        HelpFormErrorCode.CUSTOMER_HAS_EXCEEDED_CONTACT_LIMIT -> "13010"
        HelpFormErrorCode.ORDER_NOT_FOUND -> "13011"
        HelpFormErrorCode.UNKNOWN -> "13012"
    }

// Replaces every character outside [a-zA-Z0-9-] with a hyphen and lowercases the result.
fun String.toSlug(): String =
    slugInvalidCharacters.replace(this, "-")
        .lowercase()

/**
 * Appends nothing for a null article; otherwise all four name fields are slugged while the ids are
 * not, e.g. a section name "Refunds & Returns" is sent as "refunds---returns" because the two
 * spaces and the ampersand each become a hyphen. themeId is always null.
 */
private fun MutableList<SelfDescribing>.addArticle(article: Article?): MutableList<SelfDescribing> =
    apply {
        article?.let { article ->
            val articleId = article.articleId
            val articleNameGlobal = article.articleNameGlobal.toSlug()
            val articleNameLocal = article.articleNameLocal.toSlug()
            val sectionId = article.sectionId
            val sectionNameGlobal = article.sectionNameGlobal.toSlug()
            val sectionNameLocal = article.sectionNameLocal.toSlug()

            add(
                ContextArticleV1_0_0(
                    articleNameGlobal = articleNameGlobal,
                    articleNameLocal = articleNameLocal,
                    articleId = articleId,
                    themeId = null,
                    sectionId = sectionId,
                    sectionNameGlobal = sectionNameGlobal,
                    sectionNameLocal = sectionNameLocal,
                ),
            )
        }
    }

/**
 * The display article's slug title serves as both articleId and articleNameLocal, and its topic
 * slug title as both sectionId and sectionNameLocal.
 */
private fun MutableList<SelfDescribing>.addFaqArticle(article: DisplayFaqArticle?): MutableList<SelfDescribing> =
    apply {
        article?.let { article ->
            val articleId = article.slugTitle
            // The global names join the slug lists with the default ", " separator, so ["a", "b"]
            // becomes "a, b" and an empty list gives an empty string; toSlug is not applied.
            val articleNameGlobal = article.slugTitles.joinToString()
            val articleNameLocal = article.slugTitle
            val sectionId = article.topicSlugTitle
            val sectionNameGlobal = article.topicSlugTitles.joinToString()
            val sectionNameLocal = article.topicSlugTitle

            add(
                ContextArticleV1_0_0(
                    articleNameGlobal = articleNameGlobal,
                    articleNameLocal = articleNameLocal,
                    articleId = articleId,
                    themeId = null,
                    sectionId = sectionId,
                    sectionNameGlobal = sectionNameGlobal,
                    sectionNameLocal = sectionNameLocal,
                ),
            )
        }
    }

/**
 * Skips a null entry; otherwise sends the message together with the cause's code converted with
 * toString.
 */
private fun MutableList<SelfDescribing>.addError(error: FormFieldErrorStringData?): MutableList<SelfDescribing> =
    apply {
        error?.let {
            add(
                ContextErrorV1_0_0(
                    message = error.errorMessage,
                    code = error.errorCause.code.toString(),
                ),
            )
        }
    }

/**
 * Adds one error context per non-null entry, in list order, so a form with three field errors
 * produces three error contexts.
 */
private fun MutableList<SelfDescribing>.addErrors(errors: List<FormFieldErrorStringData?>): MutableList<SelfDescribing> =
    apply {
        errors.forEach { this.addError(it) }
    }

/**
 * Only the order id is required: a null or blank id adds nothing, and unlike toSimpleEvent a
 * missing total stays null instead of becoming 0.0, as do status and timestamp when
 * orderInformation is absent.
 */
private fun MutableList<SelfDescribing>.addContactRequest(request: SupportRequest?): MutableList<SelfDescribing> =
    apply {
        request?.let { contactRequest ->
            contactRequest.orderId?.let { id ->
                if (id.isNotBlank()) {
                    add(
                        ContextOrderV1_0_3(
                            id = id,
                            total = contactRequest.orderInformation?.total,
                            status = contactRequest.orderInformation?.status,
                            placedDateTime = contactRequest.orderInformation?.timestamp,
                        ),
                    )
                }
            }
        }
    }

private fun MutableList<SelfDescribing>.addChangedOrder(order: DisplayOrderData?): MutableList<SelfDescribing> =
    apply {
        // Same blank-id rule as the other order helpers; the status sent is the enum constant's
        // name in lower case.
        if (order != null && order.orderId.isNotBlank()) {
            add(
                ContextOrderV1_0_3(
                    id = order.orderId,
                    total = order.orderTotal,
                    status = order.orderStatus.name.lowercase(),
                    placedDateTime = order.orderTimestamp,
                ),
            )
        }
    }

private fun MutableList<SelfDescribing>.addOrder(order: Order?): MutableList<SelfDescribing> =
    apply {
        // A null order or a blank id adds nothing; the status string comes from
        // statusInfo.status.value, lowercased.
        if (order != null && order.id.isNotBlank()) {
            add(
                ContextOrderV1_0_3(
                    id = order.id,
                    total = order.basketInfo.total,
                    status = order.statusInfo.status.value.lowercase(),
                    placedDateTime = order.timestamp,
                ),
            )
        }
    }

/**
 * Context order is the help-centre feature, then the request's order, then one error context per
 * non-null error, then the origin article if any; errors defaults to empty for submissions without
 * field errors.
 */
internal fun createContactFormSubmitEvent(request: SupportRequest?, errors: List<FormFieldErrorStringData?> = emptyList(), articleOrigin: Article?) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(helpCentreFeature())
            }
            .addContactRequest(request)
            .addErrors(errors)
            .addArticle(articleOrigin),
        schema = "iglu:jet.care.helpcentre/contactForm_submit/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * Here the order context precedes the feature, and the feature is HELPCHATBOT rather than the
 * help-centre one that every other factory in this file adds.
 */
fun createChatBotViewEvent(order: Order?) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .addOrder(order)
            .apply {
                add(
                    ContextFeatureV1_0_1(
                        name = ContextFeatureV1_0_1.Name.HELPCHATBOT,
                    ),
                )
            },
        schema = "iglu:jet.care.helpcentre/chatBot_view/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * Shares the satScore_select schema with createSatScoreSelectEvent but also sends the article and
 * rating contexts.
 */
fun createArticleSatScoreEvent(
    article: DisplayFaqArticle,
    like: Boolean,
) = SimpleEvent(
    contexts = mutableListOf<SelfDescribing>()
        .apply {
            add(
                helpCentreFeature(),
            )
        }
        .addFaqArticle(article)
        .apply {
            // A like is sent as 1.0 and a dislike as 0.0 on a scale with maximum 1.0 and source
            // "article", placed after the feature and article contexts.
            add(
                ContextCsatV1_0_1(
                    value = if (like) 1.0 else 0.0,
                    maxValue = 1.0,
                    source = "article",
                ),
            )
        },
    schema = "iglu:jet.care.helpcentre/satScore_select/jsonschema/1-0-0",
    team = Team.Help,
)

/**
 * Same contexts as the submit event minus the errors: feature, the request's order, then the
 * origin article.
 */
fun createContactFormSuccessEvent(request: SupportRequest?, articleOrigin: Article?) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(
                    helpCentreFeature(),
                )
            }
            .addContactRequest(request)
            .addArticle(articleOrigin),
        schema = "iglu:jet.care.helpcentre/contactForm_success/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * Always exactly two contexts, built as a read-only list since nothing is appended afterwards.
 */
fun createErrorViewEvent(message: String, code: String) =
    SimpleEvent(
        contexts = listOf<SelfDescribing>(
            helpCentreFeature(),
            ContextErrorV1_0_0(
                message = message,
                code = code,
            ),
        ),
        schema = "iglu:jet.care.helpcentre/error_view/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * Each call returns a new feature context; HELPAUTOMATION is also the fallback that toSimpleEvent
 * uses for unmatched feature names.
 */
fun automationFeature() =
    ContextFeatureV1_0_1(
        name = ContextFeatureV1_0_1.Name.HELPAUTOMATION,
    )

/**
 * Used by most factories here and as the default context of HelpContactFormScreenEvent; each call
 * creates a new instance.
 */
fun helpCentreFeature() =
    ContextFeatureV1_0_1(
        name = ContextFeatureV1_0_1.Name.HELPCENTRE,
    )

/**
 * Navigation and search events send only the feature context, except createSearchSelectEvent,
 * which can add an order.
 */
fun createNavigationSelectEvent() =
    SimpleEvent(
        contexts = listOf(
            helpCentreFeature(),
        ),
        schema = "iglu:jet/navigation_select/jsonschema/1-0-0",
        team = Team.Help,
    )

fun createSatScoreSelectEvent() =
    SimpleEvent(
        contexts = listOf(
            helpCentreFeature(),
        ),
        schema = "iglu:jet.care.helpcentre/satScore_select/jsonschema/1-0-0",
        team = Team.Help,
    )

fun createSearchClearEvent() =
    SimpleEvent(
        contexts = listOf(
            helpCentreFeature(),
        ),
        schema = "iglu:jet/search_clear/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * The user opened the FAQ search (sent by the FAQ screen, as its search siblings).
 */
fun createSearchStartEvent() =
    SimpleEvent(
        contexts = listOf(
            helpCentreFeature(),
        ),
        schema = "iglu:jet/search_start/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * order defaults to null, in which case only the feature context is sent.
 */
fun createSearchSelectEvent(order: Order? = null) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(helpCentreFeature())
            }
            .addOrder(order),
        schema = "iglu:jet/search_select/jsonschema/1-0-0",
        team = Team.Help,
    )

fun createSearchSuccessEvent() =
    SimpleEvent(
        contexts = listOf(
            helpCentreFeature(),
        ),
        schema = "iglu:jet/search_success/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * The section is sent as an article context whose article fields and themeId are null; it comes
 * before the feature context, and the order context, if any, comes last.
 */
fun createSectionSelectEvent(order: Order?, section: DisplayFaqSection) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                val sectionNameGlobalSlug = section.getName().toSlug()
                val sectionNameLocalSlug = section.getName().toSlug()
                add(
                    ContextArticleV1_0_0(
                        sectionId = section.getId(),
                        articleId = null,
                        themeId = null,
                        sectionNameGlobal = sectionNameGlobalSlug,
                        articleNameGlobal = null,
                        sectionNameLocal = sectionNameLocalSlug,
                        articleNameLocal = null,
                    ),
                )
                add(
                    helpCentreFeature(),
                )
            }
            .addOrder(order),
        schema = "iglu:jet.care.helpcentre/section_select/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * article is non-null here, so the article context is always present, following the feature
 * context.
 */
fun createArticleSelectEvent(article: Article) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(
                    helpCentreFeature(),
                )
            }
            .addArticle(article),
        schema = "iglu:jet.care.helpcentre/article_select/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * A null order or a blank id leaves just the feature context.
 */
fun createOrderSelectEvent(order: Order?) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(
                    helpCentreFeature(),
                )
            }
            .addOrder(order),
        schema = "iglu:jet.care.helpcentre/order_select/jsonschema/1-0-0",
        team = Team.Help,
    )

/**
 * Goes through addChangedOrder, so the status comes from the orderStatus enum name rather than
 * from a status value string as in addOrder.
 */
fun createChangeOrderSubmitEvent(orderSelected: DisplayOrderData?) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>()
            .apply {
                add(
                    helpCentreFeature(),
                )
            }
            .addChangedOrder(orderSelected),
        schema = "iglu:jet.care.helpcentre/changeOrder_submit/jsonschema/1-0-0",
        team = Team.Help,
    )
