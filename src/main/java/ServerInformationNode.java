import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Preference page for one server entry. When strcodeServer is set, the entry is keyed by its CODE
 * server name and has no host name or password; otherwise it is keyed by the host name, and the
 * CODE server name, user ID and password are looked up from it.
 */
public class ServerInformationNode extends PreferenceNode
{
   private ResourceBundle SINodeStrings = ResourceBundle.getBundle(
      "SINodeStrings",
      Locale.getDefault());
   
   private ListDataListener                 listListener;
   private CommunicationConsole             owner;
   private String                           servername;
   private String                           codename;
   private String                           userid;
   private String                           password;
   private javax.swing.JTextField           as400Name;
   private javax.swing.JTextField           code400Name;
   private javax.swing.JTextField           userID;
   private javax.swing.JPasswordField       passwd;
   private javax.swing.JPasswordField       passwdconfirm;
   private javax.swing.JButton              change;
   private javax.swing.JButton              delete;
   private javax.swing.JButton              shutdown;
   private javax.swing.JButton              checkPTFs;
   private evfCons                      api;
   private javax.swing.JLabel               as400NameLabel;
   private javax.swing.JLabel               passwdLabel;
   private javax.swing.JLabel               passwdconfirmLabel;
   JPanel                          page;
   JPanel                          ptfList;
   private TableSorter                      sorter;
   JProgressBar                    progress;
   private boolean                         strcodeServer = false;
   private boolean                         buildingPTFList = false;
   private boolean                         keepCname = false;


   /**
    * sname is the CODE server name when strCodeServer is true, otherwise the host name. A single
    * blank marks a new, unnamed entry (see refresh). codename is read without a null check, so api
    * must return a non-null name here.
    */
   public ServerInformationNode(String sname,
                                evfCons  api,
                                CommunicationConsole owner,
                                boolean strCodeServer)
   {
      super();

      this.owner = owner;
      this.api = api;
      this.strcodeServer = strCodeServer;
      
      if (strcodeServer)
      {
         this.strcodeServer = true;
         this.codename = sname;
         this.servername = "";
         this.password = "";
         this.userid = this.api.ccGetUserID(codename);
      }
      else
      {
         this.servername = sname;
         this.codename = api.ccGetCODEServerName(servername);
         this.password = api.ccGetUserPassword(servername);
         this.userid = api.ccGetUserID(servername);
         if (password == null)
         {
            password = "";
         }   /* endif */ 
      }   /* endif */ 
      
      // Once a CODE server name is known, keepCname stops edits to the host name from overwriting
      // it with a generated one.
      if (codename.length()>0)
      {
         this.keepCname = true;
      }   /* endif */ 
      
      // Null user IDs become empty so the later length and equals calls need no null checks.
      if (userid == null)
      {
         userid = "";
      } /* endif */
      setTitle(sname);
      setDescription(SINodeStrings.getString("DESCRIPTION"));
   }


   /**
    * buildClient
    *<p>
    * <br>Creates the viewing panel with the server information fields
    * <br>and an empty PTF list.
    * </br>
    */
   public Component buildClient()
   {
      // The panel parts are added to this panel and then it is returned
      // to be viewed by the user.
      page = new JPanel(new BorderLayout(5, 5));
      page.add(createServerInfo(), BorderLayout.NORTH);
      createNULLPTFList();
      page.add(ptfList, BorderLayout.CENTER);
      return page;
   }

   /**
    * Compares upper-cased field text with codename as stored, so a lower-case stored name never
    * matches. A mismatch on a non-STRCODE entry clears keepCname, so host name edits regenerate the
    * CODE name again, and refreshButtons runs its order-list duplicate check.
    */
   private void checkCname()
   {
      if (!code400Name.getText().toUpperCase().equals(codename))
      {
         if (!strcodeServer)
            keepCname = false;
      }   /* endif */ 
   }

