package start

import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method

/**
 * The start command's host: in Robolectric, with the Application the manifest names, it opens the
 * program as a user does (the launcher activity, or the activity the system picks for a link given
 * as -Dlink=...), lets it settle, writes the screen to a PNG (-Dshot=..., target/start.png by
 * default) and prints the texts the screen shows.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class Launcher {

    @Test
    fun run() {
        val backend = startBackend()
        try {
            val front = open(System.getProperty("link"))
            val shot = File(System.getProperty("shot", "target/start.png"))
            shoot(front, shot)
            println("screen: ${front.javaClass.name} -> ${shot.absolutePath}")
            texts(front).forEach { println("  $it") }
        } finally {
            backend?.close()
        }
    }

    companion object {
        const val SCREEN = "w393dp-h851dp-port-hdpi"

        /**
         * Starts the backend replacement from stubs/server when it is on the class path, and points
         * the program's base URLs at it; without it the program's own URLs stand.
         */
        fun startBackend(): AutoCloseable? = runCatching {
            val server = Class.forName("backend.BackendServer").getDeclaredConstructor().newInstance()
            server.javaClass.getMethod("startForApp").invoke(server)
            server as AutoCloseable
        }.getOrNull()

        /**
         * Delivers the launch as the system would: the launcher intent, or a VIEW intent for [link]
         * resolved through the package manager. Activities the program starts on the way are
         * started in turn; the one in front is returned once everything has settled.
         */
        fun open(link: String?): Activity {
            val app = RuntimeEnvironment.getApplication()
            endlessAnimationsWait()
            val intent = if (link.isNullOrBlank()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
                    ?: error("the manifest names no launcher activity")
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(app.packageName)
            }
            val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity of ${app.packageName} takes $intent")
            intent.setClassName(app.packageName, target.name)
            bindableServices()
            installStore(app)
            online()
            return follow(launch(intent))
        }

        /**
         * Compose's endless animations (the live report's pulse, progress spinners) wait instead of
         * asking for frame after frame, as in Compose's own tests: each frame Robolectric runs at
         * once would ask for the next, and the main looper would never be idle.
         */
        @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
        private fun endlessAnimationsWait() {
            val policy = object : androidx.compose.ui.platform.InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = kotlinx.coroutines.awaitCancellation()
            }
            androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory(object : androidx.compose.ui.platform.WindowRecomposerFactory {
                override fun createRecomposer(windowRootView: View) = windowRootView.createLifecycleAwareWindowRecomposer(policy)
            })
        }

        /** Installs the app-store stand-in from stubs/server when it is on the class path; without it the device has no store. */
        private fun installStore(app: Application) {
            val store = runCatching { Class.forName("store.PlayStore") }.getOrNull() ?: return
            store.getMethod("install", Application::class.java).invoke(null, app)
        }

        /**
         * Reports the network as a connected device does: the active network carries validated
         * internet, which Robolectric's default network lacks.
         */
        private fun online() {
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }

        /**
         * Lets the program bind its own services by name as the system lets it: each service of
         * the manifest that has no intent filter is created, and a bind gets its onBind binder.
         */
        @Suppress("UNCHECKED_CAST")
        private fun bindableServices() {
            val app = RuntimeEnvironment.getApplication()
            val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services ?: return
            for (info in services) {
                val component = ComponentName(app.packageName, info.name)
                if (!info.name.startsWith(app.packageName) || shadowOf(app.packageManager).getIntentFiltersForService(component).isNotEmpty()) continue
                val intent = Intent().setComponent(component)
                val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
            }
        }

        /**
         * Creates, starts and resumes the activity [intent] names, then lets it settle.
         */
        @Suppress("UNCHECKED_CAST")
        fun launch(intent: Intent): Activity {
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).setup()
            controllers[controller.get()] = controller
            settle()
            return controller.get()
        }

        /**
         * Starts each activity of this program that [activity] asked for, the way the system
         * would put it in front, and returns the one in front.
         */
        fun follow(activity: Activity): Activity {
            var front = activity
            while (true) {
                val next = shadowOf(front).nextStartedActivityForResult ?: break
                val component = next.intent.component ?: break
                if (component.packageName != front.packageName) break
                val below = front
                controllers[below]?.pause()
                front = launch(next.intent).also { caller[it] = below to next.requestCode }
                controllers[below]?.stop()
            }
            return front
        }

        /**
         * Hands the result of a finished activity back to the one that started it, as the system
         * does, and returns the activity in front afterwards.
         */
        fun finished(activity: Activity): Activity {
            settle()
            val (parent, _) = caller.remove(activity) ?: return activity
            val shadow = shadowOf(activity)
            controllers[activity]?.pause()
            controllers[parent]?.restart()
            shadowOf(parent).receiveResult(
                Intent().setClassName(activity.packageName, activity.javaClass.name),
                shadow.resultCode,
                shadow.resultIntent
            )
            controllers[parent]?.resume()
            controllers.remove(activity)?.stop()?.destroy()
            settle()
            return follow(parent)
        }

        private val caller = HashMap<Activity, Pair<Activity, Int>>()

        /** Each activity's lifecycle, moved as the system moves it when another comes in front or leaves. */
        private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

        /**
         * Runs the main looper, with its clock, while the program's background work comes back.
         */
        fun settle(millis: Long = System.getProperty("settle", "3000").toLong()) {
            val looper = shadowOf(Looper.getMainLooper())
            var waited = 0L
            while (waited < millis) {
                looper.idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
                waited += 200
            }
            looper.idle()
        }

        fun shoot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /**
         * The texts on screen, views and Compose content alike, in drawing order.
         */
        fun texts(activity: Activity): List<String> {
            val out = ArrayList<String>()
            collect(activity.window.decorView, out)
            return out
        }

        private fun collect(view: View, out: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }

        private fun collect(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
            node.children.forEach { collect(it, out) }
        }
    }
}

/**
 * Robolectric, with the steps of a process start that it leaves out by default: the content
 * providers the manifest names (FirebaseInitProvider among them) are created before the
 * Application's onCreate, as the system does; and the process has a default handler for an
 * uncaught exception, as the system's own (without one, Crashlytics' handler ends the JVM with no
 * trace). The exception is printed and fails the test, as a crash of the app.
 */
class Host(test: Class<*>) : RobolectricTestRunner(test) {
    private var crash: Throwable? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("FATAL EXCEPTION: ${thread.name}")
            e.printStackTrace()
            if (crash == null) crash = e
        }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        crash?.let { throw AssertionError("the app crashed", it) }
    }
}
