/*
 * Builds the first page of the publishing guide, where the user enters the host, node name,
 * bootstrap port, web application name and path, and the document and servlet root directories on
 * the host. Key and focus listeners keep the page consistent while the user edits it. The page is
 * complete only when host and web application name are filled. The two roots get defaults built
 * from the application name, the web path gets a leading forward slash, and the port field reverts
 * when its text is not an integer. The Validate button connects through a cached AS400 object,
 * checks both directories over IFS and offers to create missing ones. pageSelected loads saved
 * values once, and the wizard reads the results through the trimmed getters.
 */
package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.ivb.sguides.MultiLineLabel;
import com.ibm.ivb.sguides.SmartGuidePage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

class PublishingSetupHostAndWebAppNamePage extends SmartGuidePage
{
	/**
	 * Text fields owned by the page; the wizard reads their values through the trimmed getters
	 * further down.
	 */
	protected NoAltTextField xHostName;
	protected NoAltTextField xXMLNodeName;
	protected NoAltTextField xWebAppName;
	protected NoAltTextField xWebAppPath;
	protected NoAltTextField xDocRoot;
	protected NoAltTextField xServletPath;
	protected NoAltTextField xBootstrapPort;
    protected PublishingSetupWizard wizard;
    /**
     * Set once pageSelected has loaded or defaulted the fields, so coming back to this page keeps
     * what the user typed since.
     */
    protected boolean xbDataLoaded = false;
    /**
     * Last accepted port text: WASPortFocusMonitor restores the field to it on bad input, and
     * getAdminPort returns it instead of the field's text.
     */
    protected String xstrAdminPort;
	protected JButton xbutValidate;
	/**
	 * Null until the first Validate click, then reused across clicks while the host name still
	 * matches its system name.
	 */
	protected AS400 xas400 = null;

	/**
	 * Recomputes page completion after each key release in the fields it listens to; only host
	 * name and web application name decide the result.
	 */
	static class FieldMonitor extends KeyAdapter
	{
		private final PublishingSetupHostAndWebAppNamePage page;

		FieldMonitor(PublishingSetupHostAndWebAppNamePage page)
		{
			this.page = page;
		}

		@Override
		public void keyReleased(KeyEvent event)
		{
			if (page.xHostName.getText().length() > 0 &&
				page.xWebAppName.getText().length() > 0)
			{
			    page.setPageComplete(true);
			}
			else
			{
			    page.setPageComplete(false);
			}
		}
	}

	/**
	 * Fills empty document and servlet roots on focus loss from a fixed host directory plus the
	 * application name. For example, the name "shop" gives ".../default_host/shop/web" and
	 * ".../default_host/shop/servlets". A root the user already typed is never overwritten.
	 */
	static class FieldFocusMonitor extends FocusAdapter
	{
		private final PublishingSetupHostAndWebAppNamePage page;

		FieldFocusMonitor(PublishingSetupHostAndWebAppNamePage page)
		{
			this.page = page;
		}

		@Override
		public void focusLost(FocusEvent event)
		{
			String wasName = page.xWebAppName.getText();

			// Without a name the defaults would end in "//web", so nothing is filled until a name
			// exists.
			if (wasName.length() > 0)
			{
				String wasDefHostPathRoot = "/QIBM/UserData/WebAsAdv/default/hosts/default_host/";

				//Setup default doc root and servlet root based on WebSphere default directory structure ...
				if (page.xDocRoot.getText().length() == 0)
				{
					page.xDocRoot.setText( wasDefHostPathRoot + wasName + "/web");
				}

				if (page.xServletPath.getText().length() == 0)
				{
					page.xServletPath.setText( wasDefHostPathRoot + wasName + "/servlets");
				}
			}
		}
	}

	static class WebPathFocusMonitor extends FocusAdapter
	{
		private final PublishingSetupHostAndWebAppNamePage page;

		WebPathFocusMonitor(PublishingSetupHostAndWebAppNamePage page)
		{
			this.page = page;
		}

