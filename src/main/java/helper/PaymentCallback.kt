package helper

/** The outcome of a store purchase update: [onSuccess] when the store answered OK, else [onError]. */
interface PaymentCallback {
    fun onSuccess()
    fun onError(message: String)
}
