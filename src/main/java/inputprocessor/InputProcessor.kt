package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import functional.types.Option2 as Option

/**
 * One screen's (or widget's) inputs of the search screen, handed to the search state machine as
 * actions. The machine is none until the screen has built it; inputs arriving before that are
 * dropped.
 */
interface InputProcessor {
    val stateMachine: Option<RestaurantSearchStateMachine>
}
