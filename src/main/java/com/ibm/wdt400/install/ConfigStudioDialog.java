/*
 * Modal AWT dialog that gathers the WAS settings for the install: HTTP job, WAS job, admin node,
 * port, instance name and WAS version. The constructor only records the owner, the CheckWDT target
 * and the node name, so displayDialog must be called to build and show the window. On OK,
 * actionPerformed validates the input and copies it into checkWDT; on Cancel it sets
 * checkWDT.bDialogCanceled. Defaults live in static fields that keep the last values entered, and
 * all labels come from the PostInst resource bundle loaded once per class load.
 */
package com.ibm.wdt400.install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

class ConfigStudioDialog extends Dialog implements ActionListener
{
    private Button okButton, cancelButton;

    private int iPortNumber = 900;

    private TextField tfHttpJobName, tfWasJobName;
    private TextField tfWasPortNumber, tfWasAdminNodeName, tfWasAdminInstanceName;
    private CheckboxGroup cbgWasVersion;
    private Checkbox cbWas30, cbWas35;

    private CheckWDT checkWDT;
    private PostInst postInst;

    private static ResourceBundle  resourceBundle;

    /**
     * Set by the constructor from NodeName, and used by displayDialog to derive the default admin
     * node name.
     */
    static String  sAS400 = "";
    static String  sHttpJobName = "DEFAULT";
    static String  sWasJobName = "QEJBADMIN";
    /**
     * Copied from sAS400 when the class loads, so it does not follow later changes to sAS400;
     * displayDialog recomputes it before each display.
     */
    static String  sWasAdminNodeName = sAS400;
    static String  sWasPortNumber = "900";
    static String  sWasInstanceName = "DEFAULT";

    static String  mri_AdminNodeName;
    static String  mri_HttpJobName;
    static String  mri_WasJobName;
    static String  mri_WasPortNumber;
    static String  mri_OK;
    static String  mri_Cancel;
    static String  mri_Title_text;
    static String  mri_DialogText;
    static String  mri_WasInstance;

    /**
     * Any missing bundle or key is caught and only printed, so the mri_ strings after the failing
     * lookup stay null.
     */
    static
    {
        try
            {
                resourceBundle  = ResourceBundle.getBundle("com.ibm.wdt400.install.PostInst");

                mri_HttpJobName = resourceBundle.getString("HttpJobName");
                mri_WasJobName = resourceBundle.getString("WasJobName");
                mri_AdminNodeName = resourceBundle.getString("WasAdminNodeName");
                mri_WasPortNumber = resourceBundle.getString("WasPortNumber");
                mri_WasInstance = resourceBundle.getString("WasInstanceName");
                mri_Cancel = resourceBundle.getString("Cancel");
                mri_OK = resourceBundle.getString("OK_PAD");
                mri_Title_text = resourceBundle.getString("Post_inst_title");
                mri_DialogText = resourceBundle.getString("DiaglogText");
            }
        catch (Exception e)
            {
                System.out.println("read properties exception");
            }
    }

    ConfigStudioDialog ( PostInst postInst
                       , CheckWDT checkWDT
                       , String NodeName)
    {
        // The third argument makes the dialog modal, with postInst as its owner.
        super( postInst, mri_Title_text, true );

        setBackground(Color.lightGray);

        sAS400 = NodeName;

        this.checkWDT = checkWDT;
        this.postInst = postInst;
    }

