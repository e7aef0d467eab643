/*
 * Implements the privacy policy sheet listener with an onClose that does nothing.
 */
package app.viewmodel

import privacypolicy.ui.PrivacyPolicyBottomSheetFragment

class NoopCancelListener : PrivacyPolicyBottomSheetFragment.PrivacyPolicyListener {
    override fun onClose() {}
}
