/*
 * Builds the substitutions-form-submit analytics event for the Basket team from one partner
 * context and any number of form-field contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.FormFieldContext
import tracking.SelfDescribing

/**
 * The partner context always comes first, followed by each form field's value in list order. An
 * empty list leaves only the partner.
 */
class SubstitutionsFormSubmitEvent(
    cxPartner: SelfDescribing,
    cxFormField: List<FormFieldContext>,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/substitutionsForm_submit/jsonschema/1-0-0",
    team = Team.Basket,
    contexts = listOf(cxPartner) + cxFormField.map { it.value },
)