    /**
     * Buttons carry their localized labels as action commands, so commands are matched against
     * mri_Cancel and mri_OK; Cancel is tested first.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if( evt.getActionCommand().equals( mri_Cancel ) )
        {
            // The flag is set before dispose so the caller sees the cancellation once the modal
            // show returns.
            checkWDT.bDialogCanceled = true;
            setVisible( false );
            dispose();
        }
        else if( evt.getActionCommand().equals( mri_OK ) )
        {
            // get the input value
            sWasAdminNodeName = tfWasAdminNodeName.getText();
            // Input is stored in the static defaults before validation, so even rejected values
            // reappear the next time displayDialog runs, except the admin node name, which is
            // recomputed.
            sWasPortNumber = tfWasPortNumber.getText();
            sHttpJobName = tfHttpJobName.getText();
            sWasJobName = tfWasJobName.getText();
            sWasInstanceName = tfWasAdminInstanceName.getText();

            // check the validity of the input value
            if (  ( sWasAdminNodeName.length() ==0)
               || ( sWasPortNumber.length() ==0)
               || ( sWasJobName.length() ==0)
               || ( sHttpJobName.length() ==0)
               || ((sWasInstanceName.trim().length()==0) && (cbgWasVersion.getSelectedCheckbox()==cbWas35))
               )
            {
                // A temporary Frame owns the modal MessageBox; show blocks until its OK is
                // pressed, then the frame is disposed and return leaves this dialog open for
                // correction.
                Frame frame = new Frame();
                String mri_message = resourceBundle.
                                      getString( "Incomplete_config_input" );

                MessageBox dialog = new MessageBox( frame, mri_Title_text, mri_message, mri_OK);
                dialog.setLocation(postInst.iCurX, postInst.iCurY+100);
                dialog.show();
                frame.dispose();
                return;
            }

            // Reached only with complete input; the version becomes "35" or "30" from the selected
            // radio button.
            checkWDT.bDialogCanceled = false;
            checkWDT.sWasAdminNodeName = sWasAdminNodeName;
            checkWDT.sWasPortNumber = sWasPortNumber;
            checkWDT.sHttpJobName = sHttpJobName;
            checkWDT.sWasJobName = sWasJobName;
            checkWDT.sWasInstanceName = sWasInstanceName;
            if(cbgWasVersion.getSelectedCheckbox()==cbWas35)
            {
                checkWDT.sWasVersion = "35";
            }
            else
            {
                checkWDT.sWasVersion = "30";
            }

            setVisible( false );
            dispose();
        }
    }

    void displayDialog( )
    {
        // displays the dialog for user to enter WAS config info

        // Use the short host name of sAS400 as the default admin node name,
        // unless that name is numeric
        int pos = sAS400.indexOf(".");
        // The short name is the text before the first dot, e.g. "myhost.dept" gives "myhost"; a
        // name with no dot is used whole.
        String tmpAS400;
        if (pos == -1)
        {
            tmpAS400 = sAS400;
        }
        else
        {
            tmpAS400 = sAS400.substring(0, pos);
        }

        sWasAdminNodeName = "";

        try
        {
            // If the short name is all digits, e.g. "123" from "123.45", parsing succeeds and the
            // default node name stays empty; otherwise the catch uses the short name.
            int test = Integer.parseInt(tmpAS400);
        }
        catch (NumberFormatException e)
        {
            sWasAdminNodeName = tmpAS400;
        }

        Label lHttpJobName = new Label(mri_HttpJobName, Label.LEFT);
        Label lWasJobName = new Label(mri_WasJobName, Label.LEFT);
        Label lWasAdminNodeName = new Label(mri_AdminNodeName, Label.LEFT);
        Label lWasPortNumber = new Label(mri_WasPortNumber, Label.LEFT);
        Label lWasAdminInstanceName = new Label(mri_WasInstance, Label.LEFT);
        tfWasAdminNodeName= new TextField( 10 );  // sWasAdminNodeName
        tfWasPortNumber= new TextField( 10 );  // sWasPortNumber
        tfHttpJobName= new TextField( 10 );    // HTTP Job Name
        tfWasJobName= new TextField( 10 );     // WAS Job name
        tfWasAdminInstanceName= new TextField( 30 ); // WAS instance name

        // Fields start from the static defaults, so a reopened dialog shows the previous entries.
        tfWasAdminNodeName.setText(sWasAdminNodeName);
        tfWasPortNumber.setText(sWasPortNumber);
        tfHttpJobName.setText(sHttpJobName);
        tfWasJobName.setText(sWasJobName);
        tfWasAdminInstanceName.setText(sWasInstanceName);

        cbgWasVersion = new CheckboxGroup();
        cbWas30 = new Checkbox("WAS 3.0", cbgWasVersion, false);
        // WAS 3.5 is preselected, which also makes the instance name required by default.
        cbWas35 = new Checkbox("WAS 3.5", cbgWasVersion, true);

        setLayout( new BorderLayout() );

        /** Put all the components onto a panel*/
        GridBagConstraints gbc = new GridBagConstraints();
        // A single constraints object is reused for every cell, and only gridx and gridy change;
        // GridBagLayout copies the constraints at each add. This builds a two-column grid with
        // labels in column 0 and inputs in column 1, rows 0 to 5.
        gbc.fill = GridBagConstraints.BOTH;

