/*
 * Builds WebSphere standalone-configuration XML documents as strings and hands each one to
 * ImportExportXMLConfig.importXMLConfig, which receives the host, admin port, node, user and a
 * fresh temporary file name. The public methods pair a configuration document with a follow-up
 * action document: CreateAffinityWAS creates an application server, makes a PCML directory and
 * then starts the server, while justCreateWebApp and justUpdateWebApp add or change a web
 * application under the existing Wdt400AppServer and Wdt400ServletEngine and then restart it. Each
 * generated document begins with genWASDTDStmt's optional prolog. The class keeps no instance
 * state, and every public method builds its own importer.
 */
package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.ExtendedIOException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.ServerStartupException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class WASPerformConfig
{
  /**
   * justCreateWebApp and justUpdateWebApp compare typeOfWAS to this value with equals and do
   * nothing for any other value.
   */
  public static final String STR_WAS_AFFINITY = "#aff#";
  public static final String STR_WAS_WEBFACING = "#wf#";
  public static final int DEFAULT_WAS_ADMINPORT = 900;
  public static final int WAS_VER_30 = 30;
  public static final int WAS_VER_35 = 35;

  public void CreateAffinityWAS(AS400 as, String nodeName, String userName, String defaultGateway, long sysAdminPort, int wasVersion, Vector webApps, String dtdURL)
  {
    // The (int) cast applies to sysAdminPort alone, before 8001 is added. An admin port of 15200
    // gives 23201.
    CreateWASandSEXML affinityWAS = new CreateAffinityWASSEXML(defaultGateway, (int)sysAdminPort + 8001);
    // A null vector creates the server with no web applications.
    if (webApps != null) {
      Enumeration webAppEnum = webApps.elements();
      while (webAppEnum.hasMoreElements()) {
        // Every element must be a CreateWebAppXML, or the cast throws ClassCastException partway
        // through building the server XML.
        affinityWAS.addNewWebApplication((CreateWebAppXML)webAppEnum.nextElement());
      }
    }

    String xmlstring = genWASDTDStmt(dtdURL);
    xmlstring = xmlstring + "\n<websphere-sa-config>\n";
    // The node element uses action "locate", so it refers to a node that already exists, and the
    // server XML is nested inside it with four spaces of indent.
    xmlstring = xmlstring + "  <node name=\"" + nodeName + "\" action=\"locate\">\n";
    xmlstring = xmlstring + affinityWAS.getXML("    ");
    xmlstring = xmlstring + "  </node>\n";
    xmlstring = xmlstring + "</websphere-sa-config>\n";

    System.out.println("DEBUG: Create Affinity WAS XML=<\n" + xmlstring + "---------------------\n");

    ImportExportXMLConfig importer = new ImportExportXMLConfig();
    // The boolean result is not checked. The PCML directory step and the start document therefore
    // run even when this import reports failure.
    importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlstring, wasVersion, userName);

    // Runs after the server configuration import and before the start request. Its result is
    // ignored.
    createPCMLDirectory(as, "/QIBM/UserData/WebAsAdv/default/wdt400appserver/pcml");

    // Starting the server is a separate document, imported only after the creation document has
    // been sent.
    xmlstring = genStartAffinityAppServer(nodeName, wasVersion, dtdURL);

    System.out.println("DEBUG: XML to start newly-created WAS XML=<\n" + xmlstring + "---------------------\n");

    importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlstring, wasVersion, userName);
  }

  /**
   * Returns true when the path already exists as a directory or mkdirs succeeds. It returns false
   * when the path exists as a non-directory, when mkdirs fails, or when any of the caught I/O
   * exceptions occurs; each of those exceptions is printed and handled the same way.
   */
  protected boolean createPCMLDirectory(AS400 as, String path)
  {
    boolean retVal = false;
    try
    {
      IFSFile pcmlDir = new IFSFile(as, path);
      if (pcmlDir.exists()) {
        if (pcmlDir.isDirectory()) {
          System.out.println("CreatePCMLDir: Directory already created!");
          retVal = true;
        } else {
          retVal = false;
        }
      } else {
        // mkdirs also creates any missing parent directories on the integrated file system.
        retVal = pcmlDir.mkdirs();
        if (retVal) System.out.println("CreatePCMLDir(" + path + ") = true"); else
          System.out.println("CreatePCMLDir(" + path + ") = false"); 
      }
    } catch (ConnectionDroppedException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    } catch (ExtendedIOException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    } catch (InterruptedIOException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    } catch (ServerStartupException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    } catch (UnknownHostException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    } catch (IOException e) {
      System.out.println("Exception in createPCMLDir:" + e.toString());
      retVal = false;
    }
    return retVal;
  }

  /**
   * Finds the node, the Wdt400AppServer application server and the Wdt400ServletEngine servlet
   * engine, all by "locate", and nests the new application's XML inside them with eight spaces of
   * indent.
   */
  protected String genNewAppWithExistingAffinityWAS(String nodeName, CreateWebAppXML newWebApps, int wasVersion, String dtdURL)
  {
    String xmlstring = genWASDTDStmt(dtdURL);
    xmlstring = xmlstring + "\n<websphere-sa-config>\n";
    xmlstring = xmlstring + "  <node name=\"" + nodeName + "\" action=\"locate\">\n";

    xmlstring = xmlstring + "    <application-server name=\"Wdt400AppServer\" action=\"locate\">\n";

    xmlstring = xmlstring + "      <servlet-engine name=\"Wdt400ServletEngine\" action=\"locate\">\n";

    xmlstring = xmlstring + newWebApps.getXML("        ");

    xmlstring = xmlstring + "      </servlet-engine>\n";
    xmlstring = xmlstring + "    </application-server>\n";
    xmlstring = xmlstring + "  </node>\n";
    xmlstring = xmlstring + "</websphere-sa-config>\n";

    return xmlstring;
  }

  /**
   * Produces an empty web-application element with action "restart", naming the application only
   * by webAppName inside the same located server and engine.
   */
  protected String genRestartWebAppWithExistingAffinityWAS(String nodeName, String webAppName, int wasVersion, String dtdURL)
  {
    String xmlstring = genWASDTDStmt(dtdURL);
    xmlstring = xmlstring + "\n<websphere-sa-config>\n";
    xmlstring = xmlstring + "  <node name=\"" + nodeName + "\" action=\"locate\">\n";

    xmlstring = xmlstring + "    <application-server name=\"Wdt400AppServer\" action=\"locate\">\n";

    xmlstring = xmlstring + "      <servlet-engine name=\"Wdt400ServletEngine\" action=\"locate\">\n";

    xmlstring = xmlstring + "        <web-application name=\"" + webAppName + "\" action=\"restart\">\n";
    xmlstring = xmlstring + "        </web-application>\n";

    xmlstring = xmlstring + "      </servlet-engine>\n";
    xmlstring = xmlstring + "    </application-server>\n";
    xmlstring = xmlstring + "  </node>\n";
    xmlstring = xmlstring + "</websphere-sa-config>\n";

    return xmlstring;
  }

  /**
   * Locates the node and sets action "start" on the Wdt400AppServer element, which has no child
   * content.
   */
  protected String genStartAffinityAppServer(String nodeName, int wasVersion, String dtdURL)
  {
    String xmlstring = genWASDTDStmt(dtdURL);
    xmlstring = xmlstring + "\n<websphere-sa-config>\n";
    xmlstring = xmlstring + "  <node name=\"" + nodeName + "\" action=\"locate\">\n";
    xmlstring = xmlstring + "    <application-server name=\"Wdt400AppServer\" action=\"start\">\n";
    xmlstring = xmlstring + "    </application-server>\n";
    xmlstring = xmlstring + "  </node>\n";
    xmlstring = xmlstring + "</websphere-sa-config>\n";
    return xmlstring;
  }

  /**
   * Names the file from the current time in milliseconds, written in hexadecimal between "A" and
   * ".XML". For example, 4096 ms gives "A1000.XML". Two calls within the same millisecond return
   * the same name.
   */
  protected String genTmpFileName() {
    String retstr = null;
    Date now = new Date();
    long dval = now.getTime();
    retstr = Long.toString(dval, 16);
    retstr = "A" + retstr + ".XML";
    return retstr;
  }

  protected String genUpdateAppWithExistingAffinityWAS(String nodeName, UpdateWebAppXML updateWebApps, int wasVersion, String dtdURL)
  {
    String xmlstring = genWASDTDStmt(dtdURL);
    xmlstring = xmlstring + "\n<websphere-sa-config>\n";
    xmlstring = xmlstring + "  <node name=\"" + nodeName + "\" action=\"locate\">\n";

    xmlstring = xmlstring + "    <application-server name=\"Wdt400AppServer\" action=\"locate\">\n";

    xmlstring = xmlstring + "      <servlet-engine name=\"Wdt400ServletEngine\" action=\"locate\">\n";

    xmlstring = xmlstring + updateWebApps.getXML("        ");

    xmlstring = xmlstring + "      </servlet-engine>\n";
    xmlstring = xmlstring + "    </application-server>\n";
    xmlstring = xmlstring + "  </node>\n";
    xmlstring = xmlstring + "</websphere-sa-config>\n";

    return xmlstring;
  }

  /**
   * A null dtdURL yields an empty string, so the document starts directly at the root element.
   * Otherwise an XML declaration and a DOCTYPE whose SYSTEM identifier is dtdURL come first.
   */
  protected String genWASDTDStmt(String dtdURL) {
    String xmlstring = "";
    if (dtdURL != null)
    {
      xmlstring = xmlstring + "<?xml version=\"1.0\"?>\n" + "<!DOCTYPE websphere-sa-config SYSTEM \"" + dtdURL + "\" >\n\n";
    }

    return xmlstring;
  }

  /**
   * Does nothing unless typeOfWAS equals STR_WAS_AFFINITY. A null typeOfWAS throws
   * NullPointerException. Returns whether the host imported both documents.
   */
  public boolean justCreateWebApp(AS400 as, String typeOfWAS, int wasVersion, String nodeName, String userName, long sysAdminPort, String webAppName, String webAppURI, String webAppLocalPath, String description, Vector pcmlPaths, Vector servletPaths, String dtdURL)
  {
    String xmlText = "";
    // Stays false when typeOfWAS is not the affinity type, so no import happens and false is
    // returned.
    boolean imported = false;

    // Built before the type check, so it is constructed even when typeOfWAS selects nothing.
    CreateWebAppXML newWebApps = new CreateWebAppXML(webAppName, webAppURI, webAppLocalPath, description, pcmlPaths, servletPaths);

    if (typeOfWAS.equals(STR_WAS_AFFINITY)) {
      xmlText = genNewAppWithExistingAffinityWAS(nodeName, newWebApps, wasVersion, dtdURL);

      System.out.println("DEBUG: Create Just WebApp for Affinity XML=<\n" + xmlText + "---------------------\n");

      ImportExportXMLConfig importer = new ImportExportXMLConfig();
      // Both imports go through this one importer, each with its own temporary file name.
      imported = importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlText, wasVersion, userName);

      xmlText = genRestartWebAppWithExistingAffinityWAS(nodeName, webAppName, wasVersion, dtdURL);

      System.out.println("DEBUG: XML to restart newly-created web app XML=<\n" + xmlText + "---------------------\n");

      // The restart import is called before the && test, so it runs even when the first import
      // failed. The earlier result is then combined into the return value.
      imported = importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlText, wasVersion, userName) && imported;
    }
    return imported;
  }

  /**
   * Sends only the start document for Wdt400AppServer.
   */
  public void justRestartAffinityWAS(AS400 as, String nodeName, String userName, long sysAdminPort, int wasVersion, Vector webApps, String dtdURL)
  {
    String xmlText = "";
    ImportExportXMLConfig importer = new ImportExportXMLConfig();

    xmlText = genStartAffinityAppServer(nodeName, wasVersion, dtdURL);

    System.out.println("DEBUG: XML to start newly-created WAS XML=<\n" + xmlText + "---------------------\n");

    // The import result is discarded, so callers get no indication of success.
    importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlText, wasVersion, userName);
  }

  /**
   * Same sequence as justCreateWebApp, but with update XML supplied by the caller and with neither
   * import result returned. A null typeOfWAS throws NullPointerException.
   */
  public void justUpdateWebApp(AS400 as, String typeOfWAS, int wasVersion, String nodeName, String userName, long sysAdminPort, String webAppName, UpdateWebAppXML updWebApps, String dtdURL)
  {
    String xmlText = "";

    if (typeOfWAS.equals(STR_WAS_AFFINITY)) {
      xmlText = genUpdateAppWithExistingAffinityWAS(nodeName, updWebApps, wasVersion, dtdURL);

      System.out.println("DEBUG: Update Just WebApp for Affinity XML=<\n" + xmlText + "---------------------\n");

      ImportExportXMLConfig importer = new ImportExportXMLConfig();
      // The update is imported before the restart document is generated and sent.
      importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlText, wasVersion, userName);

      xmlText = genRestartWebAppWithExistingAffinityWAS(nodeName, webAppName, wasVersion, dtdURL);

      System.out.println("DEBUG: XML to restart updated web app XML=<\n" + xmlText + "---------------------\n");

      importer.importXMLConfig(as, sysAdminPort, nodeName, genTmpFileName(), xmlText, wasVersion, userName);
    }
  }

  /**
   * Manual driver. The constant flag picks the single web-app path or the full server creation
   * path.
   */
  public static void main(String[] args) {
    WASPerformConfig cfg = new WASPerformConfig();
    AS400 as = new AS400("system1.example");

    boolean JustWebAppConfig = false;

    // Because the flag is fixed at false, only the else branch runs.
    if (JustWebAppConfig) {
      Vector servletPaths = new Vector();
      String servletPath = "/QIBM/UserData/webasadv/affinity/hosts/default_host/webapp4/servlets";
      servletPaths.addElement(servletPath);
      servletPath = "/QIBM/UserData/webasadv/affinity/hosts/default_host/webapp4/servlets/ccf.jar";
      servletPaths.addElement(servletPath);

      cfg.justCreateWebApp(as, STR_WAS_AFFINITY, WAS_VER_30, "system1.example", "", 15200L, "webapp4", "/webapp4", "/QIBM/UserData/webasadv/affinity/hosts/default_host/webapp4/web", "Real test...Description of webapp4", servletPaths, null, null);
    }
    else
    {
      Vector servletPaths = new Vector();
      String servletPath = "/QIBM/Userdata/WebAsAdv/affconfigtest/hosts/default_host/affapp1/servlets";
      servletPaths.addElement(servletPath);

      Vector webApps = new Vector();
      webApps.addElement(new CreateWebAppXML("Aff App 1", "/affApp1", "/QIBM/Userdata/WebAsAdv/affconfigtest/hosts/default_host/affapp1/web", "App1 created by XMLConfig", servletPaths, null));

      // args[0] supplies the user name, so running with no arguments throws
      // ArrayIndexOutOfBoundsException before anything is sent.
      cfg.CreateAffinityWAS(as, "system2.example", args[0], "", 15200L, WAS_VER_30, webApps, null);
    }

    System.out.println("main: cfg returns...");

    // Ends the JVM with status 0 regardless of what the configuration calls reported.
    System.exit(0);
  }
}
