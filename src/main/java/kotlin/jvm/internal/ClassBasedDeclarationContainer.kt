/*
 * Exposes the Java Class that backs a Kotlin declaration container.
 */
package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

interface ClassBasedDeclarationContainer : KDeclarationContainer {

    val jClass: Class<*>
}
