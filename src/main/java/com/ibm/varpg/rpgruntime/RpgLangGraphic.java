package com.ibm.varpg.rpgruntime;

/**
 * Lang class
 * 
 *  Contains methods relative to RPG's GRAPHIC data type.
 */
public class RpgLangGraphic
{
	/**
	 * DBCS_BLANK is U+3000, the ideographic space. It is the pad character written into graphic
	 * fields, the only character the trim methods remove, and the character graphicCompare
	 * compares a shorter operand's missing tail against.
	 */
	protected static final char DBCS_BLANK = 0x3000;
		      	
	public RpgLangGraphic()
	{
		super();
	} 
		
	/**
	 * Takes a byte array passed to it and sets the values
	 * in an array of Graphic variable objects. This method is
	 * used by movea to set the values of graphic arrays.
	 * 
	 * @param source	the byte array of the data
	 * @param target	the target array to set with the data
	 * @param startPos	the position from which to start traversing source. This is usually 0.
	 * @return int		the position in source after the last byte used
	 */
	public static int buildGraphicArrayFromByteArray(byte[] source, Object[] target, int startPos) throws RpgException
	{
		// Each element of target must be a char[]. Elements are overwritten in place, so the
		// caller's arrays receive the data directly.
		int pos = startPos;
		// Elements after the one that reaches the end of source are left untouched.
		for (int i = 0; i < target.length && pos < source.length; i++)
		{
			char[] ca = (char[]) target[i];
			// Each element takes two bytes per char from source. An element of length 3 consumes 6
			// bytes, and the next element starts right after them.
			int baLen = ca.length * 2;
			byte[] ba = new byte[baLen];
			
			for (int s = 0; s < baLen; s++)
			{
				ba[s] = source[pos];
				pos++;
			}
			
			// Decoding uses the platform default charset, so the characters produced from baLen
			// bytes depend on that charset.
			char[] chars = (new String(ba)).toCharArray();
			
			// Only ca.length decoded characters are copied, so every element keeps its original
			// length.
			for (int s = 0; s < ca.length; s++)		
				ca[s] = chars[s];
		}
		
		// The returned offset lets a caller continue reading source where this call stopped.
		return pos;
	}
	/**
	 * Method doCat.
	 * @param varText      - the text to cat on to
	 * @param srcText      - the text from which to cat
	 * @param numBlanks   - the number of blanks between texts
	 * @param blankAfter - An indicator set to true if blankAfter operator used,
	 *                       otherwise false 
	 * @param maxLen    - the maximun allowed length of the graphic data, i.e.,
	 *                       length of the target field
	 * @return char[]
	 */
	public static char[] doCat(char[] varText, char[] srcText, int numBlanks, boolean blankAfter, int maxLen)
	{
		StringBuffer buf = null;
		String rightStr = new String(srcText);
		
		// handle some special cases
		if (numBlanks < 0)
			numBlanks = 0;
		// 0x3FFF is 16383, the same character cap that graphicCatExpr and graphicReplaceBif apply
		// to their results.
		if (numBlanks > 0x3FFF)
			numBlanks = 0x3FFF;

		// With blankAfter, trailing DBCS blanks of the left text are dropped before the requested
		// blanks are added. Otherwise the left text is kept with its padding.
		if (blankAfter)
			buf = new StringBuffer((new String(graphicTrimr(varText))));
		else
			buf = new StringBuffer(new String(varText));	
										
		// check for numBlanks in graphic
		if (numBlanks != 0)		
		{
			// The number of inserted blanks never exceeds the target length. The joined text
			// itself is not cut here, so callers bound it when storing.
			if (numBlanks > maxLen)
				numBlanks = maxLen;
			
			// For example, left "AB" plus two DBCS blanks, right "C", one blank and blankAfter
			// give "AB", one DBCS blank, "C".
			char[] blanks = new char[numBlanks];
			moveGraphicBlanks(blanks, 0);
			String blankStr = new String(blanks);
			buf.append(blankStr);
		}		
				
		// The right operand is appended whole, including any trailing blanks it has.
		buf.append(rightStr);
		return buf.toString().toCharArray();		
	}

	/**
	 * Method doXlate.
	 * @param fromChars         - the table of characters from which to make the translation
	 * @param toChars             - the table of characters to which to translate
	 * @param startPos             - the start position in varText
	 * @param varText              - the text to be translated
	 * @param nullsToBlanks - not used by the translation
	 * @return char[]
	 */
	static final char[] doXlate(char[] fromChars, char[] toChars, 
      int startPos, char[] varText, boolean nullsToBlanks)
	{
		// Only as many entries as the shorter table holds are used. Surplus characters in the
		// longer table are ignored.
		int tabLen = fromChars.length > toChars.length ? toChars.length : fromChars.length;
		String fromStr = new String(fromChars);
		String toStr = new String(toChars);
		String varStr = new String(varText);																								
		
		if (startPos != 1)
		{			
			// startPos is 1-based. The characters before it are copied unchanged, so startPos 3 on
			// "ABCDE" translates only "CDE". Callers keep startPos within 1..length, since
			// substring throws outside length + 1.
			String start = varStr.substring(0, startPos - 1);
			String trans = varStr.substring(startPos - 1);
			StringBuffer transBuf = new StringBuffer(trans);	
			
			// use a boolean buffer to keep track of positions already translated
			// and prevent looking for all occurrences. Idea is to only
			// translate each position in a string one time.
			boolean[] doneXlate = new boolean[trans.length()];
			for (int i = 0; i < doneXlate.length; i++)
				doneXlate[i] = false;
						
			// Table entries are applied in order, and doneXlate keeps the first matching entry.
			// With fromChars "AA" and toChars "XY", every 'A' becomes 'X'.
			for (int i=0; i < tabLen; i++)
				{
					int j=0;
					// Each search runs against the untranslated text, not transBuf, so a character
					// produced by one entry is never translated again by a later one. With from
					// "AB" and to "BC", "A" becomes "B", not "C".
					while (j != -1 && j < trans.length())
					{
						// get all occurrences of char in fromChars
						j = trans.indexOf((fromStr.charAt(i)), j);
						if (j != -1)
						{
							if (doneXlate[j] == false)
							{
								transBuf.setCharAt(j, toStr.charAt(i));						
								doneXlate[j] = true;
							}
							
							// Advancing past each hit lets indexOf find the next occurrence of the
							// same character. The loop ends when indexOf returns -1 or j reaches
							// the end.
							j++;
						}						
					}
				}												
								
			String end = transBuf.toString();
			String result = start.concat(end);
			return result.toCharArray();
		}
		else
		{
			// A startPos of 1 translates the whole text. This branch does the same table walk
			// without splitting off a prefix.
			StringBuffer transBuf = new StringBuffer(new String(varText));
			
			// see comment in the branch above
			boolean[] doneXlate = new boolean[varText.length];
			for (int i = 0; i < doneXlate.length; i++)
				doneXlate[i] = false;
						
			for (int i=0; i < tabLen; i++)
			{
				int j=0;
				while (j != -1 && j < varStr.length())
				{
					// get all occurrences of char in fromChars
					j = varStr.indexOf((fromStr.charAt(i)), j);
					if (j != -1)
					{
						if (doneXlate[j] == false)
						{
							transBuf.setCharAt(j, toStr.charAt(i));						
							doneXlate[j] = true;
						}
						
						j++;
					}						
				}				
			}												
						 			 			 			  				 			  						
			return transBuf.toString().toCharArray();
		}
	}

	/**
	 * Inserts a pattern in a field passed to it. The output is placed
	 * in a new graphic object which is returned by this method.
	 * @param length - the length of the field to return
	 * @param fillWith - the character with which to fill the field
	 * @return char[]
	 */
	public static final char[] fillWithPattern(int length, char fillWith)
	{
		// Every slot of the new array is set to fillWith. A negative length throws
		// NegativeArraySizeException.
		char[] result = new char[length];

		for (int ii=0; ii < length; ++ii)
			result[ii] = fillWith;

		return result;
	}

	/**
	 * Inserts a pattern in a field passed to it.
	 * 
	 * @param target
	 * @param startIndex
	 * @param patternLen
	 * @param pattern
	 * @param fillChar
	 */
	public static final void fillWithPattern(char[] target, int startIndex, int patternLen, char[] pattern, char fillChar)
	{
		// A null pattern fills the area [startIndex, startIndex + patternLen) with fillChar.
		if (pattern == null)
		{
			int limit = startIndex + patternLen;
			for (int i=startIndex; i < limit; i++)
				target[i] = fillChar;		

			return;
		}
		
		// A pattern longer than the area is cut to patternLen characters.
		if (pattern.length > patternLen)
		{
			for (int i=0; i < patternLen; i++)
				target[startIndex + i] = pattern[i];
			return;
		}
		
		// A non-null pattern must be non-empty, because its length is a divisor here. patternLen 7
		// with "ABC" gives 2 full copies and 1 leftover, so the area becomes "ABCABCA".
		int iterations = patternLen / pattern.length;
		int leftover = patternLen % pattern.length;
		
		// The count is relative to startIndex, so the area can start anywhere in target.
		int curTargetIndex = 0;
		
		for (int i=0; i < iterations; i++)
			for (int dataIndex=0; dataIndex < pattern.length; dataIndex++)
			{				
				target[startIndex + curTargetIndex] = pattern[dataIndex];
				curTargetIndex++;							
			}
					
		for (int i=0; i < leftover; i++)
		{
			target[startIndex + curTargetIndex] = pattern[i];
			curTargetIndex++;
		}						
	}

	/**
	 * This method converts the given String to a byte array in the platform default encoding.
	 * @param str - The string to convert to a byte array.
	 * @return byte[] - The string converted to a byte array.
	*/
	public final static byte[] getByteArrayFromGraphic(String str)
	{
		// getBytes uses the platform default charset, so the byte length for the same text varies
		// by platform.
		return str.getBytes();   		
	}

