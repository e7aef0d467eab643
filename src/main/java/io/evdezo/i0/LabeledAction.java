/*
 * Contract for an action that exposes a label and can be triggered.
 */
package io.evdezo.i0;

public interface LabeledAction {
    String getLabel();

    void onAction();
}
