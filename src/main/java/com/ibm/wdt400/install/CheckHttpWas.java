package com.ibm.wdt400.install;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.JobLog;
import com.ibm.as400.access.ObjectDoesNotExistException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* Implements a program to check for active jobs for the HTTP Request process and/or
* the WebSphere process.  The check methods return whether the job was found.
**/  
public class CheckHttpWas {
  /**
   * Keys for the details table. Of these, only STR_WAS_JOB_READY and STR_JOB_EXCEPTION are ever
   * written in this class.
   */
  public static final String STR_JOB_FOUND          = "#str_job#";
  public static final String STR_JOB_USER           = "#str_user#";
  public static final String STR_JOB_CCSID          = "#str_ccsid#";
  public static final String STR_JOB_SUBSYSTEM      = "#str_subsys#";
  public static final String STR_JOB_STATUSMSGHANDLING = "#str_statusMsgHandle#";
  public static final String STR_JOB_TYPE           = "#str_type#";
  public static final String STR_JOB_EXCEPTION      = "#str_ex#";
  public static final String STR_WAS_JOB_READY      = "#str_was_job_ready#";

  /**
   * Carries the result of the most recent check. It is instance state, so every check on the same
   * object overwrites it.
   */
  boolean bJobFound         = false;
  protected AS400 xas400    = null;

  protected static final String STR_USER_HTTP          = "QTMHHTTP";
  protected static final String STR_USER_WAS           = "QEJB";

  protected static final String STR_WAS_JOBLOG_READY   = "WebSphere administration server QEJBADMIN ready.";

  public CheckHttpWas() {

  }

  public CheckHttpWas(AS400 systemObject) {
    xas400 = systemObject;
  }

  /**
  * Checks HTTP job.  Returns true if it finds the job, false otherwise.
  **/
  public boolean checkHttpJob(String jobName) {
    // checkJobDetails never returns null, so the result is bJobFound: true exactly when locateJob
    // found a job.
    Hashtable detailsHashtable = checkJobDetails(locateJob(jobName, STR_USER_HTTP));
    if (detailsHashtable == null) {
      return false;
    }
    return bJobFound;
  }

  /**
  * Method to prevent repeat of code.  This could conceivably be put in locate job
  * but is separated so that any future changes (such as retrieving job details) do
  * not destroy the logic in locateJob.
  * @param job The Job to get details on. (Optional.  Job may be null.)
  * @return A hashtable containing the job details.
  **/
  public Hashtable checkJobDetails(Job job) {
    // Always returns a new empty table. Its only effect is setting bJobFound.
    Hashtable results = new Hashtable();
    if (job == null) {
      bJobFound = false;
    } else {
      bJobFound = true;
    }
    return results;
  }