	/**
	 * This method converts the given chars to a byte array in the platform default encoding.
	 * @param graphicData - The char array to turn in the byte array
	 * @return byte[] - The chars converted to a byte array.
	 */
	public final static byte[] getByteArrayFromGraphic(char[] graphicData)
	{
		String str = new String(graphicData);
		// The same platform default charset applies as in the String overload.
		return str.getBytes(); 
	}
	/**
	 * Cat graphic data. Stores the result in a VarLenGraphicFld return param
	 * @param leftStr      - the text to cat on to
	 * @param rightStr   - the right side of the cat operator
	 * @param returnParm    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		String leftStr,
		String rightStr,
		VarLenGraphicFld returnParm,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{
		char[] text = leftStr.toCharArray();
		char[] rightText = rightStr.toCharArray();
		RpgLangGraphic.graphicCat(
			text,
			rightText,
			returnParm,
			numBlanks,
			blankAfter,
			resetVarying);
	}
	/**
	 * Cat graphic data. Stores the result in a char[] return param
	 * @param leftStr      - the text to cat on to
	 * @param rightStr   - the right side of the cat operator
	 * @param target    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no 
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		String leftStr,
		String rightStr,
		char[] target,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{
		char[] left = leftStr.toCharArray();
		char[] right = rightStr.toCharArray();
			
		RpgLangGraphic.graphicCat(
			left,
			right,
			target,
			numBlanks,
			blankAfter,
			resetVarying);
	}
	
	/**
	 * Cat graphic data. Stores the result in a VarLenGraphicFld return param
	 * @param text      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @param returnParm    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		String text,
		char[] rightText,
		VarLenGraphicFld returnParm,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{  
		char[] leftText = text.toCharArray();			
			
		RpgLangGraphic.graphicCat(
			leftText,
			rightText,
			returnParm,
			numBlanks,
			blankAfter,
			resetVarying);		   
	}
	
	/**
	 * Cat graphic data. Stores the result in a char[] return param
	 * @param text      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @param target    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no   
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		String text,
		char[] rightText,
		char[] target,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{  
		char[] leftText = text.toCharArray();			
			
		RpgLangGraphic.graphicCat(
			leftText,
			rightText,
			target,
			numBlanks,
			blankAfter,
			resetVarying);		   
	}	
	
	/**
	 * Cat graphic data. Stores the result in a VarLenGraphicFld return param
	 * @param leftText      - the text to cat on to
	 * @param strRightText   - the right side of the cat operator
	 * @param returnParm    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		char[] leftText,
		String strRightText,
		VarLenGraphicFld returnParm,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{  
		char[] rightText = strRightText.toCharArray();		
		RpgLangGraphic.graphicCat(
			leftText,
			rightText,
			returnParm,
			numBlanks,
			blankAfter,
			resetVarying);
	}
	
	/**
	 * Cat graphic data. Stores the result in a char[] return param
	 * @param leftText      - the text to cat on to
	 * @param strRightText   - the right side of the cat operator
	 * @param target    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		char[] leftText,
		String strRightText,
		char[] target,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{  
		char[] rightText = strRightText.toCharArray();		
		RpgLangGraphic.graphicCat(
			leftText,
			rightText,
			target,
			numBlanks,
			blankAfter,
			resetVarying);
	}			
	
	/**
	 * Cat graphic data. Stores the result in a VarLenGraphicFld return param
	 * @param leftText      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @param returnParm    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		char[] leftText,
		char[] rightText,
		VarLenGraphicFld returnParm,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{
		// The field's length serves as maxLen, capping the blanks that doCat inserts. setData
		// receives the full concatenation.
		returnParm.setData(doCat(leftText, rightText, numBlanks, blankAfter, returnParm.getLen()), resetVarying, true);										
	}
	
	
	/**
	 * Cat graphic data. Stores the result in a char[] return param
	 * @param leftText      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @param target    - the target to store the resulting concatenation
	 * @param numBlanks   - the number of blanks between left and right text
	 * @param blankAfter - true if blankAfter, false if no   
	 * @param resetVarying - passes through as value to resetVarying params. Needed for
	 * conversions and shouldn't be reset. For other uses, should be set to true
	 */
	public static void graphicCat(
		char[] leftText,
		char[] rightText,
		char[] target,
		int numBlanks,
		boolean blankAfter,
		boolean resetVarying)
	{  
		// The result goes left-aligned into target and is cut to target.length. The remainder is
		// blank-filled only when resetVarying is true, because it is passed as isVarying.
		RpgLangGraphic.moveToGraphic(doCat(leftText, rightText, numBlanks, blankAfter, target.length), target, resetVarying, true);		
	}	
		
	/**
	 * Cat two graphic expressions. This only comes up when cat is used 
	 * as part of a larger expression.
	 * @param leftText      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @return char[]
	 */	
	public static char[] graphicCatExpr(String leftText, String rightText)
	{	
		char[] a = leftText.toCharArray();
		char[] b = rightText.toCharArray();
		
		return RpgLangGraphic.graphicCatExpr(a, b);
	}

	public static char[] graphicCatExpr(String leftText, char[] rightText)
	{		
		char[] a = leftText.toCharArray();		
		return RpgLangGraphic.graphicCatExpr(a, rightText);
	}

	public static char[] graphicCatExpr(char[] leftText, String rightText)
	{		
		char[] b = rightText.toCharArray();		
		return RpgLangGraphic.graphicCatExpr(leftText, b);
	}

	/**
	 * Cat two graphic expressions. This only comes up when cat is used 
	 * as part of a larger expression.
	 * @param leftText      - the text to cat on to
	 * @param rightText   - the right side of the cat operator
	 * @return char[]
	 */	
	public static char[] graphicCatExpr(char[] leftText, char[] rightText)
	{					
		String leftStr = new String(leftText);
		String rightStr = new String(rightText);
		
		// No blanks are inserted and no target length applies here. Only the fixed 16383-character
		// cap below limits the result.
		StringBuffer result = new StringBuffer(leftStr);
		result.append(rightStr);
		
		// apparently the target field can't exceed a certain amount of bytes.
		// so, chop the string to be no more than 32766
		if (result.length() > 16383)		
			result.setLength(16383);
			
		return result.toString().toCharArray();				
	}		
	
	/** 
	 * Cotnains code common to all graphic checks
	 * @param validChars      - the set of characters that the text may hold
	 * @param base - the text to be checked
	 * @param startPos       - the position in text at which the search begins
	 * @param numSubscripts - the number of subscripts in the array that is
	 * returned by this method
	 * @param forwardCheck - true if check is done forward, false if check
	 * checked in reverse
	 * @return int[]
	 * @throws RpgException
	 */
	public static final int[] graphicCheck(
		String validChars,
		String base,
		int startPos,
		int numSubscripts,
		boolean forwardCheck)
		throws RpgException
	{						
		char[] validArray = validChars.toCharArray();
		char[] baseArray = base.toCharArray();		
		
		return graphicCheck(validArray, baseArray, startPos, numSubscripts, forwardCheck);
	}
	
	/** 
	 * Cotnains code common to all graphic checks
	 * @param validChars      - the set of characters that the text may hold
	 * @param base - the text to be checked
	 * @param startPos       - the position in text at which the search begins
	 * @param numSubscripts - the number of subscripts in the array that is
	 * returned by this method
	 * @param forwardCheck - true if check is done forward, false if check
	 * checked in reverse
	 * @return int[]
	 * @throws RpgException
	 */
	public static final int[] graphicCheck(
		String validChars,
		char[] base,
		int startPos,
		int numSubscripts,
		boolean forwardCheck)
		throws RpgException
	{						
		char[] validArray = validChars.toCharArray();
			
		return graphicCheck(validArray, base, startPos, numSubscripts, forwardCheck);
	}
	
	/** 
	 * Cotnains code common to all graphic checks
	 * @param validChars      - the set of characters that the text may hold
	 * @param base - the text to be checked
	 * @param startPos       - the position in text at which the search begins
	 * @param numSubscripts - the number of subscripts in the array that is
	 * returned by this method
	 * @param forwardCheck - true if check is done forward, false if check
	 * checked in reverse
	 * @return int[]
	 * @throws RpgException
	 */
	public static final int[] graphicCheck(
		char[] validChars,
		String base,
		int startPos,
		int numSubscripts,
		boolean forwardCheck)
		throws RpgException
	{						
		char[] baseArray = base.toCharArray();	
		return graphicCheck(validChars, baseArray, startPos, numSubscripts, forwardCheck);
	}		
	
	/** 
	 * Contains code common to all graphic checks
	 * @param validChars      - the set of characters that the text may hold
	 * @param base - the text to be checked
	 * @param startPos       - the position in text at which the search begins
	 * @param numSubscripts - the number of subscripts in the array that is
	 * returned by this method
	 * @param forwardCheck - true if check is done forward, false if check
	 * checked in reverse
	 * @return int[]
	 * @throws RpgException
	 */
	public static final int[] graphicCheck(
		char[] validChars,
		char[] base,
		int startPos,
		int numSubscripts,
		boolean forwardCheck)
		throws RpgException
	{
		int[] result = new int[numSubscripts];
		for (int i = 0; i < numSubscripts; i++)
			result[i] = 0;
			
		// Empty base returns all zeros before startPos is validated.
		if (base.length == 0)
			return result;

		// startPos is 1-based and is validated against base, the array that the scan walks.
		if (startPos <= 0 || startPos > base.length)
			throw new RpgException(100);	
			
		int index = startPos - 1;
		int transPos = 0;
		boolean finished = false;
		
		String baseStr = new String(base);
		String validStr = new String(validChars);
			
		if (forwardCheck)
		{
			while (index < base.length && !finished)
			{
				// A position is recorded when base's character at index occurs nowhere in
				// validChars. Recorded positions are 1-based.
				if (validStr.indexOf(baseStr.charAt(index)) == -1)
				{
						result[transPos++] = index + 1;
						// Collection stops once numSubscripts positions have been found. Unfilled
						// entries stay 0, marking no further result.
						if (transPos == result.length)
							finished = true;	
						else			
							index++;																		
				}
				else
				{
					++index;							
				}
			}
		}
		else
		{
			// The reverse check walks from startPos down to the first character.
			while (index >= 0 && !finished)
			{
				if (validStr.indexOf(baseStr.charAt(index)) == -1)
				{
					result[transPos++] = index + 1;
					if (transPos == result.length)					
						finished = true;	
					else						
						index--;							
				}
				else
				{
					--index;
				}
			}
		}

		return result;
	}			

	/**
	 * This method compares the string argument to left.
	 * 
	 * @param targetStr
	 *          The string to compare with.
	 * @return 0 if the strings are the same, -1 if less than, +1 if greater than.
	 */
	public static int graphicCompare(String compareStr, String targetStr)
	{		
		char[] compare = compareStr.toCharArray();
		char[] target = targetStr.toCharArray();
		return graphicCompare(compare, target);
	}
	/**
	 * This method compares the string argument to left.
	 * 
	 * @param target
	 *          The character array to compare with.
	 * @return 0 if the strings are the same, -1 if less than, +1 if greater than.
	 */
	public static int graphicCompare(String compareStr, char[] target)
	{
		char[] compare = compareStr.toCharArray();
		return graphicCompare(compare, target);
	}
	/**
	 * This method compares the string argument to left.
	 * 
	 * @param targetStr
	 *          The string to compare with.
	 * @return 0 if the strings are the same, -1 if less than, +1 if greater than.
	 */
	public static int graphicCompare(char[] compare, String targetStr)
	{
		char[] target = targetStr.toCharArray();
		return graphicCompare(compare, target);
	}	
	/**
	 * This method compares the string argument to left.
	 * 
	 * @param target
	 *          The char array to compare with.
	 * @return 0 if the arrays if the same, -1 if less than, +1 if greater than.
	 */
	public static int graphicCompare(char[] compare, char[] target)
	{
		int minLeft = 0;
		if (compare.length < target.length)
			minLeft = compare.length;
		else
			minLeft = target.length;
																                
		int i = 0;
		// This compares raw char values one by one. There is no collation and no ASCII-blank
		// handling.
		while (i < minLeft && compare[i] == target[i])
		{
			++i;
		}
		
		// The shorter operand runs out while it still matches, so the longer one's extra
		// characters are compared with DBCS_BLANK. Trailing DBCS blanks therefore compare equal:
		// "AB" equals "AB" followed by U+3000.
		if (i == minLeft)
		{						        		
			// check for DBCS blanks as well
			if (compare.length == target.length)
				return 0;
			else
			{
				// rightMost is the longer operand. Its first non-blank extra character decides the
				// result by its value relative to 0x3000.
				char[] rightMost = compare.length > target.length ?
					compare : target;
					
				for (int j=i; j < rightMost.length; j++)
				{					
					if (rightMost[j] != DBCS_BLANK)
					{
						int result = rightMost[j] > DBCS_BLANK ? 1 : -1;
						
						// The sign is worked out for the longer side and flipped when target is
						// the longer one, so the result always reads from compare's side. For
						// example, compare "AB" and target "ABC" gives 'C' < 0x3000, so -1 for
						// target, and 1 is returned: "AB" sorts after "ABC".
						return compare.length > target.length ? result : -result;						
					}
				}
				
				return 0;
			}         									
		}

		// Only -1, 0 or 1 is ever returned. The sorts and lookup test for == 1 and == -1, so any
		// other magnitude would break them.
		return compare[i] < target[i] ? -1 : 1;	
	}	
	