        Container tmpPanel = new Panel();
        tmpPanel.setLayout( new GridBagLayout() );

        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weighty = 0;
        gbc.weightx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0; gbc.gridy = 0; tmpPanel.add(lHttpJobName, gbc);
        gbc.gridx = 1; gbc.gridy = 0; tmpPanel.add(tfHttpJobName, gbc);
        gbc.gridx = 0; gbc.gridy = 1; tmpPanel.add(lWasJobName, gbc);
        gbc.gridx = 1; gbc.gridy = 1; tmpPanel.add(tfWasJobName, gbc);
        gbc.gridx = 0; gbc.gridy = 2; tmpPanel.add(lWasAdminNodeName, gbc);
        gbc.gridx = 1; gbc.gridy = 2; tmpPanel.add(tfWasAdminNodeName, gbc);
        gbc.gridx = 0; gbc.gridy = 3; tmpPanel.add(lWasPortNumber, gbc);
        gbc.gridx = 1; gbc.gridy = 3; tmpPanel.add(tfWasPortNumber, gbc);
        gbc.gridx = 0; gbc.gridy = 4; tmpPanel.add(lWasAdminInstanceName, gbc);
        gbc.gridx = 1; gbc.gridy = 4; tmpPanel.add(tfWasAdminInstanceName, gbc);
        gbc.gridx = 0; gbc.gridy = 5; tmpPanel.add(cbWas35, gbc);
        gbc.gridx = 1; gbc.gridy = 5; tmpPanel.add(cbWas30, gbc);

        // The centered FlowLayout keeps the grid at its preferred size instead of stretching it
        // over the CENTER region.
        Container centerPanel = new Panel();
        centerPanel.setLayout( new FlowLayout( FlowLayout.CENTER ) );
        centerPanel.add( tmpPanel );
        add( centerPanel, BorderLayout.CENTER );

        okButton = new Button( mri_OK );
        // The action command equals the localized label, which actionPerformed matches against.
        okButton.setActionCommand( mri_OK );
        okButton.addActionListener( this );
        cancelButton = new Button( mri_Cancel );
        cancelButton.setActionCommand( mri_Cancel );
        cancelButton.addActionListener( this );

        Container bpanel = new Panel();
        // One row, two columns with an 8-pixel gap gives both buttons equal width.
        bpanel.setLayout( new GridLayout( 1, 2, 8, 0 ) );
        bpanel.add( okButton );
        bpanel.add( cancelButton );

        Container panel = new Panel();
        panel.setLayout( new FlowLayout(FlowLayout.CENTER) );
        panel.add( bpanel );
        add( panel, BorderLayout.SOUTH );

        MultiLineLabel mlabel = new MultiLineLabel( mri_DialogText,
            20, 20 );
        add( mlabel, BorderLayout.NORTH );

        // handle "x" button
        addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole program with status 0, instead of going
                // through the Cancel path that sets bDialogCanceled.
                System.exit(0);
        }
        });

        // pack sizes the dialog before setLocation and show.
        pack();

        setLocation(postInst.iCurX, postInst.iCurY+150);

        // Because the dialog is modal, show blocks until actionPerformed disposes it.
        show();
        tfHttpJobName.requestFocus();
    }
}
