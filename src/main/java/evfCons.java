import com.ibm.as400.access.AS400;
import com.ibm.as400.access.PTF;
import com.ibm.as400.access.Product;
import com.ibm.as400.access.ProductList;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JProgressBar;

/**
 * Settings of the communications console: the servers (host name, CODE server name, user ID,
 * password), the STRCODE servers, the CODE server priority list, the local and change management
 * settings. They live in one file, evfcons.properties, in the folder named by the system property
 * evfcons.dir (by default .evfcons in the user's home), beside its backup and the error log.
 * Host names and CODE server names are kept in upper case.
 */
public class evfCons
{
   /** System property naming the folder of the settings file, its backup and the error log. */
   public static final String DIR_PROPERTY = "evfcons.dir";

   /** The change management tools; the second is the one with settings of its own. */
   private static final String[] CMT_LIST = {"None", "ADM"};

   /** The host's PTF loaded statuses, by number. */
   private static final String[] PTF_STATUS = {"Not loaded", "Loaded", "Applied",
      "Permanently applied", "Permanently removed", "Damaged", "Superseded"};

   private final Path file;
   private final Path backupFile;
   private final Path logFile;
   private Properties settings = new Properties();
   private Properties backup;
   private JProgressBar progress;

   public evfCons()
   {
      Path dir = Paths.get(System.getProperty(DIR_PROPERTY,
            System.getProperty("user.home") + "/.evfcons"));
      file = dir.resolve("evfcons.properties");
      backupFile = dir.resolve("evfcons.properties.bak");
      logFile = dir.resolve("evfcons.log");
      if (Files.exists(file))
      {
         try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8))
         {
            settings.load(in);
         }
         catch (IOException e)
         {
            ccLogError("evfCons:load:" + e);
         }
      }
   }

   // -------------------------------------------------------------------------
   // Servers
   // -------------------------------------------------------------------------

   /** The host names of the servers, then the CODE server names of the STRCODE servers. */
   public String[] ccGetServerList()
   {
      List<String> all = list("servers");
      all.addAll(list("strcode.servers"));
      return all.toArray(new String[0]);
   }

   /** 1 for a STRCODE server, 0 for any other name. */
   public int ccIsSTRCODEServer(String name)
   {
      return list("strcode.servers").contains(key(name)) ? 1 : 0;
   }

   /** The CODE server name of a host, or "" when it has none. */
   public String ccGetCODEServerName(String host)
   {
      return settings.getProperty("server." + key(host) + ".code", "");
   }

   /** The CODE server name proposed for a host name as it is typed. */
   public String ccGenCODEServerName(String host)
   {
      return key(host);
   }

   /** The user ID of a host, or of a STRCODE server by its CODE server name; null when none. */
   public String ccGetUserID(String name)
   {
      String prefix = ccIsSTRCODEServer(name) == 1 ? "strcode." : "server.";
      return settings.getProperty(prefix + key(name) + ".user");
   }

   public String ccGetUserPassword(String host)
   {
      return settings.getProperty("server." + key(host) + ".password");
   }

   /** Adds a host with a generated CODE server name, which goes to the end of the priority list. */
   public void ccAddServer(String host)
   {
      String name = key(host);
      List<String> servers = list("servers");
      if (name.length() == 0 || servers.contains(name))
         return;
      servers.add(name);
      setList("servers", servers);
      ccSetCODEServerName(name, ccGenCODEServerName(name));
   }

   /** Removes a host and its CODE server name; a name not listed (a new entry's blank) is ignored. */
   public void ccDeleteServer(String host)
   {
      String name = key(host);
      List<String> servers = list("servers");
      if (!servers.remove(name))
         return;
      setList("servers", servers);
      List<String> order = list("order");
      order.remove(ccGetCODEServerName(name));
      setList("order", order);
      settings.remove("server." + name + ".code");
      settings.remove("server." + name + ".user");
      settings.remove("server." + name + ".password");
   }

   /** Sets a host's CODE server name, in the old name's place in the priority list. */
   public void ccSetCODEServerName(String host, String codeName)
   {
      String name = key(host);
      String code = key(codeName);
      String old = ccGetCODEServerName(name);
      settings.setProperty("server." + name + ".code", code);
      List<String> order = list("order");
      int at = order.indexOf(old);
      if (at >= 0)
         order.set(at, code);
      else if (!order.contains(code))
         order.add(code);
      setList("order", order);
   }

   public void ccSetUserIDPWD(String host, String userID, String password)
   {
      settings.setProperty("server." + key(host) + ".user", userID);
      settings.setProperty("server." + key(host) + ".password", password);
   }

   /** The CODE server names by priority; STRCODE servers first when that option is on. */
   public String[] ccGetCODEServerOrderList()
   {
      List<String> order = list("order");
      if (ccGetSTRCODETop())
      {
         List<String> strcode = list("strcode.servers");
         order.sort((a, b) -> Boolean.compare(!strcode.contains(a), !strcode.contains(b)));
      }
      return order.toArray(new String[0]);
   }

   public void ccSetCODEServerOrderList(String[] order)
   {
      setList("order", Arrays.asList(order));
   }

   public boolean ccGetSTRCODETop()
   {
      return Boolean.parseBoolean(settings.getProperty("strcode.top"));
   }

   public void ccSetSTRCODETop(boolean top)
   {
      settings.setProperty("strcode.top", String.valueOf(top));
   }

   /** A STRCODE server that is shut down leaves the lists. */
   public void ccShutdownServer(String codeName)
   {
      String name = key(codeName);
      List<String> strcode = list("strcode.servers");
      if (!strcode.remove(name))
         return;
      setList("strcode.servers", strcode);
      List<String> order = list("order");
      order.remove(name);
      setList("order", order);
      settings.remove("strcode." + name + ".user");
   }

   // -------------------------------------------------------------------------
   // PTFs
   // -------------------------------------------------------------------------

   /** The bar that the next ccGetPTFList advances. */
   public void setProgressBar(JProgressBar progress)
   {
      this.progress = progress;
   }

   /**
    * The PTFs of the host whose CODE server name is given, as rows {Boolean applied, PTF ID,
    * product ID, status}, or null when they cannot be had.
    */
   public Object[][] ccGetPTFList(String codeServerName)
   {
      String host = null;
      for (String server : list("servers"))
      {
         if (ccGetCODEServerName(server).equals(key(codeServerName)))
            host = server;
      }
      if (host == null)
         return null;
      try
      {
         AS400 system = new AS400(host, ccGetUserID(host), ccGetUserPassword(host));
         system.setGuiAvailable(false);
         Product[] products = new ProductList(system).getProducts();
         Set<String> done = new HashSet<>();
         List<Object[]> rows = new ArrayList<>();
         for (int i = 0; i < products.length; i++)
         {
            // One product has a line per option; its PTFs are listed once.
            if (done.add(products[i].getProductID()))
            {
               for (PTF ptf : products[i].getPTFs(true))
               {
                  int status = ptf.getLoadedStatus();
                  rows.add(new Object[] {
                     status == PTF.STATUS_APPLIED || status == PTF.STATUS_APPLIED_PERMANENT,
                     ptf.getID(), ptf.getProductID(), PTF_STATUS[status]});
               }
            }
            // The caller takes the bar to its maximum once the table is built.
            if (progress != null)
               progress.setValue(progress.getMinimum() + (i + 1)
                     * (progress.getMaximum() - progress.getMinimum() - 1) / (products.length + 1));
         }
         return rows.toArray(new Object[0][]);
      }
      catch (Exception e)
      {
         ccLogError("evfCons:ccGetPTFList:" + host + ":" + e);
         return null;
      }
   }

   // -------------------------------------------------------------------------
   // Local and change management settings
   // -------------------------------------------------------------------------

   public String ccGetDefaultServer()
   {
      return settings.getProperty("default.server", "");
   }

   public void ccSetDefaultServer(String server)
   {
      settings.setProperty("default.server", server);
   }

   public String ccGetCMTListItem(int index)
   {
      return CMT_LIST[index];
   }

   public String ccGetCMTSetting()
   {
      return settings.getProperty("cmt.tool", CMT_LIST[0]);
   }

   public void ccSetCMTSetting(String tool)
   {
      settings.setProperty("cmt.tool", tool);
   }

   public boolean ccGetADMScanOpen()
   {
      return Boolean.parseBoolean(settings.getProperty("adm.scanOpen"));
   }

   public void ccSetADMScanOpen(boolean scan)
   {
      settings.setProperty("adm.scanOpen", String.valueOf(scan));
   }

   // -------------------------------------------------------------------------
   // Error log
   // -------------------------------------------------------------------------

   /** Appends the message to the error log with the time. */
   public void ccLogError(String message)
   {
      try
      {
         Files.createDirectories(logFile.getParent());
         Files.writeString(logFile, LocalDateTime.now().withNano(0) + " " + message + System.lineSeparator(),
               StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   /** What ccLogError wrote, or "" when nothing was. */
   public String ccGetErrorLog()
   {
      try
      {
         return Files.exists(logFile) ? Files.readString(logFile, StandardCharsets.UTF_8) : "";
      }
      catch (IOException e)
      {
         return e.toString();
      }
   }

   // -------------------------------------------------------------------------
   // Backups and the settings file
   // -------------------------------------------------------------------------

   /** Keeps a copy of the settings, in memory and beside the settings file. */
   public void makeBackups()
   {
      backup = (Properties) settings.clone();
      try
      {
         if (Files.exists(file))
            Files.copy(file, backupFile, StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e)
      {
         ccLogError("evfCons:makeBackups:" + e);
      }
   }

   public void removeBackups()
   {
      backup = null;
      try
      {
         Files.deleteIfExists(backupFile);
      }
      catch (IOException e)
      {
         ccLogError("evfCons:removeBackups:" + e);
      }
   }

   /** Goes back to the settings that makeBackups copied. */
   public void revertChanges()
   {
      if (backup == null)
         return;
      settings = (Properties) backup.clone();
      try
      {
         if (Files.exists(backupFile))
            Files.copy(backupFile, file, StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e)
      {
         ccLogError("evfCons:revertChanges:" + e);
      }
   }

   /** Writes the settings to the settings file. */
   public void propagateSettings()
   {
      try
      {
         Files.createDirectories(file.getParent());
         try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8))
         {
            settings.store(out, "communications console settings");
         }
      }
      catch (IOException e)
      {
         ccLogError("evfCons:propagateSettings:" + e);
      }
   }

   private static String key(String name)
   {
      return name == null ? "" : name.trim().toUpperCase();
   }

   private List<String> list(String key)
   {
      List<String> names = new ArrayList<>();
      for (String name : settings.getProperty(key, "").split(","))
      {
         if (name.trim().length() > 0)
            names.add(key(name));
      }
      return names;
   }

   private void setList(String key, List<String> names)
   {
      settings.setProperty(key, String.join(",", names));
   }
}
