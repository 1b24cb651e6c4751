package com.ibm.varpg.rpgruntime;

/**
 * An RPG runtime error, carrying the RPG status code of the failed operation, e.g. 100 (start,
 * length or position out of range in a string operation), 115 (a varying field's length not
 * valid) or 121 (array index not valid).
 */
public class RpgException extends Exception
{
	private final int code;

	public RpgException(int code)
	{
		super("RPG status " + code);
		this.code = code;
	}

	/**
	 * @return int - the RPG status code
	 */
	public int getCode()
	{
		return code;
	}
}
