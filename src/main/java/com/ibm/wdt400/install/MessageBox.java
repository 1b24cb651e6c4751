package com.ibm.wdt400.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Modal dialog box showing a message and an OK button
 */
public class MessageBox extends Dialog
    implements ActionListener
{

////////////////////////////////////////////////////////////////////////////////
//  Data Members
////////////////////////////////////////////////////////////////////////////////

    /** OK button*/
    protected Button okButton;
    /** Message label*/
    protected MultiLineLabel label;
    /** string of OK in the current locale*/
    protected String mri_OK;



////////////////////////////////////////////////////////////////////////////////
//  Constructor / Instantiator
////////////////////////////////////////////////////////////////////////////////

    /** Creates a new modal MessageBox object
        @param frame frame
        @param Title title
        @param Message message
        @param strOK "OK"
     */
    public MessageBox( Frame frame,
                       String Title,
                       String Message,
                       String strOK )
    {
        // Modal, so show() blocks the caller until OK hides the dialog.
        super(frame, Title, true);

        mri_OK = strOK;

        setLayout( new BorderLayout( 15, 15 ) );

        label = new MultiLineLabel( Message, 20, 20 );
        // "Center" and "South" are the BorderLayout constraint names.
        add("Center", label );

        okButton = new Button( mri_OK );
        // actionPerformed matches on this command, so the button label and mri_OK must be the same
        // string.
        okButton.setActionCommand( mri_OK );
        okButton.addActionListener( this );

        Container panel = new Panel();
        panel.setLayout( new FlowLayout( FlowLayout.CENTER, 15, 15 ) );
        panel.add( okButton );
        add("South", panel);

        // Sized here, before the caller positions and shows it.
        pack();
    }



////////////////////////////////////////////////////////////////////////////////
//  Event handler
////////////////////////////////////////////////////////////////////////////////

    /** Implements ActionListener
      */
    public void actionPerformed(ActionEvent evt)
    {

        if(evt.getActionCommand().equals(mri_OK))
        {
            setVisible(false);
            dispose();
        }
    }
}
