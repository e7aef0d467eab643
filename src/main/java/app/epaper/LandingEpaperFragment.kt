package app.epaper

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pspdfkit.PSPDFKit
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.compose.molecules.epaper.DownloadStatus
import epaper.EmptyBox
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.model.epaper.Epaper
import id.kompas.app.service.notification.native_.KillNotificationsService
import app.compose.molecules.ChipBarColors
import app.compose.molecules.ChipBarList
import app.compose.molecules.CollapsingAppBarState
import edition.EditionTitleComponent
import log.Logger
import modifiers.dropShadow
import app.result.UiState
import app.ui.LayoutType
import app.ui.ShimmerLayout
import theme.LocalColors
import veltetec.VelteTec
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReference

class LandingEPaperFragment : BaseFragmentSupportRefactor() {

    private fun setContent() {
        // If viewComposeEpaper is null, no content is set.
        viewComposeEpaper?.setContent {
            // Read once when the content is composed. The edition click passes its id, which is
            // null when no edition is selected.
            val selectedEdition = getSelectedEdition()
            LazyListWithQuery(
                appBar = { appBarState: CollapsingAppBarState ->
                    ChipBarList(
                        modifier = Modifier
                            .fillMaxWidth()
                            .dropShadow(elevation = if (appBarState.isCollapsed) 10.dp else null)
                            .background(LocalColors.current.background.primary)
                            .height(appBarState.height),
                        selectedIndex = initialTabPosition,
                        items = tabsData,
                        onItemClick = { _: Int, clickedTab: EPaperConfigEntities ->
                            selectTab(clickedTab)
                        },
                        itemLabel = { it.name },
                        colors = ChipBarColors.default()
                    )
                },
                header = {
                    item {
                        // Changing the date reloads the editions.
                        EditionTitleComponent(
                            modifier = Modifier.padding(bottom = 16.dp),
                            selectedDate = selectedDate,
                            title = stringResource(R.string.title_select_edition),
                            onEditionClick = { selectEdition(selectedEdition?.id) },
                            onDateChanged = ::reloadEditions
                        )
                    }
                },
                downloadStatusOf = DownloadStatusReference(viewModel),
                downloadProgressOf = DownloadProgressReference(viewModel),
                onEmpty = { topPadding ->
                    EmptyBox(
                        icon = R.drawable.ic_epaper_empty,
                        title = R.string.epaper_not_available,
                        description = R.string.epaper_not_available_desc,
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(
                            start = 20.dp,
                            top = topPadding,
                            end = 20.dp,
                            bottom = 20.dp
                        )
                    )
                },
                errorState = { _: UiState.Error, topPadding ->
                    VelteTec(
                        modifier = Modifier.fillMaxWidth(),
                        backgroundColor = LocalColors.current.background.primary,
                        contentPadding = PaddingValues(
                            start = 20.dp,
                            top = topPadding,
                            end = 20.dp,
                            bottom = 20.dp
                        ),
                        onRetry = { refresh() }
                    )
                },
                loading = { columns ->
                    ShimmerLayout(
                        modifier = Modifier.fillMaxWidth(),
                        layoutType = LayoutType.Grid(columns),
                        itemCount = 6,
                        spacing = 16.dp,
                        contentPadding = PaddingValues(
                            start = 16.dp,
                            top = 6.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                        itemContent = { EpaperItemShimmer() }
                    )
                }
            )
        }
    }

    /**
     * Nothing is cleared when this is called. Only the returned suspend lambda clears the caches,
     * once it is invoked.
     */
    private fun clearPdfCaches(context: Context): suspend () -> Unit = {
        PSPDFKit.clearCaches(context, false)
    }

    // Starts the kill-notification service and prepares the ePaper download notification
    private fun notificationServiceConnection(context: Context): ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A null binder or one that is not a KillBinder throws here. The catch then leaves
                // the notification fields unassigned and notificationState unchanged.
                try {
                    (service as KillNotificationsService.KillBinder).service
                        .startService(Intent(context, KillNotificationsService::class.java))
                    val intent = Intent(context, BaseActivity::class.java).putExtra("type", "epaper")
                    // From API 31 a mutability flag is required. Below it, FLAG_UPDATE_CURRENT
                    // replaces the extras of an existing pending intent with the same request
                    // code.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        553,
                        intent,
                        if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE
                        else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    notificationBuilder = NotificationCompat.Builder(context, KompasApp.channelId)
                        .setContentTitle("Download ePaper")
                        .setContentText("Progress")
                        .setColor(ContextCompat.getColor(context, R.color.blue_main))
                        .setSmallIcon(2131231529)
                        .setColorized(true)
                        .setPriority(1)
                        .setOnlyAlertOnce(true)
                        .setChannelId(KompasApp.channelId)
                        .setContentIntent(pendingIntent)
                    notificationManager = NotificationManagerCompat.from(context)
                    // Set last, so InProgress is only reached once both the builder and the
                    // manager exist.
                    notificationState = NotificationState.InProgress
                } catch (e: Exception) {
                    Logger.log("Notification Exception ${e.printStackTrace()}")
                }
            }

            // Nothing is reset on disconnect, so the notification fields keep their last values.
            override fun onServiceDisconnected(name: ComponentName?) {}
        }

    /**
     * Wraps a plain function as a LiveData observer; two wrappers of the same function compare
     * equal, so one built later can match an observer registered earlier.
     */
    class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>,
        FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter)
                return false

            // Equality rests only on the wrapped function, not on the wrapper instance, and
            // hashCode below follows the same rule to stay consistent with it.
            return functionDelegate == (other as FunctionAdapter).functionDelegate
        }

        override fun hashCode(): Int = functionDelegate.hashCode()
    }

    /**
     * A bound reference to viewModel.downloadStatusOf with arity 1. Kotlin function references
     * compare by receiver, name and signature, so two instances built from the same view model are
     * equal even when recreated on recomposition.
     */
    class DownloadStatusReference(receiver: EPaperViewModel) : FunctionReference(
        1,
        receiver,
        EPaperViewModel::class.java,
        "downloadStatusOf",
        "downloadStatusOf(Lid/kompas/app/service/model/epaper/Epaper\$Data;)Lid/kompas/app/refactor/presentation/view/compose/molecules/epaper/DownloadStatus;",
        0
    ), (Epaper.Data) -> DownloadStatus {
        override fun invoke(p0: Epaper.Data): DownloadStatus {
            // The receiver is always the EPaperViewModel passed to the constructor, so this cast
            // holds.
            return (receiver as EPaperViewModel).downloadStatusOf(p0)
        }
    }

    /**
     * Same pattern as DownloadStatusReference, returning the download progress as an Int.
     */
    class DownloadProgressReference(receiver: EPaperViewModel) : FunctionReference(
        1,
        receiver,
        EPaperViewModel::class.java,
        "downloadProgressOf",
        "downloadProgressOf(Lid/kompas/app/service/model/epaper/Epaper\$Data;)I",
        0
    ), (Epaper.Data) -> Int {
        override fun invoke(p0: Epaper.Data): Int {
            return (receiver as EPaperViewModel).downloadProgressOf(p0)
        }
    }
}
