package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;

import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

/**
 * This class invokes the XMLConfig tool to import and export XML config XML document String.
 * 
 */
public class ImportExportXMLConfig
{

  /**
   * Every file name handed to the XMLConfig program is joined to this directory. The joined path
   * plus its trailing NUL must fit the 100-position file name parameter. This prefix is 32
   * characters, which leaves 67 for the name.
   */
  public static final String STR_EXPORT_DIR = "/QIBM/USERDATA/WebASAdv/default/";

  /**
   * Program name to invoke.
   */
  protected static final String STR_XMLCALLER_LIB = "%LIBL%";
  protected static final String STR_XMLCALLER_PROG = "QDTSXCFG";
  protected static final String STR_XMLCALLER_PGM = "PGM";

  /**
   * Import/Export command name constants.
   */
  protected static final String STR_CMD_EXPORT = "-export";
  protected static final String STR_CMD_FULL_IMPORT = "-import";
  protected static final String STR_CMD_PARTIAL_IMPORT = "-import";

  /**
   * Constructor for the class.
   */
  public ImportExportXMLConfig() {}

  /**
   * Constructs the list of 5 input parameters needed by the XMLConfig 3.0 wrapper given the input data.
   * 
   * @param as400Handle
   *            The AS400 system object used to construct the parameter objects.
   * @param port
   *            The communications port used to get at WAS running in the UserData directory.
   * @param strWASCmd
   *            The command to issue, -export or -import.
   * @param strWASCfgFileName
   *            The configuration file to read or create.
   * @param strWASMasterServerName
   *            The master server name under which to import the configuration xml data.
   * @return An array of ProgramParameter objects initialized with the input data.
   * @throws PropertyVetoException
   *             If setting a parameter property is vetoed.
   */
  protected ProgramParameter[] construct30Parms(
      AS400 as400Handle, long port, String strWASCmd, String strWASCfgFileName, String strWASMasterServerName)
    throws PropertyVetoException
  {
    // Each value is sent inside a fixed-length text field with a NUL appended, which marks where
    // the value ends within the padding of the field.
    char cNull = 0;
    String strNull = new String(new char[]
    { cNull});
    ProgramParameter[] parmlist = new ProgramParameter[5];
    parmlist[0] = new ProgramParameter();
    parmlist[1] = new ProgramParameter();
    parmlist[2] = new ProgramParameter();
    parmlist[3] = new ProgramParameter();
    parmlist[4] = new ProgramParameter();
    // Field widths count the appended NUL. For example, port 10500 becomes "10500" plus NUL,
    // filling 6 of its 10 positions.
    AS400Text versionText = new AS400Text(10, as400Handle);
    AS400Text portText = new AS400Text(10, as400Handle);
    AS400Text cmdText = new AS400Text(10, as400Handle);
    AS400Text fileNameText = new AS400Text(100, as400Handle);
    AS400Text serverNameText = new AS400Text(30, as400Handle);
    String strVersion = "-WAS30" + strNull;
    String strPort = Long.toString(port);
    strPort = strPort + strNull;
    String strcmd = strWASCmd + strNull;
    String strfilename = strWASCfgFileName + strNull;
    String strsvrname = strWASMasterServerName + strNull;

    System.out.println("Debug: WAS=<" + strVersion + ">");
    System.out.println("Debug: Parm1=<" + strPort + ">");
    System.out.println("Debug: Parm2=<" + strcmd + ">");
    System.out.println("Debug: Parm3=<" + strfilename + ">");
    System.out.println("Debug: Parm4=<" + strsvrname + ">");
    
    // The parameter order is fixed: version, port, command, file path, then server name.
    parmlist[0].setInputData(versionText.toBytes(strVersion));
    parmlist[1].setInputData(portText.toBytes(strPort));
    parmlist[2].setInputData(cmdText.toBytes(strcmd));
    parmlist[3].setInputData(fileNameText.toBytes(strfilename));
    parmlist[4].setInputData(serverNameText.toBytes(strsvrname));
    parmlist[0].setParameterType(1);
    parmlist[1].setParameterType(1);
    parmlist[2].setParameterType(1);
    parmlist[3].setParameterType(1);
    parmlist[4].setParameterType(1);

    return parmlist;
  }

