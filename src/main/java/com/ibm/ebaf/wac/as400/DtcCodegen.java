package com.ibm.ebaf.wac.as400;

/**
 * Code generation of a design-time control: the page-design tool stores the whole control with
 * genEntireDTC and the runtime fragment alone comes from genRTtext.
 */
public interface DtcCodegen
{
	/**
	 * Returns the metadata block with its OBJECT parameters, the runtime text and the end marker.
	 */
	String genEntireDTC();

	/**
	 * Returns the runtime server-page fragment of the control.
	 */
	String genRTtext();
}
