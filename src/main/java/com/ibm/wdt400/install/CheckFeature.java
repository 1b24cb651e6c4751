/*
 * Checks one feature's host requirements against the connected system and reports through
 * PostInst. CheckWDT builds one instance per listed feature and calls check(). check() first
 * compares the host VRM with the feature's minimum and stops if the host is too old. Otherwise it
 * looks up the ReleaseReq for the exact host VRM and runs CheckPID and CheckPTF for each listed
 * product and PTF. The already-checked vectors live in the shared CheckWDT, so an ID required by
 * several features is checked only once per run.
 */
package com.ibm.wdt400.install;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* Used to coordinate the checking of a WDT feature
**/
public class CheckFeature {
  protected PostInst    postInst;
  protected FeatureReq  featureReq;
  protected CheckWDT    checkWDT;
  /**
   * Text substituted into the CheckFeature status message; stays empty when the three-argument
   * constructor is used.
   */
  protected String      xstrSubstituteText = "";
  /**
   * Feature name as written in the installed-feature list; CheckWDT compares it case-insensitively
   * with webstudio to decide on the extra studio checks.
   */
  protected String      xstrFeatureKey     = "";

  CheckFeature(CheckWDT checkWDT,
               FeatureReq featureReq,
               PostInst postInst) {
    this.checkWDT = checkWDT;
    this.featureReq = featureReq;
    this.postInst = postInst;
  }

  CheckFeature(CheckWDT checkWDT,
               FeatureReq featureReq,
               PostInst postInst,
               String featureKey,
               String substituteText) {
    this.checkWDT = checkWDT;
    this.featureReq = featureReq;
    this.postInst = postInst;
    xstrSubstituteText = substituteText;
    xstrFeatureKey = featureKey;
  }

  public void check() {
    postInst.displayStatusMsg("CheckFeature", xstrSubstituteText, null);
    postInst.displayStatusMsg("CheckRelease", featureReq.sMinVRM, null);
    // first check minimum required vrm
    if (featureReq.sMinVRM != null) {
      // sMinVRM must be a plain integer in the same form as iHostVRM, for example 510 for V5R1M0;
      // a host reporting 450 then fails this test.
      int iMinVRM = Integer.parseInt(featureReq.sMinVRM);
      if (checkWDT.iHostVRM < iMinVRM) {
        String sFeatureName = "";
        if (featureReq.sName.equals("code"))
          sFeatureName = "CODE";
        if (featureReq.sName.equals("debugger"))
          sFeatureName = "Distributed Debugger";
        if (featureReq.sName.equals("et400"))
          sFeatureName = "Enterprise Toolkit/400";
        if (featureReq.sName.equals("varpg"))
          sFeatureName = "VisualAge RPG";
        if (featureReq.sName.equals("webstudio")) {
          sFeatureName = "WebSphere Studio";
          checkWDT.bCheckHttpWas = false; // Don't check HTTP/WAS if host release is wrong
        }
        postInst.displayStatusMsg("Host_release_too_old",
                                  sFeatureName,
                                  featureReq.sMinVRM);
        postInst.setErrorFound();
        // Returning here skips the PID and PTF checks, so a host below the minimum gets only the
        // release message.
        return;
      }
    }
    Hashtable htReleaseReq = featureReq.htReleaseReq;
    if (htReleaseReq.isEmpty() == false) {
      // Keys are the decimal host VRM, so a V5R1M0 host looks up "510"; a release with no entry
      // means nothing further to check.
      ReleaseReq releaseReq = (ReleaseReq) htReleaseReq.get(String.valueOf(checkWDT.iHostVRM));
      if (releaseReq != null) { // there are PIDs and PTFs to check
        Enumeration eProducts = releaseReq.vPID.elements();
        while (eProducts.hasMoreElements()) {
          String sProd = (String) eProducts.nextElement();
          // The prefix is chosen by host version; for any other version the stored PID is used
          // unchanged.
          if (checkWDT.iVersion == 4) {
            sProd = "5769" + sProd;
          }
          else if (checkWDT.iVersion == 5) {
            sProd = "5722" + sProd;
          }
          sProd = sProd.toUpperCase();
          // Uppercasing before the lookup makes the duplicate test case-insensitive across
          // features.
          if (checkWDT.vPIDAlreadyChecked.contains(sProd) == false) {
            postInst.displayStatusMsg("CheckPID", sProd, null);
            CheckPID checkPID = new CheckPID(checkWDT.as400, sProd, postInst);
            checkPID.check();
            checkWDT.vPIDAlreadyChecked.addElement(sProd);
          }
        }
        Enumeration ePTFs = releaseReq.vPTF.elements();
        String sPTF;
        while (ePTFs.hasMoreElements()) {
          sPTF = ((String) ePTFs.nextElement()).toUpperCase();
          if (checkWDT.vPTFAlreadyChecked.contains(sPTF) == false) {
            postInst.displayStatusMsg("CheckPTF", sPTF, null);
            CheckPTF checkPTF = new CheckPTF(checkWDT.as400, sPTF, postInst);
            checkPTF.check();
            checkWDT.vPTFAlreadyChecked.addElement(sPTF);
          }
        } // end while loop for ptfs
      }
    }
    return;
  }

  public String getFeatureKey() {
    return xstrFeatureKey;
  }
}
