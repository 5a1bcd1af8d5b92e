package com.cybevan.hotdogbundled.exception;

/**
 * The SDK's one checked exception: thrown when the SDK is not set up
 * correctly, a record cannot be read or a screen cannot be built.
 */
public class CybeVanException extends Exception {

    public CybeVanException() {
        super();
    }

    public CybeVanException(String message) {
        super(message);
    }
}
