/*
 * Pairs a KType with its Java reflection Type.
 */
package kotlin.jvm.internal

import java.lang.reflect.Type
import kotlin.reflect.KType

public interface GenericTypeReference : KType {
    public val javaType: Type
}
