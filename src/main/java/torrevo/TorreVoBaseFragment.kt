package torrevo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** Base of the partner tab: [setupView] runs once the tab's view exists. */
abstract class TorreVoBaseFragment : Fragment() {

    abstract fun setupView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }
}
