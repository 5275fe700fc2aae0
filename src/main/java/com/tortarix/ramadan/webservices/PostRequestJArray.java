/*
 * Sends one asynchronous HTTP GET and reports a JSON array result through an IResponseJArray
 * callback. The constructor only stores its arguments, and postDataWithoutParameters starts the
 * request. The boolean decides whether the stored URL is used as it is or placed after BASE_URL.
 * Failures report the status code with either the raw body text or the fixed word "Failure".
 */
package com.tortarix.ramadan.webservices;

import android.content.Context;
import android.util.Log;

import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRequestJArray {

    private IResponseJArray response;
    private String relativeUrl, postParams;
    private Context context;
    private int repeatCount = 0;

    public PostRequestJArray(Context context, IResponseJArray response, String relativeUrl, String postParams) {

        this.context = context;
        this.response = response;
        this.relativeUrl = relativeUrl;
        this.postParams = postParams;
    }

    /**
     * With withcomplete false and relativeUrl "GetDuasByCategory?CategoryID=3", the request goes
     * to BASE_URL followed by that text; with true, the constants' complete URLs such as
     * GET_ISLAMIC_EVENT are fetched as given.
     */
    public void postDataWithoutParameters(boolean withcomplete) {

        // A complete URL is used as given; otherwise it is relative to BASE_URL
        String url = "";
        // Only relativeUrl has its "%" turned into "%25"; BASE_URL is concatenated after the
        // escaping and stays untouched.
        if (withcomplete)
            url = relativeUrl.replaceAll("%", "%25");
        else
            url = Constants.BASE_URL + relativeUrl.replaceAll("%", "%25");


        // A new client is built on each call, so the timeout set next applies only to this
        // request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(Global.TIMEOUT);
        client.get(context, url, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("POST_SERVICE_FAIL", "POST_SERVICE_FAIL");

                try {
                    response.errorResponse(statusCode, responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("POST_SERVICE_FAIL", "POST_SERVICE_FAIL");

                try {
                    response.errorResponse(statusCode, "Failure");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseArr) {
                try {

                    // Only a JSONException from the callback is caught; any other runtime
                    // exception passes through.
                    response.jsonResponse(responseArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
