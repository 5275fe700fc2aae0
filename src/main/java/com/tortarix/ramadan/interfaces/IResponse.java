/*
 * Callback pair: a JSONObject on success, where handling may throw JSONException, or an int error
 * code and a message.
 */
package com.tortarix.ramadan.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IResponse {

    void jsonResponse(JSONObject jsonObject) throws JSONException;

    void errorResponse(int errorCode, String message);

}
