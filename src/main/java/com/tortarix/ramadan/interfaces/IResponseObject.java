/*
 * Callback pair whose JSONObject success method declares no JSONException, so implementers must
 * catch parse errors themselves.
 */
package com.tortarix.ramadan.interfaces;

import org.json.JSONObject;

public interface IResponseObject {

	void jsonResponse(JSONObject jsonObject);

	void errorResponse(int errorCode, String message);

}
