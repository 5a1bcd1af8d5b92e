/*
 * Abstract text source whose subclasses return segments, the full text, or fill a char buffer.
 */
package com.cybevan.hotdogbundled.core;

public abstract class StringSource
{

    public abstract String readSegment(String text, int start, int end, int mode);

    public abstract String getSourceText();

    public abstract void fillChars(char buffer[]);
}
