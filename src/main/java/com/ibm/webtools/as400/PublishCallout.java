package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;
import com.ibm.ivb.jface.Application;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The start the host tool calls when a project is published to the host. Before the tool
 * publishes, beforePublish reads the project's publishing setup and asks, seeded with it, for the
 * first page to view, error details, checking the configuration and the WAS version, and checks
 * the host's configuration when asked, creating the web application when it is missing; after the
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
	 * Asks for the publishing choices, keeps them and checks the configuration when asked. Returns
	 * true when the tool may go on and publish to the host: false after Cancel, when the project has
	 * no publishing setup, or when the checked configuration cannot take the web application.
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
		if (xbCheckConfig)
		{
			return checkConfiguration();
		}
		return true;
	}

	/**
	 * Exports the host's configuration, signing on with the logon saved for the host, and compares
	 * it: when the tools' application server and servlet engine are usable and the web application
	 * is missing, creates it. Returns false when they are not usable (error details tell why) or
	 * when the host does not import the new web application.
	 */
	protected boolean checkConfiguration()
	{
		String strHost = getActualHostToPublishTo();
		String[] logon = getLogonInfo(strHost);
		AS400 system = new AS400(strHost, logon[0], logon[1]);
		int intVersion = getPublishToWASVersion();
		// the instance (WAS 3.5) goes to the host's configuration program beside the node name
		String strInstance = getPublishedWASInstanceName();

		CheckAffinityXMLConfig checker = new CheckAffinityXMLConfig();
		Reader config = new ImportExportXMLConfig().exportXMLConfig(system, getAdminPort(), getXMLNodeName(),
				checker.genTempFileName(), intVersion, strInstance, "");
		Vector vUsed = new Vector();
		int intResult = checker.compareWASandSEandWebApp(config, getWebAppName(), getWebAppPath(), getDocRoot(),
				getXMLNodeName(), vUsed);
		if (intResult != 0)
		{
			System.out.println("PublishCallout: the configuration of " + strHost
					+ " cannot take the web application " + getWebAppName() + "; nothing is published.");
			if (xbErrorDetails && config == null)
				System.out.println("  the configuration of " + strHost + " could not be read");
			else if (xbErrorDetails)
			{
				System.out.println("  node " + getXMLNodeName() + ", admin port " + getAdminPort() + ", WAS "
						+ intVersion + ": result 0x" + Integer.toHexString(intResult));
				if ((intResult & CheckAffinityXMLConfig.WAS_NOT_DEFINED) != 0)
					System.out.println("  the application server Wdt400AppServer is not defined");
				else if ((intResult & CheckAffinityXMLConfig.WAS_INCOMPATIBLE) != 0)
					System.out.println("  the application server Wdt400AppServer is defined but incompatible");
				if ((intResult & CheckAffinityXMLConfig.SE_NOT_DEFINED) != 0)
					System.out.println("  the servlet engine Wdt400ServletEngine is not defined");
				else if ((intResult & CheckAffinityXMLConfig.SE_INCOMPATIBLE) != 0)
					System.out.println("  the servlet engine Wdt400ServletEngine is defined but incompatible");
			}
			return false;
		}
		if (!vUsed.contains(getWebAppName()))
		{
			Vector vServletPaths = new Vector();
			vServletPaths.addElement(getServletRoot());
			return new WASPerformConfig().justCreateWebApp(system, WASPerformConfig.STR_WAS_AFFINITY, intVersion,
					getXMLNodeName(), strInstance, getAdminPort(), getWebAppName(), getWebAppPath(), getDocRoot(),
					"Published from project " + getProjectName(), null, vServletPaths, null);
		}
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
