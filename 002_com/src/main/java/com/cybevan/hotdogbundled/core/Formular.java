package com.cybevan.hotdogbundled.core;

/**
 * <p>
 * Title: Hotdog Library
 * </p>
 * 
 * <p>
 * Description: While uses are entering the serial number to unlock the game,
 * sometime this come with formular. This abstract
 * class let you to entering a calculator to decipher encrypted security key. To
 * make use the class such as <code>BundledMIDlet</code>, you are required to
 * implement <code>setInput</code> and <code>getOutput</code>
 * </p>
 * 
 * <p class="code">
 * Sample Code: <br/>
 * 
 * public class DemoFormular extends Formular {
 * <p>
 * &nbsp;&nbsp;&nbsp; private char[] input; <br/>
 * </p>
 * <p>
 * &nbsp;&nbsp;&nbsp; public String formatText(String code, int beginIndex, int
 * width, int lengthPerLine) { <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; int codeLength =
 * code.length(); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; StringBuffer sb = new
 * StringBuffer(); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; int itemCount = 0, i =
 * beginIndex; <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; while (i < codeLength){
 * <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * sb.append(code.charAt(i)); itemCount++; i++; <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; if
 * ((width -= lengthPerLine) <= itemCount){ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; sb.append('\n'); itemCount
 * = 0; width -= lengthPerLine; <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * for (int j = 0; j < lengthPerLine; j++){ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; if (i >= codeLength){
 * <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * sb.append((char)(0x20&127)); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; else { <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * sb.append(code.charAt(i)); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; itemCount++; i++; <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp; return sb.toString(); <br/>
 * &nbsp;&nbsp;&nbsp; } <br/>
 * </p>
 * 
 * <p>
 * &nbsp;&nbsp;&nbsp; public void setInput(char[] input){ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; this.input = input; <br/>
 * &nbsp;&nbsp;&nbsp; } <br/>
 * &nbsp;&nbsp;&nbsp; public String getOutput(){ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; return new String(input);
 * <br/>
 * &nbsp;&nbsp;&nbsp; }
 * </p>
 * 
 * }
 * </p>
 */

public abstract class Formular {

    /**
     * input the character array.
     * 
     * @param input
     *            input character array
     */
    public abstract void setInput(char[] input);

    /**
     * get the result value
     * 
     * @return the encrypted value
     */
    public abstract String getOutput();

    /**
     * format the text. Please refer to sample code
     * 
     * @param code
     *            the text
     * @param beginIndex
     *            begin
     * @param width
     *            of textbox
     * @param lengthPerLine
     *            length per line
     * 
     * @return formatted text
     */
    public abstract String formatText(String code, int beginIndex, int width, int lengthPerLine);

}
