/*
 * Exercises the static graphic (double-byte) string operations of RpgLangGraphic. These cover
 * concatenation, check, compare, replace, scan, substring, trim, translate, lookup, sort, move,
 * pattern fill and byte conversion. The operations run on char arrays, Strings, structures of char
 * arrays and VarLenGraphicFld values. Positions are 1-based, except in the byte-level movea.
 * Failures surface as an RpgException carrying a status code, which expectCode checks. The
 * byte-level tests expect two bytes per character, so the class first checks that the default
 * charset encodes U+3000 that way.
 */
package com.ibm.varpg.rpgruntime;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The graphic operations of RpgLangGraphic; run under a double-byte default charset (MS932). */
public class RpgLangGraphicTest
{
	/**
	 * The full-width blank, used as the pad character throughout.
	 */
	private static final char B = '\u3000';

	@BeforeClass
	public static void doubleByteCharset()
	{
		// Stops every test at once when the default charset does not encode this character in two
		// bytes.
		assertEquals("default charset must be double-byte", 2, "\u3000".getBytes().length);
	}

	private static String s(char[] c)
	{
		return new String(c);
	}

	/**
	 * Runs r and returns the RpgException if its code matches the expected one. It fails when r
	 * completes without throwing.
	 */
	private static RpgException expectCode(int code, Runnable0 r)
	{
		try
		{
			r.run();
		}
		catch (RpgException e)
		{
			assertEquals(code, e.getCode());
			return e;
		}
		fail("no RpgException " + code);
		return null;
	}

	/**
	 * Unlike Runnable, run may throw the checked RpgException, so lambdas can call the throwing
	 * operations directly.
	 */
	interface Runnable0
	{
		void run() throws RpgException;
	}

	@Test
	public void catJoinsWithBlanksIntoBothTargetKinds()
	{
		char[] target = new char[6];
		// The first operand's trailing blanks are dropped and the given count of blanks goes
		// between, here one: "ＡＢ" + B + "Ｃ". The target is then padded to 6.
		RpgLangGraphic.graphicCat("ＡＢ" + B + B, "Ｃ", target, 1, true, true);
		assertEquals("ＡＢ" + B + "Ｃ" + B + B, s(target));

		VarLenGraphicFld fld = new VarLenGraphicFld(8, "１２３４５");
		// The varying field takes the joined length of 5 rather than padding to its maximum of 8.
		RpgLangGraphic.graphicCat("ＡＢ", "Ｃ", fld, 2, false, true);
		assertEquals("ＡＢ" + B + B + "Ｃ", s(fld.getData()));

		// The expression form joins the operands with no blanks.
		assertEquals("ＡＢＣ", s(RpgLangGraphic.graphicCatExpr("ＡＢ", "Ｃ")));
	}

	@Test
	public void checkReportsCharsMissingForwardAndBackward() throws RpgException
	{
		// Going forward from 1, the characters not found in "ＡＢ" are X at 2 and Y at 4, with 0
		// filling the rest. Going backward from 4 they appear as 4 and then 2.
		assertArrayEquals(new int[] {2, 4, 0}, RpgLangGraphic.graphicCheck("ＡＢ", "ＡＸＢＹ", 1, 3, true));
		assertArrayEquals(new int[] {4, 2}, RpgLangGraphic.graphicCheck("ＡＢ", "ＡＸＢＹ", 4, 2, false));
	}

	@Test
	public void compareTreatsTrailingDbcsBlanksAsEqual()
	{
		// A trailing full-width blank does not make the strings differ.
		assertEquals(0, RpgLangGraphic.graphicCompare("ＡＢ", "ＡＢ" + B));
		assertEquals(-1, RpgLangGraphic.graphicCompare("ＡＢ", "ＡＢＣ"));
		assertEquals(1, RpgLangGraphic.graphicCompare("ＡＣ", "ＡＢＣ"));
	}

	@Test
	public void replaceOperationAndBuiltInForms() throws RpgException
	{
		// With true, the 3 characters ＢＣＤ are replaced by xy. With false, only 2 characters, as
		// many as the replacement has, are overwritten: Ａ xy ＤＥ.
		assertEquals("ＡｘｙＥ", s(RpgLangGraphic.graphicReplaceBif("ｘｙ", "ＡＢＣＤＥ", 2, 3, true)));
		assertEquals("ＡｘｙＤＥ", s(RpgLangGraphic.graphicReplaceBif("ｘｙ", "ＡＢＣＤＥ", 2, 3, false)));
		// Starting one past the end with length 0 appends.
		assertEquals("ＡＢｘｙ", s(RpgLangGraphic.graphicReplaceBif("ｘｙ", "ＡＢ", 3, 0, true)));
	}

	@Test
	public void scanFindsOverlappingOccurrences() throws RpgException
	{
		// "ＡＡ" occurs in "ＡＡＡ" at 1 and at 2, overlapping, and 0 ends the list.
		assertArrayEquals(new int[] {1, 2, 0}, RpgLangGraphic.graphicScan("ＡＡ", 2, "ＡＡＡ", 1, 3));
		assertEquals(3, RpgLangGraphic.graphicScanBif("漢字".toCharArray(), "ＡＢ漢字", 2));
		assertEquals(0, RpgLangGraphic.graphicScanBif("Ｚ".toCharArray(), "ＡＢ漢字", 1));
	}

