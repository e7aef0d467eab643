/*
 * Composables for an in-app log viewer: a draggable floating button that opens it, a dialog that
 * lists log entries under optional filter dropdowns and a tab header, a generic dropdown selector,
 * and a card for each entry. The floating button keeps its position in saveable float state. The
 * horizontal offset is mirrored into an Animatable, so drag steps snap at once and a release
 * animates to an edge; moveOffsetX keeps the two in step. LoggerScreen holds no state of its own:
 * the active tab, the logs and the filter options come in as parameters, and user choices go back
 * out through callbacks. DropdownSelector reports an "All" choice by passing null through its
 * typed callback.
 */
package app.logger.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.HorizontalDivider as DividerV1
import app.ui.ScalableAnimatedDialog
import app.ui.DialogHeader as ScalableDialogHeader
import header.LoggerHeader
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import kotlinx.coroutines.launch
import app.ui.theme.appFontFamily
import app.intent.util.IntentUtils

/**
 * Draggable floating button; when released it snaps to the nearest horizontal edge.
 */
@Composable
fun FloatingLoggerButton(
    text: String = "Logger",
    icon: Int = R.drawable.ic_rocket_launch,
    containerColor: Color = Color(0xFF4CAF65),
    contentColor: Color = Color.White,
    elevation: Dp = 56.dp,
    borderWidth: Dp = 0.dp,
    onClick: () -> Unit
) {

    // The gesture callbacks are not suspend contexts, so the suspend calls snapTo and animateTo
    // are launched in this composition-bound scope.
    val scope = rememberCoroutineScope()

    val density = LocalDensity.current
    // Holds the measured size of the full-screen container, written by onGloballyPositioned. It
    // stays IntSize.Zero until the first layout, and both the initial placement and the drag
    // bounds read it.
    val boxSize = remember { mutableStateOf(IntSize.Zero) }

    // Offsets are applied in pixels, so every Dp measure used in the position maths is converted
    // here with the current density.
    val paddingPx = with(density) { 12.dp.toPx() }
    val dragMarginPx = with(density) { 50.dp.toPx() }
    val elevationPx = with(density) { elevation.toPx() }
    val borderWidthPx = with(density) { borderWidth.toPx() }

    // Saved with rememberSaveable so the X position survives recreation. The Animatable below uses
    // plain remember and is rebuilt from this value; for example, a button left at x = 893 px
    // starts again at 893 px.
    val savedOffsetX = rememberSaveable { mutableFloatStateOf(0f) }
    // Y never animates, so a plain saveable float is enough and is written directly during drags.
    val offsetY = rememberSaveable { mutableFloatStateOf(0f) }
    val offsetX = remember { Animatable(savedOffsetX.floatValue) }

    Box(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned { boxSize.value = it.size }
    ) {

        // Init posisi awal: right edge, vertically centred
        LaunchedEffect(boxSize.value) {
            // The placement runs only once the box is measured and while both offsets are zero.
            // The effect restarts on every box size change, but once the button has a position it
            // is left alone.
            if (boxSize.value != IntSize.Zero && offsetX.value == 0f && offsetY.floatValue == 0f) {
                // Y is half the container height plus the border width. With a 2000 px tall box
                // and a 0 dp border, the button's top edge sits at 1000 px.
                offsetY.floatValue = boxSize.value.height / 2f + borderWidthPx
                // Starts on the right edge. At density 2.75 with the default 56 dp size and 12 dp
                // padding, a 1080 px wide box gives 1080 - 154 - 33 = 893 px.
                moveOffsetX(
                    savedOffsetX,
                    offsetX,
                    boxSize.value.width - elevationPx - paddingPx
                )
            }
        }

        // The lambda form of offset reads the state during placement, so moving the button re-lays
        // it out without recomposing its content.
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetX.value.toInt(), offsetY.floatValue.toInt()) }
                .size(elevation)
                .pointerInput(Unit) {
                    // Keyed on Unit, so the detector is not restarted. boxSize.value is read at
                    // each event, so the bounds follow the current container size.
                    detectDragGestures(
                        onDragEnd = {
                            // Snap to the nearest horizontal edge
                            val center = boxSize.value.width / 2f - elevationPx / 2f
                            val finalOffsetX = if (offsetX.value < center) {
                                paddingPx
                            } else {
                                boxSize.value.width - elevationPx - paddingPx
                            }
                            scope.launch {
                                // The saved value is set before the 300 ms animation starts, so a
                                // recreation during the animation restores the final edge position
                                // rather than a mid-flight one.
                                savedOffsetX.floatValue = finalOffsetX
                                offsetX.animateTo(finalOffsetX, tween(300))
                            }
                        }
                    ) { change, dragAmount ->
                        change.consume()
                        // During a drag X may go flush to either edge (0 to width minus button
                        // size); the padding is applied only when the button snaps on release.
                        val newOffsetX = (offsetX.value + dragAmount.x)
                            .coerceIn(0f, boxSize.value.width - elevationPx)
                        // Y keeps a 50 dp margin at top and bottom. With height 2000 px at density
                        // 2.75, the allowed range is 137.5 to 2000 - 154 - 137.5 = 1708.5 px.
                        val newOffsetY = (offsetY.floatValue + dragAmount.y)
                            .coerceIn(dragMarginPx, boxSize.value.height - elevationPx - dragMarginPx)
                        // snapTo stops any running animation on the Animatable, so grabbing the
                        // button while it is snapping back takes over at once.
                        scope.launch { moveOffsetX(savedOffsetX, offsetX, newOffsetX) }
                        offsetY.floatValue = newOffsetY
                    }
                }
        ) {
            // The click handler sits on the inner button, while drags are detected on the
            // enclosing Box that carries the offset.
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(8.dp, CircleShape)
                    .clip(CircleShape)
                    .background(containerColor)
                    .border(2.dp, contentColor, CircleShape)
            ) {
                Column(
                    modifier = Modifier.padding(3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painterResource(icon),
                        contentDescription = "Logger",
                        modifier = Modifier
                            .offset(y = 3.dp)
                            .size(19.dp),
                        tint = contentColor
                    )
                    Text(
                        text = text,
                        color = contentColor,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

// Keeps the saved X offset in sync with the animated one
private suspend fun moveOffsetX(
    savedOffsetX: MutableFloatState,
    offsetX: Animatable<Float, AnimationVector1D>,
    value: Float
) {
    // The saved value is written first, so it already holds the target even if the coroutine is
    // cancelled while snapTo suspends.
    savedOffsetX.floatValue = value
    offsetX.snapTo(value)
}

/**
 * Shows the log list inside ScalableAnimatedDialog. The header's close action calls the dialog's
 * dismiss lambda, and onClose is passed as the dialog's dismiss request.
 */
@Composable
fun LoggerScreen(
    visible: Boolean,
    title: String = "App Logger",
    activeItem: DynamicLogFilter,
    tabItems: List<DynamicLogFilter>,
    logs: List<DynamicLogEntry>,
    headers: List<DynamicLogFilter> = emptyList(),
    onSelectItem: (DynamicLogFilter) -> Unit,
    onClearLogs: () -> Unit,
    onClose: () -> Unit
) {
    // Read once here and passed down to each card, because the card's copy action runs in a click
    // lambda where LocalContext cannot be read.
    val ctx = LocalContext.current
    ScalableAnimatedDialog(
        isVisible = visible, dialogMaxWidth = Dp.Unspecified, onDismissRequest = onClose
    ) { dismiss ->

        ScalableDialogHeader(title) { dismiss() }
        DividerV1()

        // The filter row appears only when headers are given. Each selector gets weight 1f, so
        // with three headers each takes a third of the row after the 8 dp gaps.
        if (headers.isNotEmpty()) {
            Text(
                "Filters",
                color = Color.Black,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily())
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                headers.forEach { item ->
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        // T is inferred from the header's option list. The header's
                        // onOptionSelected also receives null when "All" is picked.
                        DropdownSelector(
                            item.label,
                            items = item.options,
                            selected = item.selectedOption,
                            onItemSelected = item.onOptionSelected
                        )
                    }
                }
            }
        }

        // The count shown is the size of the logs list exactly as passed in.
        LoggerHeader(
            modifier = Modifier.padding(bottom = 3.dp),
            horizontalPadding = 16.dp,
            activeItem = activeItem,
            tabItems = tabItems,
            logCount = logs.size,
            clearLabel = "Clear",
            onSelectItem = onSelectItem,
            onClearLogs = onClearLogs
        )

        DividerV1(color = Color.Gray.copy(alpha = 0.5f))

        // An empty list shows a fixed 100 dp placeholder instead of the lazy list.
        if (logs.isEmpty()) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(100.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "No logs recorded",
                    color = Color.DarkGray,
                    style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily())
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // No key is given, so items are tracked by position in the list.
                items(logs) { log ->
                    LogItemCard(log, ctx)
                }
            }
        }

    }
}

