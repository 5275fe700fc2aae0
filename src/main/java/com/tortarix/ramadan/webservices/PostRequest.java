/*
 * Sends one asynchronous HTTP GET to a complete URL and reports the result through an IResponse
 * callback. The constructor only stores its arguments. postDataWithoutParameters1 starts the
 * request and returns at once, and the callback fires later. On success the caller receives the
 * body parsed as a JSON object. On failure it receives the status code with either the raw body
 * text or the fixed word "Failure".
 */
package com.tortarix.ramadan.webservices;

import android.content.Context;
import android.util.Log;

import com.tortarix.ramadan.interfaces.IResponse;
import com.tortarix.ramadan.utils.Global;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest {

    private IResponse response;
    private String relativeUrl, postParams;
    private Context context;
    private int repeatCount = 0;

    public PostRequest(Context context, IResponse response, String relativeUrl, String postParams) {

        this.context = context;
        this.response = response;
        this.relativeUrl = relativeUrl;
        this.postParams = postParams;

    }

    /**
     * Every "%" becomes "%25", so an already encoded "%20" in relativeUrl is sent as "%2520".
     */
    public void postDataWithoutParameters1() {
        String url = relativeUrl;

        // Escape literal percent signs in the URL
        url = url.replaceAll("%", "%25");
        // A new client is built on each call, so the timeout set next applies only to this
        // request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(Global.TIMEOUT);
        client.get(context, url, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("POST_SERVICE_FAIL", "POST_SERVICE_FAIL");

                // Exceptions thrown by the callback are caught and printed, so they do not
                // propagate out of the handler.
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
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObj) {

                // Only a JSONException from the callback is caught here; any other runtime
                // exception passes through.
                try {
                    response.jsonResponse(responseObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
