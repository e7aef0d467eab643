/*
 * Retry action that ChangeNumberActivity gives its error page after status 599 from the OTP
 * request. invoke calls hideBox, which calls j1 on the activity's support fragment manager and
 * then makes clBoxChangeNum visible again. It keeps the activity and binding passed to its
 * constructor.
 */
package id.kompas.app.view.ui.changenumber;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ActivityChangeNumberBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.ViewExtensions;

public final class HideBoxOnCancelAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChangeNumberActivity activity;
    public final ActivityChangeNumberBinding binding;

    public HideBoxOnCancelAction(ChangeNumberActivity $activity, ActivityChangeNumberBinding $binding) {
        super(0);
        this.activity = $activity;
        this.binding = $binding;
    }

    @Override
    public Unit invoke() {
        hideBox();
        return Unit.INSTANCE;
    }

    /**
     * Same steps as the 500 action; the activity runs this only when phoneValid is true at retry
     * time.
     */
    public final void hideBox() {
        this.activity.getSupportFragmentManager().j1();
        ConstraintLayout clBoxChangeNum = this.binding.clBoxChangeNum;
        Intrinsics.checkNotNullExpressionValue(clBoxChangeNum, "clBoxChangeNum");
        ViewExtensions.show(clBoxChangeNum);
    }
}
