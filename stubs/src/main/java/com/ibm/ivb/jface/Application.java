// Stand-in for the host development tool's application object (com.ibm.ivb.jface.Application),
// which can't be had. Only the members the project calls: texts come from the project's own
// bundle (the one the web tools ship), help goes to a printing HelpHandler.
package com.ibm.ivb.jface;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;

public class Application
{
	/** The bundle the web tools ship with the texts of the publishing wizard and callout. */
	public static final String BUNDLE = "com.ibm.webtools.as400.PublishingTexts";

	private static Application xApplication;

	private final ResourceBundle xTexts;
	private final HelpHandler xHelpHandler = new HelpHandler();

	protected Application()
	{
		ResourceBundle texts = null;
		try
		{
			texts = ResourceBundle.getBundle(BUNDLE);
		}
		catch (MissingResourceException e)
		{
			System.out.println("Application: no texts bundle " + BUNDLE);
		}
		xTexts = texts;
	}

	public static synchronized Application getApplication()
	{
		if (xApplication == null)
		{
			xApplication = new Application();
		}
		return xApplication;
	}

	/** The text under key, or null when there is none. */
	public String getString(String key)
	{
		if (xTexts == null || !xTexts.containsKey(key))
		{
			return null;
		}
		return xTexts.getString(key);
	}

	public HelpHandler getHelpHandler()
	{
		return xHelpHandler;
	}

	/** Sets the button's label from the text under key; an '&' marks the mnemonic letter ("&OK"). */
	public void setButtonTextAndMnemonic(String key, AbstractButton button)
	{
		String text = getString(key);
		if (text == null)
		{
			text = key;
		}
		int amp = text.indexOf('&');
		if (amp >= 0 && amp + 1 < text.length())
		{
			char mnemonic = text.charAt(amp + 1);
			text = text.substring(0, amp) + text.substring(amp + 1);
			button.setText(text);
			button.setMnemonic(mnemonic);
			button.setDisplayedMnemonicIndex(amp);
		}
		else
		{
			button.setText(text);
		}
	}
}
