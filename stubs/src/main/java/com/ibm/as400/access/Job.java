// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): an active job of
 * the host (a line of jobs.txt).
 */
public class Job
{
  private String name;
  private String user;
  private String number;

  Job(String name, String user, String number)
  {
    this.name = name;
    this.user = user;
    this.number = number;
  }

  public String getName()
  {
    return name;
  }

  public String getUser()
  {
    return user;
  }

  public String getNumber()
  {
    return number;
  }
}
