/*
 * Runs the WAS configuration step entirely inside the constructor, keeping no state afterwards. It
 * shows progress messages through PostInst, then exports the WAS configuration of the given system
 * into a Reader with ImportExportXMLConfig. CheckAffinityXMLConfig compares that configuration
 * against a fixed web application ("webapp1", "/webapp1", "/docroot"). Only when the comparison
 * returns nonzero does WASPerformConfig create the affinity configuration.
 */
package com.ibm.wdt400.install;

import com.ibm.as400.access.AS400;
import com.ibm.webtools.as400.CheckAffinityXMLConfig;
import com.ibm.webtools.as400.ImportExportXMLConfig;
import com.ibm.webtools.as400.WASPerformConfig;

import java.io.Reader;
import java.util.Vector;

public class ConfigStudio
{
    // Retrieves the WAS configuration and performs the affinity configuration
    // when the comparison reports a difference
    ConfigStudio( PostInst postInst
                , AS400 system
                , String sAdminNodeName
                , String sPortNumber
                , String sWasInstanceName
                , String sWasVersion
                , String sMsgParam
                )
    {
        int flag = 0;
        int iPort = 0;

        // Any version string other than "35" selects WAS_VER_30, and a null sWasVersion throws
        // NullPointerException at equals.
        int iWASVersion = WASPerformConfig.WAS_VER_30;
        if( sWasVersion.equals("35") )
        {
            iWASVersion = WASPerformConfig.WAS_VER_35;
        }

        // A non-numeric or empty port, e.g. "abc", throws NumberFormatException out of the
        // constructor before anything is exported.
        iPort = Integer.valueOf( sPortNumber ).intValue();
        String filePath = ".";

        ImportExportXMLConfig im = new ImportExportXMLConfig();
        CheckAffinityXMLConfig cac = new CheckAffinityXMLConfig();
        String fileName = cac.genTempFileName();
        // A one-element array lets exportXMLConfig fill in error text; element 0 is later passed
        // to CreateAffinityWAS.
        String errMessage[] = new String[1];

        postInst.displayStatusMsg( "RetrieveWASConfig" , sMsgParam, null);

        Reader config = im.exportXMLConfig(system, iPort, sAdminNodeName, fileName, iWASVersion,
                        sWasVersion, filePath, errMessage);

        Vector vUtilized = new Vector();
        postInst.displayStatusMsg( "CompareWas" , sMsgParam, null);

        flag = cac.compareWASandSEandWebApp(config, "webapp1", "/webapp1", "/docroot", null, vUtilized);

        // A zero result ends the constructor with no configuration performed.
        if (flag != 0)
        {
            postInst.displayStatusMsg( "PerformConfig" , null, null );
            WASPerformConfig pc = new WASPerformConfig();
            pc.CreateAffinityWAS(system, sAdminNodeName, sWasInstanceName, "/QIBM/UserData/WebASAdv/Default",
                            iPort, iWASVersion, null, errMessage[0]);
        }
    }
}
