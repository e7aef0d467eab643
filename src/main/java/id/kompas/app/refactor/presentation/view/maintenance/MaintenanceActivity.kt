/*
 * Shows an error screen whose title is filled from the integer "errorCode" intent extra, formatted
 * into the title_error_404 string.
 */
package id.kompas.app.refactor.presentation.view.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.MaintenanceBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity2

class MaintenanceActivity : BaseActivity2() {

    lateinit var binding: MaintenanceBinding

    override fun createContentView(inflater: LayoutInflater): View {
        binding = MaintenanceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // A missing extra falls back to 0, so the title is still formatted, using 0 as the code.
        val errorCode = intent.getIntExtra("errorCode", 0)
        binding.tvTitle.text = getString(R.string.title_error_404, errorCode)
    }
}
