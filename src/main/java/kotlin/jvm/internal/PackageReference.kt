/*
 * Identifies a package by its Java facade class and reports that full reflection is unavailable.
 */
package kotlin.jvm.internal

class PackageReference(override val jClass: Class<*>, val moduleName: String) :
    ClassBasedDeclarationContainer {
    /**
     * Equality and hashCode use only jClass, so two references that differ only in moduleName
     * compare equal.
     */
    override fun equals(other: Any?): Boolean = other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
