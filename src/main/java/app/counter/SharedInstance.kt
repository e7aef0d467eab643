/*
 * Declares a singleton object with no members, created on first access.
 */
package app.counter

object SharedInstance
