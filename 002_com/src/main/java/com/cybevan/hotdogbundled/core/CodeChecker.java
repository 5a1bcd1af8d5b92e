/*
 * Turns a byte array into a 15-digit code and checks typed codes against the shared Formular.
 * verifyCode relies on toBundledHotdog having set that calculator first.
 */
package com.cybevan.hotdogbundled.core;

final class CodeChecker {
    
    static String computeChecksum(byte data[])
    {
        int len = data.length;
        // For an odd length the second half gets the extra byte: 7 bytes split into bytes 0-2 and
        // 3-6.
        int half = len / 2;

        Crc32 crc32 = new Crc32();

        crc32.reset();

        crc32.update(data, 0, half);


        long a = crc32.getValue();
        crc32.reset();
        crc32.update(data, half, len - half);
        long b = crc32.getValue();

        // The hex is not zero-padded, so each part is 1 to 8 characters long, and substring(0, 15)
        // below needs the two together to reach 15.
        String a_ = Long.toString(a, 16).toUpperCase();
        String b_ = Long.toString(b, 16).toUpperCase();

        a_ = scrambleHexChars(a_.getBytes());
        b_ = scrambleHexChars(b_.getBytes());


        String a_b = a_ + b_;
        return a_b.substring(0, 15);
    }

    /**
     * Maps A to F onto 1 to 6 and copies other bytes as they are, so "AB12" becomes "1212".
     */
    static String scrambleHexChars(byte[] data){
        StringBuffer sb = new StringBuffer(data.length);
        for (int i = 0; i < data.length; i++){
            switch (data[i]){
                case 'A':
                    sb.append('1');
                    break;
                case 'B':
                    sb.append('2');
                    break;
                case 'C':
                    sb.append('3');
                    break;
                case 'D':
                    sb.append('4');
                    break;
                case 'E':
                    sb.append('5');
                    break;
                case 'F':
                    sb.append('6');
                    break;
                default:
                    sb.append((char)data[i]);
                    break;
            }
        }
        return sb.toString();
    }

    static String verifyCode(String editorText, String inputCode){
        String converted = scrambleHexChars(inputCode.getBytes());
        Formular sharedCalculator = BundledMIDlet.getSharedCalculator();
        sharedCalculator.setInput(converted.toCharArray());
        String output = sharedCalculator.getOutput();
        // Keeps characters 0-2 and 7-9, so the calculator output must be at least 10 long; any
        // mismatch returns "0".
        output = output.substring(0, 3) + output.substring(7, 10);
        if(output.compareTo(editorText) == 0){
            // success to go ...
            return output;
        }
        return "0";
    }
}
