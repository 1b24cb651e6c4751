// Stand-in for the page-design tool's control base class (com.ibm.ebaf.wac.WACConst), which
// cannot be had here. It holds only the member the web controls call.
package com.ibm.ebaf.wac;

/**
 * Base class of the web controls.
 */
public class WACConst
{
	public WACConst()
	{
	}

	/**
	 * Makes a field name usable inside a generated Java identifier such as str<name>ValueArray:
	 * every character that cannot be part of a Java identifier becomes '_'. So CUST#NO gives
	 * CUST_NO, and a valid name comes back unchanged.
	 */
	public String fixInvalidChar(String name)
	{
		StringBuilder fixed = new StringBuilder(name.length());
		for( int i = 0; i < name.length(); i++ )
		{
			char c = name.charAt(i);
			fixed.append(Character.isJavaIdentifierPart(c) ? c : '_');
		}
		return fixed.toString();
	}
}
