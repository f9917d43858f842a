/*
 * Names the configuration preferences file under a relative datastore directory.
 */
package datastore

import java.io.File

internal val preferencesFile = File("datastore", "jet_fm_configuration_prefs.preferences_pb")
