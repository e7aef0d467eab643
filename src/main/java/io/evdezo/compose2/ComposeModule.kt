/*
 * Connects the module message broker to the Compose element registry. Broker events start or stop
 * tracking prompts against element tags, report status, and hand screen capture and element lookup
 * to ComposeElementFinder. init must run first: it links the shared registry, stores the
 * application context and registers this instance with ComposeRegistry. ComposeRegistry then calls
 * repositionNudge as elements move, and each change for a tracked tag is published through the
 * broker.
 */
package io.evdezo.compose2

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.util.Pair
import io.evdezo.core.json.CoreJSONObject
import io.evdezo.core.logger.HSLLogger
import io.evdezo.core.logger.LogGroup
import io.evdezo.core.module.HSLModule
import io.evdezo.core.module.IMessageBroker
import io.evdezo.core.sdkmodels.HSLModuleInitializationData
import io.evdezo.core.security.ICrypto
import io.evdezo.i0.ScreenProps
import io.evdezo.event.EventType
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Class that represents the Compose module.
 *
 * This class extends the HSLModule and implements ComposeModuleApi to provide
 * functionality for handling Jetpack Compose components. It manages the
 * lifecycle, event handling, and communication for Compose elements.
 *
 */
class ComposeModule : HSLModule(), ComposeModuleApi {


    /**
     * Set only by init when initialization data is present; a lookup before that throws, and
     * returnEventData catches it and returns null.
     */
    private lateinit var appContext: Context

    /**
     * True between a successful init and STOP_COMPOSE; COMPOSE_STATUS and
     * COMPOSE_MODULE_INITIALIZED report it.
     */
    private var active: Boolean = false

    /**
     * Once STOP_COMPOSE clears this, the finder logs that the module is not initialized and
     * returns null or an empty hierarchy.
     */
    private var registry: ComposeRegistry.ElementRegistry? = null

    private val finder = ComposeElementFinder()

    /**
     * Maps an element tag, the part of an eid after its last comma, to its prompt id;
     * ComposeRegistry callbacks and broker events both read and write it.
     */
    private val promptIds = ConcurrentHashMap<String, String>()

    private val repositionThrottleMs = 50

    private var lastRepositionTime: Long = 0

    /**
     * Filled from the top activity on the first call that finds one, then reused without reading
     * the screen again.
     */
    private var cachedScreenProps: ScreenProps? = null

    override fun getScreenProps(): ScreenProps? {

        try {

            if (cachedScreenProps == null) {
                val activity = getLinkedMessageBroker()
                    ?.returnEventData(EventType.GET_TOP_ACTIVITY.name, null)

                // If the broker returns no Activity, the cache stays empty and the next call asks
                // again.
                if (activity is Activity) {
                    cachedScreenProps = ScreenProps().read(activity)
                }
            }

            return cachedScreenProps

        } catch (e: Throwable) {
            HSLLogger.printStackTraceMin(e, "Error in compose getScreenProps")
            return null
        }

    }

    override fun getCode(): String {
        return "cm"
    }

    override fun getPublishingEvents(): Array<String> {
        return arrayOf()
    }

    override fun getSubscribingEvents(): Array<String> {
        return arrayOf(
            EventType.COMPOSE_MODULE_INITIALIZED.name,
            EventType.COMPOSE_STATUS.name,
            EventType.START_COMPOSE_SCREEN_CAPTURE.name,
            EventType.FIND_COMPOSE_ELEMENT.name,
            EventType.START_COMPOSE_TRACKING.name,
            EventType.STOP_COMPOSE_TRACKING.name,
            EventType.STOP_COMPOSE.name
        )
    }

    override fun handleEventData(eventId: String?, data: Any?): Boolean {

        HSLLogger.d("handleEventData: $eventId", LogGroup.CM)

        // An id that is not an EventType name makes valueOf throw, and the catch turns that into
        // false.
        eventId ?: return false

        return try {

            when (EventType.valueOf(eventId)) {

                EventType.STOP_COMPOSE -> {
                    if (active) {
                        HSLLogger.i("Module ${getCode()} disposed.")
                        active = false
                        // Later lookups and captures now return empty results, while tracked
                        // prompt ids are kept.
                        registry = null
                    }
                    return true
                }

                EventType.STOP_COMPOSE_TRACKING -> {

                    data as? HashMap<*, *> ?: return false
                    val composeEid = data["eid"] as? String

                    if (composeEid != null) {
                        // createHierarchy builds eids as activity,key, so the last comma-separated
                        // part is the registry tag: "Main,card" gives "card". An eid with no comma
                        // is used whole.
                        val eidVal =
                            composeEid.split(',').last()
                        promptIds.remove(eidVal)
                    }
                    return true
                }

                EventType.START_COMPOSE_TRACKING -> {

                    // track the compose nudges
                    data as? HashMap<*, *> ?: return false

                    val promptId = data["promptId"] as? String
                    val composeEid = data["eid"] as? String

                    if (composeEid != null && promptId != null) {

                        val eidVal =
                            composeEid.split(',').last()
                        // A repeated start for the same tag replaces its prompt id.
                        promptIds[eidVal] = promptId

                    }

                    return true

                }

                else -> return false
            }

        } catch (t: Throwable) {
            HSLLogger.printStackTrace(t)
            return false
        }

    }

