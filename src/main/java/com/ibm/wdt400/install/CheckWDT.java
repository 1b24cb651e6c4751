/*
 * Drives the host checks for an install. check() connects to the host, derives its VRM, loads the
 * requirement file through LoadReq, turns the installed-feature list into CheckFeature objects and
 * runs them in list order. Those objects read this instance's as400, iVersion, iHostVRM and the
 * two already-checked vectors, so the connection must succeed before any feature check runs. After
 * a webstudio feature, extraCheckForStudio shows a configuration dialog, then tests the HTTP and
 * WAS jobs, and constructs ConfigStudio only if both were found.
 */
package com.ibm.wdt400.install;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* This class performs checks on the host for specific features of the Web Development Tools
* product.  The class does not refer to the features by name, but rather gets the names and
* requirements from the requirement file.
**/
public class CheckWDT {
  /**
   * These job and WAS settings are static, so every instance shares one value; extraCheckForStudio
   * reads them after the dialog returns.
   */
  static String           sHttpJobName       = "DEFAULT";
  static String           sWasJobName        = "QEJBADMIN";
  static String           sWasAdminNodeName  = "";  // dummy/default value
  static String           sWasPortNumber     = "900"; // dummy/default value
  static String           sWasInstanceName   = "";  // dummy/default value
  static String           sWasVersion        = "35";
  String                  sAS400, sUserID, sPassword, sInstalledFeatureList;
  String			sRequirementFile;
  PostInst                postInst;
  String 		  sHostVRM;
  /**
   * Set by check() as version*100 + release*10 + modification; CheckFeature compares it with
   * minimum VRMs and uses it as the release-table key.
   */
  int			  iHostVRM;
  AS400			  as400;
  boolean                 bDialogCanceled    = false;
  boolean                 bContinue          = true;
  boolean                 bCheckHttpWas      = false;
  int                     iVersion, iRelease, iMod;
  /**
   * Filled by CheckFeature across all features; never cleared here, so a second check() on the
   * same object skips IDs already checked.
   */
  Vector                  vPTFAlreadyChecked = new Vector();
  Vector                  vPIDAlreadyChecked = new Vector();


  /**
   * CheckWDT constructor.  User ID and password are passed in from consumer.
   **/
  CheckWDT(String xstrAS4, String xstrUserID, String xstrPassword, String xstrInstalledFeatureList,
           String xstrRequirementFile, PostInst myPostInst) {
		sAS400 = xstrAS4;
		sUserID = xstrUserID;
		sPassword = xstrPassword;
		sInstalledFeatureList = xstrInstalledFeatureList;
		sRequirementFile = xstrRequirementFile;
		postInst = myPostInst;
  }

  /**
   * Establishes connection.  If ok, then pull requirements from requirements file and
   * perform checks.
   **/
  public void check() {

    postInst.displayStatusMsg("ConnectAS400", sAS400, null);
    try {

      // Connect to the host.
      as400 = new AS400(sAS400);
      // With the GUI disabled the toolbox cannot prompt for sign-on, so credentials come only from
      // the constructor.
      as400.setGuiAvailable(false);
      as400.setUserId(sUserID);
      as400.setPassword(sPassword);
      // Getting the version needs a host connection, so sign-on failures surface here and land in
      // the catch blocks below.
      iVersion = as400.getVersion();
      iRelease = as400.getRelease();
      iMod = as400.getModification();
      // Example: V5R1M0 gives 500 + 10 + 0 = 510, and sHostVRM becomes "V5R1M0".
      iHostVRM = iVersion * 100 + iRelease * 10 + iMod;
      sHostVRM = "V" + iVersion + "R" + iRelease + "M" + iMod;
    }
    catch (AS400SecurityException e) {
      // Security failures use the remove-front message variant; either catch returns before any
      // requirement is loaded.
      postInst.setErrorFound();
      postInst.displayAS400MsgRemoveFront(e.toString());
      return;
    }
    catch (Exception e) {
      System.out.println(e.toString());
      postInst.setErrorFound();
      postInst.displayAS400Msg(e.toString());
      return;
    }
    postInst.displayStatusMsg("LoadRequire", null, null);
    LoadReq loadReq = new LoadReq(sRequirementFile);
    Hashtable featureReqs = loadReq.getHashtableFeatureRequirement();

    // The vector follows the order of tags in the list, which is the order in which checks run and
    // messages appear.
    Vector vFeatures = parseFeatureList(sInstalledFeatureList, featureReqs, postInst);
    Enumeration e = vFeatures.elements();
    while (e.hasMoreElements()) {
      CheckFeature cf = (CheckFeature) e.nextElement();
      if (cf != null) {
        cf.check();
      }
      // The studio checks run after the webstudio feature check whether or not that check reported
      // an error.
      if ( cf.getFeatureKey().equalsIgnoreCase("webstudio")) {
        extraCheckForStudio();
      }
    }
  }

