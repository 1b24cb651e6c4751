/*
 * Runs the modal three-page publishing setup guide and collects its result. initialize builds the
 * pages in order: host and web application, host program info, summary. Pages call back here for
 * localized text and help, and the getters forward the pages' values. On finish, done saves the
 * settings to a properties file in the staging folder and hands its name to the parent frame. It
 * then registers the web path and the document and servlet publishing targets through the tool
 * interface kept in the studio info table. projectFolder, projectName and stagingFolder are public
 * and must be set before the pages load or save.
 */
package com.ibm.webtools.as400;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.HelpHandler;
import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.webtools.javainterface.ToolInterface2;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Wizard for setting up publishing to an AS/400 host.
 */
public class PublishingSetupWizard extends SmartGuide
{
	ImageIcon iconPage;
	/**
	 * Prefixes joined directly to the project name, so folders need a trailing separator; settings
	 * are read from projectFolder and written to stagingFolder.
	 */
	public String projectFolder;
	public String projectName;
	public String stagingFolder;

    // The platform info.
    protected Hashtable xStudioInfo = null;
    protected boolean   xbSmartGuideShown = false;

    protected PublishingSetupHostAndWebAppNamePage xHostAndWebAppnamePage;
    protected PublishInfoSummary xSummaryPage; 
	protected PublishingHostInfoPage xHostInfoPage;
	
    protected Application xApp = Application.getApplication();


	/**
	 * The frame must be a PublishingSetupWizardFrame, since it is cast to one to set its shown
	 * flag after the pages are built.
	 */
	public PublishingSetupWizard(Frame frame, Hashtable studioInfo, ImageIcon iconPage) {
		super(frame);

		this.xbSmartGuideShown = false;
		this.setModal(true);	
		this.setTitle(xApp.getString("PublishingSetupWizardName"));
		this.setHelpAvailable(true);
		this.xStudioInfo = studioInfo;
		this.iconPage = iconPage;
		this.putClientProperty("CommonIcon", iconPage);

		this.setNavigationButtonVisible( false);

		initialize();
		
		this.xbSmartGuideShown = true;
		((PublishingSetupWizardFrame)frame).bSmartGuideShown = true;
		
	}

	/** Displays a message. */
	public boolean cancel()
	{
		// Returning true lets the guide close without saving anything.
		System.out.println( "cancel is called"  );

		return true;
	}

    //Stop the current editing to prepare for screen close:
    public void cleanupTableEditing()
    {
        // Ends any edit in progress in the host info page's table before its values are read.
        if( xHostInfoPage != null )
        {      
		    xHostInfoPage.stopTableEditor();
		}
    }

    public void displayHelp( String strHTMLRecipePgName )
    {
	    // Cuts the library folder at the first "/LIB/", matched case-sensitively after mapping
	    // backslashes to slashes. For example, "C:\Studio\LIB\x" gives "C:\Studio". The index
	    // still fits the original string because replace keeps the length. Without "/LIB/",
	    // indexOf gives -1 and substring throws.
	    String appServerLibFolder = (String)xStudioInfo.get( "WizardLaunchInterface.appServerLibFolder" );	    
		String studioFolder = appServerLibFolder.substring( 0, appServerLibFolder.replace('\\', '/').indexOf("/LIB/") );

	    Application app = Application.getApplication();
		HelpHandler helpHandler = app.getHelpHandler();

		// Help opens only through an external browser; otherwise the call does nothing.
		if( helpHandler.isExternalBrowser() == true )
   		{
		    helpHandler.showURL(studioFolder+"\\doc\\AS400Guide\\html\\"+ strHTMLRecipePgName +".htm");
		}
    }

