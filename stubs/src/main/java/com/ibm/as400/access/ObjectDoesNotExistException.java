// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): thrown when
 * a program call names a program that is not on the host.
 */
public class ObjectDoesNotExistException extends Exception
{
  public ObjectDoesNotExistException(String message)
  {
    super(message);
  }
}
