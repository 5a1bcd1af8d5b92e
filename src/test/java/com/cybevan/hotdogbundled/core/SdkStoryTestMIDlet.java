package com.cybevan.hotdogbundled.core;

/** The test MIDlet on sdkType 14 (edition 8192), as parts 001, 005 and 006 start the SDK. */
public class SdkStoryTestMIDlet extends SdkTestMIDlet {

    short edition() {
        return 14;
    }
}