	@Test
	public void substIntoFieldArrayResultAndLeftHandSide() throws RpgException
	{
		VarLenGraphicFld fld = new VarLenGraphicFld(5, "１２３４５");
		// Start 3, length 2 gives ＣＤ, padded with blanks to the field's length of 5.
		RpgLangGraphic.graphicSubst(3, 2, true, "ＡＢＣＤＥ", fld, true);
		assertEquals("ＣＤ" + B + B + B, s(fld.getData()));

		// Length 0 with false takes everything from position 2 to the end.
		assertEquals("ＢＣＤ", s(RpgLangGraphic.graphicSubstBif(2, 0, false, "ＡＢＣＤ")));

		char[] rep = "ＡＢＣＤＥ".toCharArray();
		// With true, ｘ fills position 2, positions 3 and 4 are blanked and Ｅ is kept. With false,
		// everything to the end is blanked.
		assertEquals("Ａｘ" + B + B + "Ｅ", s(RpgLangGraphic.graphicSubstLHSBif("ｘ", rep, 2, 3, true)));
		assertEquals("Ａｘ" + B + B + B, s(RpgLangGraphic.graphicSubstLHSBif("ｘ", rep, 2, 3, false)));
	}

	@Test
	public void trimRemovesOnlyDbcsBlanks()
	{
		// Only full-width blanks are trimmed; the half-width space inside stays.
		assertEquals("Ａ Ｂ", s(RpgLangGraphic.graphicTrimx((B + "Ａ Ｂ" + B + B).toCharArray())));
		// A string made only of blanks trims to length 0.
		assertEquals(0, RpgLangGraphic.graphicTrimr((B + "" + B).toCharArray()).length);
	}

	@Test
	public void xlateTranslatesEachPositionOnceFromStart() throws RpgException
	{
		char[] target = new char[5];
		// From position 2, Ｂ→Ｃ, Ａ→Ｂ, Ｂ→Ｃ, each applied once, so a new Ｂ is not turned into Ｃ.
		// Position 1 stays Ａ and the target is padded with a blank.
		RpgLangGraphic.graphicXlate("ＡＢ", "ＢＣ", 2, "ＡＢＡＢ", target, true);
		assertEquals("ＡＣＢＣ" + B, s(target));
	}

	@Test
	public void lookupFindsEqualAndNextHigherElement() throws RpgException
	{
		Object[] keys = {"Ａ".toCharArray(), "Ｂ".toCharArray(), "Ｅ".toCharArray(), "Ｆ".toCharArray()};
		byte[] ind = {'0', '0', '0'};
		// The exact match Ｅ is found at index 3, and ind[2] is set to '1'.
		assertEquals(3, RpgLangGraphic.lookup(keys, "Ｅ".toCharArray(), 0, 0, ind, (byte)0, (byte)0, (byte)3, true));
		assertEquals('1', ind[2]);

		ind = new byte[] {'0', '0', '0'};
		// Ｄ is absent, so the next higher element Ｅ at 3 is returned and ind[0] is set.
		assertEquals(3, RpgLangGraphic.lookup(keys, "Ｄ".toCharArray(), 0, 0, ind, (byte)1, (byte)0, (byte)0, true));
		assertEquals('1', ind[0]);
	}

	@Test
	public void lookupWhoseBackwardSearchFindsNothingReturnsZero() throws RpgException
	{
		Object[] keys = {"Ａ".toCharArray(), "Ｂ".toCharArray(), "Ｅ".toCharArray(), "Ｆ".toCharArray()};
		byte[] ind = {'0', '0', '0'};
		// Searching from index 2 finds no match, so the result is 0 and no indicator changes.
		assertEquals(0, RpgLangGraphic.lookup(keys, "Ｄ".toCharArray(), 2, 0, ind, (byte)0, (byte)2, (byte)0, true));
		assertEquals("000", new String(ind));
	}

	@Test
	public void sortOrdersFixedAndVaryingArraysBothWays()
	{
		String[] in = {"Ｈ", "Ｃ", "Ｇ", "Ａ", "Ｅ", "Ｂ", "Ｆ", "Ｄ"};
		Object[] fixed = new Object[in.length];
		Object[] varying = new Object[in.length];
		for (int i = 0; i < in.length; i++)
		{
			fixed[i] = in[i].toCharArray();
			varying[i] = new VarLenGraphicFld(2, in[i]);
		}
		// true sorts ascending; the varying array below uses false and sorts descending.
		RpgLangGraphic.sortGraphicArray(fixed, true);
		RpgLangGraphic.sortGraphicArray(varying, false);
		StringBuilder up = new StringBuilder(), down = new StringBuilder();
		for (int i = 0; i < in.length; i++)
		{
			up.append((char[])fixed[i]);
			down.append(((VarLenGraphicFld)varying[i]).getData());
		}
		assertEquals("ＡＢＣＤＥＦＧＨ", up.toString());
		assertEquals("ＨＧＦＥＤＣＢＡ", down.toString());
	}

