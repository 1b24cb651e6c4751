import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.HierarchyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The local settings page: the default server, written to the settings when chosen. */
public class LocalSettingsNode extends PreferenceNode
{
   private ResourceBundle LSNodeStrings = ResourceBundle.getBundle("LSNodeStrings",
         Locale.getDefault());
   private evfCons api;
   private JPanel page;
   private JComboBox<String> dftServer;
   private boolean refreshing = false;

   public LocalSettingsNode()
   {
      super();
      setTitle(LSNodeStrings.getString("TITLE"));
      setDescription(LSNodeStrings.getString("DESCRIPTION"));
   }

   public Component buildClient()
   {
      page = new JPanel(new FlowLayout(FlowLayout.LEFT));
      dftServer = new JComboBox<>();
      dftServer.addActionListener(e ->
      {
         if (!refreshing && dftServer.getSelectedItem() != null)
            api.ccSetDefaultServer((String) dftServer.getSelectedItem());
      });
      page.add(new JLabel(LSNodeStrings.getString("DFTSERVER")));
      page.add(dftServer);
      // Servers change on other pages, so the combo is filled again each time the page is shown.
      page.addHierarchyListener(e ->
      {
         if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && page.isShowing())
            refreshDftServerCombo();
      });
      return page;
   }

   public void displaySettings(Object settings)
   {
      api = (evfCons) settings;
      refreshDftServerCombo();
   }

   /** Fills the combo with the servers, the default one chosen; does nothing before the build. */
   public void refreshDftServerCombo()
   {
      if (api == null || dftServer == null)
         return;
      refreshing = true;
      dftServer.removeAllItems();
      for (String name : api.ccGetServerList())
         dftServer.addItem(name);
      dftServer.setSelectedIndex(-1);
      dftServer.setSelectedItem(api.ccGetDefaultServer());
      refreshing = false;
   }
}
