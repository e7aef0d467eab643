/*
 * Renders a Compose column of key/value rows built directly from the given list, with no state of
 * its own. Each row puts the key text first and then a weighted inner row holding an optional copy
 * button, the value text and an optional action button. The copy button sends the row's value
 * string to onValueClick, and the action button sends the whole item to onItemClick. Dividers are
 * drawn only between rows.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.kompas.app.R
import theme.KompasTheme
import app.ui.theme.AppFontFamily as hindFontFamily
import app.compose.buttons.ignoreTextButton

/**
 * Exibe uma lista de pares chave/valor, separados por divisores.
 *
 * @param modifier [Modifier] aplicado à coluna
 * @param data Lista de itens [KeyValueItem]
 * @param onValueClick Callback quando o usuário pressiona
 * o botão ao lado do valor; recebe o valor do item
 * @param onItemClick Callback quando o usuário pressiona
 * o botão de ação do item
 *
 * @see KeyValueItem
 */
@Composable
fun KeyValueList(
    modifier: Modifier = Modifier,
    data: List<KeyValueItem>,
    onValueClick: (String) -> Unit = {},
    onItemClick: (KeyValueItem) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // The index is needed only to decide whether a divider follows this row; an empty list
        // draws nothing.
        data.forEachIndexed { dataIndex, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 20.dp,
                        vertical = 10.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The key has no weight, so it takes its natural width first and the inner row
                // gets whatever width remains.
                Text(
                    modifier = Modifier,
                    text = item.key,
                    color = KompasTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.hind_semibold))
                )
                // weight(1f) makes this row fill the remaining width, and heightIn keeps rows at
                // least 27dp tall even when they have neither a value nor an action.
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                        .heightIn(min = 27.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When the value is null or empty, neither the copy button nor the value text
                    // is shown, even if showCopyButton is set.
                    if (!item.value.isNullOrEmpty()) {
                        if (item.showCopyButton) {
                            // The copy button comes before the value text, so it sits to the left
                            // of the value and passes only the value string to the callback.
                            IconButton(
                                modifier = Modifier
                                    .padding(end = 7.dp)
                                    .size(19.dp),
                                onClick = { onValueClick.invoke(item.value) },
                                content = app.logger.ui.LoggerComposables.copyIconContent
                            )
                        }
                        Text(
                            text = item.value,
                            color = KompasTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.hind_semibold)),
                            textAlign = TextAlign.End
                        )
                    }
                    // The action is checked separately from the value, so a row can show an action
                    // button with no value.
                    if (!item.action.isNullOrEmpty()) {
                        // The click passes the whole item, which lets the caller tell which row
                        // was pressed.
                        ignoreTextButton(
                            text = item.action,
                            onClick = { onItemClick.invoke(item) },
                            backgroundColor = KompasTheme.colors.backgroundPrimary,
                            contentColor = KompasTheme.colors.brandPrimary,
                            borderColor = KompasTheme.colors.brandPrimary,
                            borderWidth = 1.dp,
                            cornerRadius = 4.dp,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = hindFontFamily
                        )
                    }
                }
            }

            // lastIndex is size minus one, so with 3 items dividers follow indices 0 and 1, giving
            // 2 dividers and none after the last row.
            if (dataIndex < data.lastIndex) {
                // The 20dp horizontal padding matches the rows' padding, so each divider lines up
                // with the row content.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.grey_search_bar)
                )
            }
        }
    }
}
