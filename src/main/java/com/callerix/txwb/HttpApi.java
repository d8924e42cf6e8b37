/*
 * Declares a single no-argument request method that returns a String.
 */
package com.callerix.txwb;

public interface HttpApi {
    public String request();
}
