// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): reads a text file of
 * the host's integrated file system (held in UTF-8 on this machine) as bytes in this machine's
 * default charset.
 */
public class IFSTextFileInputStream extends InputStream
{
  private InputStream in;

  public IFSTextFileInputStream(AS400 system, String path) throws AS400SecurityException, IOException
  {
    system.signOn();
    File file = IFSFile.local(system, path);
    if (!file.isFile()) {
      throw new ExtendedIOException("File not found: " + path);
    }
    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    in = new ByteArrayInputStream(text.getBytes(Charset.defaultCharset()));
  }

  @Override
  public int read() throws IOException
  {
    return in.read();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    return in.read(b, off, len);
  }
}
