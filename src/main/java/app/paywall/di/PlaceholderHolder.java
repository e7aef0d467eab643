/*
 * Declares an empty final class with no fields or methods of its own.
 */
package app.paywall.di;

public final class PlaceholderHolder {}