		/**
		 * Normalizes the web path when focus leaves: backslashes become slashes and a missing
		 * leading slash is added, so "app\docs" becomes "/app/docs"; an empty field is left alone.
		 */
		@Override
		public void focusLost(FocusEvent event)
		{
			String wasWebPath = page.xWebAppPath.getText();
			if (wasWebPath.length() > 0)
			{
				wasWebPath = wasWebPath.replace('\\', '/');
				// The length check above guarantees a first character exists here.
				if (wasWebPath.charAt(0) != '/')
				{
					wasWebPath = "/" + wasWebPath;
				}
				page.xWebAppPath.setText( wasWebPath );
			}
		}
	}

	static class WASPortFocusMonitor extends FocusAdapter
	{
		private final PublishingSetupHostAndWebAppNamePage page;

		WASPortFocusMonitor(PublishingSetupHostAndWebAppNamePage page)
		{
			this.page = page;
		}

		/**
		 * Trims the port text and keeps it if Integer.valueOf accepts it, so "1234 " is stored as
		 * "1234". Blank text, letters or a value beyond int range such as "99999999999" put the
		 * last accepted value back in the field. A negative number parses and is accepted.
		 */
		@Override
		public void focusLost(FocusEvent event)
		{
			String strWASPort = page.xBootstrapPort.getText().trim();
			if (strWASPort.length() > 0 )
			{
				try
				{
					//Only accept the entry if it is a number
					Integer.valueOf(strWASPort);
					page.xstrAdminPort = strWASPort;
				}
				catch (Exception e)
				{
					//In case invalid number entered, force back to orignal one...
					page.xBootstrapPort.setText( page.xstrAdminPort );
				}
			}
			else
			{
				//In case nothing entered, force back to orignal one...
				page.xBootstrapPort.setText( page.xstrAdminPort );
			}
		}
	}

	static class MouseMonitor extends MouseAdapter
	{
		private final PublishingSetupHostAndWebAppNamePage page;

		MouseMonitor(PublishingSetupHostAndWebAppNamePage page)
		{
			this.page = page;
		}

		/**
		 * Handles the Validate button: checks the required fields, connects, checks both
		 * directories and offers to create missing ones, reporting each outcome in a dialog.
		 */
		@Override
		public void mouseClicked(MouseEvent event)
		{
			//Do sanity check before proceed ...
			if (page.xHostName.getText().length() == 0)
			{
				page.showErrDialog(page.wizard.getAppText("PublishValidateDirErrTitle"),
								   page.wizard.getAppText("PublishValidateDirErrMissingHost"));
				page.xHostName.requestFocus();
				return;
			}

			if (page.xDocRoot.getText().length() == 0)
			{
				page.showErrDialog(page.wizard.getAppText("PublishValidateDirErrTitle"),
								   page.wizard.getAppText("PublishValidateDirErrMissingDocRoot"));
				page.xDocRoot.requestFocus();
				return;
			}

			if (page.xServletPath.getText().length() == 0)
			{
				page.showErrDialog(page.wizard.getAppText("PublishValidateDirErrTitle"),
								   page.wizard.getAppText("PublishValidateDirErrMissingServletRoot"));
				page.xServletPath.requestFocus();
				return;
			}

			//Chec the directories
			try
			{
				boolean fDocRootExist = false;
				boolean fServletRootExist = false;

				// Compares the host case-insensitively with the cached object's system name. When
				// they differ, the old file service is disconnected before a new object is made,
				// so one connection is kept per host.
				if (page.xas400 == null)
				{
					//first time user attemps to connect:
					page.xas400 = new AS400(page.xHostName.getText());
				}
				else
				{
					if (page.xHostName.getText().equalsIgnoreCase(page.xas400.getSystemName()) != true )
					{
						//User changed the host name:
						page.xas400.disconnectService(AS400.FILE);
						page.xas400 = new AS400(page.xHostName.getText());
					}
				}

				if (page.xas400 != null)
				{
					//Test if User is valid
					if (page.userValid(page.xas400) == true)
					{
						// Paths are taken as typed, untrimmed; a path must both exist and be a
						// directory, so a plain file at that path counts as missing.
						IFSFile dir = new IFSFile(page.xas400, page.xDocRoot.getText());
						IFSFile servletdir = new IFSFile(page.xas400, page.xServletPath.getText());

						fDocRootExist = (dir.exists() && dir.isDirectory());
						fServletRootExist = (servletdir.exists() && servletdir.isDirectory());

						if (fDocRootExist && fServletRootExist)
						{
							//Dir exist. Give notification message to user
							page.showErrDialog("", page.wizard.getAppText("PublishValidateDirResultOK"));
						}
						else
						{
							//dir does not exist. Need create:
							if (page.promptCreateDir())
							{
								boolean fCreateSuccessful = true;
								if (fDocRootExist == false)
								{
									if (dir.mkdirs() == false)
									{
										//Create dir unsuccessful:
										fCreateSuccessful = false;
									}
								}
								if (fServletRootExist == false)
								{
									if (servletdir.mkdirs() == false)
									{
										//Create dir unsuccessful:
										fCreateSuccessful = false;
									}
								}

								if (fCreateSuccessful)
								{
									//Directories created successfully:
									page.showErrDialog("", page.wizard.getAppText("PublishValidateDirCreateSuccessful"));
								}
								else
								{
									//One or more directories could not be created:
									page.showErrDialog("", page.wizard.getAppText("PublishValidateDirCreateFailed"));
								}
							}
						}
					} //User valid='yes'
				} //xas400!=null
			}
			catch (Exception e)
			{
				//Error occurred in creating dir, let the user know ...
				System.out.println("Exception in creating dir:" + e.toString());
				page.showErrDialog(page.wizard.getAppText("PublishValidateDirErrTitle"),
								   "Exception:" + e.toString());
			}
		}
	}

