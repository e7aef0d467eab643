package app.di;

import rn.b_2;

import wn.a_2;

/**
 * Declares no members. A concrete subclass must implement every listed interface.
 */
public abstract class ViewComponent
        implements b_2, a_2.a_3, wn.b_2.d_2, zn.a_2 {
}
