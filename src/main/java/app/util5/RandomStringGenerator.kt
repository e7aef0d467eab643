/*
 * Holds a 32-character string of ASCII letters and digits in cachedString, which the job from
 * onRandomStrings refreshes. cachedString keeps its initial value until the job's first pass.
 */
package app.util5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object RandomStringGenerator {

    var cachedString: String = ""

    private fun generate(): String {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..32)
            .map { chars.random() }
            .joinToString("")
    }

    // Regenerates the string every 30 minutes while the scope is active
     fun onRandomStrings() : Job {
       // Each call starts a new, independent loop on Dispatchers.Default, and cancelling the
       // returned Job stops it.
       return CoroutineScope(Dispatchers.Default).launch {
            while(isActive){
                cachedString = generate()
                delay(30*60*1000)
            }
        }
    }
}
