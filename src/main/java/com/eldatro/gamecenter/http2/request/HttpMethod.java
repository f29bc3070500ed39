/*
 * Defines the four HTTP verbs the request classes use. Each one records whether it sends a body
 * (doOutput) and whether it is idempotent, and getMethodName returns the constant's name, for
 * example "PUT".
 */
package com.eldatro.gamecenter.http2.request;

public enum HttpMethod {

    GET(false, true), POST(true, false), PUT(true, true), DELETE(false, true);

    /**
     * No constructor assigns this field, so it stays true for every constant.
     */
    private boolean doInput = true;

    private boolean idempotent = false;

    private boolean doOutput = false;


    HttpMethod(boolean doOutput, boolean idempotent) {
        this.doOutput = doOutput;
        this.idempotent = idempotent;
    }

    final public String getMethodName() {
        return this.toString();
    }

    final public boolean isDoInput() {
        return doInput;
    }

    final public boolean isDoOutput() {
        return doOutput;
    }

    final public boolean isIdemponent() {
        return idempotent;
    }
}
