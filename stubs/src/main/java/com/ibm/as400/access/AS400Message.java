// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): a message of a job
 * log or of a program the host ran.
 */
public class AS400Message
{
  private String text;

  AS400Message(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }
}