  /**
   * Builds the same layout as construct30Parms, with "-WAS35" as the version and a sixth
   * 30-position field. The two names fill the fifth and sixth parameters in the order they are
   * given here.
   */
  protected ProgramParameter[] construct35Parms(
      AS400 as400Handle, long port, String strWASCmd, String strWASCfgFileName, String strNodeName, String strServerName)
    throws PropertyVetoException
  {
    char cNull = 0;
    String strNull = new String(new char[]
    { cNull});
    ProgramParameter[] parmlist = new ProgramParameter[6];
    parmlist[0] = new ProgramParameter();
    parmlist[1] = new ProgramParameter();
    parmlist[2] = new ProgramParameter();
    parmlist[3] = new ProgramParameter();
    parmlist[4] = new ProgramParameter();
    parmlist[5] = new ProgramParameter();
    AS400Text versionText = new AS400Text(10, as400Handle);
    AS400Text portText = new AS400Text(10, as400Handle);
    AS400Text cmdText = new AS400Text(10, as400Handle);
    AS400Text fileNameText = new AS400Text(100, as400Handle);
    AS400Text nodeNameText = new AS400Text(30, as400Handle);
    AS400Text serverNameText = new AS400Text(30, as400Handle);
    String strVersion = "-WAS35" + strNull;
    String strPort = Long.toString(port);
    strPort = strPort + strNull;
    String strcmd = strWASCmd + strNull;
    String strfilename = strWASCfgFileName + strNull;
    String strnodename = strNodeName + strNull;
    String strsvrname = strServerName + strNull;
    
    System.out.println("Debug: WAS=<" + strVersion + ">");
    System.out.println("Debug: Parm1=<" + strPort + ">");
    System.out.println("Debug: Parm2=<" + strcmd + ">");
    System.out.println("Debug: Parm3=<" + strfilename + ">");
    System.out.println("Debug: Parm4=<" + strnodename + ">");
    System.out.println("Debug: Parm5=<" + strsvrname + ">");
    
    parmlist[0].setInputData(versionText.toBytes(strVersion));
    parmlist[1].setInputData(portText.toBytes(strPort));
    parmlist[2].setInputData(cmdText.toBytes(strcmd));
    parmlist[3].setInputData(fileNameText.toBytes(strfilename));
    parmlist[4].setInputData(nodeNameText.toBytes(strnodename));
    parmlist[5].setInputData(serverNameText.toBytes(strsvrname));
    parmlist[0].setParameterType(1);
    parmlist[1].setParameterType(1);
    parmlist[2].setParameterType(1);
    parmlist[3].setParameterType(1);
    parmlist[4].setParameterType(1);
    parmlist[5].setParameterType(1);

    return parmlist;
  }
  
  /**
   * Export the current WAS XMLConfig.
   * 
   * @param as400Handle
   *            The AS400 system object.
   * @param port
   *            The port number.
   * @param strServerName
   *            The WAS server name.
   * @param strWASExportCfgFileName
   *            The name of the export file in the export directory.
   * @param version
   *            The WAS version.
   * @param strNodeName
   *            The WAS node name.
   * @param strXMLSrcSubPath
   *            The DTD location substituted for the DTD token in the exported document.
   * @return A Reader on the exported configuration XML, or null if the export failed.
   */
  public Reader exportXMLConfig(
      AS400 as400Handle, long port, String strServerName, String strWASExportCfgFileName, int version, String strNodeName, String strXMLSrcSubPath)
  {
    // This overload gives the caller no access to the replaced DTD token. preprocessWasExport
    // still needs a one-element array to write it into.
    String[] dtdFound = new String[1];

    return exportXMLConfig(as400Handle, port, strServerName, strWASExportCfgFileName, version, strNodeName, strXMLSrcSubPath, dtdFound);
  }

  public Reader exportXMLConfig(
      AS400 as400Handle, long port, String strServerName, String strWASExportCfgFileName, int version, String strNodeName, String strXMLSrcSubPath, String[] rtnDTDLoc)
  {
    String strWASExportCfgFilePath = null;

    try
    {
      // Invoke WAS Program to export XMLConfig to iFS
      if (!invokeXMLConfig(as400Handle, port, strServerName, strWASExportCfgFileName, ImportExportXMLConfig.STR_CMD_EXPORT, version, strNodeName))
      {
        System.out.println("Pgm executed failed...");
        return null;
      }
      System.out.println("Pgm executed successfully...");

      // Read back into java the XMLConfig doc from iFS
      strWASExportCfgFilePath = STR_EXPORT_DIR + strWASExportCfgFileName;

      System.out.println("DEBUG-> Opening exported file: <" + strWASExportCfgFilePath + ">...");

      IFSTextFileInputStream ifsInStream = new IFSTextFileInputStream(as400Handle, strWASExportCfgFilePath);

      // The returned Reader can still be null if preprocessWasExport fails while reading or
      // rewriting the document. The exported file is left in the export directory.
      System.out.println("DEBUG-> Opening exported file: <" + strWASExportCfgFilePath + "> succeeded");

      // return reader on exported WAS XML back to web app for processing
      return preprocessWasExport(new InputStreamReader(ifsInStream), strXMLSrcSubPath, rtnDTDLoc);
    }
    catch (AS400SecurityException e)
    {
      System.out.println("Error: SecurityException:" + e.toString());
      return null;
    }
    catch (IOException e)
    {
      System.out.println("Error: IOException:" + e.toString());
      return null;
    }
  }

