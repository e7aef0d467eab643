/*
 * No-op callback: invoke does nothing and returns Unit, and the shared INSTANCE is passed to
 * ScreenTracker.trackScreen when the change-number screen is created.
 */
package id.kompas.app.view.ui.changenumber;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
