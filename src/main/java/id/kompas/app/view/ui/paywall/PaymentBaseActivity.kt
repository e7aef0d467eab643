package id.kompas.app.view.ui.paywall

import base.BaseActivity
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.paywall.PaywallViewModel

/**
 * The base of the older payment screens: the data-store and paywall view models that each screen
 * sets in its initViewModels and reads afterwards.
 */
abstract class PaymentBaseActivity : BaseActivity() {
    lateinit var dataStoreViewModel: DataStoreViewModel
    lateinit var paywallViewModel: PaywallViewModel
}