  /**
   * Names the file after the current time in hexadecimal milliseconds, so two calls in the same
   * millisecond return the same name. At 1,000,000,000,000 ms the name is "e8d4a51000.TMP".
   */
  protected String genTempFileName()
  {
    Date curDate = new Date();

    long msInSs = curDate.getTime();
    String strWASExportCfgFileName = Long.toString(msInSs, 16); // radix of 16
    strWASExportCfgFileName = strWASExportCfgFileName + ".TMP";

    return strWASExportCfgFileName;
  }

  /**
   * Import the current WAS XMLConfig.
   * 
   * @param as400Handle
   *            The AS400 system object.
   * @param port
   *            The port number.
   * @param strServerName
   *            The WAS server name.
   * @param strWASImportCfgFileName
   *            The name of the import file in the export directory.
   * @param strXMLConfigDoc
   *            The configuration XML DOM as a String to import into WAS.
   * @param version
   *            The WAS version.
   * @param strNodeName
   *            The WAS node name.
   * @return true if the program imported the document, false if an error occurred.
   */
  public boolean importXMLConfig(
      AS400 as400Handle, long port, String strServerName, String strWASImportCfgFileName, String strXMLConfigDoc, int version, String strNodeName)
  {
    // The document is written to the export directory, imported, and then deleted, whether or not
    // the program succeeded. Errors are printed and reported as false.
    String strWASImportCfgFilePath = null;

    try
    {
      // Write out the XML String to IFS
      strWASImportCfgFilePath = STR_EXPORT_DIR + strWASImportCfgFileName;

      // The file is written in CCSID 819 whatever the system CCSID is. The system CCSID is only
      // printed.
      IFSTextFileOutputStream ifsOutStream =
        new IFSTextFileOutputStream(as400Handle, strWASImportCfgFilePath, 819);
      System.out.println("DEBUG: 400 CCSID = " + Integer.toString(as400Handle.getCcsid()));
      try { ifsOutStream.write(strXMLConfigDoc); } finally { ifsOutStream.close(); }

      // Invoke WAS Program to import XMLConfig from iFS
      boolean imported = invokeXMLConfig(as400Handle, port, strServerName, strWASImportCfgFileName, ImportExportXMLConfig.STR_CMD_FULL_IMPORT, version, strNodeName);

      // delete the file
      IFSFile ifsFile = new IFSFile(as400Handle, strWASImportCfgFilePath);

      ifsFile.delete();
      return imported;
    }
    catch (AS400SecurityException e)
    {
      System.out.println("Error: SecurityException:" + e.toString());
      return false;
    }
    catch (IOException e)
    {
      System.out.println("Error: IOException:" + e.toString());
      return false;
    }
  }

  /**
   * Invoke the XMLConfig API to either import or export the XMLConfig depending on the setting of the input String command.
   * 
   * @param as400Handle
   *            The AS400 system object.
   * @param port
   *            The port number.
   * @param strServerName
   *            The server name.
   * @param strXMLConfigFilePath
   *            The configuration file name in the export directory to import from or export to.
   * @param strCommand
   *            import or export.
   * @param version
   *            The WAS version.
   * @param strNodeName
   *            The node name.
   * @return true if successful, false if failure occurred.
   */
  protected boolean invokeXMLConfig(
      AS400 as400Handle, long port, String strServerName, String strXMLConfigFilePath, String strCommand, int version, String strNodeName)
  {
    // Always calls QDTSXCFG, found through the library list.
    return invokeXMLConfig(
        as400Handle,
        port,
        strServerName,
        strXMLConfigFilePath,
        strCommand,
        ImportExportXMLConfig.STR_XMLCALLER_LIB,
        ImportExportXMLConfig.STR_XMLCALLER_PROG,
        version,
        strNodeName);
  }

