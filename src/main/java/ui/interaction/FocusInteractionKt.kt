package ui.interaction

import androidx.compose.runtime.*

/**
 * Returns a [State] that is true while the [InteractionSource] has a [Focus] that no
 * [Unfocus] has ended yet.
 */
@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
  val isFocused = remember { mutableStateOf(false) }
  
  // Keyed on the source, so a new source restarts collection with an empty list.
  LaunchedEffect(interactionSource) {
    // Each Unfocus removes only its own Focus, so overlapping focuses keep the state true until
    // all end.
    val focusedInteractions = mutableListOf<Focus>()
    
    interactionSource.interactions.collect { interaction ->
      when (interaction) {
       is Focus -> focusedInteractions += interaction
        is Unfocus -> focusedInteractions -= interaction.focus
      }
      
      // update composable state based on if
      // [focusedInteractions] has something in it
      isFocused.value = focusedInteractions.isNotEmpty()
    }
  }
  
  return isFocused
}
