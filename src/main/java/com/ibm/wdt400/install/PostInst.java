/*
 * Shows an AWT window that collects a host system name, user id and password, then runs a feature
 * check against that host on a background thread and lists the results. The static initializer
 * loads the localized strings and the saved server list once, and the constructor builds the
 * message list, the input fields and the buttons. OK checks the input, then starts two threads on
 * the same run() method: one draws the busy image and the other drives CheckWDT. CheckWDT is
 * handed this frame, whose public display methods and setErrorFound add messages and count errors
 * while the check runs. Exit disconnects, saves the server name and, if the checkbox was ticked,
 * the credentials.
 */
package com.ibm.wdt400.install;

import com.ibm.webtools.as400.hostservices.runtime.LogonFile;
import com.ibm.webtools.as400.hostservices.runtime.ServerList;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

class PostInst extends Frame
    implements ActionListener, Runnable, ItemListener {

  /**
   * Both threads run this object's run(); run() tells them apart only by comparing
   * Thread.currentThread() with checkThread, so checkThread must be assigned before it is started.
   */
  Thread  drawThread  = null;
  Thread  checkThread = null;
  boolean threadSuspended;
  private  Button   exitButton;
  private  Checkbox cbSavePassword;
  private  Component focalPoint;
  private  Button   okButton;
  private  TextField passwordTextField;
  private  static ResourceBundle resources;
  private  TextField systemTextField;
  private  TextField userIdTextField;  
  CheckWDT 		    checkWDT;
  String            sInstalledFeatureList;
  String            sRequirementFile;
  /**
   * Copied from the checkbox when OK is pressed, not when the box is toggled; Exit reads this
   * copy.
   */
  private  boolean  bPasswordSave;
  /**
   * Shared across instances and filled in three ways: from LogonFile when exactly one server is
   * known, from the server choice, or from the text fields on OK. The Exit handler saves whatever
   * they last held.
   */
  static   String   sAS400 = "";
  static   String   sUserID = "";
  static   String   sPassword = "";
  /**
   * True from the moment OK starts a check until the check thread finishes; paint() uses it to
   * choose between the moving and the still image.
   */
  boolean  bRunning = false; 
  /**
   * Reset at the start of every check and set only through setErrorFound().
   */
  boolean  bErrorFound = false; //valid if bRunning is false
  
  static ResourceBundle resourceBundle;
  
  static String mri_User_name;
  static String mri_Password;
  static String mri_Host_name;
  static String mri_OK;
  static String mri_Exit;
  static String mri_Save_name_and_password;
  static String mri_Title_text;
  static String mri_Incomplete_input;
  static String mri_Message_title;
  static String mri_Error_prefix;

  /**
   * The frame's top-left corner as computed by centerScreen(); message boxes are placed relative
   * to it.
   */
  int iCurX = 0;
  int iCurY = 0;
  /**
   * Only displayStatusMsg() increments iNumberOfMessages, so error and blank lines do not advance
   * the scroll count.
   */
  int iNumberOfErrors = 0;
  int iNumberOfMessages = 0;
  
  /**
   * Loaded once in the static initializer; the constructor's layout branches on this count (0, 1
   * or more).
   */
  static int iNumberOfServers = 0;
  static Vector vServerList;
  Panel pl_Listbox;
  /**
   * Used only when more than one server is known; its first entry is the Browse placeholder.
   */
  Choice cServerList = new Choice ();
  String sBrowse;
  
  static Image earthStill; 
  static Image earthMoving; 
  static Image image3; 
  static Image was;
  int ipaint = 1; 
  
  PostInstListbox listbox ;

 static {
	   // Each getString throws if its key is missing; the catch only prints, so every later string
	   // in this block stays null. The server list is loaded outside the try, so a failure there
	   // escapes the initializer.
	   try {
	      resourceBundle = ResourceBundle.getBundle("com.ibm.wdt400.install.PostInst");
	      mri_User_name                   = resourceBundle.getString("User_name");
	      mri_Password                    = resourceBundle.getString("Password");
	      mri_Host_name                   = resourceBundle.getString("Host_name");
	      mri_OK                          = resourceBundle.getString("OK_PAD");
	      mri_Exit                        = resourceBundle.getString("Exit");
	      mri_Save_name_and_password      = resourceBundle.getString("Save_name_and_password");
	      mri_Title_text                  = resourceBundle.getString("Post_inst_title");
	      mri_Incomplete_input            = resourceBundle.getString("Incomplete_input");
	      mri_Message_title               = resourceBundle.getString("Message_title");
	      mri_Error_prefix               = resourceBundle.getString("ERROR");
	   }
	   catch (Exception exc) {
	      System.out.println("read properties exception");
	   }
	   ServerList sl = new ServerList();
	   vServerList = sl.getServerList();
	   iNumberOfServers = vServerList.size();
	}
  
  PostInst(String sInstalledFeatureString, String sReqFile) {

	// The argument is replaced by its tagged form, for example "cw" becomes "<code><webstudio>",
	// so later indexOf("webstudio") tests run against tags rather than letters.
	sInstalledFeatureString = convertCrypticToNormalFeatureList(sInstalledFeatureString);  
    System.out.println("HK(1): Installed feature=<"+sInstalledFeatureString+">, req file=<"+sReqFile+">");
    
    setTitle(mri_Title_text);
    sInstalledFeatureList = sInstalledFeatureString ;
    sRequirementFile = sReqFile;
    
    //extract path of image from sReqFile path.
    int lastBackSlash = sRequirementFile.lastIndexOf("/");
    // Only "/" is treated as a separator: "dir/sub/hostreq.txt" gives "dir/sub", while a name with
    // no "/" gives ".". The three images are looked for in that directory.
    String sPath = lastBackSlash == -1 ? "." : sRequirementFile.substring(0, lastBackSlash);
    String filename = sPath + "/earth.gif";
	// Toolkit.getImage returns at once and loads lazily, so a missing file does not fail here;
	// drawImage later simply draws nothing.
	earthMoving = getToolkit().getImage ( filename );

	filename = sPath + "/earthstill.gif";
	earthStill=getToolkit().getImage(filename);

	filename = sPath + "/was.gif";
	was = getToolkit().getImage ( filename );
	
    GridBagLayout     gridbag         = new GridBagLayout();
    GridBagConstraints constraints     = new GridBagConstraints();

    constraints.fill       = GridBagConstraints.BOTH;

    // These constraints, including the 90-pixel left inset, are shared by every component added to
    // the frame through the add(...) helper.
    constraints.insets = new Insets(8, 90, 0, 8); // top, left, bottom and right.

    setLayout(gridbag);
    setBackground(Color.lightGray);
    
    pl_Listbox = new Panel();
    pl_Listbox.setLayout(new GridBagLayout ());
    GridBagConstraints   gbc         = new GridBagConstraints();
    
    // Sixteen visible rows; displayStatusMsg scrolls once every 16 messages to match.
    listbox = new PostInstListbox(16);
    gbc.gridwidth        = GridBagConstraints.REMAINDER;
    pl_Listbox. add(listbox,gbc);
    // This wide blank entry occupies index 0 but is not counted in iNumberOfMessages. run() clears
    // the list before a check, after which the count and the list line up.
    listbox.add("                                                                                                        ");

    // Welcome message:
    displayStatusMsg("Welcome1", null, null);
    displayStatusMsg("Welcome2", null, null);
    displayStatusMsg("Welcome3", null, null);
    displayStatusMsg("Welcome4", null, null);
    displayStatusMsg("Welcome5", null, null);
    
    // The extra welcome lines appear only when the webstudio feature letter was passed.
    if (sInstalledFeatureList.indexOf("webstudio") != -1) {
       	displayBlankLine();
    	displayStatusMsg("Welcome6", null, null);
    	displayStatusMsg("Welcome7", null, null);
    	displayStatusMsg("Welcome8", null, null);
    	displayStatusMsg("Welcome9", null, null);
    	displayStatusMsg("Welcome10", null, null);
    	displayStatusMsg("Welcome11", null, null);
    	displayStatusMsg("Welcome12", null, null);
    	displayStatusMsg("Welcome13", null, null);
    	displayStatusMsg("Welcome14", null, null);
    	displayStatusMsg("Welcome15", null, null);
    	displayStatusMsg("Welcome16", null, null);
    	displayStatusMsg("Welcome17", null, null);
    	displayStatusMsg("Welcome18", null, null);
    	displayStatusMsg("Welcome19", null, null);
    	displayStatusMsg("Welcome20", null, null);
    	displayStatusMsg("Welcome21", null, null);
    	displayStatusMsg("Welcome22", null, null);
    	displayStatusMsg("Welcome23", null, null);
    	displayStatusMsg("Welcome24", null, null);
    	displayStatusMsg("Welcome25", null, null);
    	displayStatusMsg("Welcome26", null, null);
    	displayStatusMsg("Welcome27", null, null);
    	displayStatusMsg("Welcome28", null, null);
    }   
    
    //////////
    // Place the message listbox panel at the top of the window.
    int gridwidth = constraints.gridwidth;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // The add helper overwrites gridx, gridy, gridwidth and gridheight on the shared constraints,
    // so each component sets its own cell. Here the list spans columns 0–1 and rows 0–3.
    add(pl_Listbox, gridbag,  constraints, 0,0, 2,4);    
    constraints.gridwidth = gridwidth;
    
    // Scrolls back to the first entry after the welcome text has been added.
    listbox.makeVisible(0);
    //////////
    // Create components of user id and password.
    // Create Label for "System".
    Label hostLabel = new Label(mri_Host_name, Label.LEFT);
    //If there is more the one OS400 server then add a choice field.
    // If there is only one then put it in the text field.
    if (iNumberOfServers==1){
    	// With exactly one server the fields are prefilled. Element 0 of the LogonFile result is
    	// used as the user id and element 1 as the password.
    	sAS400 = (String)vServerList.elementAt(0);
    	String[] temp = LogonFile.getIDandPassword(sAS400);
    	sUserID=temp[0]; 
		sPassword=temp[1];
    }
    
    else if (iNumberOfServers > 1) {
        // The placeholder must be entry 0: itemStateChanged ignores it and reselects index 0 after
        // each real choice.
        sBrowse= resourceBundle.getString("Browse");
        cServerList.add(sBrowse);
        //Add the values from Vector to Choice.
		for (Enumeration e = vServerList.elements() ; e.hasMoreElements() ;) {
			cServerList.add((String)e.nextElement());
		} 
    }
    //If there is more than one server then make the tex field short 
    if (iNumberOfServers > 1)
        systemTextField = new TextField (14);            
    //If there is only one server then make the text field long.
    else 
        // Create TextField for the user to enter AS/400 system name.
        systemTextField = new TextField (20);
    // With no saved servers sAS400 is still "", so the field starts empty.
    systemTextField.setText(sAS400);
    
    //Create label for the user id.
    Label userLabel = new Label(mri_User_name, Label.LEFT);
    // Create TextField for the user to enter the user id.
    userIdTextField = new TextField (10);
    userIdTextField.setText(sUserID);
    Label passwordLabel = new Label(mri_Password, Label.LEFT);
    // Create TextField for the user to enter the password.
    passwordTextField = new TextField (10);
    passwordTextField.setText(sPassword);
    passwordTextField.setEchoChar('*');
    
    //Setup the panels for the input fields
    Container userPasswordPanel = new Panel();
    userPasswordPanel.setLayout (new GridBagLayout ());
		
	// gbc is reused from the list panel, so every field it carries is reset before laying out the
	// label/field grid.
	gbc.insets = new Insets (6, 6, 6, 6);
	gbc.weighty = 0;
	gbc.weightx = 0;	
	gbc.anchor = GridBagConstraints.WEST;	
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	userPasswordPanel.add (hostLabel, gbc);
    gbc.gridx = 1;
    //If there is only one server to list display it without the drop
    //down box. If there is more than one display the list of choices.
    if (iNumberOfServers > 1) {
    	// With several servers the text field and the choice share column 1 of row 0 inside one
    	// panel.
    	Container sysPanel = new Panel();
    	sysPanel.add(systemTextField);
    	cServerList.addItemListener(this);
    	sysPanel.add(cServerList);
    	userPasswordPanel.add (sysPanel, gbc);
    }
    else
    	userPasswordPanel.add (systemTextField, gbc);
				
    gbc.gridx = 0;
    gbc.gridy = 1;
    userPasswordPanel.add (userLabel, gbc);
    gbc.gridx = 1;
    userPasswordPanel.add (userIdTextField, gbc);
    gbc.gridx = 0;
    gbc.gridy = 2;
    userPasswordPanel.add (passwordLabel, gbc);
    gbc.gridx = 1;
    userPasswordPanel.add (passwordTextField, gbc);

    Container lockScreen = new Panel ();
    lockScreen.setLayout (new FlowLayout (FlowLayout.CENTER));
    lockScreen.add (userPasswordPanel);
    // The input block takes rows 4–6, the checkbox row 7 and the buttons row 8.
    add (lockScreen, gridbag, constraints, 0, 4, 2, 3);  //col, row, width(col-span), height(row-span)
            
    //////////
    // Create the "Save name and password" option   box.
    cbSavePassword = new Checkbox(mri_Save_name_and_password);

    //Setup the panels for the checkbox.
    Container savePasswordPanel = new Panel ();
    savePasswordPanel.setLayout (new GridLayout (1, 1, 2, 2));
    savePasswordPanel.add (cbSavePassword);

    Container savePasswordScreen = new Panel ();
    savePasswordScreen.setLayout (new FlowLayout (FlowLayout.CENTER));
    savePasswordScreen.add(savePasswordPanel);
    add(savePasswordScreen, gridbag,  constraints, 0,7, 2,1);
    
    //////////
    // Create the "OK" and "Exit " buttons.
    okButton = new Button(mri_OK);
    // The action command is the localized label, and actionPerformed compares against these same
    // strings to tell the buttons apart.
    okButton.setActionCommand(mri_OK);
    okButton.addActionListener(this);

    exitButton = new Button(mri_Exit);
    exitButton.setActionCommand(mri_Exit);
    exitButton.addActionListener(this);
    
    Container buttonPanel = new Panel();
    buttonPanel.setLayout(new GridLayout(1, 2, 8, 0) );  // rows, cols
    
    buttonPanel.add(okButton);
    buttonPanel.add(exitButton);
    
    Container buttonContainerPanel = new Panel ();
    buttonContainerPanel.setLayout (new FlowLayout (FlowLayout.CENTER));
    buttonContainerPanel.add (buttonPanel);

    add(buttonContainerPanel, gridbag,  constraints, 0,8, 2,1);
   
    // pack() sizes the frame from getPreferredSize(), which is fixed at 500 by 500.
    pack();

    // Closing the window exits directly, without the disconnect and the saving that the Exit
    // button performs.
    addWindowListener(new WindowAdapter () {
        public void windowClosing(WindowEvent windowEvent) { 
              System.exit(0); }
    } );

    // Center the window and set up the initial focus on the system name entry.
    centerScreen();
    show();
    // Focus is requested after show(), once the field is displayed.
    systemTextField.requestFocus();

  }  // End PostInst() constructor.

  /**
   * Exit disconnects and saves only when a check has already created checkWDT. Credentials are
   * saved only if the box was ticked at the last OK and both the user id and the password are
   * non-empty.
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getActionCommand().equals(mri_Exit)) {

        if (checkWDT != null) {
        checkWDT.disconnectAS400();
        if (!"".equals(sAS400)) {
           ServerList.saveServerToServerList(sAS400);
           if (bPasswordSave == true )  {
              if (!"".equals(sUserID) && !"".equals(sPassword) )
                 LogonFile.saveIDandPassword(sAS400, sUserID, sPassword);
           }
        }
        }
        System.exit(0);
    }
    else if (e.getActionCommand().equals(mri_OK)) {
    		// The host name is upper-cased, so "myhost" is saved and checked as "MYHOST". If any
    		// of the three values is empty, a message box is shown 100 pixels below the frame's
    		// top-left corner and no check starts.
    		bPasswordSave = cbSavePassword.getState();
    		sPassword = passwordTextField.getText();
    		sUserID = userIdTextField.getText();
    		sAS400 = systemTextField.getText().toUpperCase();
    		if ( sAS400.length() == 0 || sPassword.length() == 0 || sUserID.length() == 0 ) {
    			MessageBox incompleteWindow = new MessageBox(this, mri_Title_text, mri_Incomplete_input, mri_OK);
    			incompleteWindow.setLocation(iCurX, iCurY+100);
    			incompleteWindow.show(); 
    		} 
    		else {
    			// bRunning is set before the threads start so the repaint they trigger shows the
    			// moving image.
    			bRunning = true;
    			if (checkThread != null)
    				checkThread = null;    		
    			// Both threads run run(); the draw thread is started first, and the check thread
    			// does the work.
    			drawThread = new Thread(this);
    			drawThread.start();
    			checkThread = new Thread(this);
    			checkThread.start();
    		}
    }
    
  } // End actionPerformed().

  /**
   * Sets the cell position and span on the shared constraints, registers them with the layout,
   * then adds the component to the frame.
   */
  protected void add(Component comp,
                     GridBagLayout gridbag,
                     GridBagConstraints constraints,
                     int col, int row,
                     int width, int height) {
    constraints.gridx      = col;
    constraints.gridy      = row;
    constraints.gridwidth  = width;
    constraints.gridheight = height;
    gridbag.setConstraints(comp, constraints);
    add(comp);
    
  }

  /**
   * For example, a 1024×768 screen and a 500×500 frame give (262, 134). Those coordinates are kept
   * for placing dialogs.
   */
  public void centerScreen() {
    Dimension d = getToolkit().getScreenSize();
    Rectangle r = getBounds();
    iCurX = (d.width  - r.width)  / 2;
    iCurY = (d.height - r.height) / 2;
    setLocation(iCurX, iCurY); 
  }
  
  /**
   * Maps each letter to a tag in input order and silently drops any other character: "cdx" gives
   * "<code><debugger>", repeated letters repeat their tag, and "" gives "".
   */
  protected String convertCrypticToNormalFeatureList(String sInstalledFeatureList) {
	     String sConvertedList = "";
	     char featureCharacter;
	     
	     for (int i=0; i < sInstalledFeatureList.length(); i++) {
	        featureCharacter = sInstalledFeatureList.charAt(i);
	        if (featureCharacter == 'c')
	        	sConvertedList = sConvertedList+"<code>";    
	        else 
	        if (featureCharacter == 'd')
	        	sConvertedList = sConvertedList+"<debugger>";
	        else 
	        if (featureCharacter == 'e')  
	        	sConvertedList = sConvertedList+"<et400>";
	        else 
        	if (featureCharacter == 'v')  
		    	sConvertedList = sConvertedList+"<varpg>";    
			else 
			if (featureCharacter == 'w')  
				sConvertedList = sConvertedList+"<webstudio>";
	     }
   	  return  sConvertedList;
  }
	  

  /**
   * Prefixes the text with the localized error label; these lines are not counted for scrolling.
   */
  public void displayAS400Msg(String msg) {
	listbox.add(mri_Error_prefix+" "+msg);
  }

  /**
   * Two characters after the first colon are dropped, so "ABC: text" becomes "text"; a colon
   * that ends the message leaves it empty. Without a colon the whole message is kept.
   */
  public void displayAS400MsgRemoveFront(String msg) {
	//remove the front portion up to ":"
	int i= msg.indexOf(":");
	if (i != -1)
		msg = msg.substring(Math.min(i+2, msg.length())); 
	  listbox.add(mri_Error_prefix+" "+msg);	  
}
  
  public void displayBlankLine() {
	 listbox.add(" ");
   }
  
  /**
   * Looks up the text by key (a missing key throws) and replaces only the first "&1" and the first
   * "&2". "&2" is considered only when replacement1 is non-null. For example, "Checking &1 on &2"
   * with "PTF" and "HOST" gives "Checking PTF on HOST".
   */
  public void displayStatusMsg(String propertyKey, String replacement1, String replacement2) {

	String value = resourceBundle.getString(propertyKey);  
    //  &1 and &2 are place markers in the message text,
    //  replaced by replacement1 and replacement2.
	String s = value; 
    if (replacement1 != null) {
       int j = value.indexOf("&1");
       if (j != -1)
    	  s = value.substring(0,j)+replacement1+value.substring(j+2);
       value = s;
       if (replacement2 != null) {
          j = value.indexOf("&2");
          if (j != -1) 
              s = value.substring(0,j)+replacement2+value.substring(j+2);
       }
    }
    listbox.add(s);
    iNumberOfMessages ++;
    // After every 16th counted message, the list is scrolled to index iNumberOfMessages, one
    // screenful per 16 rows.
    if (iNumberOfMessages % 16 == 0)
    	listbox.makeVisible(iNumberOfMessages);
 }
  
  protected void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Fixed size, used by pack() in the constructor.
   */
  public Dimension getPreferredSize() {
    return new Dimension(500, 500);
  }

  public void itemStateChanged(ItemEvent e) {
	// sAS400 is assigned before the placeholder test, so picking Browse leaves sAS400 holding the
	// Browse text until OK reads the text field.
	sAS400 = cServerList.getSelectedItem();
	if (!sAS400.equals(sBrowse)) {
		systemTextField.setText (sAS400);
		String [] temp = LogonFile.getIDandPassword(sAS400);
		sUserID=temp[0];
		sPassword=temp[1];
		userIdTextField.setText (sUserID);
	    passwordTextField.setText (sPassword);
	    // Puts the choice back on the Browse entry after a real server has been copied into the
	    // fields.
	    cServerList.select(0);
	}
  }    
 
  public static void main(String args[]){

	// Expects the feature letters as the first argument and the requirement file path as the
	// second; with fewer than two arguments it only prints usage text.
	if (args.length>1) { 
  		PostInst app = new PostInst(args[0], args[1]); 
  	}
	else {
  		System.out.println("Need three parameters:");
  		System.out.println("1) List of features installed ie '<code><varpg>'");
  		System.out.println("2) Requirement file  ie 'e:\\testjava\\java\\hostreq.txt'");
  	}
  }
  
  /**
   * The was image is always drawn at (8, 170); at (18, 60) bRunning selects the moving earth
   * during a check and the still one otherwise.
   */
  public void paint(Graphics g) { 
	    g.drawImage (was,8,170,this);
	    if ( bRunning) 
		  g.drawImage (earthMoving,18,60,this);
	    else 
		  g.drawImage (earthStill,18,60,this);
  }

  public void run() { 

	Thread thisThread = Thread.currentThread();

    // Check thread: clears the counters and the list, disables every input, and runs the check
    // synchronously on this thread. It then re-enables the inputs, ends the busy state and shows a
    // summary.
    if (checkThread == thisThread) {	
    		bErrorFound = false; 
    		iNumberOfErrors = 0;
    		listbox.removeAll();
    		iNumberOfMessages = 0;
    		// Disable the input controls while checking features.
    		okButton.setEnabled(false); 
    		exitButton.setEnabled(false); 
    		cbSavePassword.setEnabled(false);
    		passwordTextField.setEnabled(false); 
    		systemTextField.setEnabled(false); 
    		userIdTextField.setEnabled(false);
    		cServerList.setEnabled(false);    
    		// CheckWDT gets this frame so it can call the display methods and setErrorFound while
    		// check() runs.
    		checkWDT = new CheckWDT(sAS400, sUserID, sPassword, sInstalledFeatureList, sRequirementFile, this);
    		checkWDT.check();
    		
    		okButton.setEnabled(true); 
    		exitButton.setEnabled(true);  
    		cbSavePassword.setEnabled(true);
    		passwordTextField.setEnabled(true); 
    		systemTextField.setEnabled(true); 
    		userIdTextField.setEnabled(true);
    		cServerList.setEnabled(true);
    		
    		// bRunning is cleared only after stopDrawThread(), so the image stays in its moving
    		// state until the check has finished.
    		stopDrawThread(); 
    		bRunning= false;
      
    	String sMessage;
    	if (bErrorFound) {
    		// bErrorFound implies at least one setErrorFound() call: for example, 3 errors give
    		// the plural text and 1 error the singular. With no errors, webstudio installs get a
    		// different success text.
    		if (iNumberOfErrors > 1) {
    			sMessage = resourceBundle.getString("Errors_found");
    		}
    		else {
    			sMessage = resourceBundle.getString("Error_found");
    		}
    	}
    	else {
    		if (sInstalledFeatureList.indexOf("webstudio") != -1) {
    			sMessage = resourceBundle.getString("NoErrorFoundWas");
    		}
    		else {
    			sMessage = resourceBundle.getString("NoErrorFound");
    		}
    	}
    		MessageBox mb = new MessageBox(this, mri_Message_title, 
    	  	sMessage,
    	  	mri_OK);
    		// Placed 20 pixels left of and 300 pixels below the frame's top-left corner.
    		mb.setLocation(iCurX-20, iCurY+300);
    		mb.show(); 
    }
    else {
    	// Draw thread: requests a single repaint and then ends. paint() then shows the moving
    	// image because bRunning is already true.
    	repaint();
    }
  }
  
  /**
   * Counts one error per call; the count selects the singular or plural summary, and both values
   * are reset only when a new check starts.
   */
  public void setErrorFound() {

  	bErrorFound = true;
  	iNumberOfErrors++;
  }
  
  /**
   * synchronized because notify() requires holding this object's monitor; without it notify()
   * would throw IllegalMonitorStateException.
   */
  public synchronized void stopDrawThread() {
	    drawThread = null;
	    if (threadSuspended) {
	        threadSuspended = false;
	        notify();
	    }
  }
      
  /**
   * Calls paint() directly, skipping the background clearing that the default update() performs.
   */
  public void update(Graphics g) { 
	  paint( g ) ;  
  }

}  // End class of PostInst.
