package com.ibm.wdt400.install;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to load installation requirements from an XML
 * requirement spec file.
 *
 * It loads only feature requirements.
 */
public class LoadReq
{

    private FileReader fileReader = null;
    private BufferedReader reader = null;

    /**
     * Hashtable of feature requirements defined in the spec file
     * key: feature name
     * value: FeatureReq object
     */
    private Hashtable htFeatureReq = new Hashtable();

    /** Vector of requirements (not filled by this class)
      */
    private Vector vRequirement = new Vector();

    /** Variable for each line of the xml file
      */
    private String strLine = null;



    /**
     * Reads XML requirement spec file for i5/OS requirement information
     * @param strListFile the requirement spec file name
     */
    public LoadReq(String strListFile)
    {
      // parse xml file requirement
      try
      {
         // Any exception while opening or parsing ends the load, leaving htFeatureReq with
         // whatever was stored so far; AccessControlException is dropped without a message.
         fileReader = new FileReader(strListFile);
         reader = new BufferedReader(fileReader);
         readRequirements();
      }
      catch(AccessControlException ace)
      {
      } 
      catch(Exception e)
      {
         System.out.println("Requirement file not found");
         try { if (fileReader != null) fileReader.close(); } catch (IOException ioe) { }
      }
    }



    /**
     * Gets hashtable of feature requirements from the spec file
     * @return a hashtable of feature requirements defined in the spec file
     */
    public final Hashtable getHashtableFeatureRequirement()
    {
      return htFeatureReq;
    }


    /** Parses the lines of one feature element up to its closing tag */
    private void parseFeatureElement()
    {
      FeatureReq featureReq = new FeatureReq();
      ReleaseReq releaseReq = new ReleaseReq();
      while (true)
      {
        try
        {
          strLine = reader.readLine();
        }
        catch(IOException ioe)
        {
          break;
        }

        if (strLine == null)
        {
          break;
        }

        // A line containing "<!--" is skipped entirely, even if it also holds a tag; an empty line
        // ends the feature early, keeping what was read.
        int iCommentIdx = strLine.indexOf("<!--");
        if (iCommentIdx != -1) { // if there is a comment on this line

        }
        else if ( (strLine == null) || (strLine.length() == 0) )
        {

          break;
        }
        else
        {
          // feature name
          int iNameStartIdx = strLine.indexOf("<name>");
          int iNameEndIdx = strLine.indexOf("</name>");
          if ( (iNameStartIdx != -1) && (iNameEndIdx != -1) ) {
            // The offsets 6, 8, 9 and 5 used below are the lengths of the opening tags.
            featureReq.sName =
              strLine.substring(iNameStartIdx + 6, iNameEndIdx).trim();
          }

          else {
            // min vrm
            int iMinVRMStartIdx = strLine.indexOf("<minVRM>");
            int iMinVRMEndIdx = strLine.indexOf("</minVRM>");
            if ( (iMinVRMStartIdx != -1) && (iMinVRMEndIdx != -1) ) {
              featureReq.sMinVRM =
                strLine.substring(iMinVRMStartIdx + 8, iMinVRMEndIdx).trim();
            }

            else {
              // release
              if (strLine.indexOf("<release>") != -1) {
                // A new ReleaseReq starts at each <release>; without that line, values go into the
                // initial or previous object.
                releaseReq = new ReleaseReq();
              }

              else {
                // host VRM
                int iHostVRMStartIdx = strLine.indexOf("<hostVRM>");
                int iHostVRMEndIdx = strLine.indexOf("</hostVRM>");
                if ( (iHostVRMStartIdx != -1) && (iHostVRMEndIdx != -1) ) {
                  releaseReq.sHostVRM =
                    strLine.substring(iHostVRMStartIdx + 9, iHostVRMEndIdx).
                    trim();
                }

                else {
                  // PID
                  int iPIDStartIdx = strLine.indexOf("<PID>");
                  int iPIDEndIdx = strLine.indexOf("</PID>");
                  if ( (iPIDStartIdx != -1) && (iPIDEndIdx != -1) ) {
                    String strPIDTmp =
                      strLine.substring(iPIDStartIdx + 5, iPIDEndIdx).trim();
                    releaseReq.vPID.addElement(strPIDTmp);
                  }

                  else {
                    // PTF
                    int iPTFStartIdx = strLine.indexOf("<PTF>");
                    int iPTFEndIdx = strLine.indexOf("</PTF>");
                    if ( (iPTFStartIdx != -1) && (iPTFEndIdx != -1) ) {
                      String strPTFTmp =
                        strLine.substring(iPTFStartIdx + 5, iPTFEndIdx).trim();
                      releaseReq.vPTF.addElement(strPTFTmp);
                    }

                    else {
                      // </release>
                      if (strLine.indexOf("</release>") != -1) {
                        // Keyed by host VRM, so a later release with the same host VRM replaces an
                        // earlier one; a null host VRM makes Hashtable.put throw.
                        featureReq.htReleaseReq.put(releaseReq.sHostVRM, releaseReq);
                      }
                    }
                  }
                }
              }
            }
          }
        }

        // Tested after the tag dispatch, so a </feature> sharing a line with a tag still ends the
        // element.
        if (strLine.indexOf("</feature>") != -1) { // if end of a feature element
          break;
        }
      }

      // Features without a name are dropped; a duplicate name replaces the earlier entry.
      if (featureReq.sName != null) {
        htFeatureReq.put(featureReq.sName, featureReq);
      }
    }


    /**
     * After parseFeatureElement returns, strLine holds its last line; "</feature>" does not
     * contain "<feature>", so the loop reads on, and null ends it.
     */
    private final void readRequirements()
    {

      try
      {
        strLine = reader.readLine();
      }
      catch(IOException ioe)
      {
        return;
      }


      while (strLine != null)
      {
        // The rest of a line containing "<feature>" is not parsed; tags on that same line are
        // ignored.
        int iFeatureStartIdx = strLine.indexOf("<feature>");

        if (iFeatureStartIdx != -1) {

          parseFeatureElement();

        }
        else {

          try
          {
            strLine = reader.readLine();
          }
          catch(IOException ioe)
          {
             break;
          } 
 
          if (strLine == null) {
            break;
          }

          int iCommentIdx = strLine.indexOf("<!--");

          if (iCommentIdx != -1) { // if there is a comment on this line

          }

          else if (strLine.length() == 0) { // if empty line


          }
        }
      }

      try
      {
        // Closing the BufferedReader also closes the underlying FileReader.
        reader.close();
      }
      catch(IOException ioe)
      {
          System.out.println("File cannot be closed"); 
      }
    }
}
