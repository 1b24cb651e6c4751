/** This public class centers the current line within either the number of columns
    provided as a parameter, or within 2500 characters if none is provided. */
public class Center extends LpexCommand
{
   /** The entry point for Java-based macros.  If functions are called that
       require location of the caller, they should be of the form "viewEntry",
       (view specific) or "lpexEntry", (document specific) as opposed to
       "viewExtension" or "lpexExtension".
       @param parms the string containing the macro parameters separated by commas,
       as specified on the macro file. */
   public static int lpexEntry(String parms)
   {
      // 2500 is kept when parms is empty, not a number, or below 1.
      int iLimit = 2500;

      if (parms.length() != 0) {
         try {
            iLimit = Integer.parseInt(parms);
            if (iLimit < 1)
               iLimit = 2500;
         } catch (NumberFormatException e) {
            // just defaulted iLimit to 2500
            iLimit = 2500;
         }
      }

      // The function is performed on the whole line.

      String currentLine = lpexGetText().trim();
      int textLen = currentLine.length();

      // The width used is the smaller of iLimit and the view's TEXTLIMIT.
      int textLimit = lpexGetIntParm("TEXTLIMIT");

      // use the minimum of iLimit, and the value of TEXTLIMIT
      if (iLimit < textLimit) textLimit = iLimit;

      if (textLen < textLimit) {
         // Half the free width goes in front: with width 80 and 20 characters of trimmed text, 30
         // blanks are prepended. When nothing is prepended, setText is never called, so the line
         // keeps its original leading and trailing blanks.
         int numSpaces = (textLimit - textLen) / 2;
         if (numSpaces > 0) {

            String outstring = currentLine;

            String oneblank = " ";
            for (int i = 0 ; i < numSpaces ; ++i)
               outstring = oneblank.concat(outstring);

            lpexSetText(outstring);
         }
      }

      return 0;
   }
};