   /*
    * createEastPanel
    *<p><br>
    * Defines the buttons panel with the progress bar.
    * 
    */
   private JPanel createEastPanel()
   {  
      // Five rows: four buttons, then the progress bar.
      Container panel = new JPanel(new GridLayout(5, 1));

      change = new javax.swing.JButton(SINodeStrings.getString("CHANGE"));
      change.addActionListener(new ActionListener()
            {  
                 public void actionPerformed(ActionEvent e)
                 {  
                    saveChange();
                 }
            }
      );

      delete = new javax.swing.JButton(SINodeStrings.getString("DELETE"));
      delete.addActionListener(new ActionListener()
      {  
         public void actionPerformed(ActionEvent e)
            {  
               // STRCODE entries have an empty servername, so Delete does nothing for them.
               if (servername.length()>0) 
               {  
                  api.ccDeleteServer(servername);
                  delete();
               }
            }
      }
      );

      shutdown = new javax.swing.JButton(SINodeStrings.getString("SHUTDOWN"));
      shutdown.addActionListener(new ActionListener()
      {  
         public void actionPerformed(ActionEvent e)
            {  
               if (api!=null) 
               {  
                  // Shuts down the name currently typed in the field, not the stored codename,
                  // then removes this node from the list.
                  api.ccShutdownServer(code400Name.getText().toUpperCase());
                  delete();
               }
            }
      }
      );

      progress = new JProgressBar();

         
      checkPTFs = new javax.swing.JButton(SINodeStrings.getString("CHECKPTFS"));
      checkPTFs.addActionListener(
           new ActionListener()
           {
              public void actionPerformed(java.awt.event.ActionEvent e)
              {

                 // Buttons stay disabled until the progress listener sees 100% and calls
                 // refreshButtons.
                 disableAllButtons();

                 if(ptfList != null)
                 {
                    page.remove(ptfList);
                 }   /* endif */ 
                 page.updateUI();

                 if(api != null)
                 {
                    if(progress != null)
                    {
                       progress.setMaximumSize(new Dimension(progress.getMaximumSize().width, 1));
                       progress.setOrientation(JProgressBar.HORIZONTAL);
                       progress.setStringPainted(true);
                       progress.setMinimum(0);
                       progress.setValue(0);
                       progress.setBorderPainted(true);
                       // The list panel is only put back when the bar reaches exactly 100%.
                       // createPTFList holds it at maximum - 1 until the table is built, so the
                       // panel is never shown half-built. The worker thread moves the bar, so the
                       // panel changes go to the event thread; at 100% this check's listener goes.
                       progress.addChangeListener
                          ( new ChangeListener()
                          {
                             public void stateChanged(ChangeEvent e)
                             {
                                final boolean done = progress.getPercentComplete() == 1.0;
                                if(done)
                                   progress.removeChangeListener(this);
                                SwingUtilities.invokeLater(() -> {
                                   if(done)
                                   {
                                      progress.setVisible(false);
                                      page.add(ptfList, BorderLayout.CENTER);
                                      refreshButtons();
                                   }   /* endif */ 
                                   page.updateUI();
                                });
                             }
                          });
                       // The bar is handed to api so the fetch can advance it, starting from 0.
                       api.setProgressBar(progress);
                       progress.setVisible(true);
                       progress.grabFocus();
                    }   /* endif */ 
                 }   /* endif */ 

                 // create a thread to update the ptf list
                 SwingWorker ptfWorker = new SwingWorker()
                 {
                    // Runs createPTFList off the event thread so the remote PTF query does not
                    // freeze the window. The return value is unused: createPTFList replaces the
                    // ptfList field itself, and the progress listener adds that field.
                    public Object construct()
                    {
                       return createPTFList();
                    }
                 };

                 ptfWorker.start();

              }
           }
        );

      panel.add(change);
      panel.add(delete);
      panel.add(shutdown);
      panel.add(checkPTFs);
      panel.add(progress);

      // Shown only while a PTF check is running.
      progress.setVisible(false);   // don't display this until later

      JPanel ctlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      ctlPanel.add(panel);
      return ctlPanel;
   }