	/**
	 * Method graphicReplaceBif.
	 * @param replacementStr   - the text with which to replace
	 * @param varTextStr      - the text in which characters are replaced
	 * @param startPosition       - the position at which to begin the replace
	 * @param len      - the number of characters which replacement
	 *                             uses to replace varText.
	 * @param replaceOp         - true if replace operation, false if BIF form
	 * @return char[]
	 */	
	public final static char[] graphicReplaceBif(
	   String replacementStr,
	   String varTextStr,
		int startPosition,
		int len,
		boolean replaceOp)
		throws RpgException
	{
		char[] varText = varTextStr.toCharArray();
		return graphicReplaceBif(replacementStr, varText, startPosition, len, replaceOp);
	}
	
	/**
	 * Method graphicReplaceBif.
	 * @param replacementStr   - the text with which to replace
	 * @param varText      - the text in which characters are replaced
	 * @param startPosition       - the position at which to begin the replace
	 * @param len      - the number of characters which replacement uses to replace varText.
	 * @param replaceOp         - true if replace operation, false if BIF form
	 * @return char[]
	 */
	public final static char[] graphicReplaceBif(
		String replacementStr,
		char[] varText,
		int startPosition,
		int len,
		boolean replaceOp)
		throws RpgException
	{
		StringBuffer buf = new StringBuffer();
		String varTextStr = new String(varText);		
		
		// ensure position is within bounds of text to operate on
		// Note startPosition must be > 0 (i.e. there is no 0) and <= varText.length + 1
		if (startPosition < 1 || startPosition > varText.length + 1)
			throw new RpgException(100);
			
		// len may be 0 and at most the text length. These checks do not verify that startPosition
		// + len stays inside the text. That case only drops the tail.
		if (len < 0 || len > varText.length)
			throw new RpgException(100);	
			
		// From here on, startPosition is a 0-based index.
		startPosition--;
		
		// The operation form removes len characters at the position and puts all of replacementStr
		// there, so the text may grow or shrink. "ABCDE", position 2, len 3, "xy" gives "AxyE".
		if (replaceOp)
		{
			buf.append(varTextStr.substring(0, startPosition));
											
			// A len of 0 is a pure insertion. Nothing is removed, and the rest of the text follows
			// the replacement.
			if (len == 0)
			{
				// we're inserting
				buf.append(replacementStr);
				
				if (startPosition < varText.length)
					buf.append(varTextStr.substring(startPosition));												
			}
			else
			{
				buf.append(replacementStr);
								
				if (startPosition + len < varText.length)
					buf.append(varTextStr.substring(startPosition + len));												
			}						
		}
		else
		{
			// The built-in form ignores len. It overwrites as many characters as replacementStr
			// holds, so "ABCDE", position 2, "xy" gives "AxyDE".
			buf.append(varTextStr.substring(0, startPosition));			
			buf.append(replacementStr);
			
			if (startPosition + replacementStr.length() < varText.length)
				buf.append(varTextStr.substring(startPosition + replacementStr.length()));															
		}			
						
		// apparently the target field can't exceed a certain amount of bytes.
		// so, chop the string to be no more than 32766
		if (buf.length() > 16383)
			buf.setLength(16383);
	
		// The result is capped at 16383 characters, which at two bytes each is the 32766 bytes
		// named above.
		return new String(buf).toCharArray();		
	}
	
	/**
	 * Method graphicReplaceBif.
	 * @param replacement   - the text with which to replace
	 * @param varTextStr      - the text in which characters are replaced
	 * @param startPosition       - the position at which to begin the replace
	 * @param len      - the number of characters which replacement
	 *                             uses to replace varText.
	 * @param replaceOp         - true if replace operation, false if BIF form
	 * @return char[]
	 */	
	public final static char[] graphicReplaceBif(
	   char[] replacement,
	   String varTextStr,
		int startPosition,
		int len,
		boolean replaceOp)
		throws RpgException
	{
		String replacementStr = new String(replacement);
		return graphicReplaceBif(replacementStr, varTextStr.toCharArray(), startPosition, len, replaceOp);
	}		
	
	/**
	 * Method graphicReplaceBif.
	 * @param replacement   - the text with which to replace
	 * @param varText      - the text in which characters are replaced
	 * @param startPosition       - the position at which to begin the replace
	 * @param len      - the number of characters which replacement
	 *                             uses to replace varText.
	 * @param replaceOp         - true if replace operation, false if BIF form
	 * @return char[]
	 */	
	public final static char[] graphicReplaceBif(
	   char[] replacement,
	   char[] varText,
		int startPosition,
		int len,
		boolean replaceOp)
		throws RpgException
	{
		String replacementStr = new String(replacement);		
		return graphicReplaceBif(replacementStr, varText, startPosition, len, replaceOp);
	}				
	
	/**
	 * Method graphicScan.
	 * @param search       - the text that is searched for
	 * @param searchLen       - the number of characters of search that are used
	 * @param text       - the text to be searched
	 * @param startFrom    - the position at which scan begins
	 * @param numSubscripts - the number of subscripts in the returned array
	 * @return int[]
	 */
	public final static int[] graphicScan(String search, int searchLen, String text, int startFrom, int numSubscripts)
	throws RpgException
	{
		char[] searchArray = search.toCharArray();
		char[] textArray = text.toCharArray();
		return RpgLangGraphic.graphicScan(searchArray, searchLen, textArray, startFrom,numSubscripts);
	}
	
	/**
	 * Method graphicScan.
	 * @param search       - the text that is searched for
	 * @param searchLen       - the number of characters of search that are used
	 * @param text       - the text to be searched
	 * @param startFrom    - the position at which scan begins
	 * @param numSubscripts - the number of subscripts in the returned array
	 * @return int[]
	 */
	public final static int[] graphicScan(String search, int searchLen, char[] text, int startFrom, int numSubscripts)
	throws RpgException
	{
		char[] searchArray = search.toCharArray();
			
		return RpgLangGraphic.graphicScan(searchArray, searchLen, text, startFrom,numSubscripts);
	}
	
	/**
	 * Method graphicScan.
	 * @param search       - the text that is searched for
	 * @param searchLen       - the number of characters of search that are used
	 * @param text       - the text to be searched
	 * @param startFrom    - the position at which scan begins
	 * @param numSubscripts - the number of subscripts in the returned array
	 * @return int[]
	 */
	public final static int[] graphicScan(char[] search, int searchLen, String text, int startFrom, int numSubscripts)
	throws RpgException
	{   
		char[] textArray = text.toCharArray();
		return graphicScan(search, searchLen, textArray, startFrom, numSubscripts);
	}			   
		
	
	/**
	 * Method graphicScan.
	 * @param search       - the text that is searched for
	 * @param searchLen       - the number of characters of search that are used
	 * @param text       - the text to be searched
	 * @param startFrom    - the position at which scan begins
	 * @param numSubscripts - the number of subscripts in the returned array
	 * @return int[]
	 */
	public final static int[] graphicScan(char[] search, int searchLen, char[] text, int startFrom, int numSubscripts)
	throws RpgException
	{
		// A zero entry in the result means no occurrence. Positions are 1-based, so 0 can never be
		// a real position.
		int[] result = new int[numSubscripts];
		for (int i = 0; i < numSubscripts; i++)
			result[i] = 0;
			
		// The part of the search text that is used, searchLen characters, must fit between
		// startFrom and the end. That means startFrom + searchLen - 1 <= text.length. This
		// check runs before the empty-text shortcut.
		if (text.length + 1 - searchLen < startFrom)
			throw new RpgException(100);
				
		if (text.length == 0)
			return result;
						
		if (startFrom <= 0 || startFrom > text.length)
			throw new RpgException(100);
			
		if (searchLen <= 0 || searchLen > search.length)
			throw new RpgException(100);
			
		int findPos = startFrom - 1;
		int subscriptPos = 0;
		boolean finished = false;
		
		String searchStr = new String(text);
		// Only the first searchLen characters of search are looked for.
		String searchForStr = searchLen == search.length ? new String(search) : new String(search, 0, searchLen);
			
		while (!finished)
		{
			int found = searchStr.indexOf(searchForStr, findPos);
			if (found != -1)
			{
				// Positions are 1-based. Results stop at numSubscripts, and unused entries stay 0.
				result[subscriptPos++] = found + 1;
				if (subscriptPos == result.length)
					finished = true;
				else			
				{																
					// The next search starts one past the previous hit, so overlapping occurrences
					// are all reported. "AA" in "AAA" yields 1 and 2.
					findPos = found + 1;							
				}
			}
			else
			{									
				// No further occurrence ends the scan. The entries found so far are kept.
				finished = true;
			}				
		}				   
		
		return result;
	}			

	/**
	 * Method graphicScanBif.
	 * @param scanForArg - the text that the scan is searching for
	 * @param searchArg   - the text to be searched
	 * @param startPos      - the position in searchArg at which to start
	 * @return int       - Position of first occurrence or 0 if none found.
	 * @throws RpgException
	 */
	public final static int graphicScanBif(String scanForArg,
                                           char[] searchArg,
                                           int startPos)
		throws RpgException
	{
		char[] scanFor = scanForArg.toCharArray();
		return graphicScanBif(scanFor, searchArg, startPos);
	}
	
	/**
	 * Method graphicScanBif.
	 * @param scanFor - the text that the scan is searching for
	 * @param searchArg   - the text to be searched
	 * @param startPos      - the position in searchArg at which to start
	 * @return int       - Position of first occurrence or 0 if none found.
	 * @throws RpgException
	 */
	public final static int graphicScanBif(char[] scanFor,
                                           String searchArg,
                                           int startPos)
		throws RpgException
	{
		char[] search = searchArg.toCharArray();
		return graphicScanBif(scanFor, search, startPos);
	}
	
