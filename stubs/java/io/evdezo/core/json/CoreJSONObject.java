// Stand-in for the nudges SDK's JSON object (not served by any registry here): a plain org.json object.
package io.evdezo.core.json;

import org.json.JSONObject;

public class CoreJSONObject extends JSONObject {
}
