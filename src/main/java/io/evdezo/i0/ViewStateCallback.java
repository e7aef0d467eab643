package io.evdezo.i0;

/**
 * Pairs a display label with the action it triggers.
 */
public interface ViewStateCallback {
    String getLabel();

    void onAction();
}