   /**
    * createFieldas400Name
    *<p>
    *<br> Initializes "as400Name" JTextField and passes input to document
    *<br> The purpose of this filtering is to prevent illegal characters
    *<br> from being entered. 
    */
   private JPanel createFieldas400Name()
   {
      JPanel panel = new JPanel(new GridLayout(2, 1));

      as400NameLabel = new javax.swing.JLabel(
            SINodeStrings.getString("AS400NAME"));
      // ServerNameDocument drops blanks as they are typed or set, so the host name never contains
      // spaces.
      as400Name = new javax.swing.JTextField(new ServerNameDocument(),
                                             "",
                                             0);
      as400Name
         .getDocument()
         .addDocumentListener(
            new DocumentListener()
         {  
            public void changedUpdate(DocumentEvent e)
            {
               // While keepCname is false, every host name edit regenerates the CODE server name.
               // That fires code400Name's own listener, which runs checkCname and refreshButtons
               // again. Setting the background to white clears any duplicate highlight, and
               // refreshButtons sets it again if the name still clashes.
               if (api != null && 
                   (as400Name.getText() != null) && !keepCname)
               {
                  code400Name.setText(api.ccGenCODEServerName(as400Name.getText())); 
               }   /* endif */
               as400Name.setBackground(Color.white);
               refreshButtons();
            }
            public void insertUpdate(DocumentEvent e)
            {
               if (api != null && 
                   (as400Name.getText() != null) && !keepCname)
               {
                  code400Name.setText(api.ccGenCODEServerName(as400Name.getText())); 
               }   /* endif */
               as400Name.setBackground(Color.white);
               refreshButtons();
            }
            public void removeUpdate(DocumentEvent e)
            {
               if (api != null && 
                   (as400Name.getText() != null) && !keepCname)
               {
                  code400Name.setText(api.ccGenCODEServerName(as400Name.getText())); 
               }   /* endif */
               as400Name.setBackground(Color.white);
               refreshButtons();
            }
         });

      panel.add(as400NameLabel);
      panel.add(as400Name);
      return panel;
   }
   
   /*
    * createFieldcode400Server
    *<p>
    * <br>
    *<br> Initializes the CODE server name label
    *<br> Initializes "code400Name" JTextField
    */
   private JPanel createFieldcode400Server()
   {
      JPanel panel = new JPanel(new GridLayout(2, 1));
      javax.swing.JLabel label = new javax.swing.JLabel(
         SINodeStrings.getString("CODESERVERNAME"));
      code400Name = new javax.swing.JTextField();
      code400Name
         .getDocument()
         .addDocumentListener(
            new DocumentListener()
         {  
            // Any edit re-evaluates keepCname before buttons are refreshed, so the duplicate checks
            // see the current state.
            public void changedUpdate(DocumentEvent e)
            {
               code400Name.setBackground(Color.white);
               checkCname();
               refreshButtons();
            }
            public void insertUpdate(DocumentEvent e)
            {
               code400Name.setBackground(Color.white);
               checkCname();
               refreshButtons();
            }
            public void removeUpdate(DocumentEvent e)
            {
               code400Name.setBackground(Color.white);
               checkCname();
               refreshButtons();
            }
         });

      panel.add(label);
      panel.add(code400Name);
      return panel;
   }
   
   /*
    * createFieldpasswd
    *<p><br>
    * This section creates the password and confirmation fields
    */
   private Box createFieldpasswd()
   {
      Box wbox = Box.createVerticalBox();
        
      passwdLabel = new javax.swing.JLabel(
         SINodeStrings.getString("PASSWD"));
      passwd = new javax.swing.JPasswordField();
      passwd.getDocument().addDocumentListener(new DocumentListener()
      {  
         public void changedUpdate(DocumentEvent e)
         {
            refreshButtons();
         }
         public void insertUpdate(DocumentEvent e)
         {
            refreshButtons();
         }
         public void removeUpdate(DocumentEvent e)
         {
            refreshButtons();
         }
      });
      wbox.add(passwdLabel);
      wbox.add(passwd);

      passwdconfirmLabel = new javax.swing.JLabel(
         SINodeStrings.getString("PASSWDCONFIRM"));
      // The confirmation field has no listener. It is only compared in saveChange, so editing it
      // alone does not change the button states.
      passwdconfirm = new javax.swing.JPasswordField();
      wbox.add(passwdconfirmLabel);
      wbox.add(passwdconfirm);
      return wbox;
   }
   
