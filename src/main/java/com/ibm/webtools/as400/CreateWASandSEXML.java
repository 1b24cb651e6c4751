package com.ibm.webtools.as400;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generates the XMLConfig elements that create an application server with one servlet engine and
 * the web applications added to it. Subclasses name the server and engine and write their settings.
 */
public abstract class CreateWASandSEXML
{
  protected Vector webApps = new Vector();

  /**
   * Adds a web application to be created inside the servlet engine, in the order added.
   */
  public void addNewWebApplication(CreateWebAppXML webApp)
  {
    webApps.addElement(webApp);
  }

  /**
   * Returns the application-server element with its servlet engine, each line starting with indent.
   */
  public abstract String getXML(String indent);

  /**
   * The create elements of the added web applications, each line starting with indent.
   */
  protected String getWebAppsXML(String indent)
  {
    String xmlstring = "";
    Enumeration webAppEnum = webApps.elements();
    while (webAppEnum.hasMoreElements())
    {
      xmlstring = xmlstring + ((CreateWebAppXML)webAppEnum.nextElement()).getXML(indent);
    }
    return xmlstring;
  }
}
