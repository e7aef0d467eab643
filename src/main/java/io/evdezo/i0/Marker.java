/*
 * Empty marker interface that declares no methods for implementers.
 */
package io.evdezo.i0;

public interface Marker {
}
