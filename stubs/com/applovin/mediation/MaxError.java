// Stand-in for the AppLovin MAX SDK class of this name (not available here): the error
// message.
package com.applovin.mediation;

/**
 * This is a class holding only a message, while the SDK's MaxError is an interface that also gives
 * getCode.
 */
public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
