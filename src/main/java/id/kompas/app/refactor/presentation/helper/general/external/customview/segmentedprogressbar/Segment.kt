package id.kompas.app.refactor.presentation.helper.general.external.customview.segmentedprogressbar

/** One segment of a SegmentedProgressBar: idle (empty), animating (filled up to progress) or animated (full). */
class Segment {
    var state: SegmentState = SegmentState.IDLE
    var progress: Float = 0f

    enum class SegmentState { IDLE, ANIMATING, ANIMATED }
}
