package login.usecase

/**
 * The step a login had reached; a failure is reported with the step that threw.
 */
enum class LoginState {
    None,
    Loading,
    LoginOAuth,
    LoginGeneral,
    CreatePurchase,
    CheckMembership
}
