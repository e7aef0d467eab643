package providers;

import dagger.internal.Preconditions;

/**
 * The view-model key providers pass the name through this, as Dagger's generated providers pass a
 * provided value through Preconditions.checkNotNullFromProvides.
 */
public final class Providers {
    private Providers() {
    }

    public static String toKey(String value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
