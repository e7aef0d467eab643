package phone

/** The backend's answer to a phone-change token check. */
data class TokenValidationResult(val isValid: Boolean)
