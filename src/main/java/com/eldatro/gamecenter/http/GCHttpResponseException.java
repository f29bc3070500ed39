/*
 * Extends HttpResponseException to also carry the raw response body, which is set at construction
 * and returned by getResponseBody.
 */
package com.eldatro.gamecenter.http;

import org.apache.http.client.HttpResponseException;

public class GCHttpResponseException extends HttpResponseException
{
    private String responseBody = null;
    
    public GCHttpResponseException(int statusCode, String s, String responseBody)
    {
        super(statusCode, s);
        this.responseBody = responseBody;
    }
    
    public String getResponseBody()
    {
        return responseBody;
    }
}
