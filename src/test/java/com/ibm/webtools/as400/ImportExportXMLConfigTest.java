/*
 * Exercises ImportExportXMLConfig against host files that SampleHost lays out in a temporary
 * folder. The export and import files go under ifs/QIBM/UserData/WebASAdv/default there. Export
 * returns a Reader over the host configuration, with the DOCTYPE's DTD path replaced by a local
 * one and the host's DTD path returned through a one-element array. Import returns whether the
 * document was taken, and a failed import leaves was-config.xml byte-for-byte unchanged. Renaming
 * the export directory away makes both directions fail.
 */
package com.ibm.webtools.as400;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportExportXMLConfigTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  File host;
  File exportDir;
  ImportExportXMLConfig xe = new ImportExportXMLConfig();
  AS400 sys = new AS400("as400host.example");

  @Before
  public void setUp() throws Exception
  {
    host = SampleHost.use(temp.getRoot());
    // The directory the host writes exports to and reads imports from.
    exportDir = new File(host, "ifs/QIBM/UserData/WebASAdv/default");
  }

  @After
  public void tearDown()
  {
    SampleHost.release();
  }

  private static String read(Reader rdr) throws Exception
  {
    // Joining with \n drops the final line break, which none of the checks depend on.
    return new BufferedReader(rdr).lines().collect(Collectors.joining("\n"));
  }

  @Test
  public void exportGivesTheHostDocumentWithTheDtdTokenReplaced() throws Exception
  {
    // A one-element array that the export fills with the DTD path found in the host document.
    String[] dtd = new String[1];
    // The seventh argument is the local DTD path put into the DOCTYPE.
    String doc = read(xe.exportXMLConfig(sys, 10500, "as400host.example", "E1.TMP", 30, "", "/local/dtd", dtd));
    assertTrue(doc.contains("SYSTEM \"/local/dtd\""));
    assertTrue(doc.contains("<application-server name=\"Default Server\""));
    assertEquals("$server_root$$dsep$bin$dsep$xmlconfig.dtd", dtd[0]);
    // The export file stays in the export directory.
    assertTrue(new File(exportDir, "E1.TMP").exists());
  }

  @Test
  public void importedDocumentIsShownByTheNextExportAndItsFileDeleted() throws Exception
  {
    String created = "<?xml version=\"1.0\"?>\n<!DOCTYPE websphere-sa-config SYSTEM \"x.dtd\" >\n"
        + "<websphere-sa-config>\n  <node name=\"N1\" action=\"locate\">\n"
        + "    <application-server name=\"Wdt400AppServer\" action=\"create\">\n"
        + "    </application-server>\n  </node>\n</websphere-sa-config>\n";
    // The import reports success and removes its file from the export directory.
    assertTrue(xe.importXMLConfig(sys, 15200, "N1", "I1.XML", created, 35, "N1"));
    assertFalse(new File(exportDir, "I1.XML").exists());
    String doc = read(xe.exportXMLConfig(sys, 15200, "N1", "E2.TMP", 35, "N1", ""));
    assertTrue(doc.contains("<application-server name=\"Wdt400AppServer\" action=\"create\">"));
    // split with limit -1 keeps trailing pieces, so pieces minus one counts root elements. The
    // next export holds exactly one document.
    assertEquals(1, doc.split("<websphere-sa-config>", -1).length - 1);
  }

  @Test
  public void failedImportReturnsFalseAndTheConfigurationIsKept() throws Exception
  {
    File config = new File(host, "was-config.xml");
    byte[] before = Files.readAllBytes(config.toPath());
    PrintStream out = System.out;
    // System.out is captured to check the printed error and restored in finally, so a failed
    // assertion does not leave it redirected.
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // the caller learns that nothing was imported
      assertFalse(xe.importXMLConfig(sys, 15200, "N1", "I2.XML", "<websphere-sa-config>\n  <node name=\"N1\">\n", 35, "N1"));
    } finally {
      System.setOut(out);
    }
    // The message names the import file inside STR_EXPORT_DIR.
    assertTrue(printed.toString(), printed.toString().contains("Error in pgm:Cannot import " + ImportExportXMLConfig.STR_EXPORT_DIR + "I2.XML"));
    // The host configuration is byte-for-byte unchanged.
    assertArrayEquals(before, Files.readAllBytes(config.toPath()));
    // no export directory on the host: the document cannot be written
    assertTrue(exportDir.renameTo(new File(host, "ifs/elsewhere")));
    assertFalse(xe.importXMLConfig(sys, 15200, "N1", "I3.XML", "<websphere-sa-config/>", 35, "N1"));
  }

  @Test
  public void newerDtdTokenIsReplacedToo() throws Exception
  {
    File config = new File(host, "was-config.xml");
    String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
    // Swapping in the $XMLConfigDTDLocation$ token checks that export also replaces this form.
    Files.write(config.toPath(), text.replace("$server_root$$dsep$bin", "$XMLConfigDTDLocation$").getBytes("UTF-8"));
    String[] dtd = new String[1];
    String doc = read(xe.exportXMLConfig(sys, 900, "N1", "E3.TMP", 30, "", "/local", dtd));
    assertEquals("$XMLConfigDTDLocation$$dsep$xmlconfig.dtd", dtd[0]);
    assertTrue(doc.contains("SYSTEM \"/local\""));
  }

  @Test
  public void failedExportGivesNoReader() throws Exception
  {
    // Export gives null when this argument is 40, where the other exports pass 30 or 35.
    assertNull(xe.exportXMLConfig(sys, 900, "N1", "E4.TMP", 40, "", ""));
    // A wrong password also gives null rather than an exception.
    assertNull(xe.exportXMLConfig(new AS400("as400host.example", "USERID", "WRONG"), 900, "N1", "E5.TMP", 30, "", ""));
    // no export directory on the host
    assertTrue(exportDir.renameTo(new File(host, "ifs/elsewhere")));
    assertNull(xe.exportXMLConfig(sys, 900, "N1", "E6.TMP", 30, "", ""));
  }
}
