/*
 * Loads subscription products through a fragment-scoped view model and lets the user pick one and
 * subscribe. When the view is created, the list is set up and loadProducts shows the shimmer and
 * starts the billing connection. The products LiveData then delivers a PaywallDetailModel to
 * handleProductResponse, which maps it to plans, fills the adapter and preselects the first plan.
 * selectProduct reports each choice through productClickCallback and rebinds the subscribe button.
 * Whether a tap navigates or shows a snackbar depends on isMember, which mirrors
 * distractViewModel's error state, and purchase updates from billingListener reach the view model
 * only while selectedProduct is set.
 */
package id.kompas.app.refactor.presentation.view.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.paywall.di.HiltInjectableFragment
import paywall2.PaywallData as BillingProduct
import com.android.billingclient.api.PurchasesUpdatedListener
import app.clicks.setDebouncedClickListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.ui.binding.PaywallSubscriptionBinding
import app.analytics.debug.DebugLogger
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallBottomSheetViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import logging.Logger
import paywall.PaywallMapper
import app.model2.PaywallDetailModel
import app.result.Outcome
import app.payment.PaymentHandler
import app.payment.PaymentManager
import paywall2.PaywallContent
import paywall2.PaywallData
import app.route.BottomSheetPaywallRoute
import app.update.AppUpdateManagerFactory as BillingClientProvider
import app.subscription.ui2.SubscriptionPlanAdapter
import app.analytics2.EventTracker
import app.paywall2.SnackbarHelper
import app.paywall2.applyVisibility

/**
 * PaymentHandler calls go to the PaymentManager created with the fragment, while
 * onPurchasesUpdated builds its own separate PaymentManager for each update.
 */
class PaywallBottomSheetFragment : HiltInjectableFragment(), PaymentHandler by PaymentManager() {

    private val eventTracker = EventTracker()
    /**
     * Assigned in onCreateView, so reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: PaywallSubscriptionBinding
    val binding: PaywallSubscriptionBinding
        get() = _binding
    val distractViewModel: ExceptionViewModel by activityViewModels()
    val signupChoicesViewModel: UserInteractionViewModel by activityViewModels()
    private val adapter = SubscriptionPlanAdapter()
    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike the two activity-scoped view
     * models above that are shared with the host activity.
     */
    private lateinit var _viewModel: PaywallBottomSheetViewModel
    private var productClickCallback: ProductClickCallback? = null
    private var selectedProduct: BillingProduct? = null
    /**
     * Stays false until the error state LiveData emits, and while false a subscribe tap only shows
     * the snackbar.
     */
    private var isMember: Boolean = false
    private var docReferrer : String = ""

    fun setProductClickCallback(callback: ProductClickCallback) {
        this.productClickCallback = callback
    }

    /**
     * Handed to the billing client built in loadProducts, so every purchase update from that
     * client is routed into onPurchasesUpdated.
     */
    private val billingListener: PurchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        onPurchasesUpdated(result, purchases)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PaywallSubscriptionBinding.inflate(inflater, container, false)
        _viewModel = ViewModelProvider(this)[PaywallBottomSheetViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and layout manager are attached before products are requested, so a
        // delivered result always has a list to fill.
        setupRecyclerView()
        loadProducts()
        observeProducts()
        observeExceptions()
    }