   /*
    * createFielduserID
    *<p><br>
    * This section creates the user ID field
    */
   private JPanel createFielduserID()
   {
      JPanel panel = new JPanel(new GridLayout(2, 1));
      javax.swing.JLabel label = new javax.swing.JLabel(
         SINodeStrings.getString("USERID"));
      userID = new javax.swing.JTextField();

      userID.getDocument().addDocumentListener(
              new DocumentListener()
              {  
                 public void changedUpdate(DocumentEvent e)
                 {
                    refreshButtons();
                 }
                 public void insertUpdate(DocumentEvent e)
                 {
                    refreshButtons();
                 }
                 public void removeUpdate(DocumentEvent e)
                 {
                    refreshButtons();
                 }
              });
      panel.add(label);
      panel.add(userID);
      return panel;
   }
   

   /**
    * Builds the placeholder table with one blank row. It drives the bar to maximum - 1 and then to
    * maximum, so a running PTF check sees 100% and restores the buttons even when no list was
    * returned.
    */
   private JPanel createNULLPTFList()
   {
      if(progress != null)
         progress.setValue(progress.getMaximum() - 1);
      buildingPTFList = true;
      ptfList = new JPanel(new BorderLayout());
      javax.swing.JLabel label = new javax.swing.JLabel("PTF List");
      Object rowData[][] = {
         {new Boolean(false), "", "", ""}
      };

      PTFTableModel eModel = new PTFTableModel(rowData);
      JTable            editor = new JTable(eModel);
      // Column 0 is capped at 2 pixels and cannot be resized. The other columns only get preferred
      // widths.
      editor.getColumnModel().getColumn(0).setPreferredWidth(1);
      editor.getColumnModel().getColumn(0).setMaxWidth(2);
      editor.getColumnModel().getColumn(0).setResizable(false);
      editor.getColumnModel().getColumn(1).setPreferredWidth(10);
      editor.getColumnModel().getColumn(2).setPreferredWidth(10);
      editor.getColumnModel().getColumn(3).setPreferredWidth(20);
      javax.swing.JScrollPane scrollTable = new javax.swing.JScrollPane(editor);
      
      ptfList.add(label);
      ptfList.add(scrollTable);      
      if(progress != null)
         progress.setValue(progress.getMaximum());
      buildingPTFList = false;
      return ptfList;
   }

   /**
    * Runs on the SwingWorker thread and replaces ptfList. The query uses the upper-cased field
    * text. A null result falls back to the placeholder, which also completes the progress bar.
    */
   final JPanel createPTFList()
   {
      buildingPTFList = true;
      ptfList = new JPanel(new BorderLayout());
      javax.swing.JLabel label = new javax.swing.JLabel("PTF List");
      Object rowData[][] = api.ccGetPTFList(code400Name.getText().toUpperCase());
      // Held at maximum - 1, not maximum, because reaching 100% makes the listener add ptfList
      // before the table has been put into it.
      if(progress != null)
         progress.setValue(progress.getMaximum() - 1);

      if(rowData != null)
      {
         PTFTableModel eModel = new PTFTableModel(rowData);
         sorter = new TableSorter(eModel);
         JTable            editor = new JTable(sorter);
         editor.getColumnModel().getColumn(0).setPreferredWidth(1);
         editor.getColumnModel().getColumn(0).setMaxWidth(2);
         editor.getColumnModel().getColumn(0).setResizable(false);
         editor.getColumnModel().getColumn(1).setPreferredWidth(10);
         editor.getColumnModel().getColumn(2).setPreferredWidth(10);
         editor.getColumnModel().getColumn(3).setPreferredWidth(20);
         javax.swing.JScrollPane scrollTable = new javax.swing.JScrollPane(editor);

         editor.setSelectionForeground(Color.black);
         editor.setSelectionBackground(Color.yellow);
         editor.setCellSelectionEnabled(false);
         editor.setColumnSelectionAllowed(false);
         // The sorter is tied to this table so that selection changes and header clicks go through
         // it.
         sorter.setTable(editor);
         editor.getSelectionModel().addListSelectionListener(
            new ListSelectionListener()
            {
               public void valueChanged(ListSelectionEvent e)
               {
                  sorter.reselectItems();
               }
            });
         sorter.addMouseListenerToHeaderInTable(editor);

         ptfList.add(label);
         ptfList.add(scrollTable);
         if(progress != null)
            progress.setValue(progress.getMaximum());
         buildingPTFList = false;
         return ptfList;
      }   /* endif */ 
      return createNULLPTFList();
   }

