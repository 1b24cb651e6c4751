/*
 * Holds a variable-length graphic (double-byte) value in a fixed-capacity char buffer, with
 * currentLen marking the used prefix. The constructors fix the capacity, and setData(char[],...)
 * writes only within the current length, so the length must be set first; setDataAndLen and setLen
 * are the ways to change it later. assignFromNative reads a two-byte length prefix followed by
 * content bytes, and getByteData encodes the used prefix with the platform default charset.
 * Padding uses the ideographic space in DBCS_BLANK.
 */
package com.ibm.varpg.rpgruntime;

public class VarLenGraphicFld
{

    protected static final char DBCS_BLANK = '\u3000';
    /**
     * The capacity is this array's length, and positions past currentLen keep whatever they last
     * held.
     */
    private char data[];
    private int currentLen;

    public VarLenGraphicFld(int maxLen)
    {
        currentLen = 0;
        data = new char[maxLen];
        RpgLangGraphic.moveGraphicBlanks(data, 0);
    }

    public VarLenGraphicFld(int maxLen, String s)
    {
        // The length is set before setData because setData copies only currentLen chars; for
        // example, maxLen 5 with "abcdefg" keeps "abcde".
        currentLen = s.length() <= maxLen ? s.length() : maxLen;
        data = new char[maxLen];
        setData(s, true, true);
    }

    public VarLenGraphicFld(int maxLen, char chars[])
    {
        currentLen = chars.length <= maxLen ? chars.length : maxLen;
        data = new char[maxLen];
        setData(chars, true, true);
    }

    /**
     * The whole buffer is copied, including positions past the used length, so the copy keeps the
     * other field's capacity.
     */
    public VarLenGraphicFld(VarLenGraphicFld other)
    {
        currentLen = other.getLen();
        char otherData[] = other.getFullData();
        data = new char[otherData.length];
        for(int i = 0; i < otherData.length; i++)
            data[i] = otherData[i];

    }

    public VarLenGraphicFld(String s)
    {
        // The capacity equals the string length, so this field starts full and can never grow
        // beyond it.
        currentLen = s.length();
        data = new char[currentLen];
        setData(s, true, true);
    }

    public VarLenGraphicFld(char chars[])
    {
        currentLen = chars.length;
        data = new char[currentLen];
        setData(chars, true, true);
    }

    public final void assignFromNative(byte nativeBytes[])
    {
        // The first two bytes hold the length in graphic characters.
        int valueLen = RpgLang.getIntField(nativeBytes, 0, 2);
        // Doubled so it counts bytes, two per graphic char; the content is capped at the
        // capacity in bytes too.
        valueLen *= 2;
        int contentLen = nativeBytes.length - 2;
        if(contentLen > data.length * 2)
            contentLen = data.length * 2;
        byte contentBytes[] = new byte[contentLen];
        for(int i = 0; i < contentLen; i++)
            contentBytes[i] = nativeBytes[i + 2];

        String s = new String(contentBytes);
        char chars[] = s.toCharArray();
        // With a prefix of 3 and 10 content bytes, valueLen is 6, charCount is 5 and currentLen
        // ends up as 3.
        int charCount = contentLen / 2;
        for(int i = 0; i < charCount; i++)
            data[i] = chars[i];

        // Halved back to graphic chars.
        currentLen = (valueLen <= contentLen ? valueLen : contentLen) / 2;
    }

    public final byte[] getByteData()
    {
        char chars[] = getData();
        String s = new String(chars);
        return s.getBytes();
    }

    public final char[] getData()
    {
        // Returns a new array holding only the used prefix, whereas getFullData returns the
        // internal buffer itself, so writes through that array change this field.
        char chars[] = new char[currentLen];
        for(int i = 0; i < currentLen; i++)
            chars[i] = data[i];

        return chars;
    }

    public final char[] getFullData()
    {
        return data;
    }

    public final int getLen()
    {
        return currentLen;
    }

    public final void setData(VarLenFld fld)
    {
        setData(fld.getFullData(), fld.getLen());
    }

    public final void setData(VarLenGraphicFld other)
    {
        setData(other.getFullData(), other.getLen());
    }

    private void setData(char otherData[], int otherLen)
    {
        // The copy runs over the source buffer up to this capacity, so chars past the new length
        // are copied too, and nothing is padded.
        currentLen = Math.min(otherLen, data.length);
        int count = Math.min(data.length, otherData.length);
        for(int i = 0; i < count; i++)
            data[i] = otherData[i];

    }

    public final void setData(String s, boolean pad, boolean leftAdjust)
    {
        setData(s.toCharArray(), pad, leftAdjust);
    }

    public final void setData(byte bytes[], boolean pad, boolean leftAdjust)
    {
        // Decoded with the platform default charset, the one getByteData encodes with.
        setData(new String(bytes), pad, leftAdjust);
    }

    // Copies chars into the current length, left- or right-adjusted; when pad is set
    // the remaining positions are filled with DBCS blanks.
    public final void setData(char chars[], boolean pad, boolean leftAdjust)
    {
        // The count is capped by the current length, not by the capacity.
        int count = chars.length <= currentLen ? chars.length : currentLen;
        if(leftAdjust)
        {
            for(int j = 0; j < count; j++)
                data[j] = chars[j];

            if(pad)
            {
                for(int k = count; k < currentLen; k++)
                    data[k] = DBCS_BLANK;

            }
        } else
        {
            // For right adjustment with currentLen 5 and "ab", b goes to index 4 and a to index 3,
            // leaving to at 2, so padding fills indexes 0 to 2.
            int to = currentLen - 1;
            for(int from = chars.length - 1; count > 0; from--)
            {
                data[to--] = chars[from];
                count--;
            }

            if(pad)
            {
                // After the copy, to is the last unfilled index.
                for(int j = 0; j <= to; j++)
                    data[j] = DBCS_BLANK;

            }
        }
    }

    public final void setDataAndLen(String s, boolean pad, boolean leftAdjust)
    {
        setDataAndLen(s.toCharArray(), pad, leftAdjust);
    }

    public final void setDataAndLen(char chars[], boolean pad, boolean leftAdjust)
    {
        // The length becomes the source length capped at the capacity, and then setData fills
        // within it.
        currentLen = chars.length <= data.length ? chars.length : data.length;
        setData(chars, pad, leftAdjust);
    }

    public final void setLen(int newLen, boolean pad)
        throws RpgException
    {
        // Lengths from 0 up to the capacity are valid; anything else raises error 115.
        if(newLen < 0 || newLen > data.length)
        {
            throw new RpgException(115);
        } else
        {
            int oldLen = currentLen;
            currentLen = newLen;
            // When the field grows, only the newly exposed positions are blanked. Shrinking keeps
            // the chars past the new length, and growing without pad exposes those old chars
            // again.
            if(pad && oldLen < currentLen)
            {
                for(int k = oldLen; k < currentLen; k++)
                    data[k] = DBCS_BLANK;

            }
            return;
        }
    }

    public final void setToBlanks()
    {
        // Only the used prefix is blanked, and the length stays the same.
        for(int i = 0; i < currentLen; i++)
            data[i] = DBCS_BLANK;

    }
}