	/**
	 * Method graphicScanBif.
	 * @param scanForArg - the text that the scan is searching for
	 * @param searchArg   - the text to be searched
	 * @param startPos      - the position in searchArg at which to start
	 * @return int       - Position of first occurrence or 0 if none found.
	 * @throws RpgException
	 */
	public final static int graphicScanBif(char[] scanForArg,
                                           char[] searchArg,
                                           int startPos)
		throws RpgException
	{
		// The search fails with an exception, not 0, when either argument is empty, startPos is
		// outside 1..length, or scanFor would not fit starting at startPos.
		if (scanForArg.length < 1 || 
		    searchArg.length < 1 ||
		    startPos < 1 || startPos > searchArg.length ||
		    searchArg.length < startPos
		        + scanForArg.length - 1)
			{
				throw new RpgException(100);
			}
			    
		String search = new String(searchArg);
		String scanFor = new String(scanForArg);
		int result = 0;
		// indexOf takes a 0-based start, so startPos - 1 is passed and the 0-based hit is turned
		// back into a 1-based position.
		int found = search.indexOf(scanFor, startPos - 1);
		if (found != - 1)
			result = found + 1;
		
		return result;
	}

	/** 
	 * Moves a substring of the graphic data to ret param
	 * @param startPos         - the position at which substring begins
	 * @param length            - the length of the substring
	 * @param opSubst        - true = operator use, false = %subst use
	 * @param toSubstringStr   - the text to be substringed
	 * @param returnParm  - the return param which is set to the 
	 * substring of toSubString
	 * @param resetVarying   - passed through to VarLenGraphicFld return 
	 * param indicating whether varying should be reset
	 * @throws RpgException
	 */
	public final static void graphicSubst(int startPos,
                                          int length,
                                          boolean opSubst,
                           	              String toSubstringStr,
                                          VarLenGraphicFld returnParm,
                                          boolean resetVarying)
       throws RpgException
    {
    	char[] toSubstring = toSubstringStr.toCharArray();
        RpgLangGraphic.graphicSubst(startPos,
                                    length,
                                    opSubst,
                           	        toSubstring,
                                    returnParm,
                                    resetVarying);
    }			
	
	/** 
	 * Moves a substring of the graphic data to ret param
	 * @param startPos         - the position at which substring begins
	 * @param length            - the length of the substring
	 * @param opSubst        - true = operator use, false = %subst use
	 * @param toSubstringStr   - the text to be substringed
	 * @param returnParm  - the return param which is set to the 
	 * substring of toSubString
	 * @param resetVarying   - passed through to char[] return param indicating
	 * whether varying should be reset
	 * @throws RpgException
	 */
	public final static void graphicSubst(int startPos,
                                          int length,
                                          boolean opSubst,
                           	              String toSubstringStr,
                                          char[] returnParm,
                                          boolean resetVarying)
       throws RpgException    
    {
    	char[] toSubstring = toSubstringStr.toCharArray();
        RpgLangGraphic.graphicSubst(startPos,
                                    length,
                                    opSubst,
                           	        toSubstring,
                                    returnParm,
                                    resetVarying);
    }
	

	/** 
	 * Moves a substring of the graphic data to ret param
	 * @param startPos         - the position at which substring begins
	 * @param length            - the length of the substring
	 * @param opSubst        - true = operator use, false = %subst use
	 * @param toSubstring   - the text to be substringed
	 * @param returnParm  - the return param which is set to the 
	 * substring of toSubString
	 * @param resetVarying   - passed through to VarLenGraphicFld return 
	 * param indicating whether varying should be reset
	 * @throws RpgException
	 */
    public final static void graphicSubst(int startPos,
                                          int length,
                                          boolean opSubst,
                           	              char[] toSubstring,
                                          VarLenGraphicFld returnParm,
                                          boolean resetVarying)
       throws RpgException
	{
		// The operator form needs a positive length. The %subst form ignores length and takes
		// everything from startPos to the end.
		if (opSubst == true && length <= 0)
			throw new RpgException(100);
        // Empty source text returns without touching returnParm, and before startPos is validated.
        if (toSubstring.length == 0)
			return;
		if (startPos < 1 || startPos > toSubstring.length)
			throw new RpgException(100);    
		int strLen = 0;
		
		if (opSubst == true)
        {
			if (length > toSubstring.length - startPos + 1)
				throw new RpgException(100);
			strLen = length;
        }
		else
		{
			strLen = toSubstring.length - startPos + 1;
			if (strLen < 0)
				throw new RpgException(100);           
		}
                    
		// truncate to the length of the return field
		if (strLen > returnParm.getLen())
		{
			// shorten up strLen;
			strLen = returnParm.getLen();
			// If the substring is longer than the field, it is cut to the field's length, and
			// resetVarying is forced to false for that store.
			resetVarying = false;
		}
			
		// The whole-text case passes the source array as it is.
		if (startPos == 1 && opSubst == false)
		{
			// code optimization			
			returnParm.setData(toSubstring, resetVarying, true);
		}
		else
		{
			String toSubString = new String(toSubstring);			
			// substring takes 0-based bounds with an exclusive end. startPos 3 and strLen 2 on
			// "ABCDE" give "CD".
			String subst = toSubString.substring(startPos - 1, startPos + strLen - 1);
			returnParm.setData(subst, resetVarying, true);			
		}          			        		
    }			
    
    
	/** 
	 * Moves a substring of the graphic data to ret param
	 * @param startPos         - the position at which substring begins
	 * @param length            - the length of the substring
	 * @param opSubst        - true = operator use, false = %subst use
	 * @param toSubstring   - the text to be substringed
	 * @param returnParm  - the return param which is set to the 
	 * substring of toSubString
	 * @param resetVarying   - passed through to char[] return param indicating
	 * whether varying should be reset
	 * @throws RpgException
	 */
	public final static void graphicSubst(int startPos,
                                          int length,
                                          boolean opSubst,
										  char[] toSubstring,
										  char[] returnParm, 
                                          boolean resetVarying)
	throws RpgException
	{
		if (opSubst == true && length <= 0)
			throw new RpgException(100);
		if (toSubstring.length == 0)
			return;
		if (startPos < 1 || startPos > toSubstring.length)
			throw new RpgException(100);    
		int strLen = 0;
		
		if (opSubst == true)
		{
			if (length > toSubstring.length - startPos + 1)
				throw new RpgException(100);
			strLen = length;
		}
		else
		{
			strLen = toSubstring.length - startPos + 1;
			if (strLen < 0)
				throw new RpgException(100);           
		}
				
		// truncate to the length of the return field
		if (strLen > returnParm.length)
		{
			// shorten up strLen;
			strLen = returnParm.length;
			// When truncated, the move is done without blank padding.
			resetVarying = false;
		}
			
		// moveToGraphic copies at most returnParm.length characters left-aligned, so the whole
		// source can be passed on this path.
		if (startPos == 1 && opSubst == false)
		{
			// code optimization			
			RpgLangGraphic.moveToGraphic(toSubstring, returnParm, resetVarying, true);
		}
		else
		{
			String toSubString = new String(toSubstring);			
			// This takes 0-based bounds [startPos - 1, startPos - 1 + strLen).
			String subst = toSubString.substring(startPos - 1, startPos + strLen - 1);
			RpgLangGraphic.moveToGraphic(subst, returnParm, resetVarying, true);
		}          			        				
	}
	    
	/**
	 * Method graphicSubstBif.
	 * @param startPos     - the position at which substring begins
	 * @param length          - the length of the substring
	 * @param isOp          - true = operator use, false = %subst use
	 * @param toSubstring          - the text to be substringed
	 * @return char[]
	 * @throws RpgException
	 */
	public static char[] graphicSubstBif(int startPos,
                                         int length,
                                         boolean isOp,
										 String toSubstring)
		throws RpgException
	{
		char[] toSubstringChars = toSubstring.toCharArray();
		return graphicSubstBif(startPos, length, isOp, toSubstringChars);
	}				

	/**
	 * Method graphicSubstBif.
	 * @param startPos     - the position at which substring begins
	 * @param length          - the length of the substring
	 * @param isOp          - true = operator use, false = %subst use
	 * @param toSubstring          - the text to be substringed
	 * @return char[]
	 * @throws RpgException
	 */
	public static char[] graphicSubstBif(int startPos,
                                         int length,
                                         boolean isOp,
										 char[] toSubstring)
		throws RpgException
	{
		char[] result = null;		
		int strLen = 0;
		// length may be 0 here, unlike in graphicSubst's operator form, and then gives an empty
		// result.
		if (length < 0)
			throw new RpgException(100);
		if (startPos < 1)
			throw new RpgException(100);
		if (isOp == true)
		{
			if (length > toSubstring.length - startPos + 1)
			throw new RpgException(100);
			strLen = length;                               
		}
		else
		{
			// The built-in form takes the rest of the text. startPos 2 on "ABCD" gives strLen 3
			// and "BCD". startPos of length + 1 gives an empty result, and anything beyond it
			// throws.
			strLen = toSubstring.length - startPos + 1;
			if (strLen < 0)
				throw new RpgException(100);
		}
		// The result is sized exactly to strLen, so the left-aligned move fills it completely and
		// no padding is ever needed.
		result = new char[strLen];          			        				
		// On this path strLen equals the source length, so the whole source fits the result.
		if (startPos == 1 && isOp == false)
		{					
			RpgLangGraphic.moveToGraphic(toSubstring, 
				result, false, true);		
		}
		else
		{			
			String toSubString = new String(toSubstring);			
			String subst = toSubString.substring(startPos - 1, startPos + strLen - 1);
			char[] sc = subst.toCharArray();				
			RpgLangGraphic.moveToGraphic(sc, result, false, true);
		}      
		
		return result;    
	}				

