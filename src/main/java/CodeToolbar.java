/** Implements the CODE Toolbar macro; a toolbar of selected commands. */
public class CodeToolbar extends LpexCommand
{
   /**
    * One frame is shared by all lpexEntry calls.
    */
   static CodeToolbarFrame tframe;

   /** Do a command, switching to the active document first if required.

       @param command command text
       @param docRequired true is document context required, otherwise false.

       @return 0
    */
   public static int doCommand(String command, boolean docRequired)
   {
      if (docRequired)
      {
         // Switch to the active document via its Lpex document number
         int docId = lpexGetIntParm("DOCNUM");

         // When DOCNUM is 0, the command is not run at all.
         if (docId != 0)
         {
            // GODOC runs first so that the command acts on that document.
            lpexCommand( new StringBuffer().append("GODOC DOCNUM ").append(docId)
                  .toString());
            lpexCommand(command);
         }
      }
      else
         lpexCommand(command);

      return 0;
   }

   /** The entry point for Java-based macros.  If functions are called that
       require location of the caller, they should be of the form "viewEntry",
       (view specific) or "lpexEntry", (document specific) as opposed to
       "viewExtension" or "lpexExtension".  This method ensures only one
       of these frames is created and if its visible already just
       brings it to the top.
       @param parms the string containing the macro parameters separated by commas,
       as specified on the macro file.*/
   public static int lpexEntry(String parms)
   {

      boolean bVertical = true;

      // An empty parms, or one starting with 'v' or 'V', gives true, which the frame lays out as a
      // single column. Any other first character gives a flow layout.
      if ((parms.length() != 0))
      {
         if (parms.charAt(0) != 'v' && parms.charAt(0) != 'V')
            bVertical = false;
      }

      // Later calls only reshow the frame, so their orientation argument has no effect.
      if (tframe == null)
      {
         // create the toolbar frame; it shows itself
         tframe = new CodeToolbarFrame(bVertical, true);
      }
      else
      {
         // if the frame has been allocated show it and bring it to the front
         tframe.show();
         tframe.toFront();
      }

      return 0;
   }

   /** Prepare for class unload.
       @param parms the string containing the macro parameters separated by commas,
       as specified on the macro file. */
   public static int lpexExit(String parms)
   {
      // cleanup the code command frame class object.

      tframe.dispose();

      return 0;
   }

   public static int lpexNotify()
   {
      return 2;
   }
}
