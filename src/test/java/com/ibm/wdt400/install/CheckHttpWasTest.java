/*
 * Drives CheckHttpWas against host files that SampleHost lays out under a temporary folder; they
 * are set up before each test and released after it. A signed-on checker reports a job only if it
 * runs under the expected user. For a WAS job, its log must also hold the ready message. Rewriting
 * the host's jobs.txt between calls ends a job the checker has already located.
 */
package com.ibm.wdt400.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.Job;
import com.ibm.webtools.as400.SampleHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckHttpWasTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  File host;

  @Before
  public void setUp() throws Exception
  {
    host = SampleHost.use(temp.getRoot());
  }

  @After
  public void tearDown()
  {
    SampleHost.release();
  }

  private CheckHttpWas signedOn(String password)
  {
    // The password decides whether sign-on succeeds; with "WRONG", every lookup fails.
    return new CheckHttpWas(new AS400("as400.example", "USERID", password));
  }

  @Test
  public void findsTheHttpJobAndTheReadyWasJob()
  {
    CheckHttpWas check = signedOn("PASSWORD");
    assertTrue(check.checkHttpJob("DEFAULT"));
    assertTrue(check.checkWasJob("qejbadmin"));
  }

  @Test
  public void jobMustHaveTheUserAndTheWasJobItsReadyMessage()
  {
    CheckHttpWas check = signedOn("PASSWORD");
    // QEJBADMIN runs under QEJB, not the HTTP user
    assertFalse(check.checkHttpJob("QEJBADMIN"));
    // WASTEST runs but its log has no ready message
    assertFalse(check.checkWasJob("WASTEST"));
    assertFalse(check.checkWasJob("NOSUCHJOB"));
    // Built with no arguments, the checker finds no job.
    assertFalse(new CheckHttpWas().checkHttpJob("DEFAULT"));
  }

  @Test
  public void logOfAJobThatEndedIsReportedInTheDetails() throws Exception
  {
    CheckHttpWas check = signedOn("PASSWORD");
    Job job = check.locateJob("QEJBADMIN", "QEJB");
    // QEJBADMIN is located first, then dropped from jobs.txt. Reading its details and log
    // afterwards puts an AS400Exception under STR_JOB_EXCEPTION instead of throwing.
    Files.write(new File(host, "jobs.txt").toPath(), "DEFAULT QTMHHTTP 100201\n".getBytes());
    Hashtable details = check.checkJobDetails(job);
    check.checkWASReady(job, details);
    assertTrue(details.get(CheckHttpWas.STR_JOB_EXCEPTION).toString().startsWith("AS400Exception:"));
  }

  @Test
  public void wrongPasswordFindsNoJob()
  {
    CheckHttpWas check = signedOn("WRONG");
    assertFalse(check.checkHttpJob("DEFAULT"));
    assertFalse(check.checkWasJob("QEJBADMIN"));
  }
}