  /**
   * Invoke the WAS program program to perform the XMLConfig command.
   * 
   * @param as400Handle
   *            The AS400 system used to run the program.
   * @param port
   *            The port number needed to get at the config data in the userdata dir.
   * @param strServerName
   *            The server name.
   * @param strXMLConfigFilePath
   *            The XMLConfig file name in the export directory.
   * @param strCommand
   *            The XMLConfig command to execute.
   * @param strLibrary
   *            The library that contains the XMLConfig caller program.
   * @param strProgram
   *            The program name of the caller program to the 5733WAS XMLConfig program.
   * @param version
   *            The WAS version, 30 or 35.
   * @param strNodeName
   *            The node name.
   * @return true if the program was called successfully, false if error occurred during the call.
   */
  protected boolean invokeXMLConfig(
      AS400 as400Handle,
      long port,
      String strServerName,
      String strXMLConfigFilePath,
      String strCommand,
      String strLibrary,
      String strProgram,
      int version,
      String strNodeName)
  {
    try
    {
      ProgramParameter[] parmlist;

      // Only versions 30 and 35 are accepted. Any other value is logged and reported as a failure
      // without calling the program.
      if (version == WASPerformConfig.WAS_VER_30)
      {
        // The program receives the full path in the export directory, not just the file name.
        parmlist =
          construct30Parms(
              as400Handle,
              port,
              strCommand,
              ImportExportXMLConfig.STR_EXPORT_DIR + strXMLConfigFilePath,
              strServerName);
      }
      else if (version == WASPerformConfig.WAS_VER_35)
      {
        parmlist =
          construct35Parms(
              as400Handle,
              port,
              strCommand,
              ImportExportXMLConfig.STR_EXPORT_DIR + strXMLConfigFilePath,
              strServerName,
              strNodeName);
      }
      else
      {
        System.out.println("FATAL: WAS Version invalid: " + Integer.toString(version));

        return false;
      }

      ProgramCall programCall = new ProgramCall(as400Handle);
      // Putting %LIBL% in the library position resolves the program through the job's library list
      // rather than one fixed library.
      String pgmName = QSYSObjectPathName.toPath(strLibrary, strProgram, "PGM");

      System.out.println("Debug: pgmName=<" + pgmName + ">");
      programCall.setProgram(pgmName, parmlist);

      // Run the program...
      if (programCall.run() != true)
      {
        // Report failure...
        AS400Message[] messagelist = programCall.getMessageList();

        // Show each message
        for (int i = 0; i < messagelist.length; ++i)
        {
          // When the run fails, the program's messages are only printed. The caller sees just
          // false.
          System.out.println("Error in pgm:" + messagelist[i].getText());
        }

        return false;
      }

    }
    catch (PropertyVetoException e)
    {
      // Every failure path returns false, so callers need only test the result.
      System.out.println("Error: PropertyVetoEx:" + e.toString());

      return false;
    }
    catch (AS400SecurityException e)
    {
      System.out.println("Error: SecurityException:" + e.toString());

      return false;
    }
    catch (IOException e)
    {
      System.out.println("Error: IOException:" + e.toString());

      return false;
    }
    catch (ObjectDoesNotExistException e)
    {
      System.out.println("Error: ObjectDoesNotExistException:" + e.toString());

      return false;
    }
    catch (InterruptedException e)
    {
      System.out.println("Error: InterruptedException:" + e.toString());

      return false;
    }
    catch (ErrorCompletingRequestException e)
    {
      System.out.println("Error: ErrorCompletingRequestException:" + e.toString());

      return false;
    }

    System.out.println("Pgm executed successfully...");

    return true;
  }

  /**
   * Test code for the ImportExportXMLConfig class.
   * 
   * @param args
   *            "X" to export, anything else to import, followed by the XML configuration file name.
   */
  public static void main(String[] args)
  {
    // Exports when the first argument is "X" and otherwise imports a fixed test string. In both
    // cases args[1] is the file name in the export directory, and fewer than two arguments throw
    // ArrayIndexOutOfBoundsException.
    AS400 sys = new AS400("as400host.example");
    ImportExportXMLConfig iexml = new ImportExportXMLConfig();

    if (args[0].equalsIgnoreCase("X"))
    {
      Reader rdr = iexml.exportXMLConfig(sys, 10500, "as400host.example", args[1], WASPerformConfig.WAS_VER_30, "", "");
      char[] carray = new char[1000];
      int cnt = 0;

      if (rdr != null)
      {
        System.out.println("Contents read from XMLConfig export...");

        do
        {
          try
          {
            // read returns -1 at end of stream. The reader is closed then, and cnt not being
            // positive ends the loop.
            cnt = rdr.read(carray);

            if (cnt > 0)
            {
              String str = new String(carray, 0, cnt);
              System.out.print(str);
            }
            else
              rdr.close();
          }
          catch (IOException e)
          {
            System.out.println("IOException:" + e.toString());
          }
        }
        while (cnt > 0);
      }
      else
      {
        System.out.println("Reader is null...");
      }
    }
    else
    {
      iexml.importXMLConfig(sys, 10500, "as400host.example", args[1], "This is only a test", WASPerformConfig.WAS_VER_30, "");
    }

    System.exit(0);
  }

