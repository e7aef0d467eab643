/*
 * Decides which floating banner a reader gets and hands the work to AnonymousFloatingBinder and
 * FloatingPaywallBinder. bindPaywall resolves an access type from the access flag and status.
 * dispatchResult then either hides the banner root or calls dispatchTypeReady, which shows the
 * root and picks the anonymous or registered binder. A separate path resolves a type that uses the
 * free-article count and persists the quota through the anonymous binder. observeLimitStatus
 * forwards the quota observer's results and keeps the last count for isLimitReached.
 */
package app.paywall3

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.article3.AccessType
import app.article3.MeteredDataParams
import app.paywall2.hide
import app.paywall2.show
import app.state.AppState
import app.tracking.MeteredVisibilityParams
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

class PaywallCoordinator {
    private val anonBinder = AnonymousFloatingBinder()
    private val paywallBinder = FloatingPaywallBinder()

    /**
     * Shows the root first and hides it again for types that have no binder, such as
     * ANON_LIMITED_ACCESS_EMPTY, which dispatchResult still sends here. Binding goes through the
     * coordinator argument, which bindPaywall sets to this instance.
     */
    fun dispatchTypeReady(
        holder: MeteredDataParams,
        coordinator: PaywallCoordinator,
        params: MeteredDataParams,
        doOnClickMRW: (AccessType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (AccessType, Int, Class<out AppCompatActivity>) -> Unit,
        type: AccessType
    ) {
        val vr: View = holder.binding.root
        vr.show()
        when (type) {
            AccessType.ANON_LIMITED_ACCESS,
            AccessType.ANON_FREE -> coordinator.bindAnon(params, type, doOnClickMRW)
            AccessType.REGON_LIMITED_ACCESS,
            AccessType.REGON_FREE -> coordinator.bindRegon(params, type, doOnClickMPW)
            else -> holder.binding.root.hide()
        }
    }

    /**
     * Status 0 is anonymous, 1 is registered and anything else is a subscriber; a null isAccess
     * counts as no access. An anonymous reader without access gets ANON_LIMITED_ACCESS only for
     * counts 0 to maxRetryRewardAd minus one, for example 4 with a limit of 5, and gets the EMPTY
     * type otherwise. A registered reader with access gets REGON_FREE only when signedEntitlement
     * is empty.
     */
    fun resolveType(
        isAccess: Boolean?,
        signedEntitlement: String,
        accessLeftMrw: Int,
        status: Int
    ): AccessType {
        return when (status) {
            0 -> { // anonymous
                when {
                    isAccess == true -> AccessType.ANON_FREE
                    accessLeftMrw >= 0 && accessLeftMrw < AppState.instance.maxRetryRewardAd -> AccessType.ANON_LIMITED_ACCESS
                    else -> AccessType.ANON_LIMITED_ACCESS_EMPTY
                }
            }
            1 -> { // registered
                if (isAccess == true) {
                    if (signedEntitlement.isEmpty()) AccessType.REGON_FREE
                    else AccessType.REGON_LIMITED_ACCESS
                } else AccessType.REGON_LIMITED_ACCESS_EMPTY
            }
            else -> AccessType.SUBER
        }
    }

    /**
     * Resolves without a count or entitlement, so a reader without access always gets a limited
     * type and never an EMPTY one; a null isAccess counts as false.
     */
    fun resolveTypeNoEntitlement(
        isAccess: Boolean?,
        status: Int
    ): AccessType {
        return when (status) {
            1 -> {
                if (isAccess == true) AccessType.REGON_FREE
                else AccessType.REGON_LIMITED_ACCESS
            }
            0 -> if (isAccess == true) AccessType.ANON_FREE else AccessType.ANON_LIMITED_ACCESS
            else -> AccessType.SUBER
        }
    }

    /**
     * A true visible flag hides the banner whatever the type. Otherwise the listed types are
     * shown, and any type not listed, such as SUBER or REGON_LIMITED_ACCESS_EMPTY, is hidden.
     */
    fun dispatchResult(params: MeteredVisibilityParams) {
        if (params.visible) {
            params.doHide()
        } else {
            when (params.type) {
                AccessType.ANON_LIMITED_ACCESS,
                AccessType.ANON_FREE,
                AccessType.REGON_LIMITED_ACCESS,
                AccessType.REGON_FREE,
                AccessType.ANON_LIMITED_ACCESS_EMPTY -> params.doShow(params.type)
                else -> params.doHide()
            }
        }
    }

    fun bindPaywall(
        params: MeteredDataParams,
        doOnClickMRW: (AccessType, Class<out AppCompatActivity>) -> Unit,
        doOnClickMPW: (AccessType, Int, Class<out AppCompatActivity>) -> Unit,
    ) {
        // isFirstVisible decides visibility, and a null status is treated as anonymous (0).
        dispatchResult(
            MeteredVisibilityParams(
                visible = params.isFirstVisible,
                type = resolveTypeNoEntitlement(params.isAccess, params.status ?: 0),
                doShow = { coordinatorType -> dispatchTypeReady(params, this@PaywallCoordinator, params, doOnClickMRW, doOnClickMPW, coordinatorType) },
                doHide = { params.binding.root.hide() }
            )
        )
    }

    fun bind(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        type: AccessType,
        lifecycleOwner: LifecycleOwner
    ) {
        anonBinder.applyAccessState(dataStoreViewModel, accessLeftMrw, type, lifecycleOwner)
    }

    fun bindWithStatus(
        dataStoreViewModel: DataStoreViewModel,
        accessLeftMrw: Int,
        isAccess: Boolean?,
        status: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // An empty entitlement is passed, so a registered reader with access always resolves to
        // REGON_FREE on this path.
        val type = resolveType(isAccess, "", accessLeftMrw, status)
        bind(dataStoreViewModel, accessLeftMrw, type, lifecycleOwner)
    }

    /**
     * Delegates to observeLimitStatus with unchanged arguments.
     */
    fun observeSubscriptionLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        observeLimitStatus(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    fun observeLimitStatus(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // Records the count before forwarding it, so isLimitReached reflects the value most
        // recently delivered to doSetLimit.
        anonBinder.observeQuota({ ty, al -> lastLimit = al; doSetLimit(ty, al) }, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    fun bindRegon(
        params: MeteredDataParams,
        type: AccessType,
        doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        paywallBinder.bind(params, type, doOnClick)
    }

    fun bindAnon(
        params: MeteredDataParams,
        type: AccessType,
        doOnClick: (AccessType, Class<out AppCompatActivity>) -> Unit
    ) {
        anonBinder.bind(params, type, doOnClick)
    }

    /** The last article count the quota observer delivered; null until it has delivered one. */
    private var lastLimit: Int? = null

    /** True once the last delivered count leaves no free article of the quota. */
    fun isLimitReached(): Boolean = lastLimit != null && anonBinder.remainingQuota(lastLimit) <= 0
}