    private fun setupRecyclerView() {
        adapter.setCallback(object : SubscriptionPlanAdapter.PlanSelectionListener {
            override fun onPlanSelected(data: PaywallData) {
                selectProduct(data)
            }
        })

        binding.subscriptionList.apply {
            adapter = this@PaywallBottomSheetFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun observeProducts() {
        // Tied to viewLifecycleOwner so the observer is removed with the view and never touches a
        // destroyed binding.
        _viewModel.getProductsLiveData().observe(viewLifecycleOwner) { result ->
            handleProductResponse(result)
        }
    }

    private fun observeExceptions() {
        // Observed with the fragment itself as owner, so this observer outlives view recreation
        // until the fragment is destroyed.
        distractViewModel.getErrorState().observe(this) { exception ->
            isMember = exception
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Purchase updates that arrive while selectedProduct is null are dropped without reaching
        // the view model.
        selectedProduct?.let { product ->
            PaymentManager().handleBillingResult(result, {
                handlePurchaseUpdate(result, product, purchases)
            }, ::showError)
        }
    }

    private fun handlePurchaseUpdate(
        result: BillingResult,
        product: BillingProduct,
        purchases: MutableList<Purchase>?
    ) {
        _viewModel.processPurchase(result, product, purchases, docReferrer)
    }

    private fun showError(message: String) {
        SnackbarHelper.showSnackbar(
            this@PaywallBottomSheetFragment,
            binding.snackbarContent,
            message,
            "error",
            5000
        )
    }

    fun handleProductResponse(productDetail: PaywallDetailModel) {
        // The shimmer is hidden before the outcome is checked, so the list becomes visible even
        // when loading failed.
        setLoading(false)
        when (val products = productDetail.productDetail) {
            is Outcome.Success -> {
                val listProduct = products.value
                // A null or empty product list leaves the adapter and the button untouched.
                if (listProduct?.isNotEmpty() == true) {
                    // Any exception from mapping or filling the adapter is printed and swallowed,
                    // leaving the previous plans shown.
                    try {
                        val listPaywall =
                            PaywallMapper.mapToPaywallData(listProduct, productDetail.paywallData)
                        val paywallContent = PaywallContent(
                            isShow = true,
                            newData = listPaywall
                        )
                        if (paywallContent.newData.isNotEmpty()) {
                            val listPlan = paywallContent.newData
                            val firstProduct = listPlan.firstOrNull()
                            if (firstProduct != null) {
                                adapter.setPlans(listPlan)
                                // The first plan is highlighted and selected in code, so the
                                // button works without a tap, for example two mapped plans leave
                                // the first one active.
                                adapter.selectPlan(firstProduct)
                                selectProduct(firstProduct)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                Logger.log("Purchased detail failed")
            }
        }
    }

    fun selectProduct(data: PaywallData) {
        val currentBinding = binding
        DebugLogger.logInfo("BottomSheetPaywallFragment::productClick::data: $data")
        // formatterPrice.first() throws if formatterPrice is empty, and the route carries the
        // button's current label as its last value.
        productClickCallback?.onProductClick(
            BottomSheetPaywallRoute(
                data.sku,
                data.title,
                true,
                data.formatterPrice.first(),
                binding.subscribeButton.text.toString()
            )
        )
        // Each selection replaces the button's listener, so a tap always subscribes with the most
        // recently selected plan.
        currentBinding.subscribeButton.setDebouncedClickListener {
            currentBinding.onSubscribeClick(data)
        }
    }

    /**
     * Lets a host receive the route built for every plan selection, including the automatic first
     * one.
     */
    interface ProductClickCallback {
        fun onProductClick(data: BottomSheetPaywallRoute) // Pass data back
    }

    private fun PaywallSubscriptionBinding.onSubscribeClick(data: PaywallData) {
        if (isMember) {
            // Builds the same route values as selectProduct and sends them through the
            // activity-scoped view model, then closes the sheet.
            signupChoicesViewModel.navigate(
                BottomSheetPaywallRoute(
                    data.sku,
                    data.title,
                    true,
                    data.formatterPrice.first(),
                    subscribeButton.text.toString()
                )
            )
            dismiss()
        } else {
            val snackText = getString(R.string.tv_no_connection)
            SnackbarHelper.showSnackbar(
                this@PaywallBottomSheetFragment,
                snackbarContent,
                snackText,
                "error",
                5000,
                true,
                "Tutup"
            )
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Loading hides the list and runs the shimmer, and finishing reverses both.
        _binding.subscriptionList.applyVisibility(!isLoading, true)
        _binding.shimmerLayout.toggleShimmer(isLoading)
    }

    fun loadProducts() {
        setLoading(true)
        // Fall back to the default SKUs when none are passed in the arguments
        val skuList = arguments?.getStringArrayList("skuList") ?: listOf("koidmmekmpsalldig012", "koidmmekmpsalldig001")
        DebugLogger.logInfo("BottomSheetPaywallFragment::getProduct::sku: $skuList")
        // The billing client comes from BillingClientProvider with the activity and
        // billingListener, and results come back through the products LiveData observed in
        // observeProducts.
        _viewModel.startBillingConnection(
            BillingClientProvider.createAppUpdateManager(requireActivity(), billingListener),
            skuList
        )
    }

    companion object
}
