/*
 * Builds the wizard page for the ILE program host, user ID, password and libraries. Components are
 * placed by absolute bounds, and the libraries sit in a one-column table of fixed row count. Every
 * getter and pageSelected first call loadSavedData, so the project's saved values are in the
 * fields before the first read, whether or not the page was ever shown. Loading happens at most
 * once per page instance. The getters normalize what they read: the host is upper-cased and
 * trimmed, the user ID trimmed, and the libraries upper-cased and joined by single blanks. The
 * password is returned as typed.
 */
package com.ibm.webtools.as400;

import com.ibm.ivb.sguides.SmartGuidePage;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Second page of the publishing setup wizard: the host, user ID, password and library list
 * the web application's ILE programs run with.
 */
class PublishingHostInfoPage extends SmartGuidePage
{
	/**
	 * Caps the library list: a saved list of more than 15 names keeps only the first 15 when
	 * loaded.
	 */
	protected static final int LIBRARY_ROWS = 15;

	protected PublishingSetupWizard wizard;
	/**
	 * Once set, later reads skip loading, so user edits are not overwritten by saved values.
	 */
	protected boolean xbDataLoaded = false;
	protected NoAltTextField xProgramHost;
	protected NoAltTextField xUserID;
	protected JPasswordField xPassword;
	protected DefaultTableModel xLibraries;
	protected JTable xLibraryTable;

	public PublishingHostInfoPage(PublishingSetupWizard wizard)
	{
		super(wizard);

		this.wizard = wizard;

		setTitle(wizard.getAppText("HostInfoPageTitle"));
		setShortTitle(wizard.getAppText("HostInfoPageShortTitle"));
		setDescription(wizard.getAppText("HostInfoPageDescription"));

		JPanel panel = new JPanel();
		// With no layout manager, each component shows only where its setBounds call below places
		// it.
		panel.setLayout(null);
		JLabel lblProgramHost = new JLabel(wizard.getAppText("HostInfoPageEFProgramHost"));
		JLabel lblUserID = new JLabel(wizard.getAppText("HostInfoPageEFUserID"));
		JLabel lblPassword = new JLabel(wizard.getAppText("HostInfoPageEFPassword"));
		JLabel lblLibraries = new JLabel(wizard.getAppText("HostInfoPageEFLibList"));

		xProgramHost = new NoAltTextField();
		xUserID = new NoAltTextField();
		xPassword = new JPasswordField();
		// A model built with a row count starts with 15 rows of null cells, hence the null check
		// when the list is read.
		xLibraries = new DefaultTableModel(new Object[] { wizard.getAppText("HostInfoPageLibColumn") }, LIBRARY_ROWS);
		xLibraryTable = new JTable(xLibraries);
		JScrollPane libScroll = new JScrollPane(xLibraryTable);

		lblProgramHost.setBounds(10, 10, 250, 22);
		xProgramHost.setBounds(250, 10, 200, 22);
		lblUserID.setBounds(10, 35, 250, 22);
		xUserID.setBounds(250, 35, 200, 22);
		lblPassword.setBounds(10, 60, 250, 22);
		xPassword.setBounds(250, 60, 200, 22);
		lblLibraries.setBounds(10, 95, 250, 22);
		libScroll.setBounds(250, 95, 200, 200);

		panel.add(lblProgramHost);
		panel.add(xProgramHost);
		panel.add(lblUserID);
		panel.add(xUserID);
		panel.add(lblPassword);
		panel.add(xPassword);
		panel.add(lblLibraries);
		panel.add(libScroll);

		panel.setPreferredSize(new Dimension(740, 350));
		setClient(panel);
		setPageComplete(true); //Every entry is optional.
	}

	public void displayHelp()
	{
		wizard.displayHelp("ws4pwhi");
	}

	public String getProgramHost()
	{
		loadSavedData();
		// For example, " myhost " becomes "MYHOST".
		return xProgramHost.getText().toUpperCase().trim();
	}

	/** The libraries of the table, in order, separated by blanks. */
	public String getProgramLibList()
	{
		loadSavedData();
		StringBuilder libList = new StringBuilder();
		// For example, rows "qgpl", null, "  ", " mylib " give "QGPL MYLIB": empty cells are
		// skipped and no blank is doubled.
		for (int row = 0; row < xLibraries.getRowCount(); row++)
		{
			Object lib = xLibraries.getValueAt(row, 0);
			if (lib != null && lib.toString().trim().length() > 0)
			{
				if (libList.length() > 0)
				{
					libList.append(' ');
				}
				libList.append(lib.toString().trim().toUpperCase());
			}
		}
		return libList.toString();
	}

	public String getProgramUserID()
	{
		loadSavedData();
		return xUserID.getText().trim();
	}

	public String getProgramUserPassword()
	{
		loadSavedData();
		return new String(xPassword.getPassword());
	}

	/** Loads the values saved for the project once, when the page is shown or first read. */
	protected void loadSavedData()
	{
		if (xbDataLoaded == false)
		{
			try
			{
				// The project folder ends with a separator, so the name is appended directly. A
				// missing or unreadable file throws from this constructor, before any field is
				// set.
				PublishPersistInfo savedProp = new PublishPersistInfo(wizard.projectFolder + wizard.projectName + ".properties");
				xProgramHost.setText(savedProp.getILEPgmHost());
				xUserID.setText(savedProp.getILEPgmUserID());
				xPassword.setText(savedProp.getILEPgmUserPW());
				// An empty saved list trims to "" and splits to one empty string; that lands in
				// row 0 as "", which getProgramLibList skips.
				String[] libs = savedProp.getILEPgmLibList().trim().split("\\s+");
				for (int row = 0; row < libs.length && row < xLibraries.getRowCount(); row++)
				{
					xLibraries.setValueAt(libs[row], row, 0);
				}
			}
			catch (Exception e)
			{
				//No saved setup: the program host defaults to the publishing host.
				xProgramHost.setText(wizard.getHostName());
			}
			// Set after success or failure alike, so a missing file is not tried again on every
			// read.
			xbDataLoaded = true;
		}
	}

	public void pageSelected()
	{
		loadSavedData();
		xProgramHost.requestFocus();
	}

	/** Ends an edit in the library table so that its value is kept. */
	public void stopTableEditor()
	{
		if (xLibraryTable.isEditing())
		{
			// Commits the value still being typed into the model; until then getProgramLibList
			// would not see it.
			xLibraryTable.getCellEditor().stopCellEditing();
		}
	}
}