	/** 
	 * Substitutes source into repString
	 * @param source          - the text to use to substitute into repString
	 * @param repString         - the text into which to substitute
	 * @param startPos            - the position into which to substitute at
	 * @param substLen   - the number of characters to substitute
	 * @param varying             - true to substitute exactly substLen characters,
	 * false to substitute all of source and blank the rest of repString
	 * @return char[]
	 * @throws RpgException
	 */
	public final static char[] graphicSubstLHSBif(String source,
                                                  char[] repString,
												  int startPos,
												  int substLen,
                                                  boolean varying)
		throws RpgException
	{
		StringBuffer result = new StringBuffer();
		String repStr = new String(repString);
										
		// startPos is 1-based and may be length + 1, which appends at the end. substLen may be 0, in
		// which case nothing is replaced in varying mode.
		if (startPos < 1 || startPos > repString.length + 1)
			throw new RpgException(100);

		if (substLen < 0)
			throw new RpgException(100);

		// From here on, startPos is a 0-based index.
		startPos--;								
				
		// In varying mode exactly substLen characters starting at startPos are replaced. A shorter
		// source is padded with DBCS blanks and a longer one is cut to substLen.
		if (varying)
		{
			result.append(repStr.substring(0, startPos));
			
			// For example, repString "ABCDE", startPos 2, substLen 3 and source "x" give "Ax", two
			// DBCS blanks, then "E".
			int max = (substLen < source.length() ? substLen : source.length());

			int i = 0;
			for (i=0; i < max; i++)
				result.append(source.charAt(i));
				
			if (max < substLen)
			{
				for (; i < substLen; i++)
					result.append(DBCS_BLANK);
			}
			
			// Text after the replaced span is kept only when the span ends inside repString. A
			// span past the end makes the result longer than repString.
			if (startPos + substLen < repString.length)
				result.append(repStr.substring(startPos + substLen));
		}
		else
		{									
			// In non-varying mode all of source is written, and everything after it up to
			// repString's length becomes DBCS blanks. The tail of repString is not kept: "ABCDE",
			// startPos 2, source "x" gives "Ax" and three blanks.
			result.append(repStr.substring(0, startPos));
			result.append(source);
			
			if (startPos + source.length() < repString.length)
			{
				int start = startPos + source.length();
				for (int i=start; i < repString.length; i++)
					result.append(DBCS_BLANK);
			}
		}														                
	
		return new String(result).toCharArray();		 		
	}
		   
	/** 
	 * Substitutes source into repString
	 * @param source          - the text to use to substitute into repString
	 * @param repString         - the text into which to substitute
	 * @param startPos            - the position into which to substitute at
	 * @param substLen   - the number of characters to substitute
	 * @param varying             - true to substitute exactly substLen characters,
	 * false to substitute all of source and blank the rest of repString
	 * @return char[]
	 * @throws RpgException
	 */
	public final static char[] graphicSubstLHSBif(char[] source,
                                                  char[] repString,
                                                  int startPos,
                                                  int substLen,
                                                  boolean varying)
		throws RpgException
	{					
		return graphicSubstLHSBif(new String(source), repString, startPos, substLen, varying);
	}					

	/**
	 * This method removes the leading blanks of the given character array.
	 * Note that you should only call this method if
	 * the data in the given array is graphic data
	 * @param toTrim The character array that is to be trimmed.
	 * @return char[] The character array that is the result of the trim.
	 */
	public static char[] graphicTriml(char[] toTrim)
	{    	
		int i = 0;
		// Only DBCS_BLANK counts as a blank. An ASCII space at the front is kept.
		while (i < toTrim.length && toTrim[i] == DBCS_BLANK)
		{
			++i;
		}
		
		String original = new String(toTrim);
		// An array of nothing but DBCS blanks, or an empty one, yields a new empty array.
		if (i == toTrim.length)
			return new char[0];
		else
		{	
			String result = original.substring(i);
			return result.toCharArray();
		}
	}

	/**
	 * This method removes the trailing blanks of the given character array.
	 * Note that you should only call this method if
	 * the data in the given array is graphic data
	 * @param toTrim The character array that is to be trimmed.
	 * @return char[] The character array that is the result of the trim.
	 */
	public static char[] graphicTrimr(char[] toTrim)
	{		
		// For an all-blank array i ends at -1, and substring(0, 0) yields an empty array.
		int i = toTrim.length - 1;
		while (i >= 0 && toTrim[i] == DBCS_BLANK)
		{
			--i;
		}

		String original = new String(toTrim);	
		String result = original.substring(0, i + 1);
		return result.toCharArray();		
	}

