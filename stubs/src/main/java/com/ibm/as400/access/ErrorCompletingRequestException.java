// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * a program call that cannot be completed as asked (no program set, or a parameter list the program does not take).
 */
public class ErrorCompletingRequestException extends Exception
{
  public ErrorCompletingRequestException(String message)
  {
    super(message);
  }
}
