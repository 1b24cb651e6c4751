import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.HierarchyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The library list page: the server whose library list is shown. */
public class LibraryListNode extends PreferenceNode
{
   private ResourceBundle LLNodeStrings = ResourceBundle.getBundle("LLNodeStrings",
         Locale.getDefault());
   private evfCons api;
   private JPanel page;
   private JComboBox<String> servers;

   public LibraryListNode()
   {
      super();
      setTitle(LLNodeStrings.getString("TITLE"));
      setDescription(LLNodeStrings.getString("DESCRIPTION"));
   }

   public Component buildClient()
   {
      page = new JPanel(new FlowLayout(FlowLayout.LEFT));
      servers = new JComboBox<>();
      page.add(new JLabel(LLNodeStrings.getString("SERVER")));
      page.add(servers);
      // Servers change on other pages, so the combo is filled again each time the page is shown.
      page.addHierarchyListener(e ->
      {
         if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && page.isShowing())
            refreshLibServerCombo();
      });
      return page;
   }

   public void displaySettings(Object settings)
   {
      api = (evfCons) settings;
      refreshLibServerCombo();
   }

   /** Fills the server combo, keeping the chosen server; does nothing before the page is built. */
   public void refreshLibServerCombo()
   {
      if (api == null || servers == null)
         return;
      Object chosen = servers.getSelectedItem();
      servers.removeAllItems();
      for (String name : api.ccGetServerList())
         servers.addItem(name);
      if (chosen != null)
         servers.setSelectedItem(chosen);
   }
}
