/*
 * Shows a prompt's suggested questions as tappable text rows, each followed by a divider. The
 * question strings go into KompasList, which uses a lazy or plain column layout depending on
 * useLazyList. Tapping a row passes its text to onPromptSubmit. Scroll events go to content, and
 * forKey receives only the item index.
 */
package aiko4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel
import app.ui.KompasList
import components.KompasListState
import app.ui.ListConfig
import components.ListType
import aiko.chat.AikoPromptQuestions
import theme.LocalAppColors
import app.ui.theme.defaultFontStyle

@Composable
fun AikoQuestionPage(
    viewModel: AikoChatViewModel,
    key: Int,
    question: AikoPromptQuestions,
    elementWidth: Dp = 16.dp,
    leadingPadding: Dp = 5.dp,
    useLazyList: Boolean,
    onPromptSubmit: (String) -> Unit,
    forKey: (Int) -> Unit = {},
    content: (KompasListState, Int) -> Unit = { _, _ -> }
){
    val itemsData = question.questions

    // Load-more is a no-op here, and the forKey adapter drops the item and forwards only its
    // index.
    KompasList(
        items = itemsData,
        listType = if (useLazyList) ListType.Lazy else ListType.Column,
        config = ListConfig(
            0.dp,
            PaddingValues(vertical = leadingPadding)
        ),

        // Each question text serves as its own item key.
        keyFor = {
                _, item ->
            item
        },

        onLoadMore = {},
        loadMoreThreshold = 3,
        onScroll = content,
        forKey = { index, _ -> forKey.invoke(index) },
        itemContent = { _, item ->

            Column(modifier = Modifier.fillMaxWidth()) {

                // Outer horizontal leadingPadding keeps the clipped click area inset. The inner
                // padding of elementWidth minus leadingPadding then pushes the text back out. With
                // the defaults (16 and 5) that is 11dp, so the text starts 16dp from the edge,
                // like the divider, and has 3+11=14dp above and below. elementWidth must be at
                // least leadingPadding, because Compose rejects negative padding.
                Text(
                    text = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = leadingPadding)
                        .clip(RoundedCornerShape(7.dp))
                        .clickable {
                            // The displayed question text itself is submitted as the prompt.
                            onPromptSubmit.invoke(item)
                        }
                        .padding(vertical = 3.dp)
                        .padding(elementWidth - leadingPadding),
                    textAlign = TextAlign.Start,
                    style = defaultFontStyle(
                        fontWeight = FontWeight.W600,
                        color = LocalAppColors.current.text.primary,
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                )


                // The horizontal inset of elementWidth lines the divider up with the text start.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = elementWidth, vertical = leadingPadding),
                    thickness = 1.dp,
                    color = LocalAppColors.current.border.subtle,
                )

            }
        }
    )
}
