package com.ibm.webtools.as400;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generates the XMLConfig element that creates one web application inside a servlet engine.
 * A setting that is null or empty is left out of the element.
 */
public class CreateWebAppXML
{
  protected String name;
  protected String uri;
  protected String localPath;
  protected String description;
  protected Vector pcmlPaths;
  protected Vector servletPaths;

  /**
   * @param name
   *            The web application's name.
   * @param uri
   *            The web application's path in the URL, e.g. "/webapp1".
   * @param localPath
   *            The document root on the host.
   * @param description
   *            Free text describing the web application.
   * @param pcmlPaths
   *            Host directories or jars of PCML documents; they join the web application's classpath.
   * @param servletPaths
   *            Host directories or jars of servlets; they follow the PCML paths on the classpath.
   */
  public CreateWebAppXML(String name, String uri, String localPath, String description, Vector pcmlPaths, Vector servletPaths)
  {
    this.name = name;
    this.uri = uri;
    this.localPath = localPath;
    this.description = description;
    this.pcmlPaths = pcmlPaths;
    this.servletPaths = servletPaths;
  }

  /**
   * The action of the generated element.
   */
  protected String getAction()
  {
    return "create";
  }

  /**
   * Returns the web-application element, each line starting with indent.
   */
  public String getXML(String indent)
  {
    String xmlstring = indent + "<web-application name=\"" + escape(name) + "\" action=\"" + getAction() + "\">\n";
    xmlstring = xmlstring + setting(indent + "  ", "description", description);
    xmlstring = xmlstring + setting(indent + "  ", "root-uri", uri);
    xmlstring = xmlstring + setting(indent + "  ", "document-root", localPath);

    // The classpath is one value with the paths separated by ':' as on the host's Java.
    String classpath = "";
    Vector[] lists = { pcmlPaths, servletPaths };
    for (int i = 0; i < lists.length; i++)
    {
      if (lists[i] != null)
      {
        Enumeration paths = lists[i].elements();
        while (paths.hasMoreElements())
        {
          classpath = classpath + (classpath.length() > 0 ? ":" : "") + paths.nextElement();
        }
      }
    }
    xmlstring = xmlstring + setting(indent + "  ", "classpath", classpath);

    xmlstring = xmlstring + indent + "</web-application>\n";
    return xmlstring;
  }

  /**
   * One setting element on its own line, or "" when the value is null or empty.
   */
  static String setting(String indent, String tag, String value)
  {
    if (value == null || value.length() == 0)
    {
      return "";
    }
    return indent + "<" + tag + ">" + escape(value) + "</" + tag + ">\n";
  }

  /**
   * Escapes the characters that cannot stand as they are in XML text or a quoted attribute.
   */
  static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
