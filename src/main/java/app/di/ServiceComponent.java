package app.di;

import rn.d_2;

import vn.c_2;

import dagger.hilt.internal.GeneratedComponent;

/**
 * No members. dagger.hilt.internal.GeneratedComponent here is the same type that the other components name in full.
 */
public abstract class ServiceComponent
        implements d_2, c_2.d_2, GeneratedComponent {
}
