// Stand-in for the host development tool's multi-line label (com.ibm.ivb.sguides.MultiLineLabel):
// shows its text wrapped over as many lines as its width needs and, as a label does, lets a mouse
// click through to what lies beneath it.
package com.ibm.ivb.sguides;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultiLineLabel extends JTextArea
{
	public MultiLineLabel(String text)
	{
		super(text);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setFont(UIManager.getFont("Label.font"));
	}

	// no point is its own, so a click goes to the component beneath
	public boolean contains(int x, int y)
	{
		return false;
	}
}
