/*
 * Builds one horizontal article header: category and relative time on the left, and an action
 * button group pushed to the right edge. Both parts receive the same isShimmering flag and the
 * same weight brush, so they switch to their shimmer placeholders together.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.molecules.ArticleCategoryAndTimeShimmerable
import app.compose.molecules.ArticleButtonActionShimmerable
import app.datetime.DateUtils
import androidx.compose.ui.graphics.Brush

@Composable
fun ArticleToolbar(
    modifier: Modifier = Modifier,
    category: String? = null,
    date: String? = null,
    isLoading: Boolean,
    onFirstAction: (() -> Unit)? = null,
    onSecondAction: (() -> Unit)? = null,
    onThirdAction: (() -> Unit)? = null,
    onFourthAction: (() -> Unit)? = null,
    isShimmering: Boolean = false,
    weight: Brush? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null date is passed on as an empty string instead of being formatted. onFirstAction
        // goes only to this category/time part; the other three actions go to the button group.
        ArticleCategoryAndTimeShimmerable(
            category,
            date?.let { DateUtils.formatRelativeTime(it) } ?: "",
            isShimmering,
            onFirstAction,
            shimmerBrush = weight
        )
        // The spacer with weight 1f takes all leftover width, so the button group always sits at
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        ArticleButtonActionShimmerable(
            isShimmering,
            isLoading,
            onSecondAction,
            onThirdAction,
            onFourthAction,
            shimmerModifier = weight
        )
    }
}
