package id.kompas.app.view.ui.signup

import androidx.activity.result.contract.ActivityResultContracts
import base.BaseActivity

/**
 * The base of the older sign-up screens. The sign-in or sign-up screen they open hands its result
 * back through [resultLauncher]: a finished flow closes this screen with that result, a cancelled
 * one leaves it open.
 */
abstract class SignUpBaseActivity : BaseActivity() {
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_CANCELED) {
            setResult(result.resultCode, result.data)
            finish()
        }
    }
}
