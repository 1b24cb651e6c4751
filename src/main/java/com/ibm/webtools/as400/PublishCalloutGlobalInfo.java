package com.ibm.webtools.as400;

import com.ibm.webtools.as400.dbref.LogonProfile;
import com.ibm.webtools.javainterface.ToolInterface2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;

/**
 * Holds the project paths, the publish choices and the values of the project properties file.
 * Every getter that reads xhtDefaultPropertiesFile needs retrievePublishingProperties to have run
 * first, because the table starts as null.
 */
class PublishCalloutGlobalInfo {

	protected String xstrStudioDir = "";
	protected String xstrProjectName = "";
	protected String xstrProjectDir = "";
	protected String xstrBrowserPath = "";
	protected String xstrHostPublishingTo = ""; // actual host being published
												// to
	protected String xstrCheckedOut = "";
	protected LogonProfile xServerInfo;
	protected ToolInterface2 xStudioTool;
	protected boolean xbPublish2As400 = false;
	protected Hashtable xhtDefaultPropertiesFile = null; // Hashtable returned
															// by
															// readPropertiesFile()
	protected int xintPublishedWASVersion = 0; // 30 = WAS 3.0; 35 = WAS 3.5
	protected String xstrPublishedWASInstanceName = ""; // WAS 3.5 - name of
														// WAS 3.5 Instance
														// which web app has
														// been/will be
														// published to

	public PublishCalloutGlobalInfo(Hashtable toolInfo) {
		// toolInfo hashtable includes:
		// appServerLibFolder <String>
		// projectFolder <String>
		// checkoutFolder <String>
		// toolInterface <ToolInterface2>
		super();
		initialize(toolInfo);
		return;
	}

	//
	// This is the actual host published to
	public String getActualHostToPublishTo() {
		return xstrHostPublishingTo;
	}

	public int getAdminPort() {
		int intPort = WASPerformConfig.DEFAULT_WAS_ADMINPORT;
		String strTemp = readPropertiesFileValue(xhtDefaultPropertiesFile,
				"CFGADMINPORT");
		// A missing CFGADMINPORT gives "", which fails to parse and falls back to 900. A value of
		// "9080" gives 9080.
		if (strTemp != null)
			try {
				intPort = Integer.valueOf(strTemp).intValue();
			} catch (Exception e) {
				intPort = WASPerformConfig.DEFAULT_WAS_ADMINPORT;
			}
		return intPort;
	}

	public String getAffinityDir() {
		return xstrStudioDir + "/Affinity";
	}

	public String getBrowserFromIniFile() {
		return xstrBrowserPath;
	}

	public boolean getCheckConfig() {
		String strTemp = readPropertiesFileValue(xhtDefaultPropertiesFile,
				"FLGCHECKCONFIG");
		if (strTemp == null)
			return (false);
		// Only "true", in any case, turns a flag on. Values such as "yes" or "1", or a missing
		// key, give false. The other flag getters follow the same rule.
		if (strTemp.equalsIgnoreCase("true"))
			return (true);
		return (false);
	}

	public boolean getCheckViewFirstPage() {
		String strTemp = readPropertiesFileValue(xhtDefaultPropertiesFile,
				"FLGVIEWPAGEAFTERPUBLISH");
		if (strTemp == null)
			return (false);
		if (strTemp.equalsIgnoreCase("true"))
			return (true);
		return (false);
	}

	public String getCheckedOutDir() {
		return xstrCheckedOut;
	}

