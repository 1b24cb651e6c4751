// Stand-in for the page-design tool's web application control interface (com.ibm.ebaf.wac.WAC),
// which cannot be had here. It holds only the members the web controls implement.
package com.ibm.ebaf.wac;

import java.io.PrintWriter;

/**
 * A control the page-design tool hosts: the tool starts it, asks it to write its runtime content
 * and ends it. Controls are stored with the page, so they are serializable.
 */
public interface WAC extends java.io.Serializable
{
	void init();

	void destroy();

	/**
	 * Writes the control's runtime page fragment to out.
	 */
	void writeContent(PrintWriter out, Context context);
}
