/*
 * Empty abstract generic base class with no members, state or constructor logic.
 */
package app.base

abstract class BaseEntity<T>(){

}
