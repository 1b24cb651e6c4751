import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.HierarchyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * The CODE server priority list: the CODE servers in the order they are tried, with Remove,
 * Move Up and Move Down, and the option that keeps STRCODE servers at the top. Each change is
 * written to the settings at once.
 */
public class CODEServerListNode extends PreferenceNode
{
   private ResourceBundle CSLNodeStrings = ResourceBundle.getBundle("CSLNodeStrings",
         Locale.getDefault());
   private evfCons api;
   private JPanel page;
   private JCheckBox strcodeTop;
   private DefaultListModel<String> codeServers;
   private JList<String> list;

   public CODEServerListNode()
   {
      super();
      setTitle(CSLNodeStrings.getString("TITLE"));
      setDescription(CSLNodeStrings.getString("DESCRIPTION"));
   }

   public Component buildClient()
   {
      page = new JPanel(new BorderLayout(5, 5));
      strcodeTop = new JCheckBox(CSLNodeStrings.getString("STRCODE_TOP"));
      strcodeTop.addActionListener(e ->
      {
         api.ccSetSTRCODETop(strcodeTop.isSelected());
         refreshCODEServerList();
      });
      page.add(strcodeTop, BorderLayout.NORTH);

      codeServers = new DefaultListModel<>();
      list = new JList<>(codeServers);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      JScrollPane scroll = new JScrollPane(list);
      scroll.setBorder(new TitledBorder(CSLNodeStrings.getString("CODESERVER_LIST")));
      page.add(scroll, BorderLayout.CENTER);

      JPanel buttons = new JPanel(new GridLayout(3, 1));
      JButton remove = new JButton(CSLNodeStrings.getString("REMOVE"));
      remove.addActionListener(e -> move(0));
      JButton up = new JButton(CSLNodeStrings.getString("MOVEUP"));
      up.addActionListener(e -> move(-1));
      JButton down = new JButton(CSLNodeStrings.getString("MOVEDOWN"));
      down.addActionListener(e -> move(1));
      buttons.add(remove);
      buttons.add(up);
      buttons.add(down);
      JPanel east = new JPanel(new FlowLayout(FlowLayout.LEFT));
      east.add(buttons);
      page.add(east, BorderLayout.EAST);

      // Servers change on other pages, so the list is read again each time the page is shown.
      page.addHierarchyListener(e ->
      {
         if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && page.isShowing())
            refreshCODEServerList();
      });
      return page;
   }

   /** Removes the selected CODE server (by 0) or moves it up (-1) or down (1), then saves. */
   private void move(int by)
   {
      int at = list.getSelectedIndex();
      if (at < 0 || at + by < 0 || at + by >= codeServers.size())
         return;
      String name = codeServers.remove(at);
      if (by != 0)
         codeServers.add(at + by, name);
      String[] order = new String[codeServers.size()];
      codeServers.copyInto(order);
      api.ccSetCODEServerOrderList(order);
      refreshCODEServerList();
      if (by != 0)
         list.setSelectedValue(name, true);
      else
         list.setSelectedIndex(Math.min(at, codeServers.size() - 1));
   }

   public void displaySettings(Object settings)
   {
      api = (evfCons) settings;
      refreshCODEServerList();
   }

   /** Shows the priority list as the settings hold it; does nothing before the page is built. */
   public void refreshCODEServerList()
   {
      if (api == null || list == null)
         return;
      codeServers.clear();
      for (String name : api.ccGetCODEServerOrderList())
         codeServers.addElement(name);
      strcodeTop.setSelected(api.ccGetSTRCODETop());
   }
}
