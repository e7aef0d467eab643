package app.di;

import vn.c_2;

import dagger.hilt.internal.GeneratedComponent;

/**
 * No members. dagger.hilt.internal.GeneratedComponent here is the same type that the other components name in full.
 */
public abstract class ServiceComponent
        implements dagger.hilt.android.components.ServiceComponent, c_2.d_2, GeneratedComponent {
}
