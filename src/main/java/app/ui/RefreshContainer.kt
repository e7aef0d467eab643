package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Pull-to-refresh around content: pulling calls onRefresh, and the indicator shows while isRefreshing. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshContainer(modifier: Modifier, isRefreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) =
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier) { content() }
