package app.viewstate

/** The one shared view-state callback; holders take it at construction through getInstance(). */
class ViewStateCallback private constructor() {
    companion object {
        private val shared by lazy { ViewStateCallback() }

        fun getInstance(): ViewStateCallback = shared
    }
}
