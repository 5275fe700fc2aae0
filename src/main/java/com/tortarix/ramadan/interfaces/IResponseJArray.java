package com.tortarix.ramadan.interfaces;

import org.json.JSONArray;

/**
 * Callback for a request that yields a JSON array, or an error code with a message.
 */
public interface IResponseJArray {

	void jsonResponse(JSONArray jsonArray);

	void errorResponse(int errorCode, String message);

}