@Composable
fun <T> DropdownSelector(
    label: String,
    items: List<T>,
    selected: T?,
    onItemSelected: (T) -> Unit
) {
    // Plain remember, so an open menu is closed again after recreation.
    val expanded = remember { mutableStateOf(false) }

    val borderShape = RoundedCornerShape(8.dp)
    // The border is drawn before the clip, and the clip comes before clickable, so the press
    // ripple stays inside the rounded corners.
    Column(
        Modifier
            .border(
                1.dp, Color.Gray, borderShape
            )
            .clip(borderShape)
            .clickable { expanded.value = true }
            .padding(horizontal = 10.dp, vertical = 3.dp)
            .fillMaxWidth()
    ) {
        Text(
            label,
            modifier = Modifier.padding(top = 2.dp),
            color = Color.DarkGray,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 10.sp,
                fontFamily = appFontFamily()
            )
        )
        Box {
            // A null selection is shown as "All"; any other value is shown through toString().
            Text(
                modifier = Modifier.padding(top = 0.dp),
                text = selected?.toString() ?: "All",
                color = Color.Black,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily())
            )

            // Placed inside the Box, so the menu is anchored to the value text.
            DropdownMenu(
                containerColor = Color.White,
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false }
            ) {
                // The cast is unchecked and T is erased at runtime, so the cast does not fail and
                // the callback receives null even when T is declared non-null.
                DropdownMenuItem(
                    text = { Text("All") },
                    onClick = {
                        // Trigger callback with null to indicate "All" selection
                        @Suppress("UNCHECKED_CAST")
                        onItemSelected(null as T)
                        expanded.value = false
                    }
                )

                // One entry per option, in list order; duplicate options appear as separate
                // entries.
                items.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(item.toString(), fontFamily = appFontFamily()) },
                        onClick = {
                            onItemSelected(item)
                            expanded.value = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders one entry: the background tint depends on isError, the header row holds the title,
 * timestamp and a copy button, and the full details text follows below.
 */
@Composable
private fun LogItemCard(
    entry: DynamicLogEntry, ctx: Context
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (entry.isError) Color(0xFFFDEBEB) else Color(0xFFF1FCF1)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.05f))
    ) {
        // Appends the category only when it is non-empty. A title "Login" with category "Auth"
        // becomes "Login - Auth", and with an empty category it stays "Login".
        val title = if (entry.category.isNotEmpty()) "${entry.title} - ${entry.category}" else entry.title
        Column(modifier = Modifier.padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets the text column take the remaining width, so long titles wrap
                // instead of pushing the copy button off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily()
                    )

                    Text(
                        text = entry.timestamp,
                        color = Color.DarkGray,
                        style = MaterialTheme.typography.labelSmall.copy(fontFamily = appFontFamily()),
                        modifier = Modifier.padding(top = 2.dp),
                    )
                }

                // Copies the title, timestamp, a blank line and then the details, so the clipboard
                // text matches what the card shows, and confirms the copy with a toast.
                IconButton(
                    modifier = Modifier
                        .size(24.dp)
                        .offset(x = 4.dp, y = (-4).dp),
                    onClick = {
                        IntentUtils.copyToClipboard(
                            ctx,
                            "$title\n${entry.timestamp}\n\n${entry.details}",
                            "Copied Text"
                        )
                        KompasApp.showToast("Log disalin")
                    },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_about_app_content_copy),
                        contentDescription = "Copy log",
                        tint = Color.DarkGray
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // No maxLines is set, so the full details text wraps and the card grows to fit it.
            Text(
                text = entry.details,
                color = Color.Black.copy(alpha = 0.8f),
                fontSize = 12.sp,
                fontFamily = appFontFamily(),
                lineHeight = 16.sp,
            )

        }
    }
}