	/** Saves the settings and registers the publishing targets; stays open when they cannot be saved. */
	public boolean done()
	{
	    // Ends table editing first so the host info page's values are complete when saved.
	    cleanupTableEditing();

		ToolInterface2 toolInterface = (ToolInterface2)xStudioInfo.get( "WizardLaunchInterface.toolInterface" );	    

		//Persist the settings and hand the properties file over to the frame:
	    if (saveToPropertyFile() == false)
	    {
	        // Keeps the guide open; saveToPropertyFile has already shown the error.
	        return false;
	    }
		// The frame receives the bare file name, without a folder.
		String[] filenames = new String[1];
		filenames[0] = projectName + ".properties";
        System.out.println( "PublishWizard(Y): Calling frame.setFilesToCreate..." );
    	((PublishingSetupWizardFrame)this.getParentFrame()).setFilesToCreate( filenames );

    	/* Persist and update the web-project Publishing Info: */
	    System.out.println("Updating publishing information for host as400Host...");

		System.out.println("\t setting webapp webpath:<" + getWebAppPath() + ">");
    	toolInterface.setWebAppWebPath(xStudioInfo, "as400Host", getWebAppPath() );

		String strPublishingPath;
		// Builds a UNC-style path: host "SYS1" and root "/www/app/web" give "\\SYS1\www\app\web";
		// the host comes upper-cased from the page.
		strPublishingPath = "\\\\" + getHostName() + getDocRoot();
		strPublishingPath = strPublishingPath.replace('/', '\\');
		System.out.println("\t setting publish target:<as400docroot>=<" + strPublishingPath + ">");
		toolInterface.addPublishingTarget(xStudioInfo, "as400Host", "as400docroot", strPublishingPath );
		// Maps "/" to the document-root target; the servlet block below maps "\servlet" to the
		// servlet-root target in the same way.
		toolInterface.setPublishingTarget(xStudioInfo, "", "as400Host",
										  "" + '/', "as400docroot");

		strPublishingPath = "\\\\" + getHostName() + getServletRoot();
		strPublishingPath = strPublishingPath.replace('/', '\\');
		System.out.println("\t setting publish target:<as400servletroot>=<" + strPublishingPath + ">");
		toolInterface.addPublishingTarget(xStudioInfo, "as400Host", "as400servletroot", strPublishingPath );
		toolInterface.setPublishingTarget(xStudioInfo, "", "as400Host",
										  "" + '\\' + "servlet", "as400servletroot");

		return true;
	}		

	/**
	 * A missing key yields the literal "<null>", so a caller always gets a non-null string to
	 * display.
	 */
	public String getAppText(String key)
	{
		String s1 = xApp.getString(key);
		if (s1 == null)
		{
			s1 = "<null>";
		}
		return s1;
	}

	public String getDocRoot() 
	{
   	 	return xHostAndWebAppnamePage.getDocRoot().trim();
	}
	
	public String getHostName()
	{
		return xHostAndWebAppnamePage.getHostName().trim();
	}

	/**
	 * Only the program host is trimmed here; the library list and user ID pass through as the host
	 * info page returns them.
	 */
	public String getProgramHost() 
	{
   	 	return xHostInfoPage.getProgramHost().trim();  
	}

	public String getProgramLibList()
	{
		return xHostInfoPage.getProgramLibList();
	}

	public String getProgramUserID()
	{
		return xHostInfoPage.getProgramUserID();
	}

	public String getServletRoot() 
	{
   	 	return xHostAndWebAppnamePage.getServletRoot().trim();
	}

	public String getWebAppName()
	{
		return xHostAndWebAppnamePage.getWebAppName().trim();
	} 

	public String getWebAppPath()
	{
		return xHostAndWebAppnamePage.getWebAppPath().trim();
	} 

	public String getXMLNodeName()
	{
		return xHostAndWebAppnamePage.getXMLNodeName().trim();
	}

	protected void initialize() 
	{
		xHostAndWebAppnamePage = new PublishingSetupHostAndWebAppNamePage(this);
		xHostInfoPage = new PublishingHostInfoPage(this);
		xSummaryPage = new PublishInfoSummary(this);

	   	// Pages are added in the order host and web application, host info, then summary.
	   	this.addPage(xHostAndWebAppnamePage);
	   	this.addPage(xHostInfoPage);
	   	this.addPage(xSummaryPage);
	   	
	   	setResizable(false);
	}	

