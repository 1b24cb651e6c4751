package com.ibm.webtools.as400;

import java.util.Vector;

/**
 * Generates the XMLConfig element that updates an existing web application, found by its name in
 * the servlet engine that encloses it. Only the settings given (not null or empty) are written, so
 * only they change.
 */
public class UpdateWebAppXML extends CreateWebAppXML
{
  public UpdateWebAppXML(String name, String uri, String localPath, String description, Vector pcmlPaths, Vector servletPaths)
  {
    super(name, uri, localPath, description, pcmlPaths, servletPaths);
  }

  protected String getAction()
  {
    return "update";
  }
}
