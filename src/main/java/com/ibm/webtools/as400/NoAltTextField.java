package com.ibm.webtools.as400;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A text field that keeps characters typed with the Alt key out of its text, so that pressing a
 * mnemonic (Alt+letter) moves to its button or field without also typing the letter.
 */
public class NoAltTextField extends JTextField
{
	public NoAltTextField()
	{
		super();
	}

	@Override
	protected void processKeyEvent(KeyEvent event)
	{
		if (event.getID() == KeyEvent.KEY_TYPED && event.isAltDown())
		{
			event.consume();
			return;
		}
		super.processKeyEvent(event);
	}
}
