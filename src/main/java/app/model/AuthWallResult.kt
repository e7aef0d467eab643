package app.model

/** The register wall's slides, as AuthMapper.toAuthWallResult maps them. */
data class AuthWallResult (
    val result : List<AuthWallEntities>
)
