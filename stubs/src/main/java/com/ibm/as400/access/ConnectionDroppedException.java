// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * the host folder went away after the first sign-on.
 */
public class ConnectionDroppedException extends RuntimeException
{
  public ConnectionDroppedException(String message)
  {
    super(message);
  }
}
