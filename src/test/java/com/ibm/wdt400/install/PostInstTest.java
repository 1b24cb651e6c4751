/*
 * Runs the post-install checker PostInst the way a user would. It fills the window's three text
 * fields, fires OK, answers each ConfigStudioDialog with a given button, then reads and closes the
 * summary MessageBox and returns the list box lines. The check runs on postInst.checkThread. Each
 * window is therefore found by polling Window.getWindows and is answered on the event thread only
 * once that thread is blocked in the window's modal loop. SampleHost supplies the host files, and
 * hostservices.dir points saved settings at a temporary folder; both are undone after each test.
 */
package com.ibm.wdt400.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.webtools.as400.SampleHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The checker's window driven as a user drives it: fields, OK, the dialogs, the summary box. */
public class PostInstTest
{
  static final String REQ = "src/main/resources/postinst/hostreq.txt";

  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  File host;
  PostInst postInst;
  String summary;

  @Before
  public void setUp() throws Exception
  {
    // Each test starts with an empty settings folder of its own.
    System.setProperty("hostservices.dir", temp.newFolder("settings").getPath());
    host = SampleHost.use(temp.getRoot());
  }

  @After
  public void tearDown()
  {
    // postInst stays null in tests that never open the window, such as the usage test.
    if (postInst != null) postInst.dispose();
    SampleHost.release();
    System.clearProperty("hostservices.dir");
  }

