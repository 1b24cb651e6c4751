/*
 * Queries one PTF on the host by calling the QPZRTVFX program and reports unwanted statuses
 * through PostInst. check() packs a fixed 50-byte PTF description, runs the call, then reads a
 * one-character status from the returned data. Program failures and exceptions are also reported
 * and set the error flag. CheckFeature creates one instance per PTF it has not yet seen and passes
 * the number already uppercased.
 */
package com.ibm.wdt400.install;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;

/**
 * Checks the status of a PTF number by calling the API QPZRTVFX.  A message is written to postInst
 * if the API call was successful, and status of the PTF is not what is expected.  An error flag
 * is also set.
 **/

public class CheckPTF {

  AS400 as400;
  /**
   * Not uppercased here; CheckFeature uppercases it before constructing this object.
   */
  String sPTFnum;
  PostInst postInst;

  public CheckPTF(AS400 as4, String xstrPTFNumber, PostInst passedInPostInst) {
    as400 = as4;
    sPTFnum = xstrPTFNumber;
    postInst = passedInPostInst;
  }

  public void check() {
    try {
      String formatName;
      QSYSObjectPathName name = new QSYSObjectPathName("QSYS","QPZRTVFX","PGM");
      ProgramCall pgm = new ProgramCall(as400);
      ProgramParameter[] parmList = new ProgramParameter[5];
      // Size of the receiver buffer in parmList[0]; the same value is sent as a 4-byte binary in
      // parmList[1] so the program knows how much it may return.
      int qrlenNum = 108;
      parmList[0] = new ProgramParameter(qrlenNum);
      byte[] b4 = new AS400Bin4().toBytes(new Integer(qrlenNum));
      parmList[1] = new ProgramParameter(b4);
      // Each converter's length fixes the width of one request field and matches the copy lengths
      // below.
      AS400Text textConverter2 = new AS400Text(7, as400);
      AS400Text textConverter3 = new AS400Text(7, as400);
      AS400Text textConverter4 = new AS400Text(6, as400);
      AS400Bin4 binConverter5 = new AS400Bin4();
      AS400Text textConverter6 = new AS400Text(1, as400);
      AS400Text textConverter7 = new AS400Text(25, as400);

      byte[] ptfInfoBytes1 = textConverter2.toBytes(sPTFnum);
      byte[] ptfInfoBytes2 = textConverter3.toBytes("*ONLY  ");
      byte[] ptfInfoBytes3 = textConverter4.toBytes("      ");
      byte[] ptfInfoBytes4 = binConverter5.toBytes(new Integer(0));
      byte[] ptfInfoBytes5 = textConverter6.toBytes(" ");
      byte[] ptfInfoBytes6 = textConverter7.toBytes("                         ");

      // combine the six data structures
      byte[] ptfInfoBytes = new byte[50];
      // Fields are laid end to end: 7 bytes at offset 0, 7 at 7, 6 at 14, a 4-byte binary zero at
      // 20, 1 at 24 and 25 at 25, so the last ends exactly at 50.
      System.arraycopy(ptfInfoBytes1, 0, ptfInfoBytes, 0, 7);
      System.arraycopy(ptfInfoBytes2, 0, ptfInfoBytes, 7, 7);
      System.arraycopy(ptfInfoBytes3, 0, ptfInfoBytes, 14, 6);
      System.arraycopy(ptfInfoBytes4, 0, ptfInfoBytes, 20, 4);
      System.arraycopy(ptfInfoBytes5, 0, ptfInfoBytes, 24, 1);
      System.arraycopy(ptfInfoBytes6, 0, ptfInfoBytes, 25, 25);

      parmList[2] = new ProgramParameter(ptfInfoBytes);
      formatName = "PTFR0100";
      AS400Text formatConverter = new AS400Text(8, as400);
      byte[] formatNameBytes = formatConverter.toBytes(formatName);
      parmList[3] = new ProgramParameter(formatNameBytes);
      byte[] auth = new byte[32];
      parmList[4] = new ProgramParameter(auth, 0);
      pgm.setProgram(name.getPath(), parmList);
      // A false result means the call itself failed; host messages are shown and the status is
      // never read.
      if (!pgm.run()) {
              // notify of errors
        AS400Message[] msgList = pgm.getMessageList();
        for (int i=0; i<msgList.length; i++)
          postInst.displayAS400Msg(msgList[i].getText());
        postInst.setErrorFound();
        return; // go home
      }
            // Get the output data.
      byte[] data = parmList[0].getOutputData();
      AS400Text statusConverter = new AS400Text(1, as400);
      // The status is one character at offset 40 of the 108-byte receiver.
      String ptfStatus  = (String)statusConverter.toObject(data, 40);
      // Only statuses 0, 4 and 5 produce a message and set the error flag; any other value is
      // accepted without output.
      if (ptfStatus.equals("0")) {
        postInst.displayStatusMsg("PTF_never_applied", sPTFnum, null);
        postInst.setErrorFound();
      }
      else if (ptfStatus.equals("4")) {
        postInst.displayStatusMsg("PTF_removed", sPTFnum, null);
        postInst.setErrorFound();
      }
      else if (ptfStatus.equals("5")) {
        postInst.displayStatusMsg("PTF_damaged", sPTFnum, null);
        postInst.setErrorFound();
      }
    } catch (Exception e) {
      // Any exception, including conversion errors, ends here with one generic message, so the
      // caller cannot tell failure kinds apart.
      postInst.displayAS400Msg("Internal error - program call failed when checking PTF");
      postInst.setErrorFound();
      System.out.println("Program call failed");
      System.out.println(e);
    }
  }
}
