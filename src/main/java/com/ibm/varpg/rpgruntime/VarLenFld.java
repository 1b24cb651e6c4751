package com.ibm.varpg.rpgruntime;

/**
 * Character field with a fixed capacity (data.length) and a current length; the character
 * counterpart of VarLenGraphicFld.
 */
public class VarLenFld
{

    private char data[];
    private int currentLen;

    public VarLenFld(int maxLen, String s)
    {
        // Positions past the current length hold SBCS blanks.
        currentLen = s.length() <= maxLen ? s.length() : maxLen;
        data = new char[maxLen];
        for(int i = 0; i < maxLen; i++)
            data[i] = i < currentLen ? s.charAt(i) : ' ';

    }

    public final char[] getFullData()
    {
        // Returns the internal array itself, as VarLenGraphicFld does.
        return data;
    }

    public final int getLen()
    {
        return currentLen;
    }
}
