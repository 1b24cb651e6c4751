package com.ibm.webtools.as400;

/**
 * The frame serves only as owner of the modal dialog xdlg and is never shown here. Call show(),
 * which blocks until OK or Cancel disposes the dialog, then read getButtonClicked and the other
 * getters.
 */
class PublishCalloutPrompt extends javax.swing.JFrame {
	protected javax.swing.JDialog xdlg;

	protected int xButtonClicked = 0;

	public static final int BUTTON_OK = 1;

	public static final int BUTTON_CANCEL = 2;

	protected javax.swing.JTextField xfldFirstPage;

	protected javax.swing.JTextField xfldHttpPort;

	protected javax.swing.JCheckBox xcbxLoadFirstPage;

	protected javax.swing.JCheckBox xcbxErrorDetails;

	protected javax.swing.JCheckBox xcbxCheckConfiguration;

	protected javax.swing.JRadioButton xrbWAS30;

	protected javax.swing.JRadioButton xrbWAS35;

	protected javax.swing.JTextField xfldWAS35Instance;

	protected javax.swing.ButtonGroup xbgrpWAS;

	boolean xbCheckConfig, xbDetailLogging;

	/**
	 * The callout supplies the localized captions. strWAS is "30" or "35", and strInstName fills
	 * the WAS 3.5 instance field.
	 */
	public PublishCalloutPrompt(PublishCallout callout, String strHost,
			String strXMLNode, String strFirstPage, String strHttpPort,
			boolean bCheckConfig, boolean bDetailLog, boolean bDisplayFirstPage,
			String strWAS, String strInstName)
	// strWas - which WAS to publish too...
	{
		super();
		// The anonymous listeners below reach the prompt through this final local.
		final PublishCalloutPrompt dlg = this; // for inner classes to see 'this'

		javax.swing.JLabel lblHost, lblNodeName, lblHostName, lblXMLNodeName;
		javax.swing.JLabel lblPageName, lblPagePort;

		xbCheckConfig = bCheckConfig;
		xbDetailLogging = bDetailLog;

		xdlg = new javax.swing.JDialog(this, callout
				.getAppText("PubCalloutPmptDlgTitle"), true);
		xdlg.setSize(400, 400);
		xdlg.getContentPane().setLayout(new java.awt.BorderLayout());

		lblHost = new javax.swing.JLabel(
				callout.getAppText("PubCalloutPmptDlgLblHost"),
				javax.swing.SwingConstants.CENTER);
		lblXMLNodeName = new javax.swing.JLabel(
				callout.getAppText("PubCalloutPmptDlgLblXMLNode"),
				javax.swing.SwingConstants.CENTER);
		lblHostName = new javax.swing.JLabel(strHost,
				javax.swing.SwingConstants.CENTER);
		lblNodeName = new javax.swing.JLabel(strXMLNode,
				javax.swing.SwingConstants.CENTER);

		xcbxLoadFirstPage = new javax.swing.JCheckBox(callout
				.getAppText("PubCalloutPmptDlgViewPageCBCaption"),
				bDisplayFirstPage);
		lblPageName = new javax.swing.JLabel(callout
				.getAppText("PubCalloutPmptDlgPageNameCaption"),
				javax.swing.SwingConstants.CENTER);
		lblPagePort = new javax.swing.JLabel(callout
				.getAppText("PubCalloutPmptDlgPagePortCaption"),
				javax.swing.SwingConstants.CENTER);
		xcbxErrorDetails = new javax.swing.JCheckBox(callout
				.getAppText("PubCalloutPmptDlgDetailErrorCBCaption"),
				bDetailLog);
		xcbxCheckConfiguration = new javax.swing.JCheckBox(callout
				.getAppText("PubCalloutPmptDlgChkConfigCBCaption"), bCheckConfig);

		xfldFirstPage = new javax.swing.JTextField(strFirstPage);
		xfldHttpPort = new javax.swing.JTextField(strHttpPort);

		boolean blnWAS30, blnWAS35;
		blnWAS30 = false;
		blnWAS35 = false;

		// strWAS must be non-null. Anything other than "35", including "", selects WAS 3.0.
		if (strWAS.equals("30"))
			blnWAS30 = true;
		else if (strWAS.equals("35"))
			blnWAS35 = true;
		else
			blnWAS30 = true; // default		
		xrbWAS30 = new javax.swing.JRadioButton("WAS 3.0", blnWAS30);
		xrbWAS35 = new javax.swing.JRadioButton("WAS 3.5", blnWAS35);
		javax.swing.JLabel lblWAS35Name;
		lblWAS35Name = new javax.swing.JLabel(callout
				.getAppText("PubCalloutPmptDlgWASInstanceName"),
				javax.swing.SwingConstants.CENTER);
		xfldWAS35Instance = new javax.swing.JTextField(strInstName);
		xbgrpWAS = new javax.swing.ButtonGroup();
		xbgrpWAS.add(xrbWAS30);
		xbgrpWAS.add(xrbWAS35);
		// WASActionListener compares these action commands, so they must stay equal to the strings
		// it tests.
		xrbWAS30.setActionCommand("30");
		xrbWAS35.setActionCommand("35");
		// add listener for when selections of radiobutton changes
		class WASActionListener implements java.awt.event.ActionListener {
			// radio button event handler
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// event is triggered when user selected new radio button option
				String strWAS = xbgrpWAS.getSelection().getActionCommand();
				// This runs only when a radio button fires an action on the user's selection.
				// Setting the initial selection in the constructor does not call it.
				if (strWAS.equals("30")) {
					xfldWAS35Instance.setEnabled(false);
				} else if (strWAS.equals("35")) {
					xfldWAS35Instance.setEnabled(true);
				}
			}
		} // disable instance textfield when selected radio button doesn't
		// correspond to WAS 3.5
		WASActionListener rbListener = new WASActionListener();
		xrbWAS30.addActionListener(rbListener);
		xrbWAS35.addActionListener(rbListener);

