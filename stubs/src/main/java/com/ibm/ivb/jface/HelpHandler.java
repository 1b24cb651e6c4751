// Stand-in for the host development tool's help handler (com.ibm.ivb.jface.HelpHandler). The help
// browser is a host program that isn't here: this one always counts as an external browser and
// prints the address it is asked to show.
package com.ibm.ivb.jface;

public class HelpHandler
{
	public boolean isExternalBrowser()
	{
		return true;
	}

	public void showURL(String url)
	{
		System.out.println("Help: " + url);
	}
}
