import com.ibm.as400ad.code400.InFile;
import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class CPOJCmp implements GuideListener {
   private JavaCOD javaCOD = null;
   private ResourceBundle rpgstrings;

   private String docname;
   private String orgDocName;

   private String installDir;
   String parm1,parm2;

   private static CPOJCmp me = null;

   /**
    * args[0] must be exactly "PROMPT" to show the dialog; any other value compiles at once and
    * exits. args[1] is the install directory, args[2] a file name or "@" followed by a list file.
    */
   public CPOJCmp (String[] args, ResourceBundle rstrs)
   {
      rpgstrings = rstrs;

      String promptBCOD = args[0];
      installDir = args[1];
      docname = args[2];
      // Keeps the argument as given, including any '@', because docname may be replaced by the
      // single listed file below. doCompile always passes this form to Java2Evt.
      orgDocName = new String(docname);

      int[] count = new int[1];
      String firstdoc = getFirstFileName(docname, count);

      // Null when the list file has no non-blank lines (one that cannot be opened exits with
      // status 1); the constructor then returns without compiling or exiting.
      if (firstdoc == null)
         return;

      // if there is only one doc convert back to non @file
      if (count[0] == 1)
         docname = firstdoc;

      // if prompt requested show the Java Compile on demand dialog.
      if ( promptBCOD.equals("PROMPT") ) {
         try {
            // The dialog is seeded with the first file even when the list holds several.
            javaCOD = new JavaCOD(false, null, this, "JAVA400", installDir, firstdoc, null, null);
            javaCOD.enableHelp(installDir + "/java/javaCOD.htm");
         } catch (NoClassDefFoundError e) {
            System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"),"&1",e.getMessage()));
            System.out.println(rpgstrings.getString("MSG_ERROR_NOSWING"));
         } catch (Throwable th) {
            // other errors
            System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"),"&1",th.getMessage()));
         }
      } else {
         // no prompt: just do the compile.  Extract the cmd string with the options
         String cmdstring = JavaCOD.getCmdStringForFile(installDir,docname, null);

         // Only the no-prompt path exits here; with the dialog, the JVM stays up until
         // guideCancelled or guideFinalPressed exits.
         doCompile(cmdstring);

         // after compile exit the JVM
         System.exit(0);
      }
   }

   public void closeSG()
   {
      if (javaCOD != null)
         javaCOD.dispose();
      javaCOD = null;

   }

   /**
    * Drops the first 8 characters of the command string and passes the rest as options. A
    * 12-character string leaves its last 4 characters; one of 8 or fewer leaves "".
    */
   private void doCompile (String cmdstring)
   {
      String args = "";

      // strip away the command part
      if (cmdstring.length() > 8)
         args = cmdstring.substring(8);

      try {
         Java2Evt  java2evt = new Java2Evt(orgDocName);
         java2evt.compileJavaFiles(args);
      } catch (IOException e) {
         // a failed compile exits with status 1, not with the callers' 0
         System.out.println("unexpected error opening file: " + docname);
         System.exit(1);
      }
   }


   private String getFirstFileName(String in, int[] count)
   {
      // An empty input string throws here; main reports it.
      boolean atfile = (in.charAt(0) == '@');

      InFile listFile = null;

      String doc = null;
      int cnt = 0;

      if (atfile) {
         // open the docs input stream
         try {
            listFile = new InFile(in.substring(1));
         } catch (IOException e) {
            System.out.println("Unexpected error opening " + in + ": " + e.getMessage());
            System.exit(1);
            return null;
         }
      } else {
         cnt = 1;
         doc = in;
      }

      if (atfile) {
         String line = listFile.readLine();

         while (!listFile.isEOF()) {
            line = line.trim();

            if (line.length() > 0) {
               if (doc == null) {
                  // store the first file found
                  // skip anything up to and including a '>' if present
                  int start = line.indexOf('>');
                  if (start >= 0)
                     doc = line.substring(start+1);
                  else
                     doc = line;
               }

               cnt++;
            }

            line = listFile.readLine();
         }

         listFile.close();
      }

      count[0] = cnt;
      return doc;
   }

   public void guideCancelled()
   {
       closeSG();

       // exit the JVM
       System.exit(0);
   }

   public void guideFinalPressed()
   {
       // do the compile
       Vector cmdv = javaCOD.getCode();
       // The command is read before closeSG because closeSG sets javaCOD to null.
       String cmdstring = (String)cmdv.elementAt(0);

       // close the dialog
       closeSG();

       // perform the compile
       doCompile(cmdstring);

       // after compile exit the JVM
       System.exit(0);
   }

   /**
    * Fewer than three arguments exits with status 1. Exceptions from the constructor are printed
    * but do not end the JVM.
    */
   public static void main(String [] args)
   {

      // check for the arguments passed and write out an error if necessary
      if (args.length < 3) {
         System.out.println("Invocation error: not enough parameters");
         System.out.println(" parm1: PROMPT or NOPROMPT");
         System.out.println(" parm2: CODE install directory");
         System.out.println(" parm3: filename or @filename");
         System.exit(1);
      }

      ResourceBundle rstrs = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
      try {
         me = new CPOJCmp (args, rstrs);
      } catch(Exception e) {
         System.out.println(UIHelpers.stringSubstitute(rstrs.getString("MSG_ERROR_UNEXP"),"&1",e.getMessage()));
         e.printStackTrace();
      }
   }
}
