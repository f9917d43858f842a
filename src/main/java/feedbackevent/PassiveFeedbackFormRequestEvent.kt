package feedbackevent

import app.model.ParcelableRecord
import kotlinx.parcelize.Parcelize

/**
 * The passive feedback form that RalveRexFormActivity shows: the form's id ([title]) and the custom
 * variables sent with it ([extras]).
 */
@Parcelize
data class PassiveFeedbackFormRequestEvent(
    override val title: String,
    override val extras: HashMap<String, String>? = null,
) : ParcelableRecord()
