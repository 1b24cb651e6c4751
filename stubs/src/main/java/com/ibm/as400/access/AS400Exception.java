// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * the host answered a request with an escape message (a job that is not active, for example).
 */
public class AS400Exception extends Exception
{
  public AS400Exception(String message)
  {
    super(message);
  }
}
