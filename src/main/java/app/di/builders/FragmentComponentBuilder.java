/*
 * Builds a Hilt FragmentComponent; bind the Fragment with withFragment before calling build.
 */
package app.di.builders;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentComponentBuilder {

    FragmentComponentBuilder withFragment(Fragment fragment);

    FragmentComponent build();
}
