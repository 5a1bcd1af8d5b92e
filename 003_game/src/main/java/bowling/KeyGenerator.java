/*
 * Turns a string of decimal digits into a ten-digit string, and separately builds a letter code
 * from a user id and three integers. setInput resets calls and runs scramble, which writes 32
 * base-62 characters into chars. checksum then reads chars to produce the digits stored in key,
 * which getOutput returns. Each scrambled character comes from a chain of private step methods
 * that share the calls counter as a recursion limit. formatText uses none of this state.
 */
package bowling;

import com.cybevan.hotdogbundled.core.Formular;

public final class KeyGenerator extends Formular {

	public KeyGenerator()
	{
		// Only the first 32 slots are written by scramble and read by checksum.
		chars = new char[33];
	}

	private static char toBase62Char(int v)
	{
		// For negative v, m is negative, no branch matches and '0' is returned; otherwise 0-9 map
		// to digits, 10-35 to 'A'-'Z' and 36-61 to 'a'-'z', e.g. 40 gives 'e'.
		int m = (v % 62);

		char c = '0';
		if(m >= 0 && m <= 9)
			c = (char)('0' + m);
		else if(m >= 10 && m <= 35)
			c = (char)('A' + (m-10));
		else if(m >= 36 && m <= 61)
			c = (char)('a' + (m-36));

		return c;
	}

