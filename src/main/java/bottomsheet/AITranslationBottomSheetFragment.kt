package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui2.TranslationNoticeFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.kompas.app.R

/**
 * The notice on an AI-translated article, as a bottom sheet over the article; the notice itself
 * is TranslationNoticeFragment.
 */
class AITranslationBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet gets its notice back from the fragment manager.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(view.id, TranslationNoticeFragment()).commit()
        }
    }
}