	/**
	 * This method removes the leading and trailing blanks of the given character array.
	 * This is just a convenience method that really just calls the trimr and triml
	 * methods in succession. Note that you should only call this method if
	 * the data in the given array is graphic data
	 * @param toTrim The character array that is to be trimmed.
	 * @return char[] The character array that is the result of the trim.
	 */
	public static char[] graphicTrimx(char[] toTrim)
	{    	
		// Trimming right then left gives the same result as the other order, because both remove
		// only DBCS_BLANK.
		return (graphicTriml(graphicTrimr(toTrim)));		  
	}
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTableArg         - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is 
	 * filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(String fromTableArg, 
		String toTableArg, int startPos, 
		String varGraphicArg, 
		VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] toTable = toTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}	
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTableArg        - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(String fromTableArg, String toTableArg, 
		int startPos, String varGraphicArg, char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] toTable = toTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTableArg        - the table of characters to translate to
	 * @param startPos            - the position in varGraphic at which
	 * to start translation
	 * @param varGraphic          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(String fromTableArg, String toTableArg, 
		int startPos, char[] varGraphic, VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] toTable = toTableArg.toCharArray();
		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTableArg        - the table of characters to translate to
	 * @param startPos            - the position in varGraphic at which
	 * to start translation
	 * @param varGraphic          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(String fromTableArg, String toTableArg, 
		int startPos, char[] varGraphic, char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] toTable = toTableArg.toCharArray();
		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(String fromTableArg, char[] toTable, 
		int startPos, String varGraphicArg, VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(String fromTableArg, char[] toTable, 
		int startPos, String varGraphicArg, char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varText at which
	 * to start translation
	 * @param varText          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(String fromTableArg, char[] toTable, 
		int startPos, char[] varText , VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varText, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTableArg      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varText at which
	 * to start translation
	 * @param varText          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(String fromTableArg, char[] toTable, 
		int startPos, char[] varText , char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] fromTable = fromTableArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varText, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTableArg         - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(char[] fromTable, String toTableArg, 
		int startPos, String varGraphicArg, VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] toTable = toTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTableArg         - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(char[] fromTable, String toTableArg, 
		int startPos, String varGraphicArg, char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] toTable = toTableArg.toCharArray();
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTableArg         - the table of characters to translate to
	 * @param startPos            - the position in varText at which
	 * to start translation
	 * @param varText          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(char[] fromTable, String toTableArg, 
		int startPos, char[] varText , VarLenGraphicFld returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] toTable = toTableArg.toCharArray();		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varText, returnParm, resetVarying);
	}	
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTableArg         - the table of characters to translate to
	 * @param startPos            - the position in varText at which
	 * to start translation
	 * @param varText          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(char[] fromTable, String toTableArg, 
		int startPos, char[] varText , char[] returnParm,
		boolean resetVarying)
		throws RpgException
	{
		char[] toTable = toTableArg.toCharArray();		
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varText, returnParm, resetVarying);
	}	
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTable        - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(char[] fromTable, char[] toTable, int startPos, 
	String varGraphicArg, VarLenGraphicFld returnParm, boolean resetVarying)
		throws RpgException
	{
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}				
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTable        - the table of characters to translate to
	 * @param startPos            - the position in varGraphicArg at which
	 * to start translation
	 * @param varGraphicArg          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(char[] fromTable, char[] toTable, int startPos, 
	String varGraphicArg, char[] returnParm, boolean resetVarying)
		throws RpgException
	{
		char[] varGraphic = varGraphicArg.toCharArray();
		RpgLangGraphic.graphicXlate(fromTable, toTable, startPos, varGraphic, returnParm, resetVarying);
	}				
	
	/**
	 * Method graphicXlate. Sets the result of a translation into a VarLenGraphicFld
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varGraphic at which
	 * to start translation
	 * @param varGraphic          - the graphic data to translate
	 * @param returnParm        - the VarLenGraphicFld which is filled with the result
	 * @param resetVarying     - passed through to returnParm as the varying reset flag
	 */
	public static void graphicXlate(char[] fromTable, char[] toTable, int startPos, 
	char[] varGraphic, VarLenGraphicFld returnParm, boolean resetVarying)
		throws RpgException
	{						
		// startPos is 1-based and is checked before the empty-source shortcut.
		if (startPos < 1)
			throw new RpgException(100);

		// Empty source leaves returnParm unchanged unless resetVarying is true, in which case it
		// is blanked. startPos is not compared with the length on this path.
		if (varGraphic.length == 0)
		{
			if (resetVarying)
				returnParm.setToBlanks();
				
			return;
		}

		// startPos must point inside the source text. doXlate relies on this for its substring
		// calls.
		if (startPos > varGraphic.length)
			throw new RpgException(100);        
		
		returnParm.setData(RpgLangGraphic.doXlate(fromTable, toTable, startPos, varGraphic, resetVarying), resetVarying, true);
	}	
	
	/**
	 * Method graphicXlate. Sets the result of a translation into char[]
	 * @param fromTable      - the table of characters from which to translate
	 * @param toTable         - the table of characters to translate to
	 * @param startPos            - the position in varGraphic at which
	 * to start translation
	 * @param varGraphic          - the graphic data to translate
	 * @param returnParm        - the char[] which is filled with the result
	 * @param resetVarying     - true to pad returnParm with blanks
	 */
	public static void graphicXlate(char[] fromTable, char[] toTable, int startPos, 
	char[] varGraphic, char[] returnParm, boolean resetVarying)
		throws RpgException
	{						
		if (startPos < 1)
			throw new RpgException(100);

		// For the char[] target, blanking means filling the whole array with DBCS_BLANK.
		if (varGraphic.length == 0)
		{
			if (resetVarying)
				RpgLangGraphic.moveGraphicBlanks(returnParm, 0);
				
			return;
		}

		if (startPos > varGraphic.length)
			throw new RpgException(100);        
		
		char[] target = RpgLangGraphic.doXlate(fromTable, toTable, startPos, varGraphic, resetVarying);
		// The translated text is stored left-aligned and cut to returnParm's length. The rest is
		// padded with DBCS blanks only when resetVarying is true.
		RpgLangGraphic.moveToGraphic(target, returnParm, resetVarying, true);
	}	
	
	   
	/**
	 * Sorts array[startIndex..endIndex] in descending order by insertion.
	 * @param array         is the array to be sorted.
	 * @param startIndex    first index to sort.
	 * @param endIndex      last index to sort.
	 */
	private static void insertionSortDescGraphic(Object[] array, int startIndex, int endIndex)
	{
		for (int i = startIndex; i <= endIndex; i++)
		{
			// The element is saved before shifting, because the first shift overwrites array[i].
			Object element = array[i];
			char[] tObj = (char[])array[i];
			int j = i;
			// Shifting only while the predecessor is strictly smaller keeps equal elements in
			// their original order.
			while (j > startIndex && 
				RpgLangGraphic.graphicCompare((char[])array[j - 1], tObj) == -1)
			{
				array[j] = array[j - 1];
				--j;
			}
			array[j] = element;
		}
	}
	
	/**
	 * Sorts array[startIndex..endIndex] of VarLenGraphicFld in descending order by insertion.
	 * @param array         is the array to be sorted.
	 * @param startIndex    first index to sort.
	 * @param endIndex      last index to sort.
	 */
	private static void insertionSortDescVaryingGraphic(Object[] array, int startIndex, int endIndex)
	{
		for (int i = startIndex; i <= endIndex; i++)
		{
			Object element = array[i];
			char[] tObj = ((VarLenGraphicFld)array[i]).getData();
			int j = i;
			// Each step fetches the data of the predecessor through getData. Elements are moved as
			// whole VarLenGraphicFld objects.
			while (j > startIndex && 
				RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[j - 1]).getData(), tObj) == -1)
			{
				array[j] = array[j - 1];
				--j;
			}
			array[j] = element;
		}
	}
	
	/**
	 * Sorts array[startIndex..endIndex] in ascending order by insertion.
	 * @param array         is the array to be sorted.
	 * @param startIndex    first index to sort.
	 * @param endIndex      last index to sort.
	 */
	private static void insertionSortGraphic(Object[] array, int startIndex, int endIndex)
	{
		for (int i = startIndex; i <= endIndex; i++)
		{
			char[] tObj = (char[])array[i];
			Object element = array[i];
			int j = i;
			// Shifting only while the predecessor is strictly greater keeps equal elements stable.
			// After the quick sort pass only short runs remain to shift.
			while (j > startIndex && 
				RpgLangGraphic.graphicCompare((char[])array[j - 1], tObj) == 1)
			{
				array[j] = array[j - 1];
				--j;
			}
			array[j] = element;
		}
	}
	
	/**
	 * Sorts array[startIndex..endIndex] of VarLenGraphicFld in ascending order by insertion.
	 * @param array         is the array to be sorted.
	 * @param startIndex    first index to sort.
	 * @param endIndex      last index to sort.
	 */
	private static void insertionSortVaryingGraphic(Object[] array, int startIndex, int endIndex)
	{
		for (int i = startIndex; i <= endIndex; i++)
		{
			char[] tObj = ((VarLenGraphicFld)array[i]).getData();
			Object element = array[i];
			int j = i;
			// This is the same ascending rule applied to each field's getData contents.
			while (j > startIndex && 
				RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[j - 1]).getData(), tObj) == 1)
			{
				array[j] = array[j - 1];
				--j;
			}
			array[j] = element;
		}
	}

	/**
	 * Inserts a pattern in a field passed to it. The output is placed
	 * in a new graphic object which is returned by this method.
	 * @param lengthArg - the length of the field to return
	 * @param patternArg - the pattern to insert into the field
	 * @return char[]
	 */
	public final static char[] loadPattern(int lengthArg, String patternArg)
	{				
		char[] pattern = patternArg.toCharArray();
		char[] result = new char[lengthArg];		
		char fillChar = 0x0000;
		// The area covers the whole new array. lengthArg 5 with "AB" gives "ABABA".
		RpgLangGraphic.fillWithPattern(result, 0, lengthArg, pattern, fillChar);

		return result;
	}			

	/**
	 * This method looks through an array for the passed value key to see if it is
	 * equal to any passed string s the LOOKUP op code. It will search the array until it finds
	 * a match. It will only look as far as the array length or terminating element.
	 */
	public final static int lookup(	Object[] keyArray, 				
									char[] targetKey, 
									int startPos, 
									int endPosArg, 
									byte[] rIndicators, 
									byte lowInd,
									byte highInd, 
									byte equalInd, 
									boolean isAscending)
		throws RpgException
	{
		// startPos here is a 0-based index and must name an existing element, unlike the 1-based
		// positions elsewhere in this class.
		if (startPos < 0 || startPos > keyArray.length - 1)
			throw new RpgException(121);  		
		
		char[] compKey = null;
		int endPos = 0;
		// An endPosArg of 0 searches to the end of keyArray. Any other value is used as given, as
		// an exclusive upper bound.
		if (endPosArg == 0) // BIF form
			endPos = keyArray.length;
		else
			endPos = endPosArg;
					
		// NOTE: compareResult is used with -1 indicating target key 
		// was less than x and 1 indicating target key the other way
		int compareResult = 0;
		int matchPos = -1;

		// The loop stops at the first element equal to targetKey when the equal indicator is
		// requested. Failing that, it stops at the first element that targetKey is below in an
		// ascending search, or above in a descending one, when a low or high indicator is
		// requested.
		for (int i = startPos; i < endPos; i++)
		{
		   compKey = (char[])keyArray[i];
		   // compareResult keeps the value from the last element examined. The indicator choice
		   // after the loop depends on it.
		   compareResult = RpgLangGraphic.graphicCompare(targetKey, compKey);

		   if (compareResult == 0 && equalInd != 0)
		   {
			  matchPos = i;
			  // Setting i to endPos ends the loop while matchPos keeps the hit.
			  i = endPos;
		   }
		   else if ((isAscending && compareResult < 0 && lowInd != 0)
		   || ((!isAscending) && compareResult > 0 && highInd != 0)
		   || (isAscending && compareResult < 0 && highInd != 0)
		   || ((!isAscending) && compareResult > 0 && lowInd != 0))
		   {
			  matchPos = i;
			  i = endPos; // ends the loop
		   }
		}

		if (compareResult == 0 && equalInd != 0)
		{
			// Indicator numbers are 1-based indexes into rIndicators. This method only ever writes
			// the character '1' and never clears an indicator.
			rIndicators[equalInd - 1] = '1';
		}
		else if (lowInd == 0 && highInd == 0)
			;    // no need to do anything since these indicators are not specified
		else if (isAscending && compareResult < 0 && lowInd != 0)
		{            
			rIndicators[lowInd - 1] = '1';
		}    
		else if (isAscending == false && compareResult > 0 && highInd != 0)
		{
			rIndicators[highInd - 1] = '1';
		}		
		else if (matchPos != -1)
		{
			// search backwards from the match; when nothing is found there, no element is
			// recorded and 0 is returned
			int backSearch = matchPos;
			matchPos = -1;
			boolean keepSearching = true;
			
			while (backSearch >= startPos && keepSearching == true)
			{
				compKey = (char[])keyArray[backSearch];
				compareResult = RpgLangGraphic.graphicCompare(targetKey, compKey);
				
				if (isAscending && compareResult > 0 || 
					isAscending == false && compareResult < 0)
				{
					keepSearching = false;
					
					matchPos = backSearch;
					if (lowInd != 0)							
						rIndicators[lowInd - 1] = '1';
					else
						rIndicators[highInd - 1] = '1';
				}
				else
				{
					backSearch--;
				}
			}
		}
		else
		{
			// nothing matched: compare against the first (ascending) or
			// last (descending) element to decide which indicator to set
			int value = -1;	
			if (isAscending)
				value = RpgLangGraphic.graphicCompare(targetKey, (char[])keyArray[startPos]);			
			else
				value = RpgLangGraphic.graphicCompare(targetKey, (char[])keyArray[endPos - 1]);							
		
			if (isAscending && value > 0 && highInd != 0)
				rIndicators[highInd - 1] = '1';			
			else if (isAscending && value < 0 && lowInd != 0)
				rIndicators[lowInd - 1] = '1';			
			else if (isAscending == false && value > 0 && highInd != 0)
				rIndicators[highInd - 1] = '1';		
			else if (isAscending == false && value < 0 && lowInd != 0)
				rIndicators[lowInd - 1] = '1';							
		} 

		// Returns the 1-based position of the recorded element, or 0 when none was recorded.
		if (matchPos == -1)
			return 0;
		else    
			return matchPos + 1;
	}	
	
	/** 
	 * Does a graphic blanks move to the specified field.
	 * @param returnParm The return parameter we are setting equal to graphic blanks.
	 * @param startPos      The position in returnParm at which to start.
	 */
	public static void moveGraphicBlanks(char[] returnParm, int startPos)
	{
		// Only positions from startPos to the end are blanked. A startPos at or past the length
		// changes nothing.
		for (int i = startPos; i < returnParm.length; i++)
			returnParm[i] = DBCS_BLANK;		
	}			

	/**
	 * Moves graphic data directly into the destination char array.
	 * The copy is a raw copy of the data and therefore should only be used
	 * when no translation is to be done.
	 * @param movedFrom The source of which to copy the graphic data.
	 * @param areaStart - The index in toField at which the moved area starts.
	 * @param areaLen - The number of characters of toField to fill.
	 * @param toField   The destination of the graphic data.
	 * @param pad - true to pad the rest of the area with blanks.
	 * @param leftAlign - true to left align the data, false to right align it.
	 */
	public final static void moveToGraphic(String movedFrom,
                                           int areaStart,
                                           int areaLen,
										   char[] toField,
										   boolean pad,
										   boolean leftAlign)
	{
		char[] src = movedFrom.toCharArray();
		RpgLangGraphic.moveToGraphic(src, areaStart, areaLen, toField, pad, 
		leftAlign);
	}
	
	/**
	 * Moves graphic data directly into the whole destination char array.
	 * @param movedFrom The source of which to copy the graphic data.
	 * @param toField   The destination of the graphic data.
	 * @param pad - true to pad the rest of toField with blanks.
	 * @param leftAlign - true to left align the data, false to right align it.
	 */
	public final static void moveToGraphic(String movedFrom, char[] toField, boolean pad, 
	boolean leftAlign)
	{
		char[] movedFromArray = movedFrom.toCharArray();
		// The area is the whole of toField starting at index 0.
		RpgLangGraphic.moveToGraphic(movedFromArray, 0, toField.length, toField, pad,
		leftAlign);		
	}
	
	/**
	 * Moves graphic data directly into the whole destination char array.
	 * @param movedFromBytes The source bytes of the graphic data.
	 * @param toField   The destination of the graphic data.
	 * @param pad - true to pad the rest of toField with blanks.
	 * @param leftAlign - true to left align the data, false to right align it.
	 */
	public final static void moveToGraphic(byte[] movedFromBytes, char[] toField, boolean pad, 
	boolean leftAlign)
	{		
		// The bytes are decoded with the platform default charset before the move, so the
		// character count depends on that charset.
		char[] movedFrom = (new String(movedFromBytes)).toCharArray();
		RpgLangGraphic.moveToGraphic(movedFrom, 0, toField.length, toField, pad, leftAlign);
	}
	
	/**
	 * Moves graphic data directly into the destination char array.
	 * The copy is a raw copy of the data and therefore should only be used
	 * when no translation is to be done.
	 * @param movedFrom The source of which to copy the graphic data.
	 * @param areaStart - The index in toField at which the moved area starts.
	 * @param areaLen - The number of characters of toField to fill.
	 * @param toField   The destination of the graphic data.
	 * @param pad - true to pad the rest of the area with blanks.
	 * @param leftAlign - true to left align the data, false to right align it.
	 */
	public final static void moveToGraphic(char[] movedFrom,
                                           int areaStart,
                                           int areaLen,
										   char[] toField,
										   boolean pad,
										   boolean leftAlign)
	{
		// maxNum is the number of characters actually copied, the smaller of the source length and
		// the area length. Longer sources are truncated and shorter ones leave room for padding.
		int maxNum = 0;
		if (movedFrom.length < areaLen)
			maxNum = movedFrom.length;
		else
			maxNum = areaLen;							

		try
		{
			// Left alignment keeps the leading source characters when truncating. Copying "ABCDE"
			// into a 3-char area gives "ABC".
			if (leftAlign)
			{
				// left aligned
				int i = 0;
				for (int count = maxNum; count > 0; count--)
					toField[areaStart++] = movedFrom[i++];
					
				// The remainder of the area is padded only when pad is true. Otherwise the
				// old contents of toField past the copied data stay as they were.
				if (maxNum < areaLen && pad)
				{
					for (int count = areaLen - maxNum; count > 0; count--)
						toField[areaStart++] = DBCS_BLANK;
				}
				return;
			}

			// right aligned: walk backwards
			int insert = areaStart + areaLen - 1;
			// Right alignment copies backwards from the last source character into the last slot
			// of the area, so truncation keeps the trailing characters. "ABCDE" into a 3-char area
			// gives "CDE".
			int i = movedFrom.length - 1;
			for (int count = maxNum; count > 0; count--)
				toField[insert--] = movedFrom[i--];
										
			// The blank padding for right alignment fills the front of the area. "ABC" into a
			// 5-char area starting at 0 gives two DBCS blanks followed by "ABC".
			if (maxNum < areaLen && pad)
			{
				int limit = areaStart + (areaLen - maxNum);
				for (int j = areaStart; j < limit; j++)
					toField[j] = DBCS_BLANK;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// An area that runs past either array ends the move without an error. Characters
			// written before the out-of-range index stay in toField.
			return;	
		}
	}

	/**
	 * Moves graphic data directly into the whole destination char array.
	 * @param movedFrom The source of which to copy the graphic data.
	 * @param toField   The destination of the graphic data.
	 * @param pad - true to pad the rest of toField with blanks.
	 * @param leftAlign - true to left align the data, false to right align it.
	 */
	public final static void moveToGraphic(char[] movedFrom,
										   char[] toField,
										   boolean pad,
										   boolean leftAlign)
		{			  		           
			RpgLangGraphic.moveToGraphic(movedFrom, 0, toField.length, toField, pad, 
			leftAlign);
			return;
		}	
		
		/**
		 * Moves the bytes of a structure as graphic data into the whole destination char array.
		 * @param movedFrom The structure from which to copy the graphic data.
		 * @param toField   The destination of the graphic data.
		 * @param pad - true to pad the rest of toField with blanks.
		 * @param leftAlign - true to left align the data, false to right align it.
		 */
		public final static void moveToGraphic(Object[] movedFrom,
											   char[] toField,
											   boolean pad,
											   boolean leftAlign)
        {    
            // The structure's byte image is decoded with the platform default charset before it is
            // moved as graphic characters.
            byte[] bytes = RpgLang.createByteArrayFromStructure(movedFrom);
            RpgLangGraphic.moveToGraphic(new String(bytes), 0, toField.length, toField,
            pad, leftAlign);
        }

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(String srcStr,
									   int movedFromPos,
	 								   VarLenGraphicFld toField,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			// toStrBytes goes to RpgLang.movea and is then stored back into toField, so the
			// field's new value is whatever that array holds afterwards.
			byte[] toStrBytes = toField.getByteData();
			RpgLang.movea(srcStr, movedFromPos, toStrBytes, movedToPos,
			num, movedFromTerm, movedToTerm);
			
			// The varying length is reset only when movedToTerm is non-zero.
			boolean resetVarying = movedToTerm != 0;
			
			// set toField back
			toField.setData(toStrBytes, resetVarying, true);
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(String srcStr,
									   int movedFromPos,
									   Object[] toStruct,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			char[] srcStrChars = srcStr.toCharArray();
			movea(srcStrChars, movedFromPos, toStruct, movedToPos, num, movedFromTerm, movedToTerm);
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(byte[] src,
									   int movedFromPos,
	 								   VarLenGraphicFld toField,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			byte[] toStrBytes = toField.getByteData();
			RpgLang.movea(src, movedFromPos, toStrBytes, movedToPos,
			num, movedFromTerm, movedToTerm);
			
			boolean resetVarying = movedToTerm != 0;
			
			// set toField back
			toField.setData(toStrBytes, resetVarying, true);
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(byte[] movedFrom,
									   int movedFromPos,
									   Object[] toStruct,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			// Both positions are 1-based and must fall inside their arrays. The check on toStruct
			// counts elements, not bytes.
			if (movedFromPos > movedFrom.length ||
				movedToPos > toStruct.length ||
				movedFromPos < 1 ||
				movedToPos < 1)
            {
                 throw new RpgException(121);
            }                           
            
            // The target structure is flattened to bytes, the move is done at byte level, and the
            // bytes are then split back into its elements.
            byte[] bytes = RpgLang.createByteArrayFromStructure(toStruct);
            
			RpgLang.movea(movedFrom, movedFromPos, bytes, movedToPos,
						  num, movedFromTerm, movedToTerm);
			// The elements of toStruct are refilled in place from offset 0, two bytes per char,
			// and each keeps its length.
			buildGraphicArrayFromByteArray(bytes, toStruct, 0);
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(char[] srcStr,
									   int movedFromPos,
									   VarLenGraphicFld toField,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			byte[] toStrBytes = toField.getByteData();
			RpgLang.movea(srcStr, movedFromPos, toStrBytes, movedToPos,
			num, movedFromTerm, movedToTerm);
			
			boolean resetVarying = movedToTerm != 0;
			
			// set toField back
			toField.setData(toStrBytes, resetVarying, true);
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(char[] movedFrom,
									   int movedFromPos,
									   Object[] toStruct,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			if (movedFromPos > movedFrom.length ||
				movedToPos > toStruct.length ||
				movedFromPos < 1 ||
				movedToPos < 1)
            {
                 throw new RpgException(121);
            }                           
            
            byte[] toStructBytes = RpgLang.createByteArrayFromStructure(toStruct);
            // The source characters are encoded with the platform default charset, so the byte
            // positions in the move depend on that charset.
            byte[] movedFromBytes = (new String(movedFrom)).getBytes();
            
			RpgLang.movea(movedFromBytes, movedFromPos, toStructBytes, movedToPos,
						  num, movedFromTerm, movedToTerm);
			buildGraphicArrayFromByteArray(toStructBytes, toStruct, 0);			
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(Object[] struct,
									   int movedFromPos,
									   VarLenGraphicFld toField,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			byte[] toStrBytes = toField.getByteData();
			RpgLang.movea(struct, movedFromPos, toStrBytes, movedToPos,
			num, movedFromTerm, movedToTerm);
			
			boolean resetVarying = movedToTerm != 0;
			
			// set toField back
			toField.setData(toStrBytes, resetVarying, true);	
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(Object[] struct,
									   int movedFromPos,
									   char[] vtext,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			if (movedFromPos > struct.length ||
				movedToPos > vtext.length ||
				movedFromPos < 1 ||
				movedToPos < 1)
            {
                throw new RpgException(121);
            }                           
            
            byte[] bytes = RpgLang.createByteArrayFromStructure(struct);
            String varTextStr = new String(vtext);
            byte[] varTextBytes = varTextStr.getBytes();
            
            RpgLang.movea(bytes, movedFromPos, varTextBytes, movedToPos, num,
            	movedFromTerm, movedToTerm);
            // The moved bytes are decoded with the platform default charset.
            char[] resultStr = (new String(varTextBytes)).toCharArray();
            
            // The result is copied back into the caller's vtext in place, and vtext keeps its
            // length.
            for (int i=0; i < vtext.length; i++)
            	vtext[i] = resultStr[i];            	            	
		}

		/**
		 * This method moves source to target, left aligning the move.
		 */
		public final static void movea(Object[] struct,
									   int movedFromPos,
									   Object[] toStruct,
									   int movedToPos,
									   int num,
									   int movedFromTerm,
									   int movedToTerm) 
			throws RpgException
		{
			if (movedFromPos > struct.length ||
				movedToPos > toStruct.length ||
				movedFromPos < 1 ||
				movedToPos < 1)
            {
                throw new RpgException(121);
            }                           
            
            byte[] bytes = RpgLang.createByteArrayFromStructure(struct);
            byte[] toStructBytes = RpgLang.createByteArrayFromStructure(toStruct);
            
            RpgLang.movea(bytes, movedFromPos, toStructBytes, movedToPos, num,
            	movedFromTerm, movedToTerm);
            
            // As in the other structure targets, the byte image is split back into the existing
            // char[] elements of toStruct.
            buildGraphicArrayFromByteArray(toStructBytes, toStruct, 0);
		}

	/**
	 * This method sorts graphic arrays in descending order
	 */
	private static void quickSortDescGraphic(Object[] array, int left, int right)
	{
		int i, j;
		Object temp = null;
		Object pivot = null;

		// Ranges of six elements or fewer are left unsorted here. sortGraphicArray's descending
		// insertion sort finishes them.
		if ((right - left) <= 4)
		{
			return;
		}
		else
		{
			int center = (right + left) / 2;

			/*
			 * Sort the median of the three values, so that the beginning value is
			 * no less than the central value and the central value is no less than
			 * the last value.
			 */
			if (RpgLangGraphic.graphicCompare((char[])array[left], (char[])array[center]) == -1)
			{
				temp = array[left];
				array[left] = array[center];
				array[center] = temp;
			}
			if (RpgLangGraphic.graphicCompare((char[])array[left], (char[])array[right]) == -1)
			{
				// In descending order the median-of-three leaves array[left] >= array[center] >=
				// array[right]. These are the sentinels that keep the inverted scans below within
				// bounds.
				temp = array[left];
				array[left] = array[right];
				array[right] = temp;
			}
			if (RpgLangGraphic.graphicCompare((char[])array[center], (char[])array[right]) == -1)
			{
				temp = array[center];
				array[center] = array[right];
				array[right] = temp;
			}

			/*
			 * Move the median (the pivot) to position right - 1.
			 */
			temp = array[center];
			array[center] = array[right - 1];
			array[right - 1] = temp;

			i = left;
			j = right - 1;
			// The pivot reference is taken after it has been moved to right - 1. The scans compare
			// against this object, not against a copy of its data.
			pivot = array[right - 1];
			for (;;)
			{
				/*
				 * Move i right past the elements that sort before the pivot.
				 */
				while (RpgLangGraphic.graphicCompare((char[])array[++i], (char[])pivot) == 1);

				/*
				 * Move j left past the elements that sort after the pivot.
				 */
				while (RpgLangGraphic.graphicCompare((char[])array[--j], (char[])pivot) == -1);

				/*
				 * If things have crossed, we are done.
				 */
				if (j < i)
				{
					break;
				}

				/*
				 * Otherwise, swap (small with large), and continue.
				 */
				temp = array[j];
				array[j] = array[i];
				array[i] = temp;
			}

			/*
			 * Put the pivot into its final position.
			 */
			temp = array[i];
			array[i] = array[right - 1];
			array[right - 1] = temp;

			/*
			 * Sort the left part.
			 */
			quickSortDescGraphic(array, left, j);

			/*
			 * Sort the right part.
			 */
			quickSortDescGraphic(array, i + 1, right);
		}
	}


	/**
	 * This method sorts varying graphic arrays in descending order
	 */
	private static void quickSortDescVaryingGraphic(Object[] array, int left, int right)
	{
		int i, j;
		Object temp = null;
		char[] pivot = null;

		// Short ranges are left for the insertion pass run by sortVaryingGraphicArray.
		if ((right - left) <= 4)
		{
			return;
		}
		else
		{
			int center = (right + left) / 2;

			/*
			 * Sort the median of the three values, so that the beginning value is
			 * no less than the central value and the central value is no less than
			 * the last value.
			 */
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[left]).getData(), 
			   ((VarLenGraphicFld)array[center]).getData()) == -1)
			{
				temp = array[left];
				array[left] = array[center];
				array[center] = temp;
			}
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[left]).getData(),
				((VarLenGraphicFld)array[right]).getData()) == -1)
			{
				temp = array[left];
				array[left] = array[right];
				array[right] = temp;
			}
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[center]).getData(), 
				((VarLenGraphicFld)array[right]).getData()) == -1)
			{
				temp = array[center];
				array[center] = array[right];
				array[right] = temp;
			}

			/*
			 * Move the median (the pivot) to position right - 1.
			 */
			temp = array[center];
			array[center] = array[right - 1];
			array[right - 1] = temp;

			i = left;
			j = right - 1;
			pivot = ((VarLenGraphicFld)array[right - 1]).getData();
			for (;;)
			{
				/*
				 * Move i right past the elements that sort before the pivot.
				 */
				while (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[++i]).getData(), 
					pivot) == 1);

				/*
				 * Move j left past the elements that sort after the pivot.
				 */
				while (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[--j]).getData(),
					pivot) == -1);

				/*
				 * If things have crossed, we are done.
				 */
				if (j < i)
				{
					break;
				}

				/*
				 * Otherwise, swap (small with large), and continue.
				 */
				temp = array[j];
				array[j] = array[i];
				array[i] = temp;
			}

			/*
			 * Put the pivot into its final position.
			 */
			temp = array[i];
			array[i] = array[right - 1];
			array[right - 1] = temp;

			/*
			 * Sort the left part.
			 */
			quickSortVaryingGraphic(array, left, j);

			/*
			 * Sort the right part.
			 */
			quickSortVaryingGraphic(array, i + 1, right);
		}
	}
	   
	/**
	 * This method sorts graphic arrays in ascending order
	 */
	private static void quickSortGraphic(Object[] array, int left, int right)
	{
		int i, j;
		Object temp = null;
		Object pivot = null;

		// Ranges of six elements or fewer (right - left <= 4) are left for the insertion sort that
		// sortGraphicArray always runs afterwards. The bound also guarantees enough elements for
		// the median-of-three and its sentinels.
		if ((right - left) <= 4)
		{
			return;
		}
		else
		{
			int center = (right + left) / 2;

			/*
			 * Sort the median of the three values. If this set of values were ordered
			 * properly, the beginning value would be no more than the central value and
			 * the central value would be no more than the last value.
			 */
			if (RpgLangGraphic.graphicCompare((char[])array[left], (char[])array[center]) == 1)
			{
				temp = array[left];
				array[left] = array[center];
				array[center] = temp;
			}
			// After these three compares, array[left] <= array[center] <= array[right] in
			// ascending order. Those end values then act as sentinels for the scans below.
			if (RpgLangGraphic.graphicCompare((char[])array[left], (char[])array[right]) == 1)
			{
				temp = array[left];
				array[left] = array[right];
				array[right] = temp;
			}
			if (RpgLangGraphic.graphicCompare((char[])array[center], (char[])array[right]) == 1)
			{
				temp = array[center];
				array[center] = array[right];
				array[right] = temp;
			}

			/*
			 * Move the median (the pivot) to position right - 1.
			 */
			temp = array[center];
			// The pivot is parked at right - 1. The scan for i stops there at the latest, because
			// the pivot never compares less than itself.
			array[center] = array[right - 1];
			array[right - 1] = temp;

			// j starts at right - 1 and is pre-decremented. It stops at left at the latest,
			// because array[left] is no greater than the pivot, so neither scan leaves [left,
			// right].
			i = left;
			j = right - 1;
			pivot = array[right - 1];
			for (;;)
			{
				/*
				 * Move i right past the elements that sort before the pivot.
				 */
				while (RpgLangGraphic.graphicCompare((char[])array[++i], (char[])pivot) == -1);

				/*
				 * Move j left past the elements that sort after the pivot.
				 */
				while (RpgLangGraphic.graphicCompare((char[])array[--j], (char[])pivot) == 1);

				/*
				 * If things have crossed, we are done.
				 */
				if (j < i)
				{
					// When the scans cross, every element before i is no greater than the pivot
					// and every element after j is no smaller.
					break;
				}

				/*
				 * Otherwise, swap (small with large), and continue.
				 */
				temp = array[j];
				array[j] = array[i];
				array[i] = temp;
			}

			/*
			 * Put the pivot into its final position.
			 */
			temp = array[i];
			// Swapping the pivot into slot i puts it in its final sorted place. The recursive
			// calls below leave it alone.
			array[i] = array[right - 1];
			array[right - 1] = temp;

			/*
			 * Sort the left part.
			 */
			quickSortGraphic(array, left, j);

			/*
			 * Sort the right part.
			 */
			quickSortGraphic(array, i + 1, right);
		}
	}

	/**
	 * This method sorts varying graphic arrays in ascending order
	 */
	private static void quickSortVaryingGraphic(Object[] array, int left, int right)
	{
		int i, j;
		Object temp = null;
		char[] pivot = null;

		// As in the char[] sort, short ranges are left for insertionSortVaryingGraphic.
		if ((right - left) <= 4)
		{
			return;
		}
		else
		{
			int center = (right + left) / 2;

			/*
			 * Sort the median of the three values. If this set of values were ordered
			 * properly, the beginning value would be no more than the central value and
			 * the central value would be no more than the last value.
			 */
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[left]).getData(), 
			   ((VarLenGraphicFld)array[center]).getData()) == 1)
			{
				temp = array[left];
				array[left] = array[center];
				array[center] = temp;
			}
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[left]).getData(),
				((VarLenGraphicFld)array[right]).getData()) == 1)
			{
				temp = array[left];
				array[left] = array[right];
				array[right] = temp;
			}
			if (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[center]).getData(), 
				((VarLenGraphicFld)array[right]).getData()) == 1)
			{
				temp = array[center];
				array[center] = array[right];
				array[right] = temp;
			}

			/*
			 * Move the median (the pivot) to position right - 1.
			 */
			temp = array[center];
			array[center] = array[right - 1];
			array[right - 1] = temp;

			i = left;
			j = right - 1;
			// The pivot's char data is fetched once. Each scan step fetches the data of the
			// element being compared through getData.
			pivot = ((VarLenGraphicFld)array[right - 1]).getData();
			for (;;)
			{
				/*
				 * Move i right past the elements that sort before the pivot.
				 */
				while (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[++i]).getData(), 
					pivot) == -1);

				/*
				 * Move j left past the elements that sort after the pivot.
				 */
				while (RpgLangGraphic.graphicCompare(((VarLenGraphicFld)array[--j]).getData(),
					pivot) == 1);

				/*
				 * If things have crossed, we are done.
				 */
				if (j < i)
				{
					break;
				}

				/*
				 * Otherwise, swap (small with large), and continue.
				 */
				temp = array[j];
				array[j] = array[i];
				array[i] = temp;
			}

			/*
			 * Put the pivot into its final position.
			 */
			temp = array[i];
			array[i] = array[right - 1];
			array[right - 1] = temp;

			/*
			 * Sort the left part.
			 */
			quickSortVaryingGraphic(array, left, j);

			/*
			 * Sort the right part.
			 */
			quickSortVaryingGraphic(array, i + 1, right);
		}
	}

	/**
	 * This is the main public entry point for sorting graphic arrays. This
	 * method checks whether the elements are VarLenGraphicFld objects and
	 * then calls the appropriate private methods in the class.
	 * @param array - The array to sort on.
	 * @param isAscending - Tells the sort method whether to do an 
	 * ascending or descending sort.
	 */
	public final static void sortGraphicArray(Object[] array, boolean isAscending)
	{							
		// examine the first member of the array and see if variable
		// or static array
		Object obj = array[0];
		// The element type is decided from array[0] alone, so the array must be non-empty with a
		// non-null first element. All other elements must be of the same type, or the casts in the
		// sorts throw.
		Class c = obj.getClass();
		String className = c.getName();
		
		// The class name must match exactly. A subclass of VarLenGraphicFld takes the char[] path
		// and fails its casts.
		if (className.equals("com.ibm.varpg.rpgruntime.VarLenGraphicFld"))
		{
			sortVaryingGraphicArray(array, isAscending);
			return;
		}
		
		if (isAscending)
		{    
			// quick sort leaves the array nearly ordered, which
			// insertion sort then finishes
			quickSortGraphic(array, 0, array.length-1);                	                                                                				
			// The insertion pass runs over the whole array. It sorts the short ranges that
			// quickSortGraphic left and finishes arrays of six or fewer elements on its own.
			insertionSortGraphic(array, 0, array.length-1);
		}
		else
		{   
			// quick sort leaves the array nearly ordered, which
			// insertion sort then finishes
			quickSortDescGraphic(array, 0, array.length-1);                		            	                                                                				
			insertionSortDescGraphic(array, 0, array.length-1);
		}
	}		
	
	/**
	 * This is the main public entry point for sorting varying graphic arrays.
	 * @param array - The array of VarLenGraphicFld elements to sort on.
	 * @param isAscending - Tells the sort method whether to do an 
	 * ascending or descending sort.
	 */
	public final static void sortVaryingGraphicArray(Object[] array, boolean isAscending)
	{
		if (isAscending)
		{    
			// quick sort leaves the array nearly ordered, which
			// insertion sort then finishes
			quickSortVaryingGraphic(array, 0, array.length-1);                	                                                                				
			// The insertion pass likewise completes the ranges that quickSortVaryingGraphic
			// leaves.
			insertionSortVaryingGraphic(array, 0, array.length-1);
		}
		else
		{   		
			// quick sort leaves the array nearly ordered, which
			// insertion sort then finishes
			quickSortDescVaryingGraphic(array, 0, array.length-1);                		            	                                                                				
			insertionSortDescVaryingGraphic(array, 0, array.length-1);
		}
	}
	
	/**
	* Swaps two elements of an array.
	* @param array - The array of elements to run swap on.
	* @param pos1 - Position of first element.
	* @param pos2 - Position of second element.
	*/
	private static void swap(Object[] array, int pos1, int pos2)
	{
		Object tObj = array[pos1];
		array[pos1] = array[pos2];
		array[pos2] = tObj;
	}		
}
