package myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.result.ApiResult
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel

/**
 * The dashboard's account tab: the signed-in user's name, from the user detail that
 * MyAccountViewModel fetches when it is created.
 */
class MyAccountFragment : Fragment() {
    private val viewModel: MyAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = TextView(inflater.context)
        viewModel.userDetail.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiSuccess) {
                val data = result.value.data
                name.text = listOfNotNull(data?.firstName, data?.lastName).joinToString(" ")
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
        }
    }
}
