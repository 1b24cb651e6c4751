/*
 * Feeds exported WAS configuration documents to compareWASandSEandWebApp and checks the bit flags
 * it returns and what it adds to out. doc() wraps node content in a document whose DTD path does
 * not exist, so the comparison has to read it without the DTD. Absent server and engine, a null
 * reader and unreadable text all give 0x100 | 0x400. A server without a port gives 0x200 | 0x800.
 * What CreateAffinityWASSEXML generates gives 0.
 */
package com.ibm.webtools.as400;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class CheckAffinityXMLConfigTest
{
  CheckAffinityXMLConfig caf = new CheckAffinityXMLConfig();
  Vector out = new Vector();

  /** An exported document: its DOCTYPE names a DTD that is not here. */
  private static String doc(String nodeContent)
  {
    return "<?xml version=\"1.0\"?>\n<!DOCTYPE websphere-sa-config SYSTEM \"/no/such/xmlconfig.dtd\" >\n"
        + "<websphere-sa-config>\n  <node name=\"N1\">\n" + nodeContent + "  </node>\n</websphere-sa-config>\n";
  }

  private static final String DEFAULT_SERVER = "<application-server name=\"Default Server\">\n"
      + "<servlet-engine name=\"Default Servlet Engine\">\n"
      + "<web-application name=\"webapp1\"><root-uri>/other</root-uri><document-root>/docroot</document-root></web-application>\n"
      + "</servlet-engine></application-server>\n";

  private int compare(String text)
  {
    // A null text is passed as a null reader.
    return caf.compareWASandSEandWebApp(text == null ? null : new StringReader(text), "webapp1", "/webapp1", "/docroot", null, out);
  }

  @Test
  public void nothingDefinedWhenTheServerIsMissingTheExportFailedOrTheDocumentIsUnreadable()
  {
    assertEquals(0x100 | 0x400, compare(doc(DEFAULT_SERVER)));
    // When nothing is defined, the web application name and document root are added to out.
    assertEquals(Arrays.asList("webapp1", "/docroot"), out);
    assertEquals(0x100 | 0x400, compare(null));
    // A truncated document yields the same flags rather than an exception.
    assertEquals(0x100 | 0x400, compare("<websphere-sa-config><node>"));
  }

  @Test
  public void definedButIncompatibleWithoutAPortOrWithTheEngineInAnotherServer()
  {
    String other = DEFAULT_SERVER.replace("Default Servlet Engine", "Wdt400ServletEngine");
    String server = "<application-server name=\"Wdt400AppServer\"><port>none</port></application-server>\n";
    assertEquals(0x200 | 0x800, compare(doc(other + server)));
    // the server started after being created: their settings are taken together
    String created = "<application-server name=\"Wdt400AppServer\"><port>23201</port></application-server>\n";
    // With a port taken from the earlier entry, only 0x800 remains.
    assertEquals(0x800, compare(doc(other + created + server)));
  }

  @Test
  public void serverAndEngineAsCreatedAreCompatible()
  {
    CreateAffinityWASSEXML was = new CreateAffinityWASSEXML("/QIBM/UserData/WebASAdv/Default", 23201);
    // The generated XML, indented by four spaces, matches in every respect: no flag is set and
    // nothing is added to out.
    assertEquals(0, compare(doc(was.getXML("    "))));
    assertEquals(0, out.size());
  }
}
