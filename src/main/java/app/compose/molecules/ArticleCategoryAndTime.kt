/*
 * Renders one row with an article's category and its modified-time text, joined by a bullet when
 * both are present, plus a loading variant that shows two fixed-size shimmer blocks around a
 * bullet instead. ArticleCategoryAndTimeShimmerable chooses between the two from isLoading alone
 * and, once loading ends, hands every argument except shimmerBrush to ArticleCategoryAndTime. The
 * only remembered state is the interaction source for a clickable category.
 */
package app.compose.molecules

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.Shimmer
import components.baseText
import theme.AppTheme

@Composable
fun ArticleCategoryAndTime(
    category: String? = null,
    modifiedAt: String? = null,
    onCategoryClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    categoryPaddingVertical: Dp = 12.dp,
    categoryPaddingHorizontal: Dp = 0.dp,
) {
    // Nothing is emitted when both texts are null or empty, so no empty Row takes up space; for
    // example, category "" with modifiedAt null renders nothing.
    if (category.isNullOrEmpty() && modifiedAt.isNullOrEmpty()) return

    // Only a clickable category uses the primary color, which sets it apart from the
    // secondary-colored plain category, bullet and time.
    val neutralColor = AppTheme.colors.textPrimary
    val secondaryColor = AppTheme.colors.textSecondary
    val style = AppTheme.typography.caption

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!category.isNullOrEmpty()) {
            // With a handler, the category becomes a button-role clickable with padding; without
            // one it is plain Text with no padding at all.
            if (onCategoryClick != null) {
                // The remembered source keeps press state across recompositions; it exists only
                // inside this branch.
                val clickInteractionSource = remember { MutableInteractionSource() }
                baseText(
                    text = category,
                    style = style,
                    modifier = Modifier
                        .clickable(
                            interactionSource = clickInteractionSource,
                            indication = LocalIndication.current,
                            onClickLabel = category,
                            role = Role.Button,
                            onClick = onCategoryClick
                        )
                        .padding(
                            horizontal = categoryPaddingHorizontal,
                            vertical = categoryPaddingVertical
                        ),
                    color = neutralColor
                )
            } else {
                Text(
                    text = category,
                    color = secondaryColor,
                    style = style
                )
            }
        }

        // The bullet and its two 4dp gaps appear only when both values are present, so a lone
        // value never has a stray separator.
        if (!category.isNullOrEmpty() && !modifiedAt.isNullOrEmpty()) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "•",
                color = secondaryColor,
                style = style
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        if (!modifiedAt.isNullOrEmpty()) {
            Text(
                text = modifiedAt,
                color = secondaryColor,
                style = style
            )
        }
    }
}

@Composable
fun ArticleCategoryAndTimeShimmerable(
    category: String?,
    modifiedAt: String?,
    isLoading: Boolean,
    onCategoryClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    categoryPaddingVertical: Dp = 12.dp,
    categoryPaddingHorizontal: Dp = 0.dp,
    shimmerBrush: Brush? = null,
) {
    // While loading, category and modifiedAt are ignored and both placeholders and the bullet are
    // always drawn, whatever data arrives later.
    if (isLoading) {
        val secondaryColor = AppTheme.colors.textSecondary
        val style = AppTheme.typography.caption

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Shimmer(
                brush = shimmerBrush,
                modifier = Modifier
                    .height(16.dp)
                    .width(60.dp),
                cornerRadius = 4.dp
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "•",
                color = secondaryColor,
                style = style
            )
            Spacer(modifier = Modifier.width(4.dp))
            Shimmer(
                brush = shimmerBrush,
                modifier = Modifier
                    .height(16.dp)
                    .width(60.dp),
                cornerRadius = 4.dp
            )
        }
    } else {
        // shimmerBrush is not forwarded, since the loaded row draws no placeholders.
        ArticleCategoryAndTime(
            category = category,
            modifiedAt = modifiedAt,
            onCategoryClick = onCategoryClick,
            modifier = modifier,
            categoryPaddingVertical = categoryPaddingVertical,
            categoryPaddingHorizontal = categoryPaddingHorizontal,
        )
    }
}
