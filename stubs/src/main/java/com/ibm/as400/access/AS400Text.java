// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): converts text of a
 * fixed length to and from the system's CCSID (CCSID 37 is Java's Cp037).
 */
public class AS400Text
{
  private int length;
  private AS400 system;

  public AS400Text(int length, AS400 system)
  {
    this.length = length;
    this.system = system;
  }

  /** The text in the system CCSID, padded with blanks to the length; too long a text is an error. */
  public byte[] toBytes(Object text)
  {
    Charset cs = AS400.charset(system.getCcsid());
    byte[] data = text.toString().getBytes(cs);
    if (data.length > length) {
      throw new IllegalArgumentException("Text is longer than " + length + " bytes: " + text);
    }
    byte[] padded = Arrays.copyOf(data, length);
    byte blank = " ".getBytes(cs)[0];
    Arrays.fill(padded, data.length, length, blank);
    return padded;
  }

  /** The text of the length at offset in data. */
  public Object toObject(byte[] data, int offset)
  {
    return new String(data, offset, length, AS400.charset(system.getCcsid()));
  }
}