  public void checkWASReady(Job job, Hashtable detailsHashtable) {
    // job must be non-null; checkWasJob calls this only after locateJob found the job.
    JobLog jobLog = new JobLog(xas400, job.getName(), job.getUser(), job.getNumber());
    try {
      for ( Enumeration e = jobLog.getMessages(); e.hasMoreElements();) {
        AS400Message retrievedMessage = (AS400Message) e.nextElement();
        // The ready state is set if any log message matches the text exactly, ignoring case. A
        // failure while reading the log leaves bJobFound unchanged and stores the exception text
        // in the table.
        boolean bIsWasReady = retrievedMessage.getText().equalsIgnoreCase(STR_WAS_JOBLOG_READY);
        if (bIsWasReady)
        {
          detailsHashtable.put(STR_WAS_JOB_READY, "WASREADY:Y");
          bJobFound=true;
        }
      }

    } catch(UnsupportedEncodingException uee) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "UnsupportedEncodingException:" + uee.toString());
    } catch(AS400Exception as400E) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "AS400Exception:" + as400E.toString());
    } catch(AS400SecurityException as400Se) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "AS400SecurityException:" + as400Se.toString());
    } catch(ConnectionDroppedException cde) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "ConnDroppedException:" + cde.toString());
    } catch(ErrorCompletingRequestException cre) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "ErrorCompleteReqEx:" + cre.toString());
    } catch(InterruptedException ie) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "InterruptedException:" + ie.toString());
    } catch(IOException ioe) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "IOException:" + ioe.toString());
    } catch (ObjectDoesNotExistException odee) {
      detailsHashtable.put(STR_JOB_EXCEPTION, "AS400ObjNotExistException:" + odee.toString());
    }
  }

  /**
  * Checks WAS job.  Returns true if it finds the job and its log shows it is ready,
  * false otherwise.
  **/
  public boolean checkWasJob(String jobName) {
    Job wasJob = locateJob(jobName, STR_USER_WAS);
    Hashtable detailsHashtable = checkJobDetails(wasJob);
    if (wasJob != null)
    {
      // Reset after checkJobDetails set it to true, so a WAS job counts as found only if its log
      // holds the ready message.
      bJobFound=false;
      checkWASReady(wasJob, detailsHashtable);
    }
    if (detailsHashtable == null) {
      return false;
    }
    return bJobFound;
  }

  /**
  * Locates a job given the name and userId.
  * @return a Job object.  Will be null if job could not be found or if some other
  * exception happens.
  **/
  public Job locateJob(String jobName, String userId) {
    // Without a connection, as with the no-argument constructor, every lookup returns null and
    // both checks report false.
    if (xas400 == null) {
      return null;
    }
    try {
          // Retrieve/refresh all current jobs on the system.
      JobList jobList = new JobList(xas400);
      // Each call fetches the full job list. The first job whose name and user both match,
      // ignoring case, is returned.
      for (Enumeration enumeration = jobList.getJobs(); enumeration.hasMoreElements();) {
        Job job = (Job) enumeration.nextElement();
        if (jobName.equalsIgnoreCase(job.getName()) &&
            userId.equalsIgnoreCase(job.getUser())) {
          return job;
        }
      }
    } catch(UnsupportedEncodingException uee) {
      System.out.println("UnsupportedEncodingException:" + uee.toString());
    } catch(AS400Exception as400E) {
      System.out.println("AS400Exception:" + as400E.toString());
    } catch(AS400SecurityException as400Se) {
      System.out.println("AS400SecurityException:" + as400Se.toString());
    } catch(ConnectionDroppedException cde) {
      System.out.println("ConnDroppedException:" + cde.toString());
    } catch(ErrorCompletingRequestException cre) {
      System.out.println("ErrorCompleteReqEx:" + cre.toString());
    } catch(InterruptedException ie) {
      System.out.println("InterruptedException:" + ie.toString());
    } catch(IOException ioe) {
      System.out.println("IOException:" + ioe.toString());
    } catch (ObjectDoesNotExistException odee) {
      System.out.println("AS400ObjNotExistException:" + odee.toString());
    }
    // Exceptions are only printed, and the job is then treated as not found.
    return null;
  }

  /**
   * Expects two arguments: the HTTP job name, then the WAS job name.
   */
  public static void main(String[] args) {
    AS400 as400 = new AS400("as400.example", "USERID", "PASSWORD");
    CheckHttpWas checkHttp = new CheckHttpWas(as400);
    System.out.println("Checking for HTTP Job named: " + args[0]);
    boolean b = checkHttp.checkHttpJob(args[0]);
    if (b == true) {
      System.out.println("Check HTTP job found!!");
    } else {
      System.out.println("Check HTTP job failed!!");
    }
    System.out.println("Checking for WAS Job named: " + args[1]);
    b = checkHttp.checkWasJob(args[1]);
    if (b == true) {
      System.out.println("Check WAS job found!!");
    } else {
      System.out.println("Check WAS job failed!!");
    }

    System.exit(0);
  }
}
