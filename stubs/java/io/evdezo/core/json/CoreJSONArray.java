// Stand-in for the nudges SDK's JSON array (not served by any registry here): a plain org.json array.
package io.evdezo.core.json;

import org.json.JSONArray;

public class CoreJSONArray extends JSONArray {
}
