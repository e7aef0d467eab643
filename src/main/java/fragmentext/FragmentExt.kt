package fragmentext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import id.kompas.app.refactor.presentation.view.BaseActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects while [owner] is at least started; collection stops and restarts with it. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }
}

/** The dashboard hosting this fragment, or null under any other activity or when detached. */
fun Fragment.getBaseActivity(): BaseActivity? = activity as? BaseActivity
