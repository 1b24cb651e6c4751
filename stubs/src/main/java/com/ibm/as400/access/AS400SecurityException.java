// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * the host refused the sign-on (an unknown user profile or a wrong password).
 */
public class AS400SecurityException extends Exception
{
  public AS400SecurityException(String message)
  {
    super(message);
  }
}
