// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): a file or directory
 * of the host's integrated file system, the ifs/ folder of the host folder. As on the host, names
 * match whatever their case: /QIBM/USERDATA finds ifs/QIBM/UserData.
 */
public class IFSFile
{
  private AS400 system;
  private String path;

  public IFSFile(AS400 system, String path)
  {
    this.system = system;
    this.path = path;
  }

  public boolean exists() throws IOException
  {
    return local(system, path).exists();
  }

  public boolean isDirectory() throws IOException
  {
    return local(system, path).isDirectory();
  }

  public boolean mkdirs() throws IOException
  {
    return local(system, path).mkdirs();
  }

  public boolean delete() throws IOException
  {
    return local(system, path).delete();
  }

  /**
   * The file on this machine that holds the host path, after signing on; each name takes the case
   * of an entry that is already there.
   */
  static File local(AS400 system, String path) throws IOException
  {
    try {
      system.signOn();
    } catch (AS400SecurityException e) {
      throw new ExtendedIOException(e.getMessage());
    }
    File file = new File(AS400.hostFolder(), "ifs");
    for (String name : path.split("/")) {
      if (name.length() == 0) {
        continue;
      }
      String[] entries = file.list();
      if (entries != null) {
        for (String entry : entries) {
          if (entry.equalsIgnoreCase(name)) {
            name = entry;
          }
        }
      }
      file = new File(file, name);
    }
    return file;
  }
}
