// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * the host cannot be reached: the host folder is not there.
 */
public class ServerStartupException extends java.io.IOException
{
  public ServerStartupException(String message)
  {
    super(message);
  }
}
