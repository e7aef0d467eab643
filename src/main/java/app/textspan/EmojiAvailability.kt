package app.textspan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

internal class EmojiAvailability : EmojiSupport {
    /**
     * Created right away when [EmojiCompat] is already configured, otherwise on the first request.
     */
    private var availability: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        createAvailabilityState()
    } else {
        null
    }

    /**
     * Unconfigured EmojiCompat gives a shared false state without caching it, so a later call can
     * still pick up configuration.
     */
    override fun supportState(): State<Boolean> = availability ?: if (EmojiCompat.isConfigured()) {
        createAvailabilityState().also { availability = it }
    } else {
        FalseStateHolder.falseState
    }

    private fun createAvailabilityState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()

        // Already loaded, so a constant state is returned and no callback is registered.
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return ConstantBooleanState(true)
        }
        return mutableStateOf(false).also { availabilityState ->
            emojiCompat.registerInitCallback(
                object : EmojiCompat.InitCallback() {

                    override fun onFailed(throwable: Throwable?) {
                        // Later calls then return constant false; a state handed out earlier stays
                        // false.
                        availability = FalseStateHolder.falseState // update outer class
                    }

                    override fun onInitialized() {
                        // Update the internal state
                        availabilityState.value = true

                        // always true and never be updated. switch to this result
                        availability = ConstantBooleanState(true)
                    }
                },
            )
        }
    }
}