	/**
	 * Lays out the controls with absolute pixel bounds: labels at x 10, fields at x 250, rows
	 * roughly 25 pixels apart, separators at y 125 and 190 framing the web path section.
	 */
	public PublishingSetupHostAndWebAppNamePage(PublishingSetupWizard wizard)
	{
        super(wizard);

        this.wizard = wizard;

		// Configure SmartGuide page(s):
		setTitle(wizard.getAppText("HostWebAppPageTitle"));
		setShortTitle(wizard.getAppText("HostWebAppPageShortTitle"));
		setDescription(wizard.getAppText("HostWebAppPageDescription"));

		JPanel panel = new JPanel();
		// With a null layout every component needs setBounds, and the preferred size set below
		// decides the page size.
		panel.setLayout(null);
		JLabel lblHostName = new JLabel(wizard.getAppText("HostWebAppPageEFHostName"));
		JLabel lblXMLNodeName = new JLabel(wizard.getAppText("HostWebAppPageEFXMLNodeName"));
		JLabel lblWebAppName = new JLabel(wizard.getAppText("HostWebAppPageEFWebAppName"));
		JLabel lblWebAppPath = new JLabel(wizard.getAppText("HostWebAppPageEFWebAppPath"));
		JLabel lblDocRoot = new JLabel(wizard.getAppText("HostWebAppPageEFDocRoot"));
		JLabel lblServletPath = new JLabel(wizard.getAppText("HostWebAppPageEFServlets"));
		JLabel lblAdminPort = new JLabel(wizard.getAppText("HostWebAppPageEFWASPort"));
		String fullstrWebAppPathComment = wizard.getAppText("HostWebAppPageCommentAppPath");
		String fullstrDocRootComment = wizard.getAppText("HostWebAppPageCommentDocRoot");
		Component lblWebAppPathComment = new MultiLineLabel(fullstrWebAppPathComment);
		Component lblDocRootComment = new MultiLineLabel(fullstrDocRootComment);

		xHostName = new NoAltTextField();
		xXMLNodeName = new NoAltTextField();
		xWebAppName = new NoAltTextField();
		xWebAppPath = new NoAltTextField();
		xDocRoot = new NoAltTextField();
		xServletPath = new NoAltTextField();
		xBootstrapPort = new NoAltTextField();
		xbutValidate = new JButton(wizard.getAppText("ValidateButton"));

		lblHostName.setBounds(10, 10, 250, 22);
		xHostName.setBounds(250, 10, 200, 22);

		lblXMLNodeName.setBounds(10, 35, 250, 22);
		xXMLNodeName.setBounds(250, 35, 200, 22);

		lblAdminPort.setBounds(10, 60, 250, 22);
		xBootstrapPort.setBounds(250, 60, 200, 22);

		lblWebAppName.setBounds(10, 90, 250, 22);
		xWebAppName.setBounds(250, 90, 200, 22);

		lblWebAppPathComment.setBounds(10, 130, 650, 40);
		lblWebAppPath.setBounds(10, 160, 250, 22);
		xWebAppPath.setBounds(250, 160, 200, 22);

		lblDocRootComment.setBounds(10, 200, 650, 40);
		lblDocRoot.setBounds(10, 225, 250, 22);
		xDocRoot.setBounds(250, 225, 400, 22);
		lblServletPath.setBounds(10, 250, 220, 22);
		xServletPath.setBounds(250, 250, 400, 22);

		xbutValidate.setBounds(450, 275, 200, 22);

		Component seperator1 = new JSeparator(JSeparator.HORIZONTAL);
		seperator1.setBounds( 10, 125, 650, 2);
		Component seperator2 = new JSeparator(JSeparator.HORIZONTAL);
		seperator2.setBounds( 10, 190, 650, 2);

		// One instance serves five fields, but only host name and web application name feed its
		// completion test.
		FieldMonitor fieldMonitor = new FieldMonitor(this);
		xHostName.addKeyListener(fieldMonitor);
		xWebAppName.addKeyListener(fieldMonitor);
		xWebAppPath.addKeyListener(fieldMonitor);
		xDocRoot.addKeyListener(fieldMonitor);
		xServletPath.addKeyListener(fieldMonitor);

		// Attached to the host name field as well, so leaving either field can fill the default
		// roots.
		FieldFocusMonitor fieldFocusMonitor = new FieldFocusMonitor(this);
		xHostName.addFocusListener(fieldFocusMonitor);
		xWebAppName.addFocusListener(fieldFocusMonitor);

		WebPathFocusMonitor webPathFocusMonitor = new WebPathFocusMonitor(this);
		xWebAppPath.addFocusListener(webPathFocusMonitor);

		WASPortFocusMonitor wasPortFocusMonitor = new WASPortFocusMonitor(this);
		xBootstrapPort.addFocusListener(wasPortFocusMonitor);

		MouseMonitor mouseMonitor = new MouseMonitor(this);
		xbutValidate.addMouseListener(mouseMonitor);

		panel.add(lblHostName);
		panel.add(xHostName);
		panel.add(lblXMLNodeName);
		panel.add(xXMLNodeName);

		panel.add(lblWebAppName);
		panel.add(xWebAppName);

		panel.add(lblWebAppPathComment);
		panel.add(lblWebAppPath);
		panel.add(xWebAppPath);

		panel.add(lblDocRootComment);
		panel.add(lblDocRoot);
		panel.add(xDocRoot);
		panel.add(lblServletPath);
		panel.add(xServletPath);

		//Add the Validate button
		panel.add(xbutValidate);

		//Add the Bootstrap port
		panel.add(lblAdminPort);
		panel.add(xBootstrapPort);


		panel.add( seperator1 );
		panel.add( seperator2 );


		panel.setPreferredSize(new Dimension(740, 350 ));
		setClient(panel);
		// Starts incomplete; pageSelected re-evaluates completion after loading saved values.
		setPageComplete(false); //Nothing is entered , so page is incomplete.
	}

