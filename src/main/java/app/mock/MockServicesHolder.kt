/*
 * Implements MockDataSource, wrapping a CdnService given to its constructor.
 */
package app.mock

import app.cdn.CdnService

class MockServicesHolder(private val mockServices: CdnService) : MockDataSource