  /** Opens the window, types host, user and password, presses OK and waits for the summary box. */
  List<String> check(String features, String req, String password, String... dialogButtons) throws Exception
  {
    postInst = new PostInst(features, req);
    List<TextField> fields = new ArrayList<>();
    collect(postInst, fields);
    // Fields are taken in component order: host, user, password.
    fields.get(0).setText("as400.example");
    fields.get(1).setText("userid");
    fields.get(2).setText(password);
    // OK starts the check on checkThread and returns while the check goes on, which is why each
    // window below is waited for.
    postInst.actionPerformed(new ActionEvent(postInst, ActionEvent.ACTION_PERFORMED, PostInst.mri_OK));
    // Buttons are given one per dialog, in the order the check shows the dialogs. Passing none
    // means no dialog is expected before the summary.
    for (String button : dialogButtons) {
      ConfigStudioDialog dialog = (ConfigStudioDialog) await(ConfigStudioDialog.class);
      awaitModalLoop();
      // The button is pressed on the event thread, as a real click would be, which lets the
      // blocked checkThread continue.
      java.awt.EventQueue.invokeAndWait(() -> dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, button)));
    }
    MessageBox box = (MessageBox) await(MessageBox.class);
    awaitModalLoop();
    summary = String.join("\n", box.label.lines);
    java.awt.EventQueue.invokeAndWait(() -> box.actionPerformed(new ActionEvent(box, ActionEvent.ACTION_PERFORMED, box.mri_OK)));
    // Waits up to 10 seconds for the check to finish, so the list box holds every line.
    postInst.checkThread.join(10000);
    return Arrays.asList(postInst.listbox.getItems());
  }

  /**
   * Depth-first over nested containers, so fields come out in the order they were added.
   */
  static void collect(Container c, List<TextField> fields)
  {
    for (Component child : c.getComponents()) {
      if (child instanceof TextField) fields.add((TextField) child);
      else if (child instanceof Container) collect((Container) child, fields);
    }
  }

  /**
   * Returns the index of the first line that starts with the prefix, or -1 if none does.
   */
  static int indexOf(List<String> list, String start)
  {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).startsWith(start)) return i;
    }
    return -1;
  }

  /** Windows already answered: a dialog of an earlier check may still be closing. */
  static final java.util.Set<Window> answered = new java.util.HashSet<>();

  static Window await(Class<?> type) throws InterruptedException
  {
    // Polls up to 400 × 50 ms, which is 20 seconds.
    for (int i = 0; i < 400; i++) {
      for (Window w : Window.getWindows()) {
        // answered.add returns false for a window already returned, so a dialog still closing from
        // an earlier step is never answered twice. The set is static, so this also covers windows
        // from earlier tests.
        if (type.isInstance(w) && w.isShowing() && answered.add(w)) return w;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** A dialog hidden before its modal loop starts leaves show() blocked: wait for the loop. */
  void awaitModalLoop() throws InterruptedException
  {
    // checkThread's stack holds WaitDispatchSupport.enter while it is inside a modal show(). After
    // 20 seconds the wait gives up and goes on anyway.
    for (int i = 0; i < 400 && !Arrays.toString(postInst.checkThread.getStackTrace()).contains("WaitDispatchSupport.enter"); i++) {
      Thread.sleep(50);
    }
  }

  @Test
  public void checksReleaseProductsAndPtfsOfEachFeature() throws Exception
  {
    List<String> list = check("cdev", REQ, "PASSWORD");
    // The host typed in lower case is shown in upper case.
    assertEquals("Connecting to host AS400.EXAMPLE...", list.get(0));
    // a product two features need is asked for once
    assertEquals(1, Collections.frequency(list, "Checking product 5722SYS..."));
    assertTrue(list.contains("Checking product 5722JDK..."));
    assertTrue(list.contains("PTF SI00103 has never been applied."));
    assertTrue(list.contains("PTF SI00202 has been removed."));
    assertTrue(list.contains("PTF SI00302 is damaged."));
    // permanently applied and applied PTFs pass without a message
    int after101 = list.indexOf("Checking PTF SI00101...") + 1;
    // The line after SI00101 is the next PTF's check, so no message came between them.
    assertEquals("Checking PTF SI00102...", list.get(after101));
    // V5R1M0 is below et400's minimum: no product of it is checked
    int tooOld = indexOf(list, "Host release too old for ");
    // The message ends with the feature's minimum release as a VRM number.
    assertTrue(list.get(tooOld).endsWith(": minimum 520."));
    // Checking goes on with the next feature.
    assertTrue(list.get(tooOld + 1).startsWith("Checking feature "));
    assertEquals(4, postInst.iNumberOfErrors);
    assertTrue(summary.startsWith("The check found errors."));
  }

  @Test
  public void webFeatureAsksForTheJobsChecksThemAndConfiguresTheServer() throws Exception
  {
    File req = temp.newFile("webreq.txt");
    // A requirements file with one feature, webstudio, whose release lists two products and two
    // PTFs; the letter w selects it.
    Files.write(req.toPath(), ("<feature>\n<name>webstudio</name>\n<minVRM>510</minVRM>\n<release>\n<hostVRM>510</hostVRM>\n"
        + "<PID>HTP</PID>\n<PID>WAS</PID>\n<PTF>SI00301</PTF>\n<PTF>SI00401</PTF>\n</release>\n</feature>\n").getBytes());
    List<String> list = check("w", req.getPath(), "PASSWORD", ConfigStudioDialog.mri_OK);
    int http = list.indexOf("Checking HTTP server job DEFAULT...");
    // The HTTP job is checked just before the application server job.
    assertEquals("Checking application server job QEJBADMIN...", list.get(http + 1));
    assertEquals("Creating and starting the tools' server...", list.get(list.size() - 1));
    // The configuration written to the host names Wdt400AppServer.
    assertTrue(new String(Files.readAllBytes(new File(host, "was-config.xml").toPath())).contains("Wdt400AppServer"));
    assertTrue(summary.startsWith("The check found no errors."));
    assertTrue(summary.contains("application server is configured"));
  }

  @Test
  public void cancelledDialogOrAnInactiveJobSkipsTheConfiguration() throws Exception
  {
    // Cancel ends the web part before any job is checked.
    List<String> list = check("w", REQ, "PASSWORD", ConfigStudioDialog.mri_Cancel);
    assertTrue(list.get(list.size() - 1).endsWith(" was cancelled."));
    assertEquals(-1, indexOf(list, "Checking HTTP server job"));
    // Disposing here matters because tearDown disposes only the last window.
    postInst.dispose();

    // With only QEJBADMIN running, the HTTP check fails but the server job is still checked, and
    // it comes last.
    Files.write(new File(host, "jobs.txt").toPath(), "QEJBADMIN QEJB 100301\n".getBytes());
    list = check("w", REQ, "PASSWORD", ConfigStudioDialog.mri_OK);
    assertTrue(list.contains("HTTP server job DEFAULT is not active."));
    assertEquals("Checking application server job QEJBADMIN...", list.get(list.size() - 1));
  }

  @Test
  public void wrongPasswordGivesTheErrorLineAndTheSummary() throws Exception
  {
    List<String> list = check("c", REQ, "WRONG");
    // A rejected sign-on stops the check right after the connecting line.
    assertEquals(Arrays.asList("Connecting to host AS400.EXAMPLE...", "Error: Password is not correct for user USERID."), list);
    assertTrue(summary.startsWith("The check found an error."));
  }

  @Test
  public void productIdPrefixFollowsTheHostVersion() throws Exception
  {
    // Host version 4, release 5 switches the product prefix to 5769 and the PTF prefix to SF.
    Files.write(new File(host, "system.properties").toPath(), "version=4\nrelease=5\nmodification=0\nccsid=37\n".getBytes());
    List<String> list = check("c", REQ, "PASSWORD");
    int at = list.indexOf("Checking product 5769SYS...");
    assertTrue(list.get(at + 1).startsWith("Error: Product 5769SYS option 0000"));
    assertTrue(list.get(list.size() - 1).startsWith("Error: PTF SF00101 not found"));
  }

  @Test
  public void featureLettersBecomeTags() throws Exception
  {
    postInst = new PostInst("", REQ);
    assertEquals("<code><debugger><et400><varpg><webstudio>", postInst.convertCrypticToNormalFeatureList("cdxevw"));
  }

  @Test
  public void oneArgumentPrintsTheUsage()
  {
    // Passes if main returns without an exception.
    PostInst.main(new String[] {"c"});
  }

  @Test
  public void failedPtfCallSaysItCheckedAPtf() throws Exception
  {
    postInst = new PostInst("c", REQ);
    // With this PTF id the program call fails; the checker writes its internal-error line and sets
    // bErrorFound.
    new CheckPTF(new AS400("as400.example"), "SI001011", postInst).check();
    String[] items = postInst.listbox.getItems();
    assertEquals("Error: Internal error - program call failed when checking PTF", items[items.length - 1]);
    assertTrue(postInst.bErrorFound);
  }
}
