package state

/**
 * Whether every field of a form is valid, as the OTP screen's observer reads it.
 */
data class FormValidity(val value: Boolean)
