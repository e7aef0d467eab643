package io.evdezo.i0;

public final class AuthViewModel {

    public final String label;

    public final ItemSource source;

    /**
     * Starts false and stays mutable, unlike the final label and source.
     */
    public boolean pending = false;

    /**
     * Instantiates a new model.
     *
     * @param source the source
     * @param label  the label
     */
    public AuthViewModel(ItemSource source, String label) {
        this.label = label;
        this.source = source;
    }
}