   /**
    * createServerInfo
    *<p><br> The main display panel is constructed here by calling create<>
    * methods for  text and button fields.
    */
   private JPanel createServerInfo()
   {
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.setBorder(new TitledBorder(
                          SINodeStrings.getString("SERVER_INFO")));

      mainPanel.add(createFieldas400Name(), BorderLayout.NORTH);
      mainPanel.add(createWestPanel(), BorderLayout.WEST);
      mainPanel.add(createEastPanel(), BorderLayout.EAST);

      return mainPanel;
   }

   /**
    * createWestPanel
    *<p><br> CODE server name, user ID and password fields.
    */
   private JPanel createWestPanel()
   {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(createFieldcode400Server(), BorderLayout.NORTH);
      panel.add(createFielduserID(), BorderLayout.CENTER);
      panel.add(createFieldpasswd(), BorderLayout.SOUTH);
      return panel;
   }

   /**
    * Tells the list listener to drop this node. The indices are -1, so the listener must identify
    * the node by the event source.
    */
   private void delete()
   {
      if(listListener != null)
      {
         listListener.intervalRemoved(
            new javax.swing.event.ListDataEvent(this, javax
                                                .swing
                                                .event
                                                .ListDataEvent
                                                .INTERVAL_REMOVED, -1, -1));
      }   /* endif */ 
   }

   private void disableAllButtons()
   {
      checkPTFs.setEnabled(false);
      delete.setEnabled(false);
      change.setEnabled(false);
      shutdown.setEnabled(false); 
   }

   public void displayHelp()
   {
      // Starts the external help viewer. A launch failure is only logged, and api must already be
      // set for the log call.
      Runtime thisCall = Runtime.getRuntime();
      try 
      {
         thisCall.exec("codehelp 500 commcon.idm");
      } 
      catch (IOException io) 
      {
         api.ccLogError("ServerSettingsNode:displayHelp:"+io);
      }   /* endtry */ 
   }

   /**
    * displaySettings
    *<p>
    * <br> Set title name comes from chosen name on JList.
    * <br> Parse info when  that particular JList item is click on. 
    * <br> Options:STRCODE displays just userid 
    */
   public void displaySettings(Object settings)
   {
      // Replaces api with the object passed in. refresh then reloads userid by title when the
      // title is not a single blank.
      api = (evfCons) settings;
      userid = api.ccGetUserID(codename);
      if (userid == null)
      {
         userid = "";
      }
      refresh();
      // Display all components. 
      as400Name.setVisible(true);
      as400NameLabel.setVisible(true);
      code400Name.setEnabled(true);
      passwd.setVisible(true);
      passwdconfirm.setVisible(true);
      passwdLabel.setVisible(true);
      passwdconfirmLabel.setVisible(true);
      userID.setEnabled(true);
      // A STRCODE entry is recognised by an empty or single-blank host name together with
      // ccIsSTRCODEServer returning 1. Fields are first made visible and enabled, so a node reused
      // for a normal server does not keep them hidden.
      if ((servername.length()<=0 || servername.equals(" ")) && codename != null && api.ccIsSTRCODEServer(codename) == 1)
      {
         // STRCODE server: hide the server name and password fields
         // and make the remaining fields read-only.
         as400Name.setVisible(false);
         as400NameLabel.setVisible(false);
         code400Name.setEnabled(false);
         passwd.setVisible(false);
         passwdconfirm.setVisible(false);
         passwdLabel.setVisible(false);
         passwdconfirmLabel.setVisible(false);
         userID.setEnabled(false);
      }   /* endif */ 
   }

   /**
    *  Return the AS400 codservername server name 
    *<p>
    */
   public String getCODEServerName()
   {
      return codename;
   }
   
