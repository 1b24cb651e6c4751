// Stand-in for the host development tool's interface to its web projects, which the tool implements and hands in (see README).
// The host development tool's interface to its web projects (com.ibm.webtools.javainterface),
// given here as the tool's API: the tool hands its implementation in through the launch Hashtable
// (key WizardLaunchInterface.toolInterface). Only the members the project calls.
package com.ibm.webtools.javainterface;

import java.util.Hashtable;

public interface ToolInterface2
{
	/** Sets the web path of the project's web application on the host. */
	void setWebAppWebPath(Hashtable studioInfo, String host, String webPath);

	/** Adds a publishing target, a folder on the host, under a name. */
	void addPublishingTarget(Hashtable studioInfo, String host, String target, String path);

	/** Publishes the project's folder to the named target of the host. */
	void setPublishingTarget(Hashtable studioInfo, String project, String host, String folder, String target);
}
