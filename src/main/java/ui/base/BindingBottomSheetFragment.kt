/*
 * Base bottom sheet that inflates a ViewBinding through a factory supplied by the subclass, then
 * calls the subclass hooks in a fixed order. onAttach stores the context, onCreateView inflates
 * and calls setupView, and onViewCreated runs the remaining hooks and subscribes to the exception
 * view model's error state. That subscription forwards each Boolean to onConnected or
 * onDisconnected. It can also bind a notification service and build a progress notification once
 * the service connects, and it unbinds that service in onDestroy.
 */
package ui.base

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.subscription.SubscriptionManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import privacypolicy.ui.BottomSheetDialogFragmentBase
import androidx.viewbinding.ViewBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.notification.native_.KillNotificationsService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Base class for bottom sheet fragments that use ViewBinding.
 *
 */

abstract class BindingBottomSheetFragment<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragmentBase() {
    protected lateinit var mContext: Context
    /**
     * These three are lateinit and never assigned here; observeExceptions reads
     * viewModelException, so a subclass must set it before onViewCreated runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    protected lateinit var viewModelException: ExceptionViewModel
    protected lateinit var userInteractionViewModel: UserInteractionViewModel
    protected lateinit var viewModelDataStore: DataStoreViewModel
    /**
     * Assigned in onCreateView; reading viewBinding before then throws, because the getter simply
     * returns this lateinit field.
     */
    lateinit var _binding: VB
    /**
     * Both stay null until the service connects, and they remain null if that setup throws.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationHelper: NotificationManagerCompat? = null

    var title = ""
    var subtitle = ""
    var pendingMessage = ""
    var serviceBound = false
        private set

    val viewBinding: VB get() = _binding
    /**
     * Resolved again on every access, so sessionKey, pageCount and appVersion always read the
     * manager's current values and cache nothing.
     */
    protected val preferences: SubscriptionManager
        get() = KompasApp.subscriptionManager()
    val sessionKey: String
        get() = preferences.getStatusDescription()
    val pageCount: Int get() = preferences.subscriptionStatus
    val appVersion: String
        get() = preferences.getStatusText()

    /**
     * The connection is kept only when bindService returns true, so unbindDownloadService later
     * targets only bindings that succeeded.
     */
    fun bindDownloadService() {
        val connection = object : ServiceConnection {
            //-- Called when service is connected --//
            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                // A binder of any other type fails the cast; the exception is caught and logged,
                // leaving both notification fields null.
                try {
                    (iBinder as KillNotificationsService.ServiceBinder).service
                        .startService(Intent(mContext, KillNotificationsService::class.java))
                    val notificationIntent = Intent(mContext, BaseActivity::class.java).putExtra("type", "book")

                    // On API 31 and above, Android requires an explicit mutability flag, so
                    // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below it.
                    val pendingIntent = PendingIntent.getActivity(
                        mContext,
                        992,
                        notificationIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // setOnlyAlertOnce lets later updates to this builder change the notification
                    // without sounding or vibrating again.
                    notificationBuilder = KompasApp.run {
                        NotificationCompat.Builder(mContext, CHANNEL_ID_BOOK)
                            .setContentTitle(getString(R.string.download_book))
                            .setContentText(getString(R.string.Progress_book))
                            .setColor(
                                androidx.core.content.ContextCompat.getColor(
                                    mContext,
                                    R.color.blue_main
                                )
                            )
                            .setSmallIcon(R.drawable.ic_kompas_logo_push)
                            .setColorized(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setOnlyAlertOnce(true)
                            .setChannelId(CHANNEL_ID_BOOK)
                            .setContentIntent(pendingIntent)
                    }
                    notificationHelper = NotificationManagerCompat.from(mContext)
                } catch (e: Exception) {
                    timber.log.Timber.d(e, "Notification Exception")
                }
            }

            // Nothing is cleared on disconnect, so the stored connection is still unbound in
            // onDestroy.
            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        // Dropping any earlier binding first keeps repeated calls from leaving several connections
        // bound to the activity.
        unbindDownloadService()
        if (activity?.bindService(
            Intent(
                mContext, KillNotificationsService::class.java
            ), connection, Context.BIND_AUTO_CREATE
        ) == true) serviceConnection = connection
    }

    private var serviceConnection: ServiceConnection? = null

    /**
     * The field is cleared even when activity is null, so a second call does nothing.
     */
    private fun unbindDownloadService() {
        serviceConnection?.let { activity?.unbindService(it) }
        serviceConnection = null
    }

    /**
     * Unbinding runs before super.onDestroy, while activity is still reachable.
     */
    override fun onDestroy() {
        unbindDownloadService()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The fragment's own layoutInflater is used instead of the inflater argument.
        // attachToParent is false because the returned root is attached by the fragment machinery.
        _binding = bindingFactory(layoutInflater, container, false)
        // setupView runs before onCreateView returns, so it is the first hook a subclass receives.
        setupView()
        return viewBinding.root
    }

    /**
     * The order matters: initViews comes before setupListeners, and loadData comes last, after
     * observeData has subscribed, so results from loading reach the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeExceptions()
        setupToolbar()
        setupListeners()
        observeData()
        loadData()
    }

    private fun observeExceptions() {
        // The sheet's view owns this observer, so updates follow the view's lifecycle rather than
        // the activity's.
        viewModelException.getErrorState().observe(
            viewLifecycleOwner
        ) { networkStatus: Boolean ->
            onConnectionChanged(
                networkStatus
            )
        }
    }

    /**
     * This holds the most recent error-state value and starts as true before any emission; for
     * example, a false value sets it to false and calls onDisconnected.
     */
    var online = true
        private set

    private fun onConnectionChanged(connected: Boolean) {
        online = connected
        if (connected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }

    var visible = true
    protected abstract fun onConnected()

    protected abstract fun onDisconnected()

    protected abstract fun setupView()

    protected abstract fun initViews()

    protected abstract fun setupToolbar()
    protected abstract fun setupListeners()

    protected abstract fun observeData()

    protected abstract fun loadData()
}