   /**
    * refresh
    *<p>
    *<br> Display  fields from server
    */
   public void refresh()
   {
      // Values are reloaded only after api is set and the fields exist. A title of a single blank
      // marks a new entry, which gets empty values instead.
      if (api != null && as400Name != null && !getTitle().equals(" "))
      {  
         if (strcodeServer)
         {
            this.strcodeServer = true;
            this.codename = getTitle();
            this.servername = "";
            this.password = "";
            this.userid = api.ccGetUserID(codename);
         }
         else
         {
            this.servername = getTitle();
            this.codename = api.ccGetCODEServerName(servername);
            this.password = api.ccGetUserPassword(servername);
            this.userid = api.ccGetUserID(servername);
            if (password == null)
            {
               password = "";
            }   /* endif */ 
         }   /* endif */ 
         
         if (codename.length()>0)
         {
            this.keepCname = true;
         }   /* endif */ 
         
         if (userid == null)
         {
            userid = "";
         } /* endif */
      }
      else
      {
         if (getTitle().equals(" "))
         { 
            // Setting " " into as400Name leaves the field empty, because ServerNameDocument strips
            // the blank. The stored servername stays " ", so refreshButtons sees the empty field
            // as unchanged only through its length check.
            servername = " ";
            codename = "";
            userid = "";
            password = "";
         }   /* endif */ 
      }   /* endif */ 

      // Before buildClient the fields are null, so only the cached values are updated.
      if (as400Name != null)
      {
         as400Name.setText(servername);
         code400Name.setText(codename);
         userID.setText(userid);
         passwd.setText(password);
         passwdconfirm.setText(password );
         refreshButtons();
         as400Name.grabFocus();
      }
   }
   
   /**
    * refreshButtons
    *<p>
    * Here the change, delete, shutdown and PTF buttons are enabled/disabled.
    */
   final void refreshButtons()
   {   
      // Called from document listeners and saveChange; before buildClient there is nothing to
      // enable.
      if (as400Name == null) 
         return;

      boolean found = false;
      boolean dupfound = false;
      if (strcodeServer)
      {
         delete.setEnabled(false);
      }
      else
      {
         delete.setEnabled(true);
      }
         
      // Change is offered only for non-STRCODE entries with a non-empty host name whose fields
      // differ from the stored values, ignoring case. The password counts only when a user ID is
      // entered.
      if (!strcodeServer && (as400Name.getText().length()>0) && 
          (!as400Name.getText().toUpperCase().equals(servername.toUpperCase()) || 
           !code400Name.getText().toUpperCase().equals(codename.toUpperCase()) ||
           !userID.getText().toUpperCase().equals(userid.toUpperCase()) ||
           (userID.getText().toUpperCase().length()>0 &&
           !password.toUpperCase().equals(new String(passwd.getPassword()).toUpperCase()))))
      {
         // The CODE server name is checked against the order list only when the user typed it
         // (keepCname false) and it differs from the stored name. Entries must be upper case to
         // match.
         String []orderlist = api.ccGetCODEServerOrderList();
         if (orderlist!=null && orderlist.length>0)
         {
            if (!keepCname && 
                !code400Name.getText().toUpperCase().equals(codename))
            {
               found = false;
               for (int i=0;i<orderlist.length && !found;i++)
               {
                  if (code400Name.getText().toUpperCase().equals(orderlist[i]))
                  {
                     found=true;
                  }   /* endif */ 
               }   /* endfor */ 
               if (found)
               {
                 dupfound=true;
                 code400Name.setBackground(Color.yellow);
                 (Toolkit.getDefaultToolkit()).beep();
               }   /* endif */ 
            }   /* endif */ 
         }   /* endif */ 
         
         // The host name clashes only with another entry, as listed now; keeping the entry's own
         // stored name is never a duplicate.
         String []serverlist = api.ccGetServerList();
         if (serverlist!=null && serverlist.length>0 && 
             !as400Name.getText().toUpperCase().equals(servername))
         {
            found = false;
            for (int i=0;i<serverlist.length && !found;i++)
            {
               if (as400Name.getText().toUpperCase().equals(serverlist[i]))
               {
                  if (!as400Name.getText().toUpperCase().equals(servername))
                  {
                     found=true;
                  }   /* endif */ 
               }   /* endif */ 
            }   /* endfor */ 
            if (found)
            {
               dupfound=true;
               as400Name.setBackground(Color.yellow);
               (Toolkit.getDefaultToolkit()).beep();
            }   /* endif */ 
         }   /* endif */ 
         // Change is enabled even when a duplicate is found, but the dupfound branch at the end
         // disables every button.
         change.setEnabled(true);
      }
      else
      {
         change.setEnabled(false);
         as400Name.setBackground(Color.white);
         code400Name.setBackground(Color.white);
      }   /* endif */ 
      
      if (strcodeServer)
      {
         shutdown.setEnabled(true);
      }
      else
      {
         shutdown.setEnabled(false);
      }   /* endif */ 

      // Check PTFs is offered only when nothing is waiting to be saved and a CODE server name is
      // present.
      if ((!change.isEnabled() && code400Name.getText().length() != 0))
      {
         checkPTFs.setEnabled(true);
      }
      else
      {
         checkPTFs.setEnabled(false);
      }   /* endif */ 
      
      if (dupfound)
      {
         disableAllButtons();
      }   /* endif */ 
   }