    override fun init(
        data: HSLModuleInitializationData?,
        broker: IMessageBroker?,
        keyStore: ICrypto?
    ) {

        super.init(data, broker, keyStore)
        data?.let {
            appContext = it.app.applicationContext
            active = true
            registry = ComposeRegistry.registry
            // This registration lets ComposeRegistry.reportElement read the screen size and call
            // repositionNudge.
            ComposeRegistry.module = this
        }
    }

    override fun returnEventData(eventId: String?, data: Any?): Any? {

        HSLLogger.d("returnEventData: $eventId", LogGroup.CM)

        eventId ?: return null

        return try {

            val event = EventType.valueOf(eventId)

            when (event) {

                EventType.COMPOSE_STATUS -> {
                    return active
                }

                EventType.START_COMPOSE_SCREEN_CAPTURE -> {
                    // A payload that is not a CoreJSONObject throws here, and the catch below
                    // returns null.
                    finder.createHierarchy(registry, data as CoreJSONObject)
                }

                EventType.FIND_COMPOSE_ELEMENT -> {

                    if (data is CoreJSONObject) {

                        // Supply the screen size used for the visibility check.
                        getScreenProps()?.let {
                            // findElement clips the element rectangle to these dimensions to
                            // decide visibility; without screen props the keys are not added.
                            data.put("screenW", it.getWidth())
                            data.put("screenH", it.getHeight())
                        }

                        finder.findElement(appContext, registry, data)

                    } else {
                        null
                    }
                }

                EventType.COMPOSE_MODULE_INITIALIZED -> {
                    Pair(this, active)
                }

                else -> null
            }
        } catch (throwable: Throwable) {
            HSLLogger.printStackTrace(throwable)
            null
        }
    }

    override fun repositionNudge(tag: String, rect: RectF, visibility: Boolean) {

        try {

            val currentTime = System.currentTimeMillis()

            // Only tags with a tracked prompt produce events.
            if (promptIds.size <= 0) return
            val isPresent = promptIds.containsKey(tag)

            if (!isPresent) return

            // A hidden element drops its prompt and publishes a zeroed, invisible position with no
            // throttling, so hide updates always go out.
            if (!visibility) {
                HSLLogger.d("$tag is no more visible", LogGroup.CM)
                val prompt = promptIds.remove(tag)

                getLinkedMessageBroker()?.publishEvent(
                    EventType.COMPOSE_ELEMENT_POSITION_UPDATE.name, mapOf(
                        "promptId" to prompt,
                        "x" to "0",
                        "y" to "0",
                        "w" to "0",
                        "h" to "0",
                        "visibility" to "false"
                    )
                )
                return
            } else {
                // The throttle is shared across all tags. If the last update was at 1000 ms, a
                // call at 1050 is dropped and one at 1051 publishes; another tag inside that
                // window is dropped too.
                if (currentTime - lastRepositionTime <= repositionThrottleMs) return

                lastRepositionTime = currentTime

                HSLLogger.d("repositionNudge compose", LogGroup.CM)
                // The coordinates come from the rectangle that RectF.intersect already clipped to
                // the screen in reportElement, and they are sent as strings.
                getLinkedMessageBroker()?.publishEvent(
                    EventType.COMPOSE_ELEMENT_POSITION_UPDATE.name, mapOf(
                        "promptId" to (promptIds[tag]),
                        "x" to rect.left.toString(),
                        "y" to rect.top.toString(),
                        "w" to rect.width().toString(),
                        "h" to rect.height().toString(),
                        "visibility" to "true"
                    )
                )

                return
            }

        } catch (t: Throwable) {
            HSLLogger.printStackTraceMin(t, "Error in compose repositionNudge")
        }
    }

}
