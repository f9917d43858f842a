/*
 * Composes a demo of SettingsPullToRefreshBox with a simulated refresh. previewLambda holds an
 * isRefreshing state and a remembered coroutine scope. Its onRefresh launches a coroutine that
 * sets the flag true, waits three seconds, then sets it false through a setter lambda. The content
 * is a full-width LazyColumn of 50 rows, each showing a random UUID.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

object PullToRefreshSingletons {
  val previewLambda:
    @Composable
    (() -> Unit) = {
    var isRefreshing by remember { mutableStateOf(false) }
    var scope = rememberCoroutineScope()
    Surface {
      // onRefresh is remembered with scope as its key, so recompositions reuse the same callback
      // while the scope is unchanged.
      SettingsPullToRefreshBox(
        isRefreshing,
        PaddingValues(0.dp),
        onRefresh = remember(scope) { { launchRefreshReset(scope, { isRefreshing = it }) } },
        content = pullToRefreshContentLambda,
      )
    }
  }
  private val pullToRefreshContentLambda:
    @Composable
    (() -> Unit) =
    @Composable {
      LazyColumn(modifier = Modifier.fillMaxWidth()) { buildLazyColumnItems(this) }
    }

  private fun buildLazyColumnItems(
    lazyColumnScope: LazyListScope
  ) { for (index in 0 until 50) lazyColumnScope.item { lazyItemLambda() } }

  /**
   * The UUID is generated during composition, so a row's text changes whenever that item
   * recomposes.
   */
  private val lazyItemLambda:
    @Composable
    (LazyItemScope.() -> Unit) =
    @Composable { Text(UUID.randomUUID().toString()) }

  private fun launchRefreshReset(
    scope: CoroutineScope,
    storeRefreshing: (Boolean) -> Unit
  ) { scope.launch { setRefreshing(storeRefreshing, refreshing = true);
    // If the scope is cancelled during this wait, as happens when the composable leaves
    // composition, the reset to false never runs.
    delay(3000L);
    setRefreshing(storeRefreshing, refreshing = false)
  }
  }

  private fun setRefreshing(storeRefreshing: (Boolean) -> Unit, refreshing: Boolean) {
    storeRefreshing(refreshing)
  }
}
