package com.ibm.webtools.as400;

/**
 * Generates the XMLConfig elements that create the tools' own application server
 * "Wdt400AppServer" with its servlet engine "Wdt400ServletEngine" and their web applications.
 */
public class CreateAffinityWASSEXML extends CreateWASandSEXML
{
  public static final String STR_APP_SERVER = "Wdt400AppServer";
  public static final String STR_SERVLET_ENGINE = "Wdt400ServletEngine";

  protected String defaultGateway;
  protected int port;

  /**
   * @param defaultGateway
   *            The default gateway of the server, e.g. "/QIBM/UserData/WebASAdv/Default"; left out
   *            when empty.
   * @param port
   *            The port the application server listens on.
   */
  public CreateAffinityWASSEXML(String defaultGateway, int port)
  {
    this.defaultGateway = defaultGateway;
    this.port = port;
  }

  public String getXML(String indent)
  {
    String xmlstring = indent + "<application-server name=\"" + STR_APP_SERVER + "\" action=\"create\">\n";
    xmlstring = xmlstring + CreateWebAppXML.setting(indent + "  ", "default-gateway", defaultGateway);
    xmlstring = xmlstring + CreateWebAppXML.setting(indent + "  ", "port", Integer.toString(port));
    xmlstring = xmlstring + indent + "  <servlet-engine name=\"" + STR_SERVLET_ENGINE + "\" action=\"create\">\n";
    xmlstring = xmlstring + getWebAppsXML(indent + "    ");
    xmlstring = xmlstring + indent + "  </servlet-engine>\n";
    xmlstring = xmlstring + indent + "</application-server>\n";
    return xmlstring;
  }
}
