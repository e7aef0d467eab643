package privacypolicy.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * A bottom sheet whose view models come from the app's view-model map, through the component of
 * the activity that shows it.
 */
abstract class BottomSheetDialogFragmentBase : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            requireActivity() as ComponentActivity,
            super.defaultViewModelProviderFactory
        )
}
