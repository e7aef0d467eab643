package app.result

// Hands out its content only on the first request.
open class SingleEvent<out T>(private val content: T){

    /**
     * Once true, every later call returns null.
     */
    var handled = false

    fun getContentIfNotHandled(): T?{
        return if(handled) null
        else{
            handled = true
            content
        }
    }
}
