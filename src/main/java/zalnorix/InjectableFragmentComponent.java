package zalnorix;

/**
 * Injects the fields of a ZalnorixFragment. InjectableFragment.inject() calls it at most once per
 * instance.
 */
public interface InjectableFragmentComponent {
    void inject(ZalnorixFragment zalnorixFragment);
}
