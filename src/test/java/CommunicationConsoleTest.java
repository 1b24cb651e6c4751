/*
 * Builds CommunicationConsole objects without showing them. Their evfCons settings come from a
 * temporary folder whose path is passed in evfCons.DIR_PROPERTY. settings() writes one CODE
 * server, HOSTA, with the CODE name CODEA, a user ID and a password, and one STRCODE server,
 * STRC1, with the order CODEA then STRC1. Tests select nodes, find fields and buttons by a
 * recursive search, type and click, then check evfCons getters, the node objects and the
 * properties file. clear() removes both system properties after each test. The PTF test also
 * points as400.host at a folder of host files.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The communications console and its pages over evfCons, with the settings in a folder of the
 * test's own. The console is never shown: closing a shown console ends the JVM.
 */
public class CommunicationConsoleTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * The settings folder; the backup-file checks and the saved-file comparison look here.
    */
   private File dir;

   @Before
   public void settings() throws Exception
   {
      dir = tmp.newFolder("settings");
      // Set before each test builds its console, so the settings loaded come from this folder.
      System.setProperty(evfCons.DIR_PROPERTY, dir.getPath());
      Files.writeString(new File(dir, "evfcons.properties").toPath(),
            "servers=HOSTA\nserver.HOSTA.code=CODEA\nserver.HOSTA.user=USERID\n"
            + "server.HOSTA.password=PASSWORD\nstrcode.servers=STRC1\nstrcode.STRC1.user=DEV\n"
            + "order=CODEA,STRC1\n");
   }

   @After
   public void clear()
   {
      // Both properties are cleared because they name folders that are deleted after the test.
      System.clearProperty(evfCons.DIR_PROPERTY);
      System.clearProperty("as400.host");
   }

   @Test
   public void startsWithOneNodePerServerAndEachPage()
   {
      CommunicationConsole cc = new CommunicationConsole();
      assertEquals(Arrays.asList("HOSTA", "STRC1"), Arrays.asList(cc.servers));

      // HOSTA is a CODE server: Check PTFs is enabled, Shutdown is not, and the third field (user
      // ID) shows USERID.
      cc.setNodeSelected(cc.serverNodes[0]);
      assertTrue(button(cc, "Check PTFs").isEnabled());
      assertFalse(button(cc, "Shutdown").isEnabled());
      assertEquals("USERID", fields(cc).get(2).getText());

      // STRC1 is a STRCODE server: Shutdown is enabled, while Delete and the CODE server name
      // field are disabled.
      cc.setNodeSelected(cc.serverNodes[1]);
      assertTrue(button(cc, "Shutdown").isEnabled());
      assertFalse(button(cc, "Delete").isEnabled());
      assertFalse(fields(cc).get(1).isEnabled());

      // selectNode(1) through selectNode(7) must show these page classes in this order.
      Class<?>[] pages = {ServerSettingsNode.class, CODEServerListNode.class, LibraryListNode.class,
         STRCODESettingsNode.class, LocalSettingsNode.class, ChangeManagementSettingsNode.class,
         ErrorLogNode.class};
      for (int n = 1; n <= 7; n++)
      {
         cc.selectNode(n);
         assertSame(pages[n - 1], cc.getNodeSelected().getClass());
      }
   }

   @Test
   public void addServerNeedsMatchingPasswordAndAnUnlistedHost()
   {
      CommunicationConsole cc = new CommunicationConsole();
      ServerInformationNode hosta = cc.serverNodes[0];
      cc.setNodeSelected(hosta);
      // Add Server sits on the server settings page and opens a blank server page titled " ".
      cc.selectNode(cc.SSNode);
      button(cc, "Add Server").doClick();
      assertEquals(" ", cc.getNodeSelected().getTitle());

      List<JTextField> f = fields(cc);
      f.get(0).setText("hostb");
      // Typing the host name fills the CODE server name with it in upper case.
      assertEquals("HOSTB", f.get(1).getText());
      f.get(2).setText("bob");
      f.get(3).setText("pw");
      // The confirmation differs from the password, so Change adds nothing and the list stays at 2
      // servers.
      f.get(4).setText("other");
      button(cc, "Change").doClick();
      assertEquals(2, cc.evfcons.ccGetServerList().length);

      f.get(4).setText("pw");
      button(cc, "Change").doClick();
      // With matching passwords HOSTB is added, its CODE server name defaults to the upper-cased
      // host, and the selected node is retitled HOSTB.
      assertEquals(Arrays.asList("HOSTA", "HOSTB", "STRC1"), Arrays.asList(cc.evfcons.ccGetServerList()));
      assertEquals("HOSTB", cc.evfcons.ccGetCODEServerName("hostb"));
      assertEquals("pw", cc.evfcons.ccGetUserPassword("HOSTB"));
      assertEquals("HOSTB", cc.getNodeSelected().getTitle());

      // a host name already listed disables Change
      f = fields(cc);
      f.get(0).setText("hosta");
      assertEquals(Color.yellow, f.get(0).getBackground());
      assertFalse(button(cc, "Change").isEnabled());

      // so does a host added after the page was first shown
      cc.setNodeSelected(hosta);
      f = fields(cc);
      f.get(0).setText("hostb");
      assertEquals(Color.yellow, f.get(0).getBackground());
      assertFalse(button(cc, "Change").isEnabled());
   }

   @Test
   public void renameWithNewCodeNameKeepsTheNode()
   {
      CommunicationConsole cc = new CommunicationConsole();
      ServerInformationNode node = cc.serverNodes[0];
      cc.setNodeSelected(node);
      List<JTextField> f = fields(cc);
      f.get(0).setText("hostc");
      // Both the host and the CODE name are changed, and both are stored in upper case.
      f.get(1).setText("codec");
      button(cc, "Change").doClick();

      assertEquals(Arrays.asList("HOSTC", "STRC1"), Arrays.asList(cc.evfcons.ccGetServerList()));
      // The renamed server keeps its user ID, and its CODE name moves to the end of the order
      // list.
      assertArrayEquals(new String[] {"STRC1", "CODEC"}, cc.evfcons.ccGetCODEServerOrderList());
      assertEquals("USERID", cc.evfcons.ccGetUserID("HOSTC"));
      assertEquals("HOSTC", node.getTitle());
      // Selecting another page and then the same node must return the very same node object.
      cc.selectNode(cc.SSNode);
      cc.setNodeSelected(node);
      assertSame(node, cc.getNodeSelected());
   }

   @Test
   public void aNewCodeNameOnRefreshReplacesTheNode()
   {
      CommunicationConsole cc = new CommunicationConsole();
      ServerInformationNode old = cc.serverNodes[0];
      // The CODE name is changed behind the console's back, so refresh() builds a new node for
      // HOSTA. Selecting the old node afterwards falls back to the server settings page.
      cc.evfcons.ccSetCODEServerName("HOSTA", "CODEZ");
      cc.refresh();
      assertEquals("CODEZ", cc.serverNodes[0].getCODEServerName());
      cc.selectNode(cc.SSNode);
      cc.setNodeSelected(old);
      assertTrue(cc.getNodeSelected() instanceof ServerSettingsNode);
   }

   @Test
   public void renameKeepsTheCodeServerNameOfItsField()
   {
      CommunicationConsole cc = new CommunicationConsole();
      cc.setNodeSelected(cc.serverNodes[0]);
      fields(cc).get(0).setText("hostd");
      // Renaming only the host leaves the CODE server field at CODEA. After Change the order list
      // still moves that entry to the end.
      assertEquals("CODEA", fields(cc).get(1).getText());
      button(cc, "Change").doClick();
      assertEquals("CODEA", cc.evfcons.ccGetCODEServerName("HOSTD"));
      assertArrayEquals(new String[] {"STRC1", "CODEA"}, cc.evfcons.ccGetCODEServerOrderList());
   }

   @Test
   public void deleteAndShutdownDropTheServerAndItsNode()
   {
      CommunicationConsole cc = new CommunicationConsole();
      ServerInformationNode strcode = cc.serverNodes[1];
      cc.setNodeSelected(cc.serverNodes[0]);
      // Delete drops HOSTA from both the server list and the order list.
      button(cc, "Delete").doClick();
      assertArrayEquals(new String[] {"STRC1"}, cc.evfcons.ccGetServerList());
      assertArrayEquals(new String[] {"STRC1"}, cc.evfcons.ccGetCODEServerOrderList());

      cc.setNodeSelected(strcode);
      // Shutdown on STRC1 removes the last server and its node, and selecting the dropped node
      // falls back to the server settings page.
      button(cc, "Shutdown").doClick();
      assertEquals(0, cc.evfcons.ccGetServerList().length);
      assertEquals(0, cc.serverNodes.length);
      cc.setNodeSelected(strcode);
      assertTrue(cc.getNodeSelected() instanceof ServerSettingsNode);
   }

   @Test
   public void codeServerListMovesRemovesAndPutsStrcodeOnTop()
   {
      // Button labels come from the CSLNodeStrings bundle, so the test follows whatever text it
      // holds.
      ResourceBundle strings = ResourceBundle.getBundle("CSLNodeStrings");
      CommunicationConsole cc = new CommunicationConsole();
      // HOSTB is added through the API and goes to the end of the order: CODEA, STRC1, HOSTB.
      cc.evfcons.ccAddServer("hostb");
      cc.selectNode(cc.CSLNode);
      JList<?> list = find(cc, JList.class, null);
      // Index 2 is HOSTB; moving it up swaps it with STRC1, and the selection follows the moved
      // entry.
      list.setSelectedIndex(2);
      button(cc, strings.getString("MOVEUP")).doClick();
      assertArrayEquals(new String[] {"CODEA", "HOSTB", "STRC1"}, cc.evfcons.ccGetCODEServerOrderList());
      assertEquals("HOSTB", list.getSelectedValue());

      // Only STRC1 moves to the front; the others keep their relative order.
      button(cc, strings.getString("STRCODE_TOP")).doClick();
      assertArrayEquals(new String[] {"STRC1", "CODEA", "HOSTB"}, cc.evfcons.ccGetCODEServerOrderList());

      list.setSelectedIndex(1);
      // Index 1 is now CODEA.
      button(cc, strings.getString("REMOVE")).doClick();
      assertArrayEquals(new String[] {"STRC1", "HOSTB"}, cc.evfcons.ccGetCODEServerOrderList());
   }

   @Test
   public void okKeepsTheSettingsAndCancelRevertsThem() throws Exception
   {
      CommunicationConsole cc = new CommunicationConsole();
      // Removing the backups and making them again leaves a fresh .bak copy to check.
      cc.evfcons.removeBackups();
      cc.evfcons.makeBackups();
      assertTrue(new File(dir, "evfcons.properties.bak").exists());
      cc.selectNode(cc.CMSNode);
      find(cc, JComboBox.class, null).setSelectedItem("ADM");
      find(cc, JCheckBox.class, null).setSelected(true);
      button(cc, "OK").doClick();
      cc.evfcons.propagateSettings();   // as closing the window does
      assertFalse(new File(dir, "evfcons.properties.bak").exists());
      // A new evfCons reads the file again, so these values show that OK saved them.
      evfCons kept = new evfCons();
      assertEquals("ADM", kept.ccGetCMTSetting());
      assertTrue(kept.ccGetADMScanOpen());

      // The saved text is the baseline that Cancel must restore.
      String saved = Files.readString(new File(dir, "evfcons.properties").toPath());
      cc = new CommunicationConsole();
      cc.evfcons.makeBackups();
      cc.setNodeSelected(cc.serverNodes[0]);
      button(cc, "Delete").doClick();
      cc.evfcons.propagateSettings();
      // Cancel must undo the delete in memory and write back the file exactly as it was, although
      // propagateSettings has already written the changed settings.
      button(cc, "Cancel").doClick();
      assertEquals(Arrays.asList("HOSTA", "STRC1"), Arrays.asList(cc.evfcons.ccGetServerList()));
      assertEquals(saved, Files.readString(new File(dir, "evfcons.properties").toPath()));
   }

   @Test
   public void ptfListSignsOnToTheServersHost() throws Exception
   {
      // These files describe the host: its system values, one user with a password, the installed
      // products and the PTFs with their status numbers.
      File host = tmp.newFolder("host");
      Files.writeString(new File(host, "system.properties").toPath(), "version=5\nrelease=1\nmodification=0\nccsid=37\n");
      Files.writeString(new File(host, "users.txt").toPath(), "USERID PASSWORD\n");
      Files.writeString(new File(host, "products.txt").toPath(), "1SYS 0000 V5R1M0\n1SYS 0001 V5R1M0\n2JDK 0000 V5R1M0\n");
      Files.writeString(new File(host, "ptfs.txt").toPath(), "SI1 1SYS 3\nSI2 1SYS 0\nSI3 2JDK 2\nSI4 9XXX 2\n");
      System.setProperty("as400.host", host.getPath());
      evfCons api = new evfCons();
      JProgressBar bar = new JProgressBar(0, 100);
      api.setProgressBar(bar);

      // The lower-case name still finds CODEA. SI4's product 9XXX is not in products.txt, so it is
      // the one PTF left out of the 3 rows.
      Object[][] rows = api.ccGetPTFList("codea");
      assertEquals(3, rows.length);
      assertArrayEquals(new Object[] {true, "SI1", "1SYS", "Permanently applied"}, rows[0]);
      assertArrayEquals(new Object[] {false, "SI2", "1SYS", "Not loaded"}, rows[1]);
      assertArrayEquals(new Object[] {true, "SI3", "2JDK", "Applied"}, rows[2]);
      // The bar must have moved past 0 without reaching the end of its range.
      assertTrue(bar.getValue() > 0 && bar.getValue() < bar.getMaximum() - 1);

      // STRC1 is a STRCODE server, so no list comes back. A wrong password also gives null and
      // leaves an error log entry tagged with the host.
      assertNull(api.ccGetPTFList("STRC1"));
      api.ccSetUserIDPWD("HOSTA", "USERID", "wrong");
      assertNull(api.ccGetPTFList("CODEA"));
      assertTrue(api.ccGetErrorLog().contains("ccGetPTFList:HOSTA:"));

      // a server added with no user ID: the host refuses the sign-on without the prompt
      api.ccAddServer("hostb");
      assertNull(api.ccGetPTFList("HOSTB"));
      assertTrue(api.ccGetErrorLog().contains("ccGetPTFList:HOSTB:com.ibm.as400.access.AS400SecurityException: User ID is not set"));
   }

   @Test
   public void checkPtfsPutsTheListOnThePageOnTheEventThread() throws Exception
   {
      CommunicationConsole cc = new CommunicationConsole();
      ServerInformationNode node = cc.serverNodes[0];
      cc.setNodeSelected(node);
      List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
      // The listener records, for each component added to the server page, whether the add ran on
      // the event dispatch thread.
      node.page.addContainerListener(new ContainerAdapter()
      {
         public void componentAdded(ContainerEvent e)
         {
            onEventThread.add(SwingUtilities.isEventDispatchThread());
         }
      });
      button(cc, "Check PTFs").doClick();
      // The PTF check finishes off the test's thread, so this polls for up to about 10 seconds.
      for (int i = 0; i < 100 && onEventThread.isEmpty(); i++)
         Thread.sleep(100);
      // Draining the event queue lets any later additions be recorded before the check for exactly
      // one addition.
      EventQueue.invokeAndWait(() -> { });
      assertEquals(Arrays.asList(true), onEventThread);
      // The button must be enabled again once the list is in place.
      assertTrue(button(cc, "Check PTFs").isEnabled());
   }

   @Test
   public void serverNamesAreUpperCaseAndUnknownNamesAreHarmless()
   {
      evfCons api = new evfCons();
      // Names are stored in upper case, so the second add of the same name in other case adds
      // nothing, and deleting an unknown name changes nothing.
      api.ccAddServer("hostb");
      api.ccAddServer("HostB");
      api.ccDeleteServer(" ");
      assertEquals(Arrays.asList("HOSTA", "HOSTB", "STRC1"), Arrays.asList(api.ccGetServerList()));
      // An unknown server gives an empty CODE name, and a server added with no user ID gives null.
      assertEquals("", api.ccGetCODEServerName(" "));
      assertNull(api.ccGetUserID("HOSTB"));
      assertEquals(1, api.ccIsSTRCODEServer("strc1"));
      assertEquals("DEV", api.ccGetUserID("strc1"));
      api.ccLogError("first");
      api.ccLogError("second");
      // Each log entry is a timestamp such as 2024-01-31T12:00:00 (date part digits in that
      // shape), a space, the message and a line break.
      assertTrue(api.ccGetErrorLog().matches("(?s)\\d{4}-\\d\\d-\\d\\dT[\\d:]+ first\\R.* second\\R"));
   }

   /** The buttons, boxes and lists of the page shown, found by their text. */
   private static AbstractButton button(CommunicationConsole cc, String text)
   {
      // The first button whose text matches, searching depth-first.
      return find(cc, AbstractButton.class, text);
   }

   /**
    * Depth-first search in getComponents order that returns the first match or null. With a
    * non-null text, every component of the type is cast to AbstractButton, so text works only with
    * button types.
    */
   private static <T> T find(Container root, Class<T> type, String text)
   {
      for (Component c : root.getComponents())
      {
         if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
            return type.cast(c);
         if (c instanceof Container)
         {
            T found = find((Container) c, type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /** A server page's fields in order: host name, CODE server name, user ID, password, confirmation. */
   private static List<JTextField> fields(Container root)
   {
      // Unlike find, this does not search inside a JTextField, and it returns every field in
      // depth-first order.
      List<JTextField> all = new ArrayList<>();
      for (Component c : root.getComponents())
      {
         if (c instanceof JTextField)
            all.add((JTextField) c);
         else if (c instanceof Container)
            all.addAll(fields((Container) c));
      }
      return all;
   }
}
