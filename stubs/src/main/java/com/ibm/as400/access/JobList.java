// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): the host's active
 * jobs, read from jobs.txt ("name user number" a line).
 */
public class JobList
{
  private AS400 system;

  public JobList(AS400 system)
  {
    this.system = system;
  }

  public Enumeration getJobs()
    throws AS400Exception, AS400SecurityException, ErrorCompletingRequestException, InterruptedException,
           IOException, ObjectDoesNotExistException
  {
    system.signOn();
    Vector jobs = new Vector();
    for (String[] job : AS400.hostRecords("jobs.txt")) {
      jobs.addElement(new Job(job[0], job[1], job[2]));
    }
    return jobs.elements();
  }
}
