/*
 * Shows a short message bar that slides in from the right edge and hides itself after a timer. The
 * user can also dismiss it by tap, by swipe or with an action button. The caller drives it with
 * visible and the message fields, while internal state keeps apart what is on screen
 * (shownPayload), what was asked for (payload) and what waits its turn (pendingPayload). isShowing
 * feeds a MutableTransitionState, and an effect that watches for that state's idle, hidden moment
 * either swaps in the queued payload or reports onHidden. Colors come from the override or from
 * defaultSnackbarColorsFor, keyed on the type of the message on screen.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.elevation
import kotlinx.coroutines.delay
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as appTextStyle

/**
 * Snackbar kustom dengan tiga tipe (Success / Error / Info).
 *
 * @param visible Menentukan apakah snackbar sedang tampil atau sembunyi.
 * @param message Teks utama.
 * @param type Tipe snackbar (menentukan warna default).
 * @param messageTextStyle Gaya teks pesan.
 * @param actionTextStyle Gaya teks tombol aksi.
 * @param messageMaxLines Jumlah baris maksimum teks pesan.
 * @param actionMaxLines Jumlah baris maksimum teks aksi.
 * @param colors Override warna (opsional). Bila null, pakai palet dari `MessageType`.
 * @param swipeToDismiss Jika true, snackbar dibungkus `SwipeToDismissBox`.
 * @param dismissible Jika true, snackbar bisa di-dismiss (klik, swipe, atau timer).
 * @param shape Bentuk sudut snackbar.
 * @param borderWidth Lebar garis tepi.
 * @param elevation Tingkat bayangan.
 * @param durationMillis Durasi auto-dismiss; nilai <= 0 mematikan auto-dismiss.
 * @param actionLabel Label tombol aksi (opsional).
 * @param onAction Callback tombol aksi; tombol hanya tampil bila ini dan label terisi.
 * @param onDismiss Callback ketika snackbar di-dismiss (klik, swipe, atau timer).
 * @param onHidden Callback ketika animasi keluar selesai tanpa payload yang mengantre.
 * @param replaceWhileVisible Jika true, payload baru saat snackbar tampil diantrekan dan snackbar lama disembunyikan dulu.
 * @param onNextShown Callback ketika payload yang mengantre mulai ditampilkan.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomSnackbar(
    visible: Boolean,
    message: String,
    modifier: Modifier = Modifier,
    type: MessageType = MessageType.Info,
    messageTextStyle: TextStyle = appTextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 21.sp
    ),
    actionTextStyle: TextStyle = appTextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 17.5.sp
    ),
    messageMaxLines: Int = 5,
    actionMaxLines: Int = 3,
    colors: SnackbarColors? = null,
    swipeToDismiss: Boolean = true,
    dismissible: Boolean = true,
    shape: Shape = RoundedCornerShape(6.dp),
    borderWidth: Dp = 1.dp,
    elevation: Dp = 3.dp,
    durationMillis: Long = 5000L,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
    onHidden: () -> Unit = {},
    replaceWhileVisible: Boolean = true,
    onNextShown: (() -> Unit)? = null
) {
    // Holds the message actually on screen. The body reads only this, so during an exit animation
    // the old text and colors stay until the queued payload is swapped in.
    var shownPayload by remember {
        mutableStateOf(
            SnackbarPayload(
                message = message,
                type = type,
                dismissible = dismissible,
                actionLabel = actionLabel,
            )
        )
    }

    val fallbackColors = colors ?: defaultSnackbarColorsFor(shownPayload.type)
    // Remembered on the shown type and the override, so colors follow the displayed message and
    // not the incoming parameters. With colors null and type going from Info to Error, the palette
    // changes only once shownPayload switches.
    val resolvedColors = remember(shownPayload.type, colors) { fallbackColors }

    // The payload that waits for the current one to finish its exit animation; null when nothing
    // is queued.
    var pendingPayload by remember { mutableStateOf<SnackbarPayload?>(null) }

    // What the component wants on screen right now. Every dismiss path sets it to false, and it is
    // mirrored into visibleState below.
    var isShowing by remember { mutableStateOf(false) }

    // Rebuilt only when one of the four fields changes, so the effect keyed on it restarts only on
    // a real change of message.
    val payload = remember(type, message, dismissible, actionLabel) {
        SnackbarPayload(
            message = message,
            type = type,
            dismissible = dismissible,
            actionLabel = actionLabel,
        )
    }

    // Starts hidden, so the first show plays the enter animation.
    val visibleState = remember { MutableTransitionState(false) }

    LaunchedEffect(isShowing) {
        visibleState.targetState = isShowing
    }

    // Starts true so that the initial idle, hidden state does not fire onHidden before anything
    // was shown. It is reset to false on each show request, so the exit handler runs once per
    // show.
    var hiddenHandled by remember { mutableStateOf(true) }

    LaunchedEffect(visibleState.targetState) {
        if (visibleState.targetState) {
            hiddenHandled = false
        }
    }

    // Restarts whenever isShowing, the payload's dismissibility or the duration change, and hiding
    // cancels the wait. With the default 5000 ms, a dismissible snackbar calls onDismiss and hides
    // 5 s after it appears. A swapped-in payload gets a fresh 5 s because isShowing goes false and
    // back to true.
    LaunchedEffect(isShowing, shownPayload.dismissible, durationMillis) {
        if (isShowing && shownPayload.dismissible) {
            if (durationMillis > 0L) {
                delay(durationMillis)
                onDismiss()
                isShowing = false
            }
        }
    }

    LaunchedEffect(visible, payload) {
        // Hiding from the caller clears the queue and does not call onDismiss.
        if (!visible) {
            pendingPayload = null
            isShowing = false
            return@LaunchedEffect
        }

        // Nothing is on screen, so the new payload shows at once. This effect reruns only when
        // visible or payload change, so a snackbar the user dismissed stays hidden until the
        // caller changes one of them, for example by setting visible to false in onDismiss.
        if (!isShowing) {
            shownPayload = payload
            pendingPayload = null
            isShowing = true
        } else if (replaceWhileVisible && !shownPayload.matches(payload)) {
            // Payload baru diantrekan; snackbar lama disembunyikan dulu.
            pendingPayload = payload
            // Hiding first lets the exit handler below show the queued payload. When
            // replaceWhileVisible is false or matches returns true, neither branch runs and the
            // shown message stays as it is.
            isShowing = false
        }
    }

    // Dijalankan sekali setiap animasi keluar selesai.
    LaunchedEffect(visibleState.isIdle, visibleState.currentState) {
        // Acts only when the exit animation has settled hidden after a show. Example: with A shown
        // and the caller passing B, B is queued and A slides out. Then B becomes shownPayload here
        // and slides in, and onNextShown runs instead of onHidden.
        if (visibleState.isIdle && !visibleState.currentState && !hiddenHandled) {
            hiddenHandled = true
            if (pendingPayload != null && visible) {
                shownPayload = pendingPayload!!
                pendingPayload = null
                isShowing = true
                onNextShown?.invoke()
            } else {
                // Reached when nothing is queued or the caller has set visible to false, so
                // onHidden marks the end of a show cycle.
                onHidden()
            }
        }
    }

    // Enter slides in from one full width to the right while fading in; exit slides back toward
    // the right edge while fading out.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier.fillMaxWidth(),
        enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { it }) + fadeOut()
    ) {
        // Kept as a lambda so the same row can sit inside SwipeToDismissBox or on its own.
        val snackbarBody: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .elevation(elevation, 0.5f, shape = shape)
                    .fillMaxWidth()
                    .clip(shape)
                    .background(resolvedColors.container)
                    .border(borderWidth, resolvedColors.border, shape)
                    .then(
                        if (shownPayload.dismissible) Modifier.clickable {
                            // Tap dismissal reports the dismissal, then hides. The click handler
                            // is attached only for dismissible payloads, and it sits before the
                            // padding so the padded area is clickable too.
                            onDismiss()
                            isShowing = false
                        }
                        else Modifier
                    )
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Weight 1 lets the message take the remaining width and wrap, which keeps the
                // action at the end of the row.
                Text(
                    text = shownPayload.message,
                    modifier = Modifier.weight(1f),
                    color = resolvedColors.content,
                    fontWeight = FontWeight.Normal,
                    maxLines = messageMaxLines,
                    style = messageTextStyle
                )

                // The action appears only when both a non-empty label and a callback exist; this
                // check is also why the label is non-null below.
                if (!shownPayload.actionLabel.isNullOrEmpty() && onAction != null) {

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = shownPayload.actionLabel!!,
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .clickable {
                                // Pressing the action hides the snackbar without calling
                                // onDismiss.
                                onAction()
                                isShowing = false
                            }
                            .padding(4.dp),
                        color = resolvedColors.action,
                        maxLines = actionMaxLines,
                        style = actionTextStyle
                    )
                }
            }
        }

        if (swipeToDismiss) {
            // A swipe must pass 35% of the width to count: on a snackbar 320 dp wide, that is 112
            // dp.
            val swipeState = rememberSwipeToDismissBoxState(
                confirmValueChange = { value ->
                    when (value) {
                        SwipeToDismissBoxValue.StartToEnd,
                        SwipeToDismissBoxValue.EndToStart -> {
                            // Either swipe direction dismisses only a dismissible payload. The
                            // returned flag lets the box settle in the swiped position only in
                            // that case, and any other target value is refused.
                            if (shownPayload.dismissible) {
                                onDismiss()
                                isShowing = false
                            }
                            shownPayload.dismissible
                        }

                        else -> false
                    }
                },
                positionalThreshold = { totalDistance -> totalDistance * 0.35f }
            )
            SwipeToDismissBox(
                state = swipeState,
                backgroundContent = {},
                enableDismissFromStartToEnd = true,
                enableDismissFromEndToStart = true
            ) {
                snackbarBody()
            }
        } else {
            snackbarBody()
        }
    }
}

/**
 * Maps each message type to theme colors from LocalAppColors, so it must be called during
 * composition. The border uses the container color. Info reuses its text color for the action,
 * while Success and Error each have a separate action color.
 */
@Composable
fun defaultSnackbarColorsFor(type: MessageType): SnackbarColors =
    when (type) {
        MessageType.Success -> SnackbarColors(
            container = LocalAppColors.current.statusBackground.success,
            content = LocalAppColors.current.statusText.success,
            action = LocalAppColors.current.statusText.successAction,
            border = LocalAppColors.current.statusBackground.success
        )

        MessageType.Error -> SnackbarColors(
            container = LocalAppColors.current.statusBackground.error,
            content = LocalAppColors.current.statusText.error,
            action = LocalAppColors.current.statusText.errorAction,
            border = LocalAppColors.current.statusBackground.error
        )

        MessageType.Info -> SnackbarColors(
            container = LocalAppColors.current.statusBackground.info,
            content = LocalAppColors.current.statusText.info,
            action = LocalAppColors.current.statusText.info,
            border = LocalAppColors.current.statusBackground.info
        )
    }
