package app.textspan

import androidx.compose.runtime.State

internal object DelegatingEmojiAvailability : EmojiSupport {
    /**
     * The delegate that supplies the emoji availability state.
     */
    private var delegate: EmojiSupport = EmojiAvailability()


    /**
     * Forwards every call to the delegate and keeps no state of its own.
     */
    override fun supportState(): State<Boolean> {
        return delegate.supportState()

    }
}