		xrbWAS30.setVisible(true);
		xrbWAS35.setVisible(true);
		xfldWAS35Instance.setVisible(true);
		lblWAS35Name.setVisible(true);
		lblHost.setBounds(10, 10, 100, 22);
		lblXMLNodeName.setBounds(10, 35, 100, 22);
		lblHostName.setBounds(120, 10, 200, 22);
		lblNodeName.setBounds(120, 35, 200, 22);
		lblPageName.setBounds(10, 80, 100, 22);
		lblPagePort.setBounds(10, 105, 100, 22);
		xcbxErrorDetails.setBounds(30, 130, 200, 22);

		xcbxCheckConfiguration.setBounds(30, 155, 200, 22);

		xcbxLoadFirstPage.setBounds(10, 55, 200, 22);
		xfldFirstPage.setBounds(120, 80, 200, 22);
		xfldHttpPort.setBounds(120, 105, 200, 22);
		xrbWAS30.setBounds(10, 200, 200, 22);
		xrbWAS35.setBounds(10, 225, 200, 22);
		lblWAS35Name.setBounds(10, 250, 100, 22);
		xfldWAS35Instance.setBounds(120, 250, 100, 22);
		javax.swing.JPanel panel = new javax.swing.JPanel();
		// With no layout manager, the setBounds calls above are the only placement. A component
		// added without bounds has zero size and does not show.
		panel.setLayout(null);
		panel.add(lblHost);
		panel.add(lblXMLNodeName);
		panel.add(lblHostName);
		panel.add(lblNodeName);
		panel.add(xcbxLoadFirstPage);
		panel.add(lblPageName);
		panel.add(lblPagePort);
		panel.add(xfldFirstPage);
		panel.add(xfldHttpPort);
		panel.add(xcbxErrorDetails);
		panel.add(xcbxCheckConfiguration);
		panel.add(xrbWAS30);
		panel.add(xrbWAS35);
		panel.add(xfldWAS35Instance);
		panel.add(lblWAS35Name);
		java.awt.Dimension dim = new java.awt.Dimension(350, 220);
		panel.setPreferredSize(dim);

