/*
 * Turns a digit string into a ten-digit decimal code, and separately packs digit fields and two
 * small numbers into an uppercase letter string. setInput first weights the first 15 digits into
 * one sum. It seeds 32 positions from that sum and runs each seed through a chain of scramble
 * methods that share the step counter. Each result becomes one character of 0-9A-Za-z, those
 * characters are mixed into codeBuffer, and a walk over codeBuffer draws ten digits into code.
 * getOutput returns only what the last setInput call stored, so it yields null before the
 * first call, while formatText uses none of this state.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.Formular;

public final class KeyCodeGenerator
    extends Formular
{
    /**
     * Holds the 32 mixed characters that the digit walk in setInput reads; only indices 0 to 31
     * are ever written.
     */
    private char[] codeBuffer = new char[33];
    /**
     * Counts steps in the current scramble chain; setInput resets it to 0 before every position,
     * and each scramble call raises it by one (scrambleL and scrambleT by two) until it passes 77.
     */
    private int step;
    /**
     * The ten-digit result of the most recent setInput call; null until the first call.
     */
    private String code;
    
    public final String getOutput() {
        return code;
    }
    
    /**
     * Maps n modulo 62 onto 0-9, then A-Z, then a-z, e.g. 10 gives 'A', 36 gives 'a' and 73 (73 %
     * 62 = 11) gives 'B'. Java's % keeps the sign of n, so a negative n reaches the last branch
     * and yields '0'.
     */
    private static char toAlphanumeric(final int n) {
        final int n2 = n % 62;
        char c;
        if (n2 >= 0 && n2 <= 9) {
            c = (char)(48 + n2);
        }
        else if (n2 >= 10 && n2 <= 35) {
            c = (char)(65 + (n2 - 10));
        }
        else if (n2 >= 36 && n2 <= 61) {
            c = (char)(97 + (n2 - 36));
        }
        else {
            c = '0';
        }
        return c;
    }
    
    // Each step mixes the value and passes it on; once more than 77 steps ran,
    // the step applies its operation once more and reduces the value to 0..61.
    private int scrambleB(int n) {
        // Sums and products may overflow and wrap; adding 62 after the first % turns a negative
        // remainder into the range 0..61, e.g. -5 % 62 = -5, then 57 % 62 = 57.
        if (++step > 77) {
            n += 4489 + 7;
            return ((n + 4489) % 62 + 62) % 62;
        }
        // Calls run B, H, G, I, S, F and back to B, so a chain that enters this cycle only ends
        // when step passes 77.
        return scrambleH(n += 4489 + 7);
    }
    
    private int scrambleC(int n) {
        if (++step > 77) {
            n = n * 3873 + 7;
            return (n * 3873 % 62 + 62) % 62;
        }
        // C leads to D and then I, which joins the B-H-G-I-S-F cycle.
        return scrambleD(n = n * 3873 + 7);
    }
    
    private int scrambleD(int n) {
        if (++step > 77) {
            n = n * 109 + 7;
            return (n * 109 % 62 + 62) % 62;
        }
        return scrambleI(n = n * 109 + 7);
    }
    
    /**
     * Both branches compute the same value, so E ends every chain that reaches it whatever the
     * step count; Q is the only caller, so chains through J, N, O, T, L and Q stop well before the
     * limit.
     */
    private int scrambleE(int n) {
        if (++step > 77) {
            n += 6886 + 7;
            return ((n + 6886) % 62 + 62) % 62;
        }
        n += 6886 + 7;
        return ((n + 6886) % 62 + 62) % 62;
    }
    
    private int scrambleF(int n) {
        if (++step > 77) {
            n += 7 - 6201;
            return ((n - 6201) % 62 + 62) % 62;
        }
        return scrambleB(n += 7 - 6201);
    }
    
    private int scrambleG(int n) {
        if (++step > 77) {
            n = n * 5837 + 7;
            return (n * 5837 % 62 + 62) % 62;
        }
        return scrambleI(n = n * 5837 + 7);
    }
    
    private int scrambleH(int n) {
        if (++step > 77) {
            n += 7612 + 7;
            return ((n + 7612) % 62 + 62) % 62;
        }
        return scrambleG(n += 7612 + 7);
    }
    
    private int scrambleI(int n) {
        if (++step > 77) {
            n += 2326 + 7;
            return ((n + 2326) % 62 + 62) % 62;
        }
        return scrambleS(n += 2326 + 7);
    }
    
    private int scrambleJ(int n) {
        if (++step > 77) {
            n = n * 6156 + 7;
            return (n * 6156 % 62 + 62) % 62;
        }
        return scrambleN(n = n * 6156 + 7);
    }
    
    private int scrambleK(int n) {
        if (++step > 77) {
            n = n - 5424 + 7;
            return ((n - 5424) % 62 + 62) % 62;
        }
        // K feeds J, so from step 0 this chain visits K, J, N, O, T (two counts), L (two counts),
        // Q and E, ending when E brings step to 10.
        return scrambleJ(n = n - 5424 + 7);
    }
    
    /**
     * Applies its multiply before the first check and counts two steps; if the first count passes
     * the limit, the product is applied once more inside the reduction, otherwise a second
     * multiply follows and the chain goes on to Q.
     */
    private int scrambleL(int n) {
        n = n * 8585 + 7;
        if (++step > 77) {
            return (n * 8585 % 62 + 62) % 62;
        }
        if (++step > 77) {
            n = n * 3880 + 7;
            return (n * 3880 % 62 + 62) % 62;
        }
        return scrambleQ(n = n * 3880 + 7);
    }
    
    private int scrambleM(int n) {
        if (++step > 77) {
            n += 7 + 4483;
            return ((n + 4483) % 62 + 62) % 62;
        }
        // M passes to R, which enters the B-H-G-I-S-F cycle at G, so this chain runs until the
        // step limit.
        return scrambleR(n += 7 + 4483);
    }
    
    private int scrambleN(int n) {
        if (++step > 77) {
            n = n * 6840 + 7;
            return (n * 6840 % 62 + 62) % 62;
        }
        return scrambleO(n = n * 6840 + 7);
    }
    
    private int scrambleO(int n) {
        if (++step > 77) {
            n = n * 5548 + 7;
            return (n * 5548 % 62 + 62) % 62;
        }
        return scrambleT(n = n * 5548 + 7);
    }
    
    private int scrambleP(int n) {
        if (++step > 77) {
            n += 7 + 4499;
            return ((n + 4499) % 62 + 62) % 62;
        }
        return scrambleJ(n += 7 + 4499);
    }
    
    private int scrambleQ(int n) {
        if (++step > 77) {
            n = n * 2361 + 7;
            return (n * 2361 % 62 + 62) % 62;
        }
        return scrambleE(n = n * 2361 + 7);
    }
    
    private int scrambleR(int n) {
        if (++step > 77) {
            n += 9227 + 7;
            return ((n + 9227) % 62 + 62) % 62;
        }
        return scrambleG(n += 9227 + 7);
    }
    
    private int scrambleS(int n) {
        if (++step > 77) {
            n += 7 + 556;
            return ((n + 556) % 62 + 62) % 62;
        }
        return scrambleF(n += 7 + 556);
    }
    
    private int scrambleT(int n) {
        // Like scrambleL, adds before the first check and counts two steps, then continues to L, Q
        // and E, so a chain through T ends at E.
        n += 7 + 21;
        if (++step > 77) {
            return ((n + 21) % 62 + 62) % 62;
        }
        if (++step > 77) {
            n += 7 + 2292;
            return ((n + 2292) % 62 + 62) % 62;
        }
        return scrambleL(n += 7 + 2292);
    }
    
    // Expects at least 15 digit characters; builds a 32 character buffer from them
    // and derives a ten-digit code from it.
    public final void setInput(final char[] array) {
        step = 0;
        // Only indices 0 to 31 are filled, one character per output position.
        final char[] array2 = new char[33];
        int n = 0;
        // Weights digit i by i + 1, so n is at most 9 × 120 = 1080 for digit input; for
        // "123000000000000" n = 1·1 + 2·2 + 3·3 = 14.
        for (int i = 0; i < 15; ++i) {
            n += (array[i] - 48) * (i + 1);
        }
        step = 0;
        // Every position seeds from one digit d as (d + 1) × n mod 137, e.g. d = 1 and n = 14 give
        // 28, then resets step and runs its own scramble chain so that each position goes through
        // a different sequence of operations.
        array2[0] = toAlphanumeric(this.scrambleB(((array[0] - 48) * n + n) % 137));
        step = 0;
        array2[1] = toAlphanumeric(this.scrambleC(((array[1] - 48) * n + n) % 137));
        step = 0;
        int n2;
        if (++step > 77) {
            n2 = ((array[2] - 48) * n + n) % 137;
            n2 = (n2 * 3003 + 7) * 3003 % 62;
            n2 = (n2 + 62) % 62;
        }
        else {
            // This position applies its first multiply inline, counted by the ++step above, and
            // hands the result to scrambleT, whose chain ends at E.
            n2 = ((array[2] - 48) * n + n) % 137;
            n2 = this.scrambleT(n2 * 3003 + 7);
        }
        array2[2] = toAlphanumeric(n2);
        step = 0;
        // Only one step is counted and no chain follows: the seed is multiplied, offset by 7,
        // multiplied again and reduced, e.g. seed 28 gives (28·3575 + 7)·3575 = 357,882,525, which
        // leaves 49 mod 62 and maps to 'n'.
        ++step;
        int n3 = ((array[3] - 48) * n + n) % 137;
        n3 = n3 * 3575 + 7;
        array2[3] = toAlphanumeric((n3 * 3575 % 62 + 62) % 62);
        step = 0;
        array2[4] = toAlphanumeric(this.scrambleD(((array[4] - 48) * n + n) % 137));
        step = 0;
        int n4;
        if (++step > 77) {
            final int n5 = ((array[5] - 48) * n + n) % 137;
            n4 = (n5 * 2808 + 7) * 2808 % 62;
            n4 = (n4 + 62) % 62;
        }
        else {
            n4 = ((array[5] - 48) * n + n) % 137;
            n4 *= 2808;
            // The second inline step is counted by hand before its limit test, and the
            // twice-updated value then goes to scrambleP, whose chain runs through J to E.
            ++step;
            final int n6 = n4 + 7;
            if (step > 77) {
                n4 = n6 * 7973 + 7;
                n4 = (n4 * 7973 % 62 + 62) % 62;
            }
            else {
                n4 = this.scrambleP(n6 * 7973 + 7);
            }
        }
        array2[5] = toAlphanumeric(n4);
        step = 0;
        array2[6] = toAlphanumeric(this.scrambleE(((array[6] - 48) * n + n) % 137));
        step = 0;
        array2[7] = toAlphanumeric(this.scrambleF(((array[7] - 48) * n + n) % 137));
        step = 0;
        int n7;
        if (++step > 77) {
            final int n8 = ((array[8] - 48) * n + n) % 137;
            n7 = (n8 * 4341 + 7) * 4341 % 62;
            n7 = (n7 + 62) % 62;
        }
        else {
            n7 = ((array[8] - 48) * n + n) % 137;
            n7 = this.scrambleH(n7 * 4341 + 7);
        }
        array2[8] = toAlphanumeric(n7);
        step = 0;
        int n9;
        if (++step > 77) {
            final int n10 = ((array[9] - 48) * n + n) % 137;
            n9 = (n10 * 1182 + 7) * 1182 % 62;
            n9 = (n9 + 62) % 62;
        }
        else {
            n9 = ((array[9] - 48) * n + n) % 137;
            n9 = this.scrambleD(n9 * 1182 + 7);
        }
        array2[9] = toAlphanumeric(n9);
        step = 0;
        int n11;
        if (++step > 77) {
            final int n12 = ((array[10] - 48) * n + n) % 137;
            n11 = (n12 * 9127 + 7) * 9127 % 62;
            n11 = (n11 + 62) % 62;
        }
        else {
            n11 = ((array[10] - 48) * n + n) % 137;
            n11 = this.scrambleR(n11 * 9127 + 7);
        }
        array2[10] = toAlphanumeric(n11);
        step = 0;
        int n13;
        if (++step > 77) {
            n13 = ((array[11] - 48) * n + n) % 137;
            n13 = (n13 + 9434 + 7 + 9434) % 62;
            n13 = (n13 + 62) % 62;
        }
        else {
            n13 = ((array[11] - 48) * n + n) % 137;
            // This position adds instead of multiplying before entering scrambleS, which sits
            // inside the B-H-G-I-S-F cycle.
            n13 = this.scrambleS(n13 + 9434 + 7);
        }
        array2[11] = toAlphanumeric(n13);
        step = 0;
        int n14;
        if (++step > 77) {
            n14 = ((array[12] - 48) * n + n) % 137;
            n14 = (n14 - 4106 + 7 - 4106) % 62;
            n14 = (n14 + 62) % 62;
        }
        else {
            n14 = ((array[12] - 48) * n + n) % 137;
            n14 = this.scrambleC(n14 - 4106 + 7);
        }
        array2[12] = toAlphanumeric(n14);
        step = 0;
        int n15;
        if (++step > 77) {
            n15 = ((array[13] - 48) * n + n) % 137;
            n15 = (n15 * 1193 + 7) * 1193 % 62;
            n15 = (n15 + 62) % 62;
        }
        else {
            n15 = ((array[13] - 48) * n + n) % 137;
            n15 = this.scrambleJ(n15 * 1193 + 7);
        }
        array2[13] = toAlphanumeric(n15);
        step = 0;
        int n16;
        if (++step > 77) {
            final int n17 = ((array[14] - 48) * n + n) % 137;
            n16 = (n17 + 4050 + 7 + 4050) % 62;
            n16 = (n16 + 62) % 62;
        }
        else {
            n16 = ((array[14] - 48) * n + n) % 137;
            n16 += 4050;
            // Two inline steps are counted as above before the value enters scrambleJ's chain,
            // which ends at E.
            ++step;
            final int n18 = n16 + 7;
            if (step > 77) {
                n16 = n18 * 3883 + 7;
                n16 = (n16 * 3883 % 62 + 62) % 62;
            }
            else {
                n16 = this.scrambleJ(n18 * 3883 + 7);
            }
        }
        array2[14] = toAlphanumeric(n16);
        step = 0;
        ++step;
        // From position 15 the digits are reused in order starting again at array[0], so each
        // digit seeds two positions and digits 0 and 1 seed a third at positions 30 and 31.
        int n20 = ((array[0] - 48) * n + n) % 137;
        n20 = n20 + 6252 + 7;
        array2[15] = toAlphanumeric(((n20 + 6252) % 62 + 62) % 62);
        step = 0;
        array2[16] = toAlphanumeric(this.scrambleG(((array[1] - 48) * n + n) % 137));
        step = 0;
        array2[17] = toAlphanumeric(this.scrambleH(((array[2] - 48) * n + n) % 137));
        step = 0;
        int n21;
        if (++step > 77) {
            n21 = ((array[3] - 48) * n + n) % 137;
            n21 += 3684 + 7;
            n21 = ((n21 + 3684) % 62 + 62) % 62;
        }
        else {
            n21 = ((array[3] - 48) * n + n) % 137;
            n21 = this.scrambleF(n21 + 3684 + 7);
        }
        array2[18] = toAlphanumeric(n21);
        step = 0;
        ++step;
        int n22 = ((array[4] - 48) * n + n) % 137;
        n22 = n22 * 3845 + 7;
        array2[19] = toAlphanumeric((n22 * 3845 % 62 + 62) % 62);
        step = 0;
        int n23;
        if (++step > 77) {
            final int n24 = ((array[5] - 48) * n + n) % 137;
            n23 = (n24 * 340 + 7) * 340 % 62;
            n23 = (n23 + 62) % 62;
        }
        else {
            n23 = ((array[5] - 48) * n + n) % 137;
            n23 = this.scrambleK(n23 * 340 + 7);
        }
        array2[20] = toAlphanumeric(n23);
        step = 0;
        array2[21] = toAlphanumeric(this.scrambleI(((array[6] - 48) * n + n) % 137));
        step = 0;
        array2[22] = toAlphanumeric(this.scrambleJ(((array[7] - 48) * n + n) % 137));
        step = 0;
        array2[23] = toAlphanumeric(this.scrambleK(((array[8] - 48) * n + n) % 137));
        step = 0;
        int n25;
        if (++step > 77) {
            final int n26 = ((array[9] - 48) * n + n) % 137;
            n25 = (n26 * 5997 + 7) * 5997 % 62;
            n25 = (n25 + 62) % 62;
        }
        else {
            n25 = ((array[9] - 48) * n + n) % 137;
            n25 = n25 * 5997 + 7;
            // A multiply and a subtract are counted as two inline steps before the value joins
            // scrambleB's cycle.
            ++step;
            final int n27 = n25 - 4413 + 7;
            if (step > 77) {
                n25 = n27 - 4413;
                n25 = (n25 % 62 + 62) % 62;
            }
            else {
                n25 = this.scrambleB(n27);
            }
        }
        array2[24] = toAlphanumeric(n25);
        step = 0;
        array2[25] = toAlphanumeric(this.scrambleL(((array[10] - 48) * n + n) % 137));
        step = 0;
        array2[26] = toAlphanumeric(this.scrambleM(((array[11] - 48) * n + n) % 137));
        step = 0;
        array2[27] = toAlphanumeric(this.scrambleN(((array[12] - 48) * n + n) % 137));
        step = 0;
        array2[28] = toAlphanumeric(this.scrambleO(((array[13] - 48) * n + n) % 137));
        step = 0;
        array2[29] = toAlphanumeric(this.scrambleP(((array[14] - 48) * n + n) % 137));
        step = 0;
        int n28;
        if (++step > 77) {
            final int n29 = ((array[0] - 48) * n + n) % 137;
            n28 = (n29 + 706 + 7 + 706) % 62;
            n28 = (n28 + 62) % 62;
        }
        else {
            n28 = ((array[0] - 48) * n + n) % 137;
            n28 = n28 + 706 + 7;
            n28 = n28 * 2221 + 7;
            // The second inline step is counted inside the test itself, and the value then
            // continues at scrambleM.
            if (++step > 77) {
                n28 = (n28 * 2221 % 62 + 62) % 62;
            }
            else {
                n28 = this.scrambleM(n28);
            }
        }
        array2[30] = toAlphanumeric(n28);
        step = 0;
        array2[31] = toAlphanumeric(this.scrambleQ(((array[1] - 48) * n + n) % 137));
        int n30 = 0;
        // Mixes each character with a running weighted sum of all characters so far, e.g. 'A' at j
        // = 0 gives n30 = (65 − 48)·1 = 17 and toAlphanumeric(65 + 17 = 82) = 'K'. Every array2
        // character is at least '0', so n30 never decreases and the argument stays non-negative.
        for (int j = 0; j < 32; ++j) {
            n30 += (array2[j] - 48) * (j + 1);
            this.codeBuffer[j] = toAlphanumeric(array2[j] + n30);
        }
        String s = "";
        int n31 = 0;
        int n32 = 0;
        int n34 = 0;
        // n34 sums the 32 character codes, so it lies between 32 × 48 = 1536 and 32 × 122 = 3904,
        // and it stays fixed during the digit walk.
        for (int k = 0; k < 32; ++k) {
            n34 += this.codeBuffer[k];
        }
        // walk the buffer to pick one decimal digit per round
        for (int l = 0; l < 10; ++l) {
            // The start character is the same in every round because n34 is fixed; only the round
            // number l changes the starting walk length.
            char c = this.codeBuffer[n34 % 32];
            // The bound l + c is re-read after c is replaced inside the loop, so the walk length
            // follows the characters it visits. n31 and n32 carry over between rounds, so each
            // digit depends on all earlier walks.
            for (int m = 0; m < l + c; ++m) {
                c = this.codeBuffer[n31];
                n31 = (n31 * 7 + c) % 32;
                n32 += n31;
            }
            final char c1 = this.codeBuffer[(n31 + n32) % 32];
            final char c2 = this.codeBuffer[n31];
            // Adds two buffer characters to the fixed sum n34 and keeps the last decimal digit.
            int digit = (c2 + c1 + n34) % 10;
            if (digit < 0) {
                digit = -digit;
            }
            // Appends one digit per round, so after ten rounds s holds exactly ten decimal
            // characters.
            s = new StringBuffer().append(s).append(digit).toString();
        }
        // getOutput returns this value until the next setInput call replaces it.
        this.code = s;
    }
    
    /**
     * Builds an 18-letter string: three letters from n2, six from digits 8 to 14 of s, six from
     * digits 0 to 7, one letter from n3 clamped to 0..25, then two letters from length. s needs at
     * least 15 characters.
     */
    public final String formatText(final String s, int n2, final int n3, int length) {
        String s2 = "";
        final char[] array = { '\0' };
        int i = 0;
        int n4 = 0;
        // Eight digits reach at most 99,999,999, which is below 26^6 = 308,915,776, so the six
        // letters that follow hold the whole number.
        while (i < 8) {
            n4 = n4 * 10 + (s.charAt(i) - '0');
            ++i;
        }
        for (int j = 0; j < 6; ++j) {
            // n4 - n4 / 26 * 26 is the remainder mod 26, and each letter is prepended, so the most
            // significant letter ends up first; 30 becomes "AAAABE".
            array[0] = (char)(65 + (n4 - n4 / 26 * 26));
            s2 = new StringBuffer().append(new String(array)).append(s2).toString();
            n4 /= 26;
        }
        int k = 8;
        int n5 = 0;
        while (k < 15) {
            n5 = n5 * 10 + (s.charAt(k) - '0');
            ++k;
        }
        // These letters are prepended ahead of the first group, so digits 8 to 14 appear before
        // digits 0 to 7 in the result.
        for (int l = 0; l < 6; ++l) {
            array[0] = (char)(65 + (n5 - n5 / 26 * 26));
            s2 = new StringBuffer().append(new String(array)).append(s2).toString();
            n5 /= 26;
        }
        int n6 = n2;
        // Only the lowest three base-26 digits of n2 are kept, i.e. n2 mod 17,576, and they land
        // at the very front; n2 = 30 gives "ABE".
        for (int n7 = 0; n7 < 3; ++n7) {
            array[0] = (char)(65 + (n6 - n6 / 26 * 26));
            s2 = new StringBuffer().append(new String(array)).append(s2).toString();
            n6 /= 26;
        }
        int n8 = n3;
        // Clamps n3 so that it fits in one letter: -3 gives 'A' and 40 gives 'Z'.
        if (n8 < 0) {
            n8 = 0;
        }
        else if (n8 > 25) {
            n8 = 25;
        }
        array[0] = (char)(65 + n8);
        s2 = new StringBuffer().append(s2).append(new String(array)).toString();
        String s3 = "";
        int n10 = length;
        // length is kept mod 676 as two letters and appended last, e.g. 27 gives "BB".
        for (int n11 = 0; n11 < 2; ++n11) {
            array[0] = (char)(65 + (n10 - n10 / 26 * 26));
            s3 = new StringBuffer().append(new String(array)).append(s3).toString();
            n10 /= 26;
        }
        s2 = new StringBuffer().append(s2).append(s3).toString();
        return s2;
    }
}
