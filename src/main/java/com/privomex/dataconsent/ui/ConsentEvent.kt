/*
 * Defines the consent screen's one-off events; OnConsentSaved marks a finished choice.
 */
package com.privomex.dataconsent.ui

sealed class ConsentEvent {
    data object OnConsentSaved : ConsentEvent()
}
