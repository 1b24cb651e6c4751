package com.ibm.wdt400.install;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;

/**
* Checks a product ID and retrieves its release level if the product exists.
* Problems are reported through postInst.
**/
public class CheckPID {

  AS400 as400;
  String sPID, sReleaseLevel = "";
  PostInst postInst;

  /** Creates new CheckPID **/
  public CheckPID(AS400 as4, String xstrProdNumber, PostInst myPostInst) {
    as400 = as4;
    // The ID is uppercased here too, so callers may pass any case.
    sPID = xstrProdNumber.toUpperCase();
    postInst = myPostInst;
  }

/**
* Checks the installation status of the specified product by calling the
* QSZRTVPR API.  Sets error found flag in postInst variable if there was a problem.
* Returns true if call was successful, false otherwise.
**/
  public boolean check() {
    try {
      QSYSObjectPathName name = new QSYSObjectPathName("QSYS","QSZRTVPR","PGM");
      ProgramCall pgm = new ProgramCall(as400);

      // set up the parameters
      ProgramParameter[] parmList = new ProgramParameter[5];
      // The 60-byte receiver length is also sent as a 4-byte binary in the second parameter, so
      // the two must change together.
      int qrlenNum = 60;
      parmList[0] = new ProgramParameter(qrlenNum);
      byte[] b4 = new AS400Bin4().toBytes(new Integer(qrlenNum));
      parmList[1] = new ProgramParameter(b4);

      String formatName = "PRDR0100";
      AS400Text textConverter2 = new AS400Text(8, as400);
      byte[] formatNameBytes = textConverter2.toBytes(formatName);
      parmList[2] = new ProgramParameter(formatNameBytes);

      String prodInfo = sPID;
      AS400Text textConverter3 = new AS400Text(7, as400);
      byte[] prodInfoBytes1 = textConverter3.toBytes(prodInfo);

      prodInfo = "*ONLY ";
      AS400Text textConverter4 = new AS400Text(6, as400);
      byte[] prodInfoBytes2 = textConverter4.toBytes(prodInfo);

      prodInfo = "0000";
      AS400Text textConverter5 = new AS400Text(4, as400);
      byte[] prodInfoBytes3 = textConverter5.toBytes(prodInfo);

      prodInfo = "*CODE     ";
      AS400Text textConverter6 = new AS400Text(10, as400);
      byte[] prodInfoBytes4 = textConverter6.toBytes(prodInfo);

      // combine the four data structures
      byte[] prodInfoBytes = new byte[27];
      System.arraycopy(prodInfoBytes1, 0, prodInfoBytes, 0, 7);
      System.arraycopy(prodInfoBytes2, 0, prodInfoBytes, 7, 6);
      System.arraycopy(prodInfoBytes3, 0, prodInfoBytes, 13, 4);
      System.arraycopy(prodInfoBytes4, 0, prodInfoBytes, 17, 10);

      parmList[3] = new ProgramParameter(prodInfoBytes);

      byte[] auth = new byte[32];
      parmList[4] = new ProgramParameter(auth, 0);

      pgm.setProgram(name.getPath(), parmList);

      // Run the program.
      if (!pgm.run()) {

            // notify of errors
        AS400Message[] msgList = pgm.getMessageList();
        for (int i=0; i<msgList.length; i++)
          postInst.displayAS400Msg(msgList[i].getText());
        postInst.setErrorFound();
        return false;
        // go home
      }

      // Get the output data.
      byte[] data = parmList[0].getOutputData();
      AS400Text releaseConverter = new AS400Text(6, as400);
      // The release level is read as 6 characters starting at byte 19 of the receiver.
      sReleaseLevel = (String) releaseConverter.toObject(data, 19);
    } catch (Exception e) {
      postInst.displayAS400Msg("Internal error - program call failed when checking PID");
      postInst.setErrorFound();
      System.out.println("Program call failed");
      System.out.println(e);
      return false;
    }
    return true;
  }

/**
* Release level as returned by API, or an empty string if it was not successfully checked.
**/
  public String getReleaseLevel() {
    return sReleaseLevel;
  }
}
