package com.ibm.varpg.rpgruntime;

import java.io.ByteArrayOutputStream;

/**
 * Lang class
 *
 *  Contains the byte-level RPG operations that RpgLangGraphic builds on.
 */
public class RpgLang
{

	/**
	 * Reads a binary integer field, big-endian as the host writes it, e.g. the 2-byte length
	 * prefix of a native varying field.
	 * @param data   - the bytes holding the field
	 * @param offset - the index of the field's first byte
	 * @param length - the field's length in bytes
	 * @return int   - the field's value, signed
	 */
	public static int getIntField(byte[] data, int offset, int length)
	{
		// The first byte carries the sign, the others are unsigned.
		int value = data[offset];
		for (int i = 1; i < length; i++)
			value = (value << 8) | (data[offset + i] & 0xFF);

		return value;
	}

	/**
	 * Builds the byte image of a structure: the images of its elements one after another.
	 * A char[] element is encoded with the platform default charset, the one new String(byte[])
	 * decodes with; a byte[] element is taken as it is.
	 * @param struct - the structure's elements
	 * @return byte[] - the structure's byte image
	 */
	public static byte[] createByteArrayFromStructure(Object[] struct)
	{
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		for (int i = 0; i < struct.length; i++)
		{
			byte[] element;
			if (struct[i] instanceof char[])
				element = new String((char[])struct[i]).getBytes();
			else if (struct[i] instanceof byte[])
				element = (byte[])struct[i];
			else
				throw new IllegalArgumentException("structure element " + i + " is neither char[] nor byte[]");
			image.write(element, 0, element.length);
		}
		return image.toByteArray();
	}

	/*
	 * MOVEA. The move is done on byte images: a String or char[] source is encoded with the
	 * platform default charset and an Object[] source is taken as its structure image, exactly
	 * as RpgLangGraphic does itself before it calls the byte[] form, so each form gives the same
	 * result as encoding first. Hence all positions count bytes.
	 *
	 * movedFromPos  - the 1-based position in the source at which the move starts
	 * target        - changed in place from movedToPos on; it keeps its length and gets no padding
	 * movedToPos    - the 1-based position in target at which the move starts
	 * num           - the most bytes to move; 0 or less sets no limit
	 * movedFromTerm - the last 1-based position of the source that may be moved; 0 (or a value
	 *                 past the end) means the source's end
	 * movedToTerm   - the last 1-based position of target that may be filled; 0 (or a value past
	 *                 the end) means target's end. RpgLangGraphic pads a VarLenGraphicFld target
	 *                 itself when it is non-zero.
	 * The move is left aligned and copies as many bytes as fit: the shorter of what remains of
	 * either array, cut to num. A position before the first or past the last byte throws
	 * RpgException 121.
	 */

	public static void movea(String source, int movedFromPos, byte[] target, int movedToPos,
		int num, int movedFromTerm, int movedToTerm)
		throws RpgException
	{
		movea(source.getBytes(), movedFromPos, target, movedToPos, num, movedFromTerm, movedToTerm);
	}

	public static void movea(char[] source, int movedFromPos, byte[] target, int movedToPos,
		int num, int movedFromTerm, int movedToTerm)
		throws RpgException
	{
		movea(new String(source).getBytes(), movedFromPos, target, movedToPos, num,
			movedFromTerm, movedToTerm);
	}

	public static void movea(Object[] source, int movedFromPos, byte[] target, int movedToPos,
		int num, int movedFromTerm, int movedToTerm)
		throws RpgException
	{
		movea(createByteArrayFromStructure(source), movedFromPos, target, movedToPos, num,
			movedFromTerm, movedToTerm);
	}

	public static void movea(byte[] source, int movedFromPos, byte[] target, int movedToPos,
		int num, int movedFromTerm, int movedToTerm)
		throws RpgException
	{
		if (movedFromPos < 1 || movedFromPos > source.length ||
			movedToPos < 1 || movedToPos > target.length)
			throw new RpgException(121);

		int fromEnd = movedFromTerm <= 0 || movedFromTerm > source.length ? source.length : movedFromTerm;
		int toEnd = movedToTerm <= 0 || movedToTerm > target.length ? target.length : movedToTerm;
		int count = Math.min(fromEnd - movedFromPos, toEnd - movedToPos) + 1;
		if (num > 0 && num < count)
			count = num;

		// A term before its position leaves count at 0 or less, and nothing is moved.
		for (int i = 0; i < count; i++)
			target[movedToPos - 1 + i] = source[movedFromPos - 1 + i];
	}
}
