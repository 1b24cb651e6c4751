import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ListDataListener;

/**
 * Root page of the server list, holding only the Add Server button that creates new server nodes.
 */
public class ServerSettingsNode extends PreferenceNode
{

   private ResourceBundle SSNodeStrings = ResourceBundle.getBundle(
      "SSNodeStrings",
      Locale.getDefault());

   
   private ListDataListener listListener;
   private evfCons api;
   private CommunicationConsole owner;
   
   public ServerSettingsNode(CommunicationConsole owner)
   {
      super();
      setTitle(SSNodeStrings.getString("TITLE"));
      setDescription(SSNodeStrings.getString("DESCRIPTION"));
      this.owner = owner;
   } 

   public Component buildClient()
   {
      // This creates a Panel with the Add Server button.
      // No input is accepted in this panel.
      Container panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      
      javax.swing.JButton add = new javax.swing.JButton(
         SSNodeStrings.getString("ADDSERVER"));
      add.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // This adds a new server entry to Server List allowing
               // the user to enter a server
               if(listListener != null && api != null)
               {
                  // A single-blank title marks the node as a new, unnamed entry, which refresh
                  // shows with empty fields.
                  ServerInformationNode newNode = 
                  new ServerInformationNode(" ",api,owner,false);
                  // The new node is the event source. The indices are -1, so the listener must
                  // take the node from the source.
                  listListener.intervalAdded(
                     new javax.swing.event.ListDataEvent(newNode, javax
                                                         .swing
                                                         .event
                                                         .ListDataEvent
                                                         .INTERVAL_ADDED, -1, -1));
               }   /* endif */ 

            }
         }
      );
      panel.add(add);
      return panel;
   }

   public void displayHelp()
   {
      Runtime thisCall = Runtime.getRuntime();
      try 
      {
         thisCall.exec("codehelp 500 commcon.idm");
      } 
      catch (IOException io) 
      {
         // api is set only by displaySettings, so logging a failed help launch needs that call to
         // have happened first.
         api.ccLogError("ServerSettingsNode:displayHelp:"+io);
      }   /* endtry */ 

   }

   /**
    * displaySettings
    *<p>
    *<br> Stores the API instance passed into the node.
    */
   public void displaySettings(Object settings)
   {
      api = (evfCons) settings;
   }
   
   /**
    * setListDataListener
    *<p>
    *<br> Sets the listener notified when server nodes are added.
    */
   public void setListDataListener(ListDataListener listListener)
   {
      this.listListener = listListener;
   }
}