	public boolean isShown() 
	{
		return xbSmartGuideShown;
	}

	/**
	 * Builds new settings from the page values and carries flags, view page settings and the
	 * published version and instance over from the existing project file. It writes the result to
	 * the staging folder. Any exception is shown in a dialog and returns false.
	 */
	protected boolean saveToPropertyFile()
	{		
		try
		{
			System.out.println("PublishgSetupWizard:savepage() executes...");
			
			// Default object used when no earlier file exists, so the carried-over values fall
			// back to its defaults.
			PublishPersistInfo oldInfo = new  PublishPersistInfo();
			File f = new File( projectFolder + projectName + ".properties" );
			if (f.exists() == true)
			{
			    System.out.println("PublishgSetupWizard:savepage() executes... pt 1.5 ");
				oldInfo = new PublishPersistInfo( projectFolder + projectName + ".properties" );
			}			
			PublishPersistInfo newInfo = new PublishPersistInfo();

			System.out.println("PublishgSetupWizard:savepage() executes... pt 2");

			newInfo.updateHostDNSname(xHostAndWebAppnamePage.getHostName());
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.1");
			newInfo.updateXmlCfgNodeName(xHostAndWebAppnamePage.getXMLNodeName());
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.2");
			newInfo.updateWebAppName(xHostAndWebAppnamePage.getWebAppName());
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.3");
			newInfo.updateWebAppPath(xHostAndWebAppnamePage.getWebAppPath());
    		System.out.println("PublishgSetupWizard:savepage() executes... pt 2.4");
			newInfo.updateDocRoot(xHostAndWebAppnamePage.getDocRoot());
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.5");
			newInfo.updateServletRoot(xHostAndWebAppnamePage.getServletRoot());
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.6");
			// Saves the last accepted port, not whatever text the field currently holds.
			newInfo.updateAdminPort( xHostAndWebAppnamePage.getAdminPort() );
			System.out.println("PublishgSetupWizard:savepage() executes... pt 2.7");

			System.out.println("PublishgSetupWizard:savepage() executes... pt 3");
			//Carry the following properties over from the previous file;
			// if there was none, the defaults are passed on ...
			newInfo.updateFlgCheckConfig(oldInfo.getFlgCheckConfig());
			newInfo.updateFlgDetailError(oldInfo.getFlgDetailError());
			newInfo.updateFlgViewPage(oldInfo.getFlgViewPage());
			newInfo.updateViewPageName(oldInfo.getViewPageName());
	        newInfo.updateViewPagePort(oldInfo.getViewPagePort());	

			System.out.println("PublishgSetupWizard:savepage() executes... pt 3.5");
	        newInfo.updatePublishedWASVersion(oldInfo.getPublishedWASVersion());
	        newInfo.updatePublishedWASInstanceName(oldInfo.getPublishedWASInstanceName());

			System.out.println("PublishgSetupWizard:savepage() executes... pt 4");
			//Save the parameters entered in Host Info page:
			newInfo.updateILEPgmHost(xHostInfoPage.getProgramHost());
			newInfo.updateILEPgmUserID(xHostInfoPage.getProgramUserID());
			newInfo.updateILEPgmUserPW(xHostInfoPage.getProgramUserPassword());
			newInfo.updateILEPgmLibList(xHostInfoPage.getProgramLibList());

			System.out.println("PublishgSetupWizard:savepage() executes... pt 5");
			//Persist to property file
   			newInfo.updateFile( stagingFolder  + projectName + ".properties" );

			System.out.println("PublishgSetupWizard:savepage() execution completes...");
			return true;
		}
		catch( Exception e )
		{
			System.out.println("PublishgSetupWizard:savepage() Exception:" + e.toString());
			xHostAndWebAppnamePage.showErrDialog(getAppText("PublishingSetupWizardName"), "Exception:" + e.toString());
			return false;
		}
    }

    public void setStudioInfo( Hashtable studioInfo )
    {
		// Replaces the table that done and displayHelp read their keys from.
		xStudioInfo = studioInfo;
    }
}