		xdlg.getContentPane().add(panel, java.awt.BorderLayout.CENTER);

		// The OK label and mnemonic come from the application's command table. Cancel gets plain
		// text from the callout and no mnemonic.
		javax.swing.AbstractButton btnOK = new javax.swing.JButton();
		// use the application's commands to set the label and mnemonic
		com.ibm.ivb.jface.Application.getApplication()
				.setButtonTextAndMnemonic("IOPage_Dialog_OK", btnOK);

		javax.swing.AbstractButton btnCancel = new javax.swing.JButton(callout
				.getAppText("IOPage_Dialog_Cancel"));

		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The choice is recorded before dispose, because dispose ends the modal show() and
				// the caller reads the choice right after.
				dlg.setButtonClicked(dlg.BUTTON_OK);
				dlg.xdlg.setVisible(false);
				dlg.xdlg.dispose();
			}
		});

		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dlg.setButtonClicked(dlg.BUTTON_CANCEL);
				dlg.xdlg.setVisible(false);
				dlg.xdlg.dispose();
			}
		});

		javax.swing.JPanel btnPanel = new javax.swing.JPanel();
		btnPanel.add(btnOK);
		btnPanel.add(btnCancel);

		xdlg.getContentPane().add(btnPanel, java.awt.BorderLayout.SOUTH);

		xdlg.setLocationRelativeTo(this);
	}

	/**
	 * This returns which button was clicked on the dialog
	 * 
	 * @return int - returns BUTTON_OK/BUTTON_CANCEL constant of selected button
	 */
	public int getButtonClicked() {
		return xButtonClicked;
	}

	/**
	 * Indicates whether the check configuration option is selected
	 * 
	 * @return boolean - true means the check configuration box is checked
	 */
	public boolean getCheckConfig() {
		return xcbxCheckConfiguration.isSelected();
	}

	/**
	 * Indicates detailed error logging is requested
	 * 
	 * @return boolean - true means the error details box is checked
	 */
	public boolean getDetailLogging() {
		return xcbxErrorDetails.isSelected();
	}

	/**
	 * The returns the page to load after successful publishing
	 * 
	 * @return string - Relative URL of page i.e. index.html
	 */
	public String getFirstPage() {
		return xfldFirstPage.getText();
	}

	/**
	 * Returns the TCPIP port user wants to access above page with
	 * 
	 * @return string - port to add to URL i.e. 80
	 */
	public String getHttpPort() {
		return xfldHttpPort.getText();
	}

	/**
	 * This determines if first page and port were selected by caller or user
	 * 
	 * @return boolean - true indicates caller/user wanted to load first page
	 *         once successfully published
	 */
	public boolean getNeedFirstPage() {
		return xcbxLoadFirstPage.isSelected();
	}

	/**
	 * returns the WAS Instance name within WAS 3.5 to publish the doc to
	 * 
	 * @return String - WAS Instance to publish 3.5 docs to.
	 */
	public String getWAS35Instance() {
		return xfldWAS35Instance.getText();
	}

	/**
	 * returns the version of WAS user requested to publish to...
	 * 
	 * @return int - 30 = WAS 3.0, 0 = could not be determined, 35 = WAS 3.5
	 */
	public int getWASversion() {
		// The constructor always selects one button and the group keeps one selected, so the
		// dialog itself never leads to 0.
		if (xrbWAS30.isSelected())
			return WASPerformConfig.WAS_VER_30;
		else if (xrbWAS35.isSelected())
			return WASPerformConfig.WAS_VER_35;
		else
			return 0; // this should NOT happen
	}

	public void setButtonClicked(int newButtonClicked) {
		xButtonClicked = newButtonClicked;
	}

	/**
	 * This will show the dialog
	 */
	public void show() {
		// The dialog is modal, so this returns only once the dialog is hidden. If it is closed
		// from the title bar, neither button listener runs and getButtonClicked returns 0 rather
		// than BUTTON_OK or BUTTON_CANCEL.
		xdlg.setVisible(true);
	}
}
