/*
 * Builds and drives the article-detail coach-mark sequence. createDetailCoachMark pairs the
 * activity with a listener in a FontSettingCoachMarks, and the listener handles confirm and skip
 * the same way. showCoachMarkHints either starts the sequence or records it as seen and finishes
 * it, while markCoachMarkSeen does the latter only when marks are showing.
 */
package ui.coachmark

import android.app.Activity
import app.coachmark2.CoachMarkListener
import app.coachmark2.FontSettingCoachMarks
import app.ui.binding.ArticleDetailBinding2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

class DetailCoachMarkHelper {
        fun createDetailCoachMark(
            context: Activity,
            mainViewModel: DataStoreViewModel,
            onComplete: () -> Unit
        ): FontSettingCoachMarks {
            // Declared locally, so it can be reached only through the returned coach marks; both
            // callbacks pass true to setDetailCoachmark before calling onComplete.
            class DetailCoachMarkListener(
                private val mainViewModel: DataStoreViewModel,
                private val onComplete: () -> Unit
            ) : CoachMarkListener {
                override fun onConfirm() {
                    mainViewModel.setDetailCoachmark(true)
                    onComplete()
                }

                override fun onSkip() {
                    mainViewModel.setDetailCoachmark(true)
                    onComplete()
                }
            }

            return FontSettingCoachMarks(
                context,
                DetailCoachMarkListener(mainViewModel, onComplete)
            )
        }

        fun showCoachMarkHints(
            mainViewModel: DataStoreViewModel,
            isShowCoachmark: Boolean,
            detailCoachMark: FontSettingCoachMarks?,
            binding: ArticleDetailBinding2,
        ) {
            // A false flag starts the hints on font adjustment, text-to-speech and the dots, in
            // that order. A true flag records true and finishes any sequence unshown. A null
            // detailCoachMark skips only the coach-mark calls.
            if (!isShowCoachmark) {
                detailCoachMark?.apply {
                    startCoachMarks(
                        binding.fontAdjustment,
                        binding.textToSpeech,
                        binding.dots
                    )
                }
            } else {
                mainViewModel.setDetailCoachmark(true)
                detailCoachMark?.sequence?.finish(true)
            }
        }

        fun markCoachMarkSeen(
            mainViewModel: DataStoreViewModel,
            isShowCoachmark: Boolean,
            detailCoachMark: FontSettingCoachMarks?,
            binding: ArticleDetailBinding2,
        ) {
            // Comparing with true treats a null helper as not showing and lets the next lines use
            // it without a null check.
            if (detailCoachMark?.isCoachMarkShowing == true) {
                mainViewModel.setDetailCoachmark(true)
                detailCoachMark.sequence.finish(true)
            }
        }
}
