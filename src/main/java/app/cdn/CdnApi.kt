/*
 * Exposes the CdnNetwork contract under this package without adding any members.
 */
package app.cdn

import id.kompas.app.service.network.CdnNetwork

interface CdnApi : CdnNetwork
