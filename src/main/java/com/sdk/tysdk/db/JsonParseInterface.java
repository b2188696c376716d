/*
 * Package-private contract for objects that read from and write to a JSONObject.
 */
package com.sdk.tysdk.db;

import org.json.JSONObject;

interface JsonParseInterface {
	String getShotName();

	void parseJson(JSONObject jsonData);

	JSONObject buildJson();

}
