package com.ibm.webtools.as400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of WASPerformConfig and UnitTestConfig on a copy of the sample host. */
public class WASPerformConfigTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  File host;
  AS400 sys = new AS400("as400.example");
  WASPerformConfig wpc = new WASPerformConfig();

  @Before
  public void setUp() throws Exception
  {
    // Points as400.host at the copy, so tests can change the host without touching stubs/host;
    // tearDown clears the property.
    host = SampleHost.use(temp.getRoot());
  }

  @After
  public void tearDown()
  {
    SampleHost.release();
  }

  /** What the host's configuration program has kept. */
  private String hostConfig() throws Exception
  {
    // Reads the whole document as UTF-8 so fragments can be matched exactly, indentation and
    // newlines included.
    return new String(Files.readAllBytes(new File(host, "was-config.xml").toPath()), "UTF-8");
  }

  /** UnitTestConfig's check: export the host's configuration and compare it. */
  private int check(Vector out)
  {
    CheckAffinityXMLConfig caf = new CheckAffinityXMLConfig();
    ImportExportXMLConfig xe = new ImportExportXMLConfig();
    // Passes node N1 with 15200 and 30, the same values the tests configure with, and compares the
    // export for webapp2 at /webapp2 with doc root /docroot. On a match the result is 0 and those
    // three values are added to out.
    return caf.compareWASandSEandWebApp(xe.exportXMLConfig(sys, 15200, "N1", caf.genTempFileName(), 30, "", ""),
        "webapp2", "/webapp2", "/docroot", null, out);
  }

  @Test
  public void createdServerWithTwoWebAppsIsStartedAndThenFoundCompatible() throws Exception
  {
    // Before any setup, the check returns bits 0x100 and 0x400 together.
    assertEquals(0x100 | 0x400, check(new Vector()));

    Vector paths = new Vector(Arrays.asList("/servlets", "/servlets/a.jar"));
    Vector webApps = new Vector();
    // The ampersand in the description must come out as &amp;. Each classpath joins the first path
    // list and then the second with colons, so webapp2 gets /pcml:/servlets:/servlets/a.jar.
    webApps.addElement(new CreateWebAppXML("webapp1", "/webapp1", "/web1", "First & only", paths, null));
    webApps.addElement(new CreateWebAppXML("webapp2", "/webapp2", "/docroot", null, new Vector(Arrays.asList("/pcml")), paths));
    wpc.CreateAffinityWAS(sys, "N1", "", "/QIBM/UserData/WebASAdv/Default", 15200L, 30, webApps, null);

    String cfg = hostConfig();
    assertTrue(cfg.contains("  <node name=\"N1\" action=\"locate\">\n"
        + "    <application-server name=\"Wdt400AppServer\" action=\"create\">\n"
        + "      <default-gateway>/QIBM/UserData/WebASAdv/Default</default-gateway>\n"
        + "      <port>23201</port>\n"
        + "      <servlet-engine name=\"Wdt400ServletEngine\" action=\"create\">\n"
        + "        <web-application name=\"webapp1\" action=\"create\">\n"
        + "          <description>First &amp; only</description>\n"
        + "          <root-uri>/webapp1</root-uri>\n"
        + "          <document-root>/web1</document-root>\n"
        + "          <classpath>/servlets:/servlets/a.jar</classpath>\n"
        + "        </web-application>\n"
        + "        <web-application name=\"webapp2\" action=\"create\">\n"
        + "          <root-uri>/webapp2</root-uri>\n"
        + "          <document-root>/docroot</document-root>\n"
        + "          <classpath>/pcml:/servlets:/servlets/a.jar</classpath>\n"
        + "        </web-application>\n"
        + "      </servlet-engine>\n"
        + "    </application-server>\n"
        + "  </node>\n"));
    assertTrue(cfg.indexOf("<application-server name=\"Wdt400AppServer\" action=\"start\">") > cfg.indexOf("action=\"create\""));
    // A pcml folder is expected under the host's integrated file system, in a lower-cased
    // default/wdt400appserver path.
    assertTrue(new File(host, "ifs/QIBM/UserData/WebASAdv/default/wdt400appserver/pcml").isDirectory());

    Vector out = new Vector();
    assertEquals(0, check(out));
    assertEquals(Arrays.asList("webapp2", "/webapp2", "/docroot"), out);
  }

  @Test
  public void webAppIsCreatedOrUpdatedInTheExistingEngineThenRestarted() throws Exception
  {
    String before = hostConfig();
    // With #wf# the call leaves the document unchanged; with #aff# below it writes to it.
    wpc.justCreateWebApp(sys, "#wf#", 30, "N1", "", 15200L, "webapp3", "/webapp3", "/web3", null, null, null, null);
    assertEquals(before, hostConfig());

    wpc.justCreateWebApp(sys, "#aff#", 30, "N1", "", 15200L, "webapp3", "/webapp3", "/web3", "Third", null, null, null);
    UpdateWebAppXML update = new UpdateWebAppXML("webapp3", null, "/web3new", null, null, null);
    // Only the document root is given, so the update writes only a document-root element.
    wpc.justUpdateWebApp(sys, "#aff#", 35, "N1", "", 15200L, "webapp3", update, null);
    wpc.justRestartAffinityWAS(sys, "N1", "", 15200L, 30, null, null);

    String engine = "      <servlet-engine name=\"Wdt400ServletEngine\" action=\"locate\">\n";
    String restart = engine + "        <web-application name=\"webapp3\" action=\"restart\">\n        </web-application>\n";
    // Starts where the old closing root tag began, so only the text written since then is
    // searched.
    String cfg = hostConfig().substring(before.length() - "</websphere-sa-config>\n".length());
    int created = cfg.indexOf(engine + "        <web-application name=\"webapp3\" action=\"create\">\n"
        + "          <description>Third</description>\n");
    int updated = cfg.indexOf(engine + "        <web-application name=\"webapp3\" action=\"update\">\n"
        + "          <document-root>/web3new</document-root>\n        </web-application>\n");
    assertTrue(created >= 0 && updated > created);
    // Exactly one restart of webapp3 in the located engine falls between create and update, and
    // another follows the update.
    assertTrue(cfg.indexOf(restart, created) < updated && cfg.indexOf(restart, updated) > updated);
    assertTrue(cfg.indexOf("<application-server name=\"Wdt400AppServer\" action=\"start\">") > updated);
  }
}
