/*
 * Holds a user-attribute response whose nested data carries an update time and a payload. The
 * nested toString renders those two fields as JSON object text.
 */
package com.pritanor.android.network.models

import org.json.JSONObject

class SMTUserAttributeResponse : SMTResponse() {

    var attributesData: UserAttributesData? = null

    override fun toString(): String {
        return "SMTUserAttributeResponse(attributesData=$attributesData)"
    }

    class UserAttributesData {
        var updatedTime: String? = null
        var payload: String? = null
        override fun toString(): String {
            return JSONObject().apply {
                put("updatedTime", updatedTime)
                put("payload", payload)
            }.toString()
        }
    }
}
