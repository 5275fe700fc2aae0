/*
 * Callback pair that delivers a String on success, or an int error code and a message.
 */
package com.tortarix.ramadan.interfaces;

public interface IResponseString {

    void jsonResponse(String jsonObject);

    void errorResponse(int errorCode, String message);

}
