/*
 * Group order request status: none, loading, initiator or participant success, failure.
 */
package com.renvalio.menu.valvivan

enum class GroupOrderState {
    None,
    Loading,
    SuccessInitiator,
    SuccessParticipant,
    Fail
}