   /**
    * saveChange
    *<p>
    *<br> Compares fields with cached copy. 
    *<br> If changed  it updates nodeLabel.
    */
   private void saveChange()
   {
      // If changes were made get the information and store it in the cache.
      
      String newServer = as400Name.getText().toUpperCase();
      
      // Without api nothing is saved, but the buttons are still refreshed.
      if (api!=null)
      {
         String newCode = code400Name.getText().toUpperCase();
         userid = userID.getText();
         password = new String(passwd.getPassword());
         String password2 = new String(passwdconfirm.getPassword());
         // userid and password have already been taken from the fields. On a mismatch nothing is
         // sent to api and focus goes back to the password.
         if (!password2.equals(password))
         {
            (Toolkit.getDefaultToolkit()).beep();
            passwd.grabFocus();
            return;
         }   /* endif */ 
         // servername is kept upper case, so a change of letter case alone is not a rename.
         if (!newServer.equals(servername.toUpperCase()))
         {
            // This is a rename
            servername = newServer;
            // The rename is sent to api only when a list listener is set; otherwise only
            // servername changes.
            if(listListener != null)
            {
               // Update the content list node with the new server name
               // and reset the password information
               listListener.intervalRemoved(
                  new javax.swing.event.ListDataEvent(this, javax
                                                      .swing
                                                      .event
                                                      .ListDataEvent
                                                      .INTERVAL_REMOVED, -1, -1));
               if (getTitle().length()>0)
               {
                  api.ccDeleteServer(getTitle());
               }   /* endif */ 
               setTitle(servername);
               api.ccAddServer(servername);

               // the add generated a CODE server name: the field's takes its place
               if (!strcodeServer)
               {
                  codename = newCode;
                  api.ccSetCODEServerName(servername,newCode);
               } 
               // Credentials are saved only when a user ID is entered, so clearing the user ID
               // leaves the stored credentials unchanged.
               if (userid.length()>0)
               {
                  api.ccSetUserIDPWD(servername,userid,password);
               }   /* endif */ 
               listListener.intervalAdded(
                 new javax.swing.event.ListDataEvent(this, javax
                                                      .swing.event.
                                                      ListDataEvent
                                                      .INTERVAL_ADDED,-1,-1));
            }
         }
         else
         {
            // This is a change to the codename, userid, password
            // This means that servername is not being renamed
            if (!newCode.equals(codename) && !strcodeServer)
            {
               codename = newCode;
               api.ccSetCODEServerName(newServer,newCode);
            }   /* endif */ 
            if (userid.length()>0)
            {
               api.ccSetUserIDPWD(newServer,userid,password);
            }   /* endif */ 
         }   /* endif */ 
      }   /* endif */ 
      // Stored values now match the fields, so Change turns off and Check PTFs can turn on.
      refreshButtons();
   }

   /*
    * setListDataListener
    *<p><br>
    * Sets the listener notified when this node is added or removed.
    */
   public void setListDataListener(ListDataListener listListener)
   {
      this.listListener = listListener;
   }
}   /* endclass  */
