import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class CenterTest
{
   @Before
   public void setUp()
   {
      LpexCommand.documents.clear();
      LpexCommand.current = null;
      LpexCommand.openDocument("t.txt", "TXT").textLimit = 100;
   }

   static String center(String text, String parms)
   {
      LpexCommand.current.elements.clear();
      LpexCommand.current.add(text, "", false);
      Center.lpexEntry(parms);
      return LpexCommand.lpexGetText();
   }

   @Test
   public void centresWithinTheSmallerOfWidthAndTextLimit()
   {
      String title = "  Quarterly report  ";  // 16 characters once trimmed
      // Worked case: the text is 16 characters once trimmed, so a width of 80 gives (80 - 16) / 2
      // = 32 leading blanks, and the limit of 100 gives 42.
      assertEquals(" ".repeat(32) + "Quarterly report", center(title, "80"));
      // No width, 0 or not a number: the text limit (100) is below the default 2500.
      assertEquals(" ".repeat(42) + "Quarterly report", center(title, ""));
      assertEquals(" ".repeat(42) + "Quarterly report", center(title, "0"));
      assertEquals(" ".repeat(42) + "Quarterly report", center(title, "abc"));
   }

   @Test
   public void lineAsWideAsTheWidthKeepsItsBlanks()
   {
      // The line is 12 characters, so widths 10 and 11 leave it unchanged. With width 12 it is
      // trimmed to 10 characters and gets (12 - 10) / 2 = 1 leading blank.
      assertEquals(" abcdefghij ", center(" abcdefghij ", "10"));
      assertEquals(" abcdefghij ", center(" abcdefghij ", "11"));
      assertEquals(" abcdefghij", center(" abcdefghij ", "12"));
   }
}
