// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * the host's integrated file system refused a request (sign-on failed, file not found).
 */
public class ExtendedIOException extends java.io.IOException
{
  public ExtendedIOException(String message)
  {
    super(message);
  }
}
