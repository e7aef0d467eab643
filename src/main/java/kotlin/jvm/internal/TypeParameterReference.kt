/*
 * Carries a type parameter's name, upper bounds, variance and reified flag as plain values. Its
 * companion renders any KTypeParameter as source-like text.
 */
package kotlin.jvm.internal

import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

public class TypeParameterReference(override val name: String, override val upperBounds: List<KType>,
    override val variance: KVariance, override val isReified: Boolean) : KTypeParameter {

    public companion object {
        /***
         * Renders a type parameter as a string, prefixed with its variance
         * @param typeParameter type parameter
         */
        public fun renderTypeParameter(typeParameter: KTypeParameter): String {
            val builder = StringBuilder()
            // Invariant parameters get no prefix, so only IN and OUT change the output. For
            // example, OUT with the name T renders as "out T".
            when (typeParameter.variance) {
                KVariance.IN -> builder.append("in ")
                KVariance.OUT -> builder.append("out ")
                else -> Unit
            }
            // Only the variance and the name are rendered, so upper bounds and reification never
            // appear in the string.
            builder.append(typeParameter.name)
            return builder.toString()
        }
    }
}
