/*
 * Keeps a project's publishing setup in one Properties table under fixed keys. The no-argument
 * constructor fills every key with a default, and the path constructor loads a file over those
 * defaults, so any key the file lacks keeps its default. updateFile writes every key back. All
 * getters go through get, which turns a missing key into "", and all setters go through put, which
 * turns null into "". Flags count as set only for "true" in any letter case. The admin port is the
 * only value parsed as a number, and it is parsed when read.
 */
package com.ibm.webtools.as400;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The publishing setup of a project, kept as a properties file (<project>.properties) that
 * PublishCalloutGlobalInfo reads back through a PropertyResourceBundle. Flags are kept as
 * "true" or "false".
 */
public class PublishPersistInfo
{
	/**
	 * Shared by both constructors: defaults go in first and loaded values then replace them.
	 */
	protected Properties xProps = new Properties();

	/** A setup holding the defaults. */
	public PublishPersistInfo()
	{
		xProps.setProperty("CFGHOSTNAME", "");
		xProps.setProperty("CFGXMLCFGNODENAME", "");
		xProps.setProperty("PUBWEBAPPNAME", "");
		xProps.setProperty("PUBWEBAPPPATH", "");
		xProps.setProperty("PUBWEBAPPDOCROOT", "");
		xProps.setProperty("PUBWEBAPPSERVLETROOT", "");
		xProps.setProperty("CFGADMINPORT", "900");
		xProps.setProperty("FLGCHECKCONFIG", "true");
		xProps.setProperty("FLGERRORDETAILS", "false");
		xProps.setProperty("FLGVIEWPAGEAFTERPUBLISH", "false");
		xProps.setProperty("VIEWPAGENAME", "index.html");
		xProps.setProperty("VIEWPAGEPORT", "80");
		xProps.setProperty("WASVERSION", "35");
		xProps.setProperty("WASINSTNAME", "default");
		xProps.setProperty("ILEPGMHOST", "");
		xProps.setProperty("ILEPGMUSERID", "");
		xProps.setProperty("ILEPGMUSERPW", "");
		xProps.setProperty("ILEPGMLIBLIST", "");
	}

	/** The setup saved in the file; throws when the file can't be read. */
	public PublishPersistInfo(String path) throws IOException
	{
		// Fills in the defaults before loading, so a file holding only CFGHOSTNAME still yields
		// VIEWPAGEPORT 80 and WASVERSION 35.
		this();
		// The stream is closed even when loading fails. Any IOException, including a missing file,
		// reaches the caller, and PublishingHostInfoPage relies on this to fall back to the
		// publishing host.
		try (InputStream in = new FileInputStream(path))
		{
			xProps.load(in);
		}
	}

	/** Writes the setup to the file. */
	public void updateFile(String path) throws IOException
	{
		try (OutputStream out = new FileOutputStream(path))
		{
			// Writes every key, defaults included, under the header comment. Properties.store also
			// adds a date comment line.
			xProps.store(out, "Publishing setup");
		}
	}

	protected String get(String key)
	{
		// With "" as the fallback, no getter returns null, so the flag getters can call
		// equalsIgnoreCase without a null check.
		return xProps.getProperty(key, "");
	}

	protected void put(String key, String value)
	{
		// Properties is a Hashtable and throws on a null value, so null is stored as "".
		xProps.setProperty(key, value == null ? "" : value);
	}

	public String getPublishHostDNSName()      { return get("CFGHOSTNAME"); }
	public String getXmlCfgNodeName()          { return get("CFGXMLCFGNODENAME"); }
	public String getWebAppName()              { return get("PUBWEBAPPNAME"); }
	public String getWebAppPath()              { return get("PUBWEBAPPPATH"); }
	public String getDocRoot()                 { return get("PUBWEBAPPDOCROOT"); }
	public String getServletRoot()             { return get("PUBWEBAPPSERVLETROOT"); }
	/**
	 * "TRUE" or "True" gives true, while "yes", "1" or "" gives false.
	 */
	public boolean getFlgCheckConfig()         { return get("FLGCHECKCONFIG").equalsIgnoreCase("true"); }
	public boolean getFlgDetailError()         { return get("FLGERRORDETAILS").equalsIgnoreCase("true"); }
	public boolean getFlgViewPage()            { return get("FLGVIEWPAGEAFTERPUBLISH").equalsIgnoreCase("true"); }
	public String getViewPageName()            { return get("VIEWPAGENAME"); }
	public String getViewPagePort()            { return get("VIEWPAGEPORT"); }
	/**
	 * The WAS version stays a string here, "35" by default; any parsing is left to the caller.
	 */
	public String getPublishedWASVersion()     { return get("WASVERSION"); }
	public String getPublishedWASInstanceName() { return get("WASINSTNAME"); }
	public String getILEPgmHost()              { return get("ILEPGMHOST"); }
	public String getILEPgmUserID()            { return get("ILEPGMUSERID"); }
	public String getILEPgmUserPW()            { return get("ILEPGMUSERPW"); }
	public String getILEPgmLibList()           { return get("ILEPGMLIBLIST"); }

	/** The admin port; 900 when the file holds none or no number. */
	public int getAdminPort()
	{
		try
		{
			// Trimmed first, so " 900 " parses to 900. An empty value or one like "abc" throws
			// NumberFormatException and gets the fallback below.
			return Integer.parseInt(get("CFGADMINPORT").trim());
		}
		catch (NumberFormatException e)
		{
			return WASPerformConfig.DEFAULT_WAS_ADMINPORT;
		}
	}

	public void updateHostDNSname(String value)            { put("CFGHOSTNAME", value); }
	public void updateXmlCfgNodeName(String value)         { put("CFGXMLCFGNODENAME", value); }
	public void updateWebAppName(String value)             { put("PUBWEBAPPNAME", value); }
	public void updateWebAppPath(String value)             { put("PUBWEBAPPPATH", value); }
	public void updateDocRoot(String value)                { put("PUBWEBAPPDOCROOT", value); }
	public void updateServletRoot(String value)            { put("PUBWEBAPPSERVLETROOT", value); }
	/**
	 * The port is stored as the string given, unchecked. A non-number written here is only caught
	 * when getAdminPort reads it back.
	 */
	public void updateAdminPort(String value)              { put("CFGADMINPORT", value); }
	/**
	 * Boolean.toString writes "true" or "false", the forms the flag getters accept.
	 */
	public void updateFlgCheckConfig(boolean value)        { put("FLGCHECKCONFIG", Boolean.toString(value)); }
	public void updateFlgDetailError(boolean value)        { put("FLGERRORDETAILS", Boolean.toString(value)); }
	public void updateFlgViewPage(boolean value)           { put("FLGVIEWPAGEAFTERPUBLISH", Boolean.toString(value)); }
	public void updateViewPageName(String value)           { put("VIEWPAGENAME", value); }
	public void updateViewPagePort(String value)           { put("VIEWPAGEPORT", value); }
	public void updatePublishedWASVersion(String value)    { put("WASVERSION", value); }
	public void updatePublishedWASInstanceName(String value) { put("WASINSTNAME", value); }
	public void updateILEPgmHost(String value)             { put("ILEPGMHOST", value); }
	public void updateILEPgmUserID(String value)           { put("ILEPGMUSERID", value); }
	public void updateILEPgmUserPW(String value)           { put("ILEPGMUSERPW", value); }
	public void updateILEPgmLibList(String value)          { put("ILEPGMLIBLIST", value); }
}
