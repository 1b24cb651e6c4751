package com.ibm.webtools.as400;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Checks an exported XMLConfig document for the tools' own application server and servlet engine,
 * as CreateAffinityWASSEXML creates them.
 */
public class CheckAffinityXMLConfig extends ImportExportXMLConfig
{
  public static final int WAS_NOT_DEFINED = 0x100;
  public static final int WAS_INCOMPATIBLE = 0x200;
  public static final int SE_NOT_DEFINED = 0x400;
  public static final int SE_INCOMPATIBLE = 0x800;

  public CheckAffinityXMLConfig() {}

  /**
   * The export file name, made as ImportExportXMLConfig makes it.
   */
  public String genTempFileName()
  {
    return super.genTempFileName();
  }

  /**
   * Compares an exported configuration with the application server and servlet engine that
   * CreateAffinityWASSEXML creates. The rule:
   * <ul>
   * <li>The server is defined when an application-server element is named "Wdt400AppServer"; several
   * such elements count as one server and their settings are taken together. It is compatible when
   * one of them has a port setting that is a whole number from 1 to 65535, since the server is
   * reached through the port it is created with. Else 0x100 (not defined) or 0x200 (incompatible).</li>
   * <li>The servlet engine is defined when a servlet-engine element is named "Wdt400ServletEngine".
   * It is compatible when one of them stands inside the server "Wdt400AppServer", where the
   * documents of WASPerformConfig locate it to add web applications. Else 0x400 (not defined) or
   * 0x800 (incompatible).</li>
   * <li>A null Reader (a failed export) or a document that cannot be read gives 0x100 | 0x400.</li>
   * </ul>
   * The document's DTD is not loaded.
   *
   * @param config
   *            The exported document, or null; it is closed when read.
   * @param appName
   *            The name of the web application to deploy.
   * @param uri
   *            Its path in the URL.
   * @param docRoot
   *            Its document root.
   * @param nodeName
   *            The node whose configuration is compared, or null for every node of the document.
   * @param out
   *            Receives each of appName, uri and docRoot that a web application of the document
   *            already uses as its name, root-uri or document-root.
   * @return 0 when the server and servlet engine are defined and compatible, else the bits above.
   */
  public int compareWASandSEandWebApp(Reader config, String appName, String uri, String docRoot, String nodeName, Vector out)
  {
    if (config == null)
    {
      return WAS_NOT_DEFINED | SE_NOT_DEFINED;
    }

    Document doc;
    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // The DOCTYPE names a DTD on the host; read an empty one in its place.
      builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      doc = builder.parse(new InputSource(config));
      config.close();
    }
    catch (ParserConfigurationException | SAXException | IOException e)
    {
      System.out.println("CheckAffinityXMLConfig: cannot read the configuration:" + e.toString());
      return WAS_NOT_DEFINED | SE_NOT_DEFINED;
    }

    Vector scopes = new Vector();
    if (nodeName == null)
    {
      scopes.addElement(doc.getDocumentElement());
    }
    else
    {
      scopes.addAll(named(doc.getElementsByTagName("node"), nodeName));
    }

    boolean wasDefined = false, wasCompatible = false, seDefined = false, seCompatible = false;
    for (int s = 0; s < scopes.size(); s++)
    {
      Element scope = (Element)scopes.elementAt(s);

      Vector servers = named(scope.getElementsByTagName("application-server"), CreateAffinityWASSEXML.STR_APP_SERVER);
      for (int i = 0; i < servers.size(); i++)
      {
        wasDefined = true;
        wasCompatible |= isPort(childText((Element)servers.elementAt(i), "port"));
      }

      Vector engines = named(scope.getElementsByTagName("servlet-engine"), CreateAffinityWASSEXML.STR_SERVLET_ENGINE);
      for (int i = 0; i < engines.size(); i++)
      {
        seDefined = true;
        for (Node p = ((Node)engines.elementAt(i)).getParentNode(); p instanceof Element; p = p.getParentNode())
        {
          Element parent = (Element)p;
          if (parent.getTagName().equals("application-server") && parent.getAttribute("name").equals(CreateAffinityWASSEXML.STR_APP_SERVER))
          {
            seCompatible = true;
          }
        }
      }

      NodeList apps = scope.getElementsByTagName("web-application");
      for (int i = 0; i < apps.getLength(); i++)
      {
        Element app = (Element)apps.item(i);
        utilized(out, appName, app.getAttribute("name"));
        utilized(out, uri, childText(app, "root-uri"));
        utilized(out, docRoot, childText(app, "document-root"));
      }
    }

    int result = 0;
    if (!wasDefined)
    {
      result |= WAS_NOT_DEFINED;
    }
    else if (!wasCompatible)
    {
      result |= WAS_INCOMPATIBLE;
    }
    if (!seDefined)
    {
      result |= SE_NOT_DEFINED;
    }
    else if (!seCompatible)
    {
      result |= SE_INCOMPATIBLE;
    }
    return result;
  }

  /**
   * The elements of the list whose name attribute is name.
   */
  private static Vector named(NodeList list, String name)
  {
    Vector found = new Vector();
    for (int i = 0; i < list.getLength(); i++)
    {
      if (((Element)list.item(i)).getAttribute("name").equals(name))
      {
        found.addElement(list.item(i));
      }
    }
    return found;
  }

  /**
   * The trimmed text of the element's first child element with this tag, or null.
   */
  private static String childText(Element element, String tag)
  {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child instanceof Element && ((Element)child).getTagName().equals(tag))
      {
        return child.getTextContent().trim();
      }
    }
    return null;
  }

  private static boolean isPort(String text)
  {
    try
    {
      int port = Integer.parseInt(text);
      return port >= 1 && port <= 65535;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Adds wanted to out, once, when the document already uses it as found.
   */
  private static void utilized(Vector out, String wanted, String found)
  {
    if (wanted != null && wanted.equals(found) && !out.contains(wanted))
    {
      out.addElement(wanted);
    }
  }
}
