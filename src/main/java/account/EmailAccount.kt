package account

/**
 * An account of an outside sign-in provider, known by its e-mail address.
 */
interface EmailAccount {
    val email: String?
}
