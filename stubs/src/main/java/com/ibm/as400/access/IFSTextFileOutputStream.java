// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): writes a text file of
 * the host's integrated file system in a CCSID (819 is ISO-8859-1). The file is held in UTF-8 on
 * this machine, with what the CCSID can hold of the text.
 */
public class IFSTextFileOutputStream
{
  private OutputStream out;
  private Charset charset;

  public IFSTextFileOutputStream(AS400 system, String path, int ccsid) throws AS400SecurityException, IOException
  {
    system.signOn();
    File file = IFSFile.local(system, path);
    if (!file.getParentFile().isDirectory()) {
      throw new ExtendedIOException("Directory not found: " + path);
    }
    out = new FileOutputStream(file);
    charset = AS400.charset(ccsid);
  }

  public void write(String text) throws IOException
  {
    out.write(new String(text.getBytes(charset), charset).getBytes(StandardCharsets.UTF_8));
  }

  public void close() throws IOException
  {
    out.close();
  }
}
