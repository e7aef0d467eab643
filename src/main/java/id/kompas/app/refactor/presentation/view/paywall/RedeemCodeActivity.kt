package id.kompas.app.refactor.presentation.view.paywall

import androidx.appcompat.app.AppCompatActivity

/**
 * Where the second paywall page's redeem-code button leads. No service in the tree redeems a
 * code, so the screen has nothing to show.
 */
class RedeemCodeActivity : AppCompatActivity()
