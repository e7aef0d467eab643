/*
 * Marks a function type that reports its arity.
 */
package kotlin.jvm.internal

public interface FunctionBase<out R> : Function<R> {
    public val arity: Int
}
