package app.model

/** The answer to a phone number change: the email that the confirmation goes to. */
data class UpdatePhoneResult (
    val email : String
)
