package detailscontainer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.inject.Provider

/** The personal details sheet's limits: the longest first or last name it accepts. */
class PersonalDetailsContainer(private val maxNameLength: Long = 50) {
    fun maxNameLength(): Provider<Long> = Provider { maxNameLength }
}

@Composable
fun rememberPersonalDetailsContainer(): PersonalDetailsContainer = remember { PersonalDetailsContainer() }