  /**
   * This preprocess step replaces the DTD path token ($server_root$$dsep$bin$dsep$xmlconfig.dtd or
   * $XMLConfigDTDLocation$$dsep$xmlconfig.dtd) in the exported XMLDOC with the specified DTD location.
   * 
   * @param iwsrXMLDOC
   *            -- an InputStreamReader on the as-400 exported WAS XMLDOC
   * @param strWAS5DTDLocation
   *            -- the DTD location on this local system that replaces the token.
   * @param rtnDTDLoc
   *            -- receives the token that was replaced in element 0, or null if none was found.
   * @return a new InputStreamReader on the changed XMLDOC from the given InputStreamReader
   */
  protected InputStreamReader preprocessWasExport(InputStreamReader iwsrXMLDOC, String strWAS5DTDLocation, String[] rtnDTDLoc)
  {
    try
    {
      // The whole document is read into one string in 10,000-character chunks before searching, so
      // a token split across two chunks is still found. The result is re-encoded and decoded with
      // the platform default charset, so characters that charset cannot represent do not survive.
      String strXMLDOC = ""; // an empty XMLDOC
      char[] chBuffer = new char[10000]; // a 10,000 char temp array
      int iBytesRead = iwsrXMLDOC.read(chBuffer, 0, 10000);

      while (iBytesRead > 0)
      {
        strXMLDOC += new String(chBuffer, 0, iBytesRead); // append the temp read O/B to the large String
        iBytesRead = iwsrXMLDOC.read(chBuffer, 0, 10000);
      }

      // close off input side
      iwsrXMLDOC.close();

      // Now look for the older DTD path token in the XMLDOC string
      String strOldDTDLoc = "$server_root$$dsep$bin$dsep$xmlconfig.dtd";
      String strNewDTDLoc = "$XMLConfigDTDLocation$$dsep$xmlconfig.dtd";
      // Only the first occurrence is replaced, and the older token is tried first. If both tokens
      // appear, the newer one is left as it is.
      int iOldDTDLoc = strXMLDOC.indexOf(strOldDTDLoc);
      int iNewDTDLoc = strXMLDOC.indexOf(strNewDTDLoc);

      if (iOldDTDLoc > 0)
      {
        // Element 0 of rtnDTDLoc is always written, set to null when no token is found. A null or
        // empty array throws, and the catch below turns that into a null return.
        rtnDTDLoc[0] = strOldDTDLoc;

        // there is a replacable token -- find out where it is
        String strLeft = strXMLDOC.substring(0, iOldDTDLoc);
        // Both tokens are 41 characters long. For example, a token at index 40 leaves strRight
        // starting at index 81.
        String strRight = strXMLDOC.substring(iOldDTDLoc + strOldDTDLoc.length());

        // construct a merged XMLDOC string
        strXMLDOC = strLeft + strWAS5DTDLocation + strRight;

        System.out.println("DB:Import-Export XML: massaged pre3.5.2 exported XMLDOC=---<\n" + strXMLDOC + "\n--->");
      }
      else if (iNewDTDLoc > 0)
      {
        rtnDTDLoc[0] = strNewDTDLoc;

        // there is a replacable token -- find out where it is
        String strLeft = strXMLDOC.substring(0, iNewDTDLoc);
        String strRight = strXMLDOC.substring(iNewDTDLoc + strNewDTDLoc.length());

        // construct a merged XMLDOC string
        strXMLDOC = strLeft + strWAS5DTDLocation + strRight;

        System.out.println("DB:Import-Export XML: massaged 3.5.2/3.0.2.2 exported XMLDOC=---<\n" + strXMLDOC + "\n--->");
      }
      else
      {
        rtnDTDLoc[0] = null;
      }

      // now construct return reader based on changed String and return it
      return new InputStreamReader(new ByteArrayInputStream(strXMLDOC.getBytes()));
    }
    catch (Exception e)
    {
      // Any failure while reading or rewriting closes the reader and yields null, which
      // exportXMLConfig passes on to its own caller.
      System.out.println("Import-Export XML: Exception:" + e.toString());
      try { iwsrXMLDOC.close(); } catch (IOException eClose) { }
      return null;
    }
  }

}
