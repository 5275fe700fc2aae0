/*
 * Callback pair: a JSONArray on success, where handling may throw JSONException, or an int error
 * code and a message.
 */
package com.tortarix.ramadan.interfaces;

import org.json.JSONArray;
import org.json.JSONException;

public interface IResponseJArray {

	void jsonResponse(JSONArray jsonArray) throws JSONException;

	void errorResponse(int errorCode, String message);

}
