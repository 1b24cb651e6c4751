// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.nio.ByteBuffer;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): a 4-byte big-endian
 * binary integer.
 */
public class AS400Bin4
{
  public AS400Bin4()
  {
  }

  public byte[] toBytes(Object value)
  {
    return ByteBuffer.allocate(4).putInt(((Number) value).intValue()).array();
  }
}
