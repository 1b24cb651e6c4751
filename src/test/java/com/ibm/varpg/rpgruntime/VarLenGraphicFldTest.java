/*
 * Checks how VarLenGraphicFld grows, pads, copies and reads a native buffer, and the RpgLang byte
 * helpers it rests on: structure images, movea and getIntField. Every expected byte count assumes
 * two bytes per graphic character, so the class-level check fails the whole class under any other
 * default charset.
 */
package com.ibm.varpg.rpgruntime;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The varying-length graphic field and the byte-level RpgLang it rests on; run under MS932. */
public class VarLenGraphicFldTest
{
	/**
	 * The ideographic space, the character the field pads with when its length grows.
	 */
	private static final char B = '\u3000';

	@BeforeClass
	public static void doubleByteCharset()
	{
		// Under a single-byte default charset every expected string and byte count below would be
		// wrong, so the class stops here with a clear message.
		assertEquals("default charset must be double-byte", 2, "\u3000".getBytes().length);
	}

	@Test
	public void lengthGrowsWithPadAndCopiesFromOtherKinds() throws RpgException
	{
		VarLenGraphicFld fld = new VarLenGraphicFld(5, "ＡＢＣ");
		// Cutting to 1 keeps Ａ, and growing to 4 with padding adds three B.
		fld.setLen(1, false);
		fld.setLen(4, true);
		assertEquals("Ａ" + B + B + B, new String(fld.getData()));

		fld.setData(new VarLenFld(3, "ab"));
		assertEquals("ab", new String(fld.getData()));

		fld.setDataAndLen("ＸＹ", true, true);
		fld.setData("Ｚ".getBytes(), true, false);
		// The length stays 2, so with these flags Ｚ ends up after one pad character.
		assertEquals("" + B + "Ｚ", new String(fld.getData()));
	}

	@Test
	public void lengthOutsideCapacityThrows115() throws RpgException
	{
		VarLenGraphicFld fld = new VarLenGraphicFld(3, "Ａ");
		for (int len : new int[] {-1, 4})
		{
			try
			{
				fld.setLen(len, true);
				fail("no RpgException for " + len);
			}
			catch (RpgException e)
			{
				assertEquals(115, e.getCode());
			}
		}
		assertEquals(1, fld.getLen());
	}

	@Test
	public void assignFromNativeCountsGraphicChars()
	{
		// a 10-char native buffer holding a 2-char value and stale content after it
		byte[] content = ("ＡＢ" + "ＸＸＸＸＸＸＸＸ").getBytes();
		byte[] nativeBytes = new byte[2 + content.length];
		// The first two bytes hold the length in graphic characters, here 2. Only 4 content bytes
		// are read, so the stale Ｘ run is ignored.
		nativeBytes[1] = 2;
		System.arraycopy(content, 0, nativeBytes, 2, content.length);

		VarLenGraphicFld fld = new VarLenGraphicFld(10);
		fld.assignFromNative(nativeBytes);
		assertEquals(2, fld.getLen());
		assertEquals("ＡＢ", new String(fld.getData()));

		// a value longer than the capacity is cut to it
		VarLenGraphicFld small = new VarLenGraphicFld(3);
		// 9 is over the capacity of 3, so only ＡＢＸ is kept.
		nativeBytes[1] = 9;
		small.assignFromNative(nativeBytes);
		assertEquals("ＡＢＸ", new String(small.getData()));
	}

	@Test
	public void moveaByteImageRoundTripsAndHonoursNumAndTerms() throws RpgException
	{
		Object[] struct = {"漢字".toCharArray(), ("Ａ" + B).toCharArray()};
		byte[] image = RpgLang.createByteArrayFromStructure(struct);
		// Two 2-char arrays at two bytes per char give 8 bytes.
		assertEquals(8, image.length);

		byte[] target = new byte[image.length];
		RpgLang.movea(struct, 1, target, 1, 0, 0, 0);
		Object[] back = {new char[2], new char[2]};
		RpgLangGraphic.buildGraphicArrayFromByteArray(target, back, 0);
		assertEquals("漢字", new String((char[])back[0]));
		assertEquals("Ａ" + B, new String((char[])back[1]));

		byte[] src = {1, 2, 3, 4, 5, 6};
		byte[] to = new byte[6];
		// Copying starts at source byte 3 and target byte 2, with zeros meaning no limit. Bytes 3
		// to 6 move until the source runs out.
		RpgLang.movea(src, 3, to, 2, 0, 0, 0);
		assertArrayEquals(new byte[] {0, 3, 4, 5, 6, 0}, to);
		to = new byte[6];
		RpgLang.movea(src, 1, to, 1, 3, 0, 0);
		assertArrayEquals(new byte[] {1, 2, 3, 0, 0, 0}, to);
		to = new byte[6];
		// The sixth argument ends the source at byte 3 (1-based, inclusive), so only 2 and 3 move.
		RpgLang.movea(src, 2, to, 1, 0, 3, 5);
		assertArrayEquals(new byte[] {2, 3, 0, 0, 0, 0}, to);
		to = new byte[6];
		// The seventh argument ends the target at byte 4, so positions 2 to 4 get 1, 2 and 3.
		RpgLang.movea(src, 1, to, 2, 0, 0, 4);
		assertArrayEquals(new byte[] {0, 1, 2, 3, 0, 0}, to);
	}

	@Test
	public void intFieldIsBigEndianSigned()
	{
		assertEquals(0x0102, RpgLang.getIntField(new byte[] {9, 1, 2}, 1, 2));
		// 0xFFFE read as a signed big-endian value is -2.
		assertEquals(-2, RpgLang.getIntField(new byte[] {(byte)0xFF, (byte)0xFE}, 0, 2));
	}
}
