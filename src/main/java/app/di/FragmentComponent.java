package app.di;

import entrypoint.SingletonEntryPoint;

import sn.a_2;

import wn.b_2;

/**
 * Also implements ApplicationInjector, so an instance accepts injectApp calls for KompasApp.
 */
public abstract class FragmentComponent
        implements a_2.a_3, b_2.b_3, zn.a_2,
        SingletonEntryPoint, ApplicationInjector {
}