	@Test
	public void moveToGraphicAlignsPadsAndTruncates()
	{
		char[] to = new char[5];
		// Right-aligned, so the two spare places become leading blanks; a longer source keeps its
		// rightmost characters.
		RpgLangGraphic.moveToGraphic("ＡＢＣ", to, true, false);
		assertEquals("" + B + B + "ＡＢＣ", s(to));
		char[] shortTo = "１２３".toCharArray();
		RpgLangGraphic.moveToGraphic("ＡＢＣＤＥ", shortTo, true, false);
		assertEquals("ＣＤＥ", s(shortTo));

		Object[] struct = {"ＡＢ".toCharArray(), "Ｃ".toCharArray()};
		// Structure elements are joined in order, then placed with trailing blanks.
		RpgLangGraphic.moveToGraphic(struct, to, true, true);
		assertEquals("ＡＢＣ" + B + B, s(to));
	}

	@Test
	public void moveaIntoVaryingFieldAndStructure() throws RpgException
	{
		VarLenGraphicFld fld = new VarLenGraphicFld(6, "ＡＢＣＤ");
		// positions count bytes: byte 3 starts the second graphic char
		RpgLangGraphic.movea("ｘｙ", 1, fld, 3, 0, 0, 0);
		assertEquals("ＡｘｙＤ", s(fld.getData()));

		Object[] struct = {("" + B + B).toCharArray(), ("" + B + B).toCharArray()};
		// The move spreads across structure elements in order: ＡＢ fills the first element and Ｃ
		// plus a blank the second.
		RpgLangGraphic.movea("ＡＢＣ".toCharArray(), 1, struct, 1, 0, 0, 0);
		assertEquals("ＡＢ", s((char[])struct[0]));
		assertEquals("Ｃ" + B, s((char[])struct[1]));

		char[] vtext = "１２３".toCharArray();
		// Moving the structure back gives its elements joined in order.
		RpgLangGraphic.movea(struct, 1, vtext, 1, 0, 0, 0);
		assertEquals("ＡＢＣ", s(vtext));
	}

	@Test
	public void patternFillRepeatsAndCuts()
	{
		// The pattern repeats and is cut at length 5.
		assertEquals("ＡＢＡＢＡ", s(RpgLangGraphic.loadPattern(5, "ＡＢ")));
		char[] t = "１２３４５".toCharArray();
		// Index 1 for 3 characters is blanked, leaving the first and last characters.
		RpgLangGraphic.fillWithPattern(t, 1, 3, null, B);
		assertEquals("１" + B + B + B + "５", s(t));
	}

	@Test
	public void byteConversionRoundTripsTwoBytesAChar() throws RpgException
	{
		byte[] bytes = RpgLangGraphic.getByteArrayFromGraphic("漢字Ａ" + B);
		// Four characters at two bytes each give 8 bytes.
		assertEquals(8, bytes.length);
		Object[] target = {new char[3], new char[1]};
		// The call returns the 8 bytes consumed, and each target element takes as many characters
		// as its length.
		assertEquals(8, RpgLangGraphic.buildGraphicArrayFromByteArray(bytes, target, 0));
		assertEquals("漢字Ａ", s((char[])target[0]));
		assertEquals("" + B, s((char[])target[1]));
	}

	@Test
	public void outOfRangeStringOperationsThrow100()
	{
		// Start 2 with length 4 runs past the end of three characters.
		expectCode(100, () -> RpgLangGraphic.graphicSubstBif(2, 4, true, "ＡＢＣ"));
		// Start 4 lies beyond one past the end of "ＡＢ".
		expectCode(100, () -> RpgLangGraphic.graphicReplaceBif("Ｘ", "ＡＢ", 4, 0, true));
		// The scan starts at 2 but has only one character left to search, fewer than the two in
		// "ＢＣ".
		expectCode(100, () -> RpgLangGraphic.graphicScanBif("ＢＣ".toCharArray(), "ＡＢ", 2));
		// Start 3 lies past the two-character source.
		expectCode(100, () -> RpgLangGraphic.graphicXlate("Ａ", "Ｂ", 3, "ＡＢ", new char[2], true));
	}

	@Test
	public void invalidArrayIndexThrows121()
	{
		Object[] keys = {"Ａ".toCharArray()};
		expectCode(121, () -> RpgLangGraphic.lookup(keys, "Ａ".toCharArray(), 1, 0, new byte[1], (byte)0, (byte)0, (byte)1, true));
		Object[] struct = {new char[2]};
		// The structure has only one element, so position 2 is out of range.
		expectCode(121, () -> RpgLangGraphic.movea("ＡＢ".toCharArray(), 1, struct, 2, 0, 0, 0));
		// the byte-level move checks its own positions against the byte images
		expectCode(121, () -> RpgLangGraphic.movea("ＡＢ", 1, new VarLenGraphicFld(1, "Ｘ"), 3, 0, 0, 0));
	}
}
