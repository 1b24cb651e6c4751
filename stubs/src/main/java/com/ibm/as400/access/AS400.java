// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the host access package and the host system it talks to. No network address is
 * used: a folder on this machine plays the host, whatever system name is passed. The folder is
 * named by the system property as400.host (default stubs/host, the sample host, relative to the
 * working directory) and holds plain text files:
 * <ul>
 * <li>system.properties: version, release, modification and ccsid;</li>
 * <li>users.txt: user profiles, "USER password" a line;</li>
 * <li>products.txt: installed products, "product-id option release" a line;</li>
 * <li>ptfs.txt: PTFs, "ptf-id product-id loaded-status" a line;</li>
 * <li>jobs.txt: active jobs, "name user number" a line; joblogs/number.txt: a job's log, one
 * message a line;</li>
 * <li>was-config.xml: the web application server's configuration document;</li>
 * <li>ifs/: the root of the integrated file system.</li>
 * </ul>
 * Lines starting with # are comments. A system made with a user signs on at its first request,
 * checking the password; one made without a user signs on without a check (the stand-in has no
 * sign-on dialog), unless the prompt is turned off, when the host refuses it.
 */
public class AS400
{
  /** Services, as connectService and disconnectService take them. */
  public static final int FILE = 0;
  public static final int COMMAND = 2;

  private String systemName;
  private String userId;
  private String password;
  private boolean guiAvailable = true;
  private boolean signedOn = false;

  public AS400(String system)
  {
    systemName = system;
  }

  public AS400(String system, String user, String password)
  {
    systemName = system;
    userId = user;
    this.password = password;
  }

  public void setGuiAvailable(boolean guiAvailable)
  {
    this.guiAvailable = guiAvailable;
  }

  public void setUserId(String user)
  {
    userId = user;
    signedOn = false;
  }

  public void setPassword(String password)
  {
    this.password = password;
    signedOn = false;
  }

  public String getSystemName()
  {
    return systemName;
  }

  public int getVersion() throws AS400SecurityException, IOException
  {
    return systemValue("version");
  }

  public int getRelease() throws AS400SecurityException, IOException
  {
    return systemValue("release");
  }

  public int getModification() throws AS400SecurityException, IOException
  {
    return systemValue("modification");
  }

  /** The system's CCSID, e.g. 37; the host is read without signing on. */
  public int getCcsid()
  {
    try {
      return Integer.parseInt(systemProperties().getProperty("ccsid").trim());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void connectService(int service) throws AS400SecurityException, IOException
  {
    signOn();
  }

  public void disconnectService(int service)
  {
    signedOn = false;
  }

  private int systemValue(String key) throws AS400SecurityException, IOException
  {
    signOn();
    return Integer.parseInt(systemProperties().getProperty(key).trim());
  }

  private Properties systemProperties() throws IOException
  {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(hostFile("system.properties"))) {
      p.load(in);
    }
    return p;
  }

  /** The folder that plays the host. */
  static File hostFolder()
  {
    return new File(System.getProperty("as400.host", "stubs/host")).getAbsoluteFile();
  }

  static File hostFile(String name)
  {
    return new File(hostFolder(), name);
  }

  /** The non-comment lines of a host file split at blanks; a missing file has none. */
  static List<String[]> hostRecords(String name) throws IOException
  {
    List<String[]> records = new ArrayList<>();
    File f = hostFile(name);
    if (!f.exists()) {
      return records;
    }
    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
      if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
        records.add(line.trim().split("\\s+"));
      }
    }
    return records;
  }

  /** The Java charset of a CCSID: 819 is ISO-8859-1, 1208 UTF-8, others the JDK's CpNNN (37 is Cp037). */
  static Charset charset(int ccsid)
  {
    if (ccsid == 819) {
      return StandardCharsets.ISO_8859_1;
    }
    if (ccsid == 1208) {
      return StandardCharsets.UTF_8;
    }
    return Charset.forName(String.format("Cp%03d", ccsid));
  }

  /**
   * Signs on at the first request: checks that the host folder is there and, when a user is set,
   * the user's password in users.txt; with the prompt off, a user must be set.
   */
  void signOn() throws AS400SecurityException, IOException
  {
    if (!hostFolder().isDirectory()) {
      if (signedOn) {
        throw new ConnectionDroppedException("The connection to " + systemName + " was dropped.");
      }
      throw new ServerStartupException("Cannot reach " + systemName + ": no host folder " + hostFolder());
    }
    if (!signedOn && !guiAvailable && (userId == null || userId.length() == 0)) {
      throw new AS400SecurityException("User ID is not set: a sign-on without the prompt needs one.");
    }
    if (signedOn || userId == null) {
      signedOn = true;
      return;
    }
    for (String[] user : hostRecords("users.txt")) {
      if (user[0].equalsIgnoreCase(userId)) {
        if (password == null || user.length < 2 || !user[1].equals(password)) {
          throw new AS400SecurityException("Password is not correct for user " + userId.toUpperCase() + ".");
        }
        signedOn = true;
        return;
      }
    }
    throw new AS400SecurityException("User ID " + userId.toUpperCase() + " is not known.");
  }
}
