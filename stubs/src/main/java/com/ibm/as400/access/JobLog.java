// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): the log of an
 * active job, read from joblogs/number.txt (one message a line; no file is an empty log).
 */
public class JobLog
{
  private AS400 system;
  private String name;
  private String user;
  private String number;

  public JobLog(AS400 system, String name, String user, String number)
  {
    this.system = system;
    this.name = name;
    this.user = user;
    this.number = number;
  }

  /** The log's messages; an AS400Exception when no such job is active. */
  public Enumeration getMessages()
    throws AS400Exception, AS400SecurityException, ErrorCompletingRequestException, InterruptedException,
           IOException, ObjectDoesNotExistException
  {
    system.signOn();
    boolean active = false;
    for (String[] job : AS400.hostRecords("jobs.txt")) {
      active |= job[0].equalsIgnoreCase(name) && job[1].equalsIgnoreCase(user) && job[2].equals(number);
    }
    if (!active) {
      throw new AS400Exception("Job " + number + "/" + user + "/" + name + " not found.");
    }
    Vector messages = new Vector();
    File log = AS400.hostFile("joblogs/" + number + ".txt");
    if (log.exists()) {
      for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
        messages.addElement(new AS400Message(line));
      }
    }
    return messages.elements();
  }
}
