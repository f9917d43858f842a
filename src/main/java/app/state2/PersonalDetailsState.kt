/*
 * Two states: Loading with no data, or Success holding PersonalDetailsData.
 */
package app.state2

import personaldetails.PersonalDetailsData

sealed interface PersonalDetailsState {
    data object Loading : PersonalDetailsState
    data class Success(val personalDetailsData: PersonalDetailsData) : PersonalDetailsState
}
