/*
 * Public mutable holder: host release string and two initially empty vectors.
 */
package com.ibm.wdt400.install;

import java.util.Vector;

public class ReleaseReq {
  
  public String sHostVRM = null;
  public Vector vPTF = new Vector();
  public Vector vPID = new Vector();
  
}
