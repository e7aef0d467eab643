package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.SpecialWarningBinding
import id.kompas.app.R

/**
 * Tells a user whose account has been put in special mode what that means; a tap closes it.
 */
class SpecialDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SpecialWarningBinding.bind(inflater.inflate(R.layout.special_warning, container, false))
        binding.tvWarnSpecial.setText(R.string.txt_special_warning)
        binding.getRoot().setOnClickListener { dismiss() }
        return binding.getRoot()
    }
}
