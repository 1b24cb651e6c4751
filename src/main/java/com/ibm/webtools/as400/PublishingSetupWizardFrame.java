package com.ibm.webtools.as400;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * The start the host tool opens for a project's publishing setup. It builds the wizard from the
 * tool's launch Hashtable, tells it the project and staging folders, shows it, and keeps for the
 * tool the names of the files the wizard left in the staging folder for the project.
 * The frame only owns the modal wizard and is never shown.
 */
public class PublishingSetupWizardFrame extends Frame
{
	public boolean bSmartGuideShown = false;
	protected String[] xFilesToCreate = new String[0];
	protected PublishingSetupWizard xWizard;

	public PublishingSetupWizardFrame(Hashtable studioInfo)
	{
		super();

		xWizard = new PublishingSetupWizard(this, studioInfo, null);

		//The project folder ends with a separator; the project is named after its last folder:
		String projectFolder = (String)studioInfo.get("WizardLaunchInterface.projectFolder");
		String folder = projectFolder.replace('\\', '/');
		folder = folder.substring(0, folder.length() - 1);
		xWizard.projectFolder = projectFolder;
		xWizard.projectName = folder.substring(folder.lastIndexOf('/') + 1);

		//The staging folder is <studio>/Affinity/Staging/, the studio being the folder above LIB:
		String libFolder = ((String)studioInfo.get("WizardLaunchInterface.appServerLibFolder")).replace('\\', '/');
		xWizard.stagingFolder = libFolder.substring(0, libFolder.indexOf("/LIB/")) + "/Affinity/Staging/";
	}

	/** The names of the files the wizard saved in the staging folder, for the tool to create in the project. */
	public String[] getFilesToCreate()
	{
		return xFilesToCreate;
	}

	public void setFilesToCreate(String[] filenames)
	{
		xFilesToCreate = filenames;
	}

	/** Shows the wizard until Finish or Cancel and returns the files to create (none after Cancel). */
	public String[] showWizard()
	{
		if (bSmartGuideShown)
		{
			xWizard.setVisible(true);
		}
		dispose();
		return xFilesToCreate;
	}
}
