package entrypoint

import android.content.Context
import app.di.ApplicationResolver
import app.di.ComponentEntryPoints

/**
 * Retrieves the [entryPoint] interface from the application component that belongs to [context].
 */
object EntryPoints {
    /**
     * Lets Java callers invoke EntryPoints.getEntryPoint without going through INSTANCE.
     */
    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        // Resolving from applicationContext makes any Context map to the same application
        // component.
        return ComponentEntryPoints.get(
            ApplicationResolver.resolve(context.applicationContext),
            entryPoint
        )
    }
}
