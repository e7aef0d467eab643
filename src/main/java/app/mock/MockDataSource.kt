package app.mock

/**
 * A source of stand-in content that MockServicesHolder provides over a CdnService.
 */
interface MockDataSource
