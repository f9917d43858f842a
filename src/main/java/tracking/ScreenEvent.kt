package tracking

import com.privomex.analytics.model.base.Screen
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent

/**
 * A screen view whose screen name is the screen's [path] (e.g. "/help/section/<id>/<slug>"), sent
 * under the screen view schema with the given context entities.
 */
open class ScreenEvent(
    path: String,
    contexts: List<SelfDescribing> = emptyList(),
) : SelfDescribingEvent<Screen>(
    schema = ScreenViewEvent.SCREEN_VIEW_SCHEMA,
    payload = Screen(path),
    contexts = contexts,
)
