// Stand-in for a page of the host development tool's wizard framework
// (com.ibm.ivb.sguides.SmartGuidePage): a title, a description and the page's own client
// component. Only the members the project calls.
package com.ibm.ivb.sguides;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SmartGuidePage extends JPanel
{
	private final SmartGuide xGuide;
	private final JLabel xTitle = new JLabel();
	private final JLabel xDescription = new JLabel();
	private String xShortTitle = "";
	private boolean xPageComplete = true;
	private Component xClient;

	public SmartGuidePage(SmartGuide guide)
	{
		super(new BorderLayout());
		xGuide = guide;
		xTitle.setFont(xTitle.getFont().deriveFont(Font.BOLD, 14f));
		xDescription.setFont(xDescription.getFont().deriveFont(Font.PLAIN));
		JPanel header = new JPanel(new BorderLayout(0, 4));
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		header.add(xTitle, BorderLayout.NORTH);
		header.add(xDescription, BorderLayout.CENTER);
		add(header, BorderLayout.NORTH);
	}

	/** Called each time the page is shown. */
	public void pageSelected()
	{
	}

	/** Called by the guide's Help button while the page is shown. */
	public void displayHelp()
	{
	}

	public void setTitle(String title)
	{
		xTitle.setText(title);
	}

	public void setShortTitle(String shortTitle)
	{
		xShortTitle = shortTitle;
	}

	public String getShortTitle()
	{
		return xShortTitle;
	}

	public void setDescription(String description)
	{
		xDescription.setText(description);
	}

	public void setClient(Component client)
	{
		if (xClient != null)
		{
			remove(xClient);
		}
		xClient = client;
		add(client, BorderLayout.CENTER);
	}

	/** Next and Finish are enabled only while the shown page is complete. */
	public void setPageComplete(boolean complete)
	{
		xPageComplete = complete;
		xGuide.updateButtons();
	}

	public boolean isPageComplete()
	{
		return xPageComplete;
	}
}