	public void displayHelp()
	{
		wizard.displayHelp( "ws4pwls");
	}

	/**
	 * Returns the last accepted port rather than the field's raw text; pageSelected must have run
	 * first, since it sets this value.
	 */
	public String getAdminPort()
	{
	    return xstrAdminPort.trim();
	}

	public String getDocRoot()
	{
		return xDocRoot.getText().trim();
	}

	/**
	 * Only the host is upper-cased, so it is saved in one case; the other getters just trim.
	 */
	public String getHostName()
	{
		return xHostName.getText().toUpperCase().trim();
	}

	public String getServletRoot()
	{
		return xServletPath.getText().trim();
	}

	public String getWebAppName()
	{
		return xWebAppName.getText().trim();
	}

	public String getWebAppPath()
	{
		return xWebAppPath.getText().trim();
	}

	public String getXMLNodeName()
	{
		return xXMLNodeName.getText().trim();
	}

	/**
	 * The first time the page is shown, fills the fields from projectFolder + projectName +
	 * ".properties". If loading throws, only the application name (set to the project name) and
	 * the port get defaults. Later visits keep the current contents and only recompute completion
	 * and focus.
	 */
	public void pageSelected()
	{
	    if (xbDataLoaded == false)
	    {
		    try
		    {
		        //try to load the saved properties ...
		        String tempName = wizard.projectFolder + wizard.projectName + ".properties";
		        System.out.println("Pubpage(X) starts... :" + tempName);
		        PublishPersistInfo savedProp = new PublishPersistInfo( tempName );

			  // If a later getter throws, fields set before it keep their loaded values and the
			  // catch then applies its defaults on top.
			  xHostName.setText(savedProp.getPublishHostDNSName().toUpperCase());
			  xXMLNodeName.setText(savedProp.getXmlCfgNodeName());
			  xWebAppName.setText(savedProp.getWebAppName());
			  xWebAppPath.setText(savedProp.getWebAppPath());
			  xDocRoot.setText(savedProp.getDocRoot());
			  xServletPath.setText(savedProp.getServletRoot());
			  //Special treatment to bootstrap port: display it and the get ready in case
			  //user has changed the portNumber to be invalid:
			  xstrAdminPort = Integer.toString(savedProp.getAdminPort());
			  xBootstrapPort.setText(xstrAdminPort);
			}
		    catch (Exception e)
		    {
			    System.out.println("Pubpage(X) exception... :" + e.toString());
			    xWebAppName.setText( wizard.projectName );

			    xBootstrapPort.setText("900");
			    xstrAdminPort = "900";
			}

	      	// Set on success and on failure alike, so loading is attempted once per wizard.
	      	xbDataLoaded = true; //Enter here only if page data is not initialized+populated.
	    }

		setPageComplete(xHostName.getText().length() > 0 && xWebAppName.getText().length() > 0);

		xHostName.requestFocus();
	}

