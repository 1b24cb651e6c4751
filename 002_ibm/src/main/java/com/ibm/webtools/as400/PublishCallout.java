package com.ibm.webtools.as400;

import com.ibm.ivb.jface.Application;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The start the host tool calls when a project is published to the host. Before the tool
 * publishes, beforePublish reads the project's publishing setup and asks, seeded with it, for the
 * first page to view, error details, checking the configuration and the WAS version; after the
 * tool published, afterPublish starts the browser on the first page when that was asked for.
 */
public class PublishCallout extends PublishCalloutGlobalInfo
{
	protected Application xApp = Application.getApplication();

	// the prompt's answers beside those kept through the global info's setters
	protected boolean xbViewFirstPage = false;
	protected boolean xbErrorDetails = false;
	protected boolean xbCheckConfig = false;
	protected String xstrFirstPage = "";
	protected String xstrHttpPort = "";

	/** toolInfo: the tool's launch Hashtable, as for the publishing setup wizard. */
	public PublishCallout(Hashtable toolInfo)
	{
		super(toolInfo);
	}

	public String getAppText(String key)
	{
		String s1 = xApp.getString(key);
		if (s1 == null)
		{
			s1 = "<null>";
		}
		return s1;
	}

	/**
	 * Asks for the publishing choices and keeps them. Returns true when the tool may go on and
	 * publish to the host: false after Cancel, or when the project has no publishing setup.
	 */
	public boolean beforePublish()
	{
		if (!retrievePublishingProperties())
		{
			System.out.println("PublishCallout: project " + getProjectName()
					+ " has no publishing setup; run the Publishing Setup wizard first.");
			return false;
		}
		PublishCalloutPrompt prompt = createPrompt();
		prompt.show();
		boolean bGoOn = useAnswers(prompt);
		prompt.dispose();
		return bGoOn;
	}

	/** The prompt, seeded with the publishing setup. */
	protected PublishCalloutPrompt createPrompt()
	{
		return new PublishCalloutPrompt(this, getPublishingHost(), getXMLNodeName(),
				getViewFirstPageName(), getViewFirstPagePort(), getCheckConfig(), getErrorDetails(),
				getCheckViewFirstPage(), getPublishedWASVersion(), getRetrievedPublishedWASInstanceName());
	}

	/** Keeps the answers of a closed prompt; true when it was closed with OK. */
	protected boolean useAnswers(PublishCalloutPrompt prompt)
	{
		if (prompt.getButtonClicked() != PublishCalloutPrompt.BUTTON_OK)
		{
			System.out.println("PublishCallout: publishing cancelled.");
			return false;
		}
		setPublishToAs400Host(true);
		setActualHostToPublishTo(getPublishingHost());
		setPublishToWASVersion(prompt.getWASversion());
		setPublishedWASInstanceName(prompt.getWAS35Instance());
		xbViewFirstPage = prompt.getNeedFirstPage();
		xstrFirstPage = prompt.getFirstPage();
		xstrHttpPort = prompt.getHttpPort();
		xbErrorDetails = prompt.getDetailLogging();
		xbCheckConfig = prompt.getCheckConfig();
		return true;
	}

	/**
	 * Starts the browser named in the studio's INI file on the first page, when it was asked for.
	 * Returns the browser, or null when none was started.
	 */
	public Process afterPublish()
	{
		if (!xbViewFirstPage)
		{
			return null;
		}
		String strURL = "http://" + getActualHostToPublishTo() + ":" + xstrHttpPort + getWebAppPath()
				+ "/" + xstrFirstPage;
		// The INI file's browser is quoted for a command line; the program is started without them.
		String strBrowser = getBrowserFromIniFile().replace('"', ' ').trim();
		if (strBrowser.length() == 0)
		{
			System.out.println("PublishCallout: no browser in " + getAffinityDir() + "/Affinity.ini to view " + strURL);
			return null;
		}
		try
		{
			return new ProcessBuilder(strBrowser, strURL).inheritIO().start();
		}
		catch (IOException e)
		{
			System.out.println("PublishCallout: cannot start the browser " + strBrowser + ": " + e.getMessage());
			return null;
		}
	}
}
