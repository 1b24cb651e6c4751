/*
 * Builds the wizard's summary page and refills it on each visit. The constructor lays out an empty
 * two-column grid pinned to the top of a fixed-size panel. Each time the page is selected,
 * pageSelected clears the grid and adds one label and value row per setting, read from the wizard
 * and its host and web application page. addValue takes the label's text from the wizard by key
 * and shows the value as given. The page is marked complete at once, since it has nothing to
 * enter.
 */
package com.ibm.webtools.as400;

import com.ibm.ivb.sguides.SmartGuidePage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Last page of the publishing setup wizard: shows what the other pages hold before Finish
 * saves it.
 */
class PublishInfoSummary extends SmartGuidePage
{
	protected PublishingSetupWizard wizard;
	protected JPanel xValues;

	public PublishInfoSummary(PublishingSetupWizard wizard)
	{
		super(wizard);

		this.wizard = wizard;

		setTitle(wizard.getAppText("SummaryPageTitle"));
		setShortTitle(wizard.getAppText("SummaryPageShortTitle"));
		setDescription(wizard.getAppText("SummaryPageDescription"));

		xValues = new JPanel(new GridBagLayout());
		xValues.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel panel = new JPanel(new BorderLayout());
		// NORTH gives the grid only its preferred height, so the rows stay packed at the top
		// instead of spreading over the 350 pixels.
		panel.add(xValues, BorderLayout.NORTH);
		panel.setPreferredSize(new Dimension(740, 350));
		setClient(panel);
		setPageComplete(true);
	}

	protected void addValue(String labelKey, String value)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 0, 2, 10);
		xValues.add(new JLabel(wizard.getAppText(labelKey)), c);
		// REMAINDER ends the row, so each addValue call starts a new one. A weightx of 1 hands the
		// spare width to the value column, and the label keeps the default width of one cell.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		xValues.add(new JLabel(value), c);
	}

	public void displayHelp()
	{
		wizard.displayHelp("ws4pwsum");
	}

	/** Lists the values the other pages hold now. */
	public void pageSelected()
	{
		wizard.cleanupTableEditing();
		// The page can be selected many times, so without clearing the grid first the rows would
		// pile up again on each visit.
		xValues.removeAll();
		addValue("HostWebAppPageEFHostName", wizard.getHostName());
		addValue("HostWebAppPageEFXMLNodeName", wizard.getXMLNodeName());
		// The admin port is read straight from the host and web application page rather than
		// through a wizard getter.
		addValue("HostWebAppPageEFWASPort", wizard.xHostAndWebAppnamePage.getAdminPort());
		addValue("HostWebAppPageEFWebAppName", wizard.getWebAppName());
		addValue("HostWebAppPageEFWebAppPath", wizard.getWebAppPath());
		addValue("HostWebAppPageEFDocRoot", wizard.getDocRoot());
		addValue("HostWebAppPageEFServlets", wizard.getServletRoot());
		addValue("HostInfoPageEFProgramHost", wizard.getProgramHost());
		addValue("HostInfoPageEFUserID", wizard.getProgramUserID());
		addValue("HostInfoPageEFLibList", wizard.getProgramLibList());
		// The grid's children change after the page may already be on screen, so the layout is
		// redone and the panel repainted.
		xValues.revalidate();
		xValues.repaint();
	}
}