	/**
	 * True only for a Yes answer; No or closing the dialog returns false.
	 */
	protected boolean promptCreateDir()
	{
		boolean bCreateDir = false;
		int result = JOptionPane.showConfirmDialog(
							   this,
				  			   wizard.getAppText("PublishValidateDirPromptForCreate"),
				  			   "",
				  			   JOptionPane.YES_NO_OPTION,
				  			   JOptionPane.INFORMATION_MESSAGE);

		if( result == JOptionPane.YES_OPTION)
	    {
			bCreateDir = true;
		}
		return bCreateDir;
	}

    /**
     * Used for errors and for success notes alike, always as an information message; success notes
     * pass an empty title.
     */
    protected void showErrDialog(String strErrTitle, String strErrMsg)
    {
        int nMsgType = JOptionPane.INFORMATION_MESSAGE;
    	JOptionPane.showMessageDialog(
      		this,
      		strErrMsg,
      		strErrTitle,
      		nMsgType
      		);
     }

     //Performs all necessary operations to test if user login credential is valid.
     protected boolean userValid(AS400 as400)
     {
         //attempt to connect to as400 ...
         System.out.println("21035: attempt to connect service...");
          // Connecting the file service serves as the credential check: any exception is shown in
          // a dialog and returns false, so callers need not report it again.
          try
         {
             int nAS400ServiceName = AS400.FILE; /* which as400 server: FILE, COMMAND, DATAQUEUE, etc*/
         	 as400.connectService(nAS400ServiceName); //if already connected. it will return ok...

             System.out.println("21035: connect service succeeded...");
             return true;
         }
         catch (Exception ex)
         {
             System.out.println("21035: connect service failed...");
             showErrDialog(wizard.getAppText("PublishValidateDirErrTitle"), "Exception:" + ex.toString());
  	         return false;
         }
      }
 }
