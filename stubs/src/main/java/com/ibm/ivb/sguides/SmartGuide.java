// Stand-in for the host development tool's wizard framework (com.ibm.ivb.sguides.SmartGuide),
// which can't be had. A modal dialog that shows its pages one at a time with Back, Next, Finish,
// Cancel and Help; only the members the project calls.
package com.ibm.ivb.sguides;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class SmartGuide extends JDialog
{
	private final Frame xParentFrame;
	private final List<SmartGuidePage> xPages = new ArrayList<>();
	private int xCurrent = -1;

	private final CardLayout xCards = new CardLayout();
	private final JPanel xPagePanel = new JPanel(xCards);
	private final JPanel xNavigation = new JPanel(new GridLayout(0, 1, 0, 4));
	private final JButton xBack = new JButton("< Back");
	private final JButton xNext = new JButton("Next >");
	private final JButton xFinish = new JButton("Finish");
	private final JButton xCancel = new JButton("Cancel");
	private final JButton xHelp = new JButton("Help");

	public SmartGuide(Frame frame)
	{
		super(frame);
		xParentFrame = frame;

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(xBack);
		buttons.add(xNext);
		buttons.add(xFinish);
		buttons.add(xCancel);
		buttons.add(xHelp);
		xHelp.setVisible(false);

		xNavigation.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel navigationTop = new JPanel(new BorderLayout());
		navigationTop.add(xNavigation, BorderLayout.NORTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(navigationTop, BorderLayout.WEST);
		getContentPane().add(xPagePanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		xBack.addActionListener(e -> showPage(xCurrent - 1));
		xNext.addActionListener(e -> showPage(xCurrent + 1));
		xFinish.addActionListener(e -> {
			if (done())
			{
				dispose();
			}
		});
		xCancel.addActionListener(e -> cancelGuide());
		xHelp.addActionListener(e -> {
			if (xCurrent >= 0)
			{
				xPages.get(xCurrent).displayHelp();
			}
		});
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				cancelGuide();
			}
		});
	}

	/** Called on Finish; the guide closes when it returns true. */
	public boolean done()
	{
		return true;
	}

	/** Called on Cancel; the guide closes when it returns true. */
	public boolean cancel()
	{
		return true;
	}

	public void addPage(SmartGuidePage page)
	{
		xPages.add(page);
		xPagePanel.add(page, Integer.toString(xPages.size() - 1));
		JLabel step = new JLabel(page.getShortTitle());
		step.setFont(step.getFont().deriveFont(Font.PLAIN));
		xNavigation.add(step);
	}

	public Frame getParentFrame()
	{
		return xParentFrame;
	}

	public void setHelpAvailable(boolean available)
	{
		xHelp.setVisible(available);
	}

	/** Shows or hides the list of steps beside the pages. */
	public void setNavigationButtonVisible(boolean visible)
	{
		xNavigation.getParent().setVisible(visible);
	}

	public void putClientProperty(Object key, Object value)
	{
		getRootPane().putClientProperty(key, value);
	}

	/** Shows the first page when the guide opens. */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible && xCurrent < 0 && !xPages.isEmpty())
		{
			pack();
			showPage(0);
			setLocationRelativeTo(xParentFrame);
		}
		super.setVisible(visible);
	}

	private void cancelGuide()
	{
		if (cancel())
		{
			dispose();
		}
	}

	private void showPage(int index)
	{
		if (index < 0 || index >= xPages.size())
		{
			return;
		}
		xCurrent = index;
		for (int i = 0; i < xNavigation.getComponentCount(); i++)
		{
			JLabel step = (JLabel) xNavigation.getComponent(i);
			step.setText(xPages.get(i).getShortTitle());
			step.setFont(step.getFont().deriveFont(i == index ? Font.BOLD : Font.PLAIN));
		}
		xCards.show(xPagePanel, Integer.toString(index));
		xPages.get(index).pageSelected();
		updateButtons();
	}

	/** Back, Next and Finish follow the current page's completeness. */
	void updateButtons()
	{
		if (xCurrent < 0)
		{
			return;
		}
		boolean complete = xPages.get(xCurrent).isPageComplete();
		xBack.setEnabled(xCurrent > 0);
		xNext.setEnabled(complete && xCurrent < xPages.size() - 1);
		xFinish.setEnabled(complete);
	}
}