	private void scramble(char[] dest, char[] src)
	{
		// weighted sum of the first 15 digits
		int digit = 0;
		// Reads src[0..14], so digits needs at least 15 entries, each expected to be '0'-'9';
		// fifteen '1's give 1+2+...+15 = 120.
		for (int i = 0; i < 15; i++)
			digit = digit + ((int)src[i]-'0')*(i+1);

		// do some funky arithmetic
		calls=0;
		// Each seed is (src[k]-'0'+1)*digit modulo 137; calls is zeroed before every chain so each
		// of the 32 chains gets its own step budget.
		int n = mulStep180((((int)src[0]-'0')*digit+digit)%137);
		char c = toBase62Char(n);
		dest[0]=c;

		calls=0;n =  subStep4935((((int)src[1]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[1]=c;

		calls=0;n =  mulStep6347((((int)src[2]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[2]=c;

		calls=0;n =  subStep4320((((int)src[3]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[3]=c;

		calls=0;n =  addStep5376((((int)src[4]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[4]=c;

		calls=0;n =  addStep5063((((int)src[5]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[5]=c;

		calls=0;n =  addStep564((((int)src[6]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[6]=c;

		calls=0;n =  addStep552((((int)src[7]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[7]=c;

		calls=0;n =  subStep5734((((int)src[8]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[8]=c;

		calls=0;n =  subStep2404((((int)src[9]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[9]=c;

		calls=0;n =  mulStep2999((((int)src[10]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[10]=c;

		calls=0;n =  mulStep1589((((int)src[11]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[11]=c;

		calls=0;n =  subStep7233((((int)src[12]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[12]=c;

		calls=0;n =  addStep7197((((int)src[13]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[13]=c;

		calls=0;n =  mulStep1953((((int)src[14]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[14]=c;

		// Slots 15-29 reuse src[0..14], and slots 30-31 reuse src[0] and src[1], each with a
		// different step chain.
		calls=0;n =  mulStep3643((((int)src[0]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[15]=c;

		calls=0;n =  mulStep5648((((int)src[1]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[16]=c;

		calls=0;n =  mulStep7465((((int)src[2]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[17]=c;

		calls=0;n =  mulStep2239((((int)src[3]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[18]=c;

		calls=0;n =  mulStep4433((((int)src[4]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[19]=c;

		calls=0;n =  mulStep421((((int)src[5]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[20]=c;

		calls=0;n =  subStep2163((((int)src[6]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[21]=c;

		calls=0;n =  mulStep3782((((int)src[7]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[22]=c;

		calls=0;n =  subStep9126((((int)src[8]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[23]=c;

		calls=0;n =  mulStep6319((((int)src[9]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[24]=c;

		calls=0;n =  mulStep2800((((int)src[10]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[25]=c;

		calls=0;n =  addStep7902((((int)src[11]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[26]=c;

		calls=0;n =  mulStep8361((((int)src[12]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[27]=c;

		calls=0;n =  mulStep3386((((int)src[13]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[28]=c;

		calls=0;n =  mulStep7127((((int)src[14]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[29]=c;

		calls=0;n =  mulStep830((((int)src[0]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[30]=c;

		calls=0;n =  subStep8185((((int)src[1]-'0')*digit+digit)%137);c = toBase62Char(n);
		dest[31]=c;

		int a = 0;
		// A running weighted sum a of the scrambled characters is added to each one before
		// re-encoding into chars, so every output character depends on all earlier ones.
		for (int i = 0; i < 32; i++)
		{
			a += ((int)dest[i]-'0')*(i+1);
			char g = toBase62Char(dest[i] + a);
			chars[i]=g;
		}
	}

	// Each step recurses into another step until more than 1377 calls have been made.

	private int mulStep180(int n){n=n*180+7;if(++calls>1377)
	{return ((n*180%62)+62)%62;}else{return subStep7524(n);}}

	private int subStep4935(int n){n=n-4935+7;if(++calls>1377)
	{return ((n-4935)%62+62)%62;}else{return ((n-4935)%62+62)%62;}}

	/**
	 * The (x%62+62)%62 pattern turns Java's sign-following remainder into 0..61, e.g. -5 becomes
	 * 57, so toBase62Char always gets an index it maps; a chain returns once ++calls passes 1377,
	 * after at most 1378 nested steps.
	 */
	private int mulStep6347(int n){n=n*6347+7;if(++calls>1377)
	{return ((n*6347%62)+62)%62;}else{return mulStep6133(n);}}

	private int subStep4320(int n){n=n-4320+7;if(++calls>1377)
	{return ((n-4320)%62+62)%62;}else{return subStep2163(n);}}

	private int addStep5376(int n){n=n+5376+7;if(++calls>1377)
	{return ((n+5376)%62+62)%62;}else{return subStep5734(n);}}

	private int addStep5063(int n){n=n+5063+7;if(++calls>1377)
	{return ((n+5063)%62+62)%62;}else{return mulStep1589(n);}}

	/**
	 * addStep564 calls itself, so its chain repeats the same addition until the limit; subStep2163
	 * and mulStep3643 behave the same way.
	 */
	private int addStep564(int n){n=n+564+7;if(++calls>1377)
	{return ((n+564)%62+62)%62;}else{return addStep564(n);}}

	private int addStep552(int n){n=n+552+7;if(++calls>1377)
	{return ((n+552)%62+62)%62;}else{return subStep9126(n);}}

	private int subStep5734(int n){n=n-5734+7;if(++calls>1377)
	{return ((n-5734)%62+62)%62;}else{return mulStep8995(n);}}

	private int subStep2404(int n){n=n-2404+7;if(++calls>1377)
	{return ((n-2404)%62+62)%62;}else{return subStep4320(n);}}

	private int mulStep2999(int n){n=n*2999+7;if(++calls>1377)
	{return ((n*2999%62)+62)%62;}else{return subStep5734(n);}}

	private int mulStep1589(int n){n=n*1589+7;if(++calls>1377)
	{return ((n*1589%62)+62)%62;}else{return addStep7197(n);}}

	private int subStep7233(int n){n=n-7233+7;if(++calls>1377)
	{return ((n-7233)%62+62)%62;}else{return mulStep5648(n);}}

	private int addStep7197(int n){n=n+7197+7;if(++calls>1377)
	{return ((n+7197)%62+62)%62;}else{return subStep1821(n);}}

	private int mulStep1953(int n){n=n*1953+7;if(++calls>1377)
	{return ((n*1953%62)+62)%62;}else{return subStep7524(n);}}

	private int mulStep3643(int n){n=n*3643+7;if(++calls>1377)
	{return ((n*3643%62)+62)%62;}else{return mulStep3643(n);}}

	private int mulStep5648(int n){n=n*5648+7;if(++calls>1377)
	{return ((n*5648%62)+62)%62;}else{return mulStep180(n);}}

	private int mulStep7465(int n){n=n*7465+7;if(++calls>1377)
	{return ((n*7465%62)+62)%62;}else{return mulStep263(n);}}

	private int mulStep2239(int n){n=n*2239+7;if(++calls>1377)
	{return ((n*2239%62)+62)%62;}else{return ((n*2239%62)+62)%62;}}

	private int mulStep4433(int n){n=n*4433+7;if(++calls>1377)
	{return ((n*4433%62)+62)%62;}else{return subStep3234(n);}}

	private int mulStep421(int n){n=n*421+7;if(++calls>1377)
	{return ((n*421%62)+62)%62;}else{return mulStep180(n);}}

	private int subStep2163(int n){n=n-2163+7;if(++calls>1377)
	{return ((n-2163)%62+62)%62;}else{return subStep2163(n);}}

	private int mulStep3782(int n){n=n*3782+7;if(++calls>1377)
	{return ((n*3782%62)+62)%62;}else{return mulStep4192(n);}}

	private int subStep9126(int n){n=n-9126+7;if(++calls>1377)
	{return ((n-9126)%62+62)%62;}else{return addStep5063(n);}}

	private int mulStep6319(int n){n=n*6319+7;if(++calls>1377)
	{return ((n*6319%62)+62)%62;}else{return mulStep1138(n);}}

	private int mulStep2800(int n){n=n*2800+7;if(++calls>1377)
	{return ((n*2800%62)+62)%62;}else{return subStep2163(n);}}

	private int addStep7902(int n){n=n+7902+7;if(++calls>1377)
	{return ((n+7902)%62+62)%62;}else{return addStep5472(n);}}

	private int mulStep8361(int n){n=n*8361+7;if(++calls>1377)
	{return ((n*8361%62)+62)%62;}else{return subStep2163(n);}}

	private int mulStep3386(int n){n=n*3386+7;if(++calls>1377)
	{return ((n*3386%62)+62)%62;}else{return mulStep2239(n);}}

	private int mulStep7127(int n){n=n*7127+7;if(++calls>1377)
	{return ((n*7127%62)+62)%62;}else{return ((n*7127%62)+62)%62;}}

	private int mulStep830(int n){n=n*830+7;if(++calls>1377)
	{return ((n*830%62)+62)%62;}else{return addStep5472(n);}}

	private int subStep8185(int n){n=n-8185+7;if(++calls>1377)
	{return ((n-8185)%62+62)%62;}else{return mulStep4433(n);}}

	private int subStep7524(int n){n=n-7524+7;if(++calls>1377)
	{return ((n-7524)%62+62)%62;}else{return addStep564(n);}}

	private int subStep3234(int n){n=n-3234+7;if(++calls>1377)
	{return ((n-3234)%62+62)%62;}else{return subStep2163(n);}}

	private int mulStep1138(int n){n=n*1138+7;if(++calls>1377)
	{return ((n*1138%62)+62)%62;}else{return mulStep421(n);}}

	private int mulStep3078(int n){n=n*3078+7;if(++calls>1377)
	{return ((n*3078%62)+62)%62;}else{return subStep4320(n);}}

	private int addStep5472(int n){n=n+5472+7;if(++calls>1377)
	{return ((n+5472)%62+62)%62;}else{return mulStep1953(n);}}

	private int addStep2619(int n){n=n+2619+7;if(++calls>1377)
	{return ((n+2619)%62+62)%62;}else{return subStep4935(n);}}

	private int mulStep7037(int n){n=n*7037+7;if(++calls>1377)
	{return ((n*7037%62)+62)%62;}else{return mulStep830(n);}}

	private int mulStep2755(int n){n=n*2755+7;if(++calls>1377)
	{return ((n*2755%62)+62)%62;}else{return mulStep7028(n);}}

	private int mulStep1809(int n){n=n*1809+7;if(++calls>1377)
	{return ((n*1809%62)+62)%62;}else{return mulStep871(n);}}

	private int subStep9407(int n){n=n-9407+7;if(++calls>1377)
	{return ((n-9407)%62+62)%62;}else{return mulStep2755(n);}}

	private int mulStep871(int n){n=n*871+7;if(++calls>1377)
	{return ((n*871%62)+62)%62;}else{return mulStep3386(n);}}

	private int subStep1821(int n){n=n-1821+7;if(++calls>1377)
	{return ((n-1821)%62+62)%62;}else{return addStep5063(n);}}

	private int mulStep4192(int n){n=n*4192+7;if(++calls>1377)
	{return ((n*4192%62)+62)%62;}else{return mulStep2999(n);}}

	private int mulStep263(int n){n=n*263+7;if(++calls>1377)
	{return ((n*263%62)+62)%62;}else{return subStep4935(n);}}

	private int mulStep8995(int n){n=n*8995+7;if(++calls>1377)
	{return ((n*8995%62)+62)%62;}else{return mulStep421(n);}}

	private int mulStep7028(int n){n=n*7028+7;if(++calls>1377)
	{return ((n*7028%62)+62)%62;}else{return mulStep3643(n);}}

	private int mulStep6133(int n){n=n*6133+7;if(++calls>1377)
	{return ((n*6133%62)+62)%62;}else{return mulStep2239(n);}}

	private int mulStep4009(int n){n=n*4009+7;if(++calls>1377)
	{return ((n*4009%62)+62)%62;}else{return mulStep3643(n);}}

	public final void setInput(char[] digits)
	{
		// generate base62 key part
		calls = 0;
		scramble(new char[33], digits);

		// key is replaced on every call, so getOutput reflects only the latest input.
		key = checksum();
	}

	private String checksum() {
		int l = 32;

		String cs = "";
		char z = ' ';
		int k = 0;
		int r = 0;
		int y = 0;

		int j = 0;
		// Every character comes from toBase62Char and so is at least '0', making j positive and
		// j%l a valid index.
		for (int i = 0; i < l; i++)
		{
			j += (int)chars[i];
		}

		for (int i = 0; i < 10; i++)
		{
			// Each digit restarts z from chars[j%32], but k and r carry over, so later digits
			// depend on earlier walks.
			z = chars[j%l];

			// walk the characters a data-dependent number of times
			for (int p = 0; p < i+z; p++)
			{
				z = chars[k];
				// k stays in 0..31; e.g. k=3 and z='A' (65) give (21+65)%32 = 22.
				k = (k*7+z)%l;

				r+=k;
			}

			z = chars[(r+k)%l];

			y = chars[k];
			y+=z+j;
			// y%10 is a single decimal digit appended as text, so the result has ten digits.
			y=y%10;
			if (y < 0)y*=-1;
			cs += y;
		}

		return cs;
	}

	/**
	 * Builds a letter code from the first 15 digits of the user id,
	 * a value written as three letters, a value clamped to a single
	 * letter and a value written as two letters.
	 */
	public final String formatText(String uid, int lvl, int ll, int lp)
	{
		// The local key below shadows the field, so getOutput is unaffected. The result is 18
		// letters: three for lvl, six for uid digits 8-14, six for digits 0-7, one for ll and two
		// for lp.
		int c = lvl;
		int m = ll;

		// magic key mixing
		String key = "";

		// first 8 digits
		int u1 = 0;
		// uid needs at least 15 characters, expected to be digits; eight digits fit in an int.
		for (int i = 0; i < 8; i++)
			u1 = u1*10 + ((int)uid.charAt(i)-'0');

		// create u1 hash
		char[] ch = new char[1]; ch[0] = 'A';
		// Letters are prepended least significant first; 26^6 exceeds 99999999, so no digit is
		// lost. For example, u1=27 yields 'AAAABB'.
		for (int i = 0; i < 6; i++) {
			char x = (char)('A' + (u1%26));
			ch[0] = x;
			key = new String(ch) + key;
			u1 = u1 / 26;
		}

		// next 7 digits
		int u2 = 0;
		// These letters are also prepended, so they come before the u1 letters.
		for (int i = 8; i < 15; i++)
			u2 = u2*10 + ((int)uid.charAt(i)-'0');

		// create u2 hash
		for (int i = 0; i < 6; i++) {
			char x = (char)('A' + (u2%26));
			ch[0] = x;
			key = new String(ch) + key;
			u2 = u2 / 26;
		}

		// current
		int n = c;

		// create current hash
		for (int i = 0; i < 3; i++) {
			char x = (char)('A' + (n%26));
			ch[0] = x;
			key = new String(ch) + key;
			n = n / 26;
		}

		// clamped to a single letter
		if(m<0)m=0;else m=(int)Math.min(25, m);
		{
			// Appended after the uid letters; ll 3 gives 'D', ll 40 gives 'Z'.
			ch[0] = (char)('A'+m);
			key = key + new String(ch);
		}

		// points
		n = lp;

		// create points hash
		String ptsKey = "";
		// Two letters keep lp modulo 676; lp 30 gives 'BE'.
		for (int i = 0; i < 2; i++) {
			char x = (char)('A' + (n%26));
			ch[0] = x;
			ptsKey = new String(ch) + ptsKey;
			n = n / 26;
		}

		// return player hashes
		return (key + ptsKey);
	}

	/**
	 * Null until setInput has been called.
	 */
	public final String getOutput()
	{
		return key;
	}

	String key;
	char[] chars;
	/**
	 * Recursion budget shared by all step methods; it must be zeroed before each chain.
	 */
	int calls;
}