	public void disconnectAS400() {
		// as400 is assigned only in check(), so this must follow a check() call.
		as400.disconnectService(AS400.COMMAND);
	}

  protected void extraCheckForStudio() {
    postInst.displayStatusMsg("GetConfigInfo", "WebSphere Studio", null);
    ConfigStudioDialog configDlg = new ConfigStudioDialog(postInst, this, sAS400);
    configDlg.displayDialog();
    if (bDialogCanceled == true) {
      postInst.setErrorFound();
      postInst.displayStatusMsg("DialogCanceled", "WebSphere Studio", null);
      return;
    }

    // check HTTP
    postInst.displayStatusMsg("CheckHTTP", sHttpJobName, null);
    CheckHttpWas checkHttpWas = new CheckHttpWas(as400);
    // A failed HTTP check does not stop the WAS check, so both results are reported.
    boolean success = checkHttpWas.checkHttpJob(sHttpJobName);
    if (!success) {
      postInst.displayStatusMsg("HTTP_job_inactive", sHttpJobName, null);
      postInst.setErrorFound();
      // bContinue starts true and nothing here sets it back, so one failure blocks configuration
      // for the rest of this object's life.
      bContinue = false;
    }

    // check WAS.  Note "success" is reused
    postInst.displayStatusMsg("CheckWAS", sWasJobName, null);
    success = checkHttpWas.checkWasJob(sWasJobName);
    if (!success) {
      postInst.displayStatusMsg("WAS_job_inactive", sWasJobName, null);
      postInst.setErrorFound();
      bContinue = false;
    }

    if (bContinue) {
      postInst.displayStatusMsg("ConfigureWAS", null, null);
      ConfigStudio configStudio = new ConfigStudio(postInst, as400, sWasAdminNodeName, sWasPortNumber, sWasInstanceName,
                                                   sWasVersion, sAS400);
    }

  }

  /**
   * Returns a vector containing the checks that need to be performed.  The
   * features that are listed in xstrFeatureListed will correspond to strings
   * that match the name attribute in the featureKey element in the requirement
   * file.
   **/

  protected Vector parseFeatureList (String xstrFeatureListed, Hashtable featureReqs, PostInst postInst) {

    Vector returnVector = new Vector();

    // The list must be non-null; text outside angle brackets is ignored.
    xstrFeatureListed = xstrFeatureListed.trim();

    // parse the string of <feature> entries
    int index = xstrFeatureListed.indexOf("<");
    System.out.println("DB: Feature list coming in = |" + xstrFeatureListed + "|");
    // Example: "<base><Code>" yields two objects with keys "base" and "Code"; the second is looked
    // up as "code" because known names match case-insensitively.
    while (index >= 0) {

      int index2 = xstrFeatureListed.indexOf(">", index);
      if (index2 > 0) {

        String str = xstrFeatureListed.substring(index + 1, index2);

        System.out.println("DB:A: Feature string=<" + str + ">...");

        if (str.equalsIgnoreCase("base")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("base");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "BASE"));
          }
        }
        else if (str.equalsIgnoreCase("code")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("code");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "CODE"));
          }
        }
        else if (str.equalsIgnoreCase("debugger")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("debugger");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "Distributed Debugger"));
          }
        }
        else if (str.equalsIgnoreCase("et400")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("et400");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "Enterprise Toolkit/400"));
          }
        }
        else if (str.equalsIgnoreCase("varpg")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("varpg");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "VisualAge RPG"));
          }
        }
        else if (str.equalsIgnoreCase("webstudio")) {
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get("webstudio");
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, "WebSphere Studio"));
          }
        }
        else { // other
          // Unknown names are looked up exactly as written, so their case must match the
          // requirement file; a missing entry is skipped silently, as in every branch.
          FeatureReq tempFeatureReq = (FeatureReq)featureReqs.get(str);
          if (tempFeatureReq != null) {
            returnVector.addElement(new CheckFeature(this, tempFeatureReq, postInst, str, str));
          }
        }
        // Searching on from the closing bracket means everything between one "<" and the next ">",
        // even another "<", forms a single name.
        index = xstrFeatureListed.indexOf("<", index2);

      }
      else {
        index = -1;  // this is needed so to exit loop if a ">" does not exist
      }
    }

    return returnVector;

  }
}