	// includes App Context Root
	public String getDocRoot() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "PUBWEBAPPDOCROOT");
	}

	public boolean getErrorDetails() {
		String strTemp = readPropertiesFileValue(xhtDefaultPropertiesFile,
				"FLGERRORDETAILS");
		if (strTemp == null)
			return (false);
		if (strTemp.equalsIgnoreCase("true"))
			return (true);
		return (false);
	}

	public String[] getLogonInfo(String strHost)
	{
		// xServerInfo is created in initialize, so it is non-null once the constructor returns.
		return (xServerInfo.getLogonInfo(strHost));
	}

	// internal procedure returns the Project name taken from the project path
	protected String getProjName(String strPname) {
		// Returns the next-to-last '/' segment, so the project folder is expected to end
		// with a '/': "/work/MyProj/" gives "MyProj". A path with no '/' throws
		// StringIndexOutOfBoundsException.
		String strTemp = strPname.substring(0, strPname.lastIndexOf("/"));
		return (strTemp.substring(strTemp.lastIndexOf("/") + 1));
	}

	public String getProjectDir() {
		return xstrProjectDir;
	}

	public String getProjectName() {
		return (xstrProjectName);
	}

	public boolean getPublishToAs400Host() {
		// determines if publishing to local or remote host
		return xbPublish2As400;
	}

	public int getPublishToWASVersion() {
		return xintPublishedWASVersion;
	}

	/*
	 * this will return either the name Web App was last published to, or the
	 * name user chose to publish to last
	 */
	public String getPublishedWASInstanceName() {
		return xstrPublishedWASInstanceName;
	}

	public String getPublishedWASVersion() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "WASVERSION");
	}

	public String getPublishingHost() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "CFGHOSTNAME");
	}

	public String getRetrievedPublishedWASInstanceName() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "WASINSTNAME");
	}

	public String getServletRoot() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "PUBWEBAPPSERVLETROOT");
	}

	public String getStagingDir() {
		// Built from the studio directory: "/opt/Studio" gives "/opt/Studio/Affinity\Staging".
		return getAffinityDir() + "\\Staging";
	}

	public String getStudioDir() {
		return xstrStudioDir;
	}

	public ToolInterface2 getToolInterface2() {
		return xStudioTool;
	}

	public String getViewFirstPageName() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "VIEWPAGENAME");
	}

	public String getViewFirstPagePort() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "VIEWPAGEPORT");

	}

	public String getWebAppName() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "PUBWEBAPPNAME");
	}

	public String getWebAppPath() {

		return readPropertiesFileValue(xhtDefaultPropertiesFile, "PUBWEBAPPPATH");
	}

	// return XML node name we are publishing to
	public String getXMLNodeName() {
		return readPropertiesFileValue(xhtDefaultPropertiesFile, "CFGXMLCFGNODENAME");
	}

	// this internal procedure initializes the global information
	protected void initialize(Hashtable ht) {
		String strStudioLib;

		xServerInfo = new LogonProfile();
		xStudioTool = (com.ibm.webtools.javainterface.ToolInterface2) ht
				.get("WizardLaunchInterface.toolInterface");
		xstrProjectDir = (String) ht.get("WizardLaunchInterface.projectFolder");

		// check in/out support
		xstrCheckedOut = (String) ht.get("WizardLaunchInterface.checkoutFolder");
		
		// Needs the project folder read just above. A null folder throws here.
		xstrProjectName = getProjName(xstrProjectDir);

		strStudioLib = (String) ht.get("WizardLaunchInterface.appServerLibFolder");
		// Keeps everything before the first "/LIB/", matched case-sensitively:
		// "/opt/Studio/LIB/AppServer" gives "/opt/Studio". Without that marker indexOf returns -1 and
		// substring throws.
		xstrStudioDir = strStudioLib.substring(0, strStudioLib.indexOf("/LIB/"));
		
		// get info from INI file
		try {
			// The INI location is built from xstrStudioDir, so this must run after the studio
			// directory is set. Without the INI file the browser path stays "".
			File file = new File(this.getAffinityDir() + "/Affinity.ini");
			if (file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				ParseINIFile readINI = new ParseINIFile(new InputStreamReader(
						fis));
				System.out.println("DBx: debug: INI File browserpath read from file = <"+
						readINI.getValue("Browser") + ">");
				// The value is trimmed, lowercased and wrapped in exactly one pair of quotes.
				// Existing quotes are turned into spaces first, so "C:\B.exe" in quotes becomes "
				// c:\b.exe " in quotes. Only IOException is caught around this block.
				xstrBrowserPath = readINI.getValue("Browser").trim()
						.toLowerCase();
				// Add quotes around browser path
				if (!xstrBrowserPath.startsWith("\"")) {
					System.out.println("DBx: INI File browserpath does NOT start with quote...");
					xstrBrowserPath = "\"" + xstrBrowserPath + "\"";
				} else {
					xstrBrowserPath = xstrBrowserPath.replace('"', ' ');
					xstrBrowserPath = "\"" + xstrBrowserPath + "\"";
				}
			}
		} catch (IOException e) {
		}
		System.out.println("DBx: INI File browserpath = <" + xstrBrowserPath + ">");
		return;
	}

	// this function reads the current projects properties file
	public Hashtable readPropertiesFile() {

		// The file is named after the project: <projectDir>/<projectName>.properties.
		return (readPropertiesFile(getProjectDir() + "/" + getProjectName()
				+ ".properties"));
	}

	// this function reads the parameter specified properties file
	public Hashtable readPropertiesFile(String strFileName) {

		FileInputStream fis = null; // to read the property values filename
		PropertyResourceBundle propFile;
		String strKey;
		String strElement;

		Hashtable hTable;

		Enumeration keys;
		try {
			System.out.println(" opening properties filename=<" + strFileName + ">");
			fis = new FileInputStream(strFileName);
			// construct a ProperyResourceBundle to read
			propFile = new PropertyResourceBundle(fis);
			hTable = new Hashtable();

			keys = propFile.getKeys();

			System.out.println(" reading properties filename=<" + strFileName + ">");
			while (keys.hasMoreElements()) {
				strKey = (String) keys.nextElement();

				strElement = propFile.getString(strKey);

				hTable.put(strKey, strElement);
			}
			System.out.println(" completed reading properties filename=<" + strFileName + ">");

		} catch (Exception e) {
			System.out.println("Exception:" + e.toString());
			// Any failure, such as a missing file or a bad entry, is printed and reported as null
			// instead of being thrown.
			return (null);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		return (hTable);

	}

	// this function returns the specified value from the 'readPropertiesFile'
	// 'key'
	public String readPropertiesFileValue(Hashtable hTable, String strField) {

		String strValue;
		// hTable must not be null. A missing key yields "" rather than null, so the callers' null
		// checks never fire and they have to cope with the empty string.
		strValue = (String) hTable.get(strField);
		if (strValue == null)
			strValue = "";

		return (strValue);
	}

	// retrieves publishing properties from the project properties file
	public boolean retrievePublishingProperties() {

		// Read properties from hardcoded project properties filename
		xhtDefaultPropertiesFile = readPropertiesFile();
		// An empty table replaces null, so later getters return "" or their defaults instead of
		// throwing. The false result tells the caller that the file was not read.
		if (xhtDefaultPropertiesFile == null) {
			xhtDefaultPropertiesFile = new Hashtable();
			return (false);
		}
		return (true);
	}

	// this is the actual host get published to
	public void setActualHostToPublishTo(String strTemp) {

		xstrHostPublishingTo = strTemp;
		return;
	}

	// determines if local or remote host will be used for publishing
	public void setPublishToAs400Host(boolean bTemp) {

		xbPublish2As400 = bTemp;
		return;
	}

	public void setPublishToWASVersion(int intPublishToWASVersion) {
		// Only 30 and 35 are stored. Any other value keeps the previous one, which starts at 0.
		if (intPublishToWASVersion == WASPerformConfig.WAS_VER_30 || intPublishToWASVersion == WASPerformConfig.WAS_VER_35) {
			xintPublishedWASVersion = intPublishToWASVersion;
		} // ignore if caller not setting it to a valid value
		return;
	}

	/*
	 * this needs to be set when published to is changed, or is initially set
	 * during initial (valid) publishing
	 */
	public void setPublishedWASInstanceName(String strInstanceName) {
		xstrPublishedWASInstanceName = strInstanceName;
		return;
	}
}
