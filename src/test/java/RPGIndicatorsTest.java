import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RPGIndicatorsTest
{
   // Fixed-form calculation line fonts: conditioning indicators 'D' in 10-11, 13-14, 16-17,
   // resulting indicators 'E' in 54-59, comments 'M' from 60.
   static final String CF = "AAAAABCCCDDCDDCDDFFFFFFFFFFGGGGGFFFFFFFFFFHHHHHHIIIICEEEEEEMMMMMMMMMMMMMMMMMMMM";

   static void line(LpexCommand.Document d, String text)
   {
      // The fonts are cut to the text's length, so each character gets exactly one font code.
      d.add(text, CF.substring(0, text.length()), false);
   }

   @Before
   public void setUp()
   {
      LpexCommand.documents.clear();
      LpexCommand.commands.clear();
      LpexCommand.current = null;
      LpexCommand.Document d = LpexCommand.openDocument("a.rpg", "RPG400");
      line(d, "     C           *INKC     IFEQ '1'");
      d.add("     C* *IN99 in a comment line", "AAAAAB" + "M".repeat(25), false);
      // 50 is in columns 10-11 as a conditioning indicator, and 99 is in the resulting-indicator
      // columns.
      line(d, "     C   50      CUSNO     CHAINCUSTMAS              99");
      d.add("*** message", "", true);
      line(d, "     C  N99      *IN50     IFEQ '1'");
      line(d, "     C                     SETON                     LR");
      // The scan must leave the cursor at this element and column.
      LpexCommand.lpexCommand("FIND ELEMENT 5");
      LpexCommand.lpexCommand("SET CURSORCOL 12");
   }

   @After
   public void tearDown()
   {
      RPGIndicators.lpexExit("");
      RPGIndicators.tframe = null;
   }

   @Test
   public void indicatorColumnsComeBeforeReferences()
   {
      String t = "     C   01 0    *INKC     IFEQ *IN(03)   *IN77      99  50 *IN88 note";
      // 13-14 holds "0 " (blank half): skipped; 'D' fields before 'E' fields, then *IN text,
      // *IN(03) stripped to 03, and *IN88 in comment font left out.
      assertEquals("01 99 50 KC 03 77", RPGIndicators.indicatorsInString(t, CF.substring(0, t.length())));
      assertEquals("", RPGIndicators.indicatorsInString("     C* *IN50 comment", "AAAAAB" + "M".repeat(15)));
      // *INZSR yields nothing, unlike *INKC in setUp's first line.
      assertEquals("", RPGIndicators.indicatorsInString("     C           *INZSR    BEGSR", CF.substring(0, 32)));
   }

   @Test
   public void scanNumbersLinesSkippingShowLinesAndRestoresCursor()
   {
      RPGIndicatorList l = RPGIndicators.getIndicators("a.rpg");
      assertEquals(4, l.size());
      StringBuilder s = new StringBuilder();
      for (l.resetCursor(); l.hasMoreElements(); l.nextElement())
         s.append(l.currentElementIndicator()).append(':').append(l.currentElementData()).append(';');
      // Data is the space-separated row numbers, counted without the show line. 50 and 99 are each
      // on rows 3 and 4: row 3 is the CHAIN line, and row 4 is element 5, the N99 line.
      assertEquals("KC:1;50:3 4;99:3 4;LR:5;", s.toString());
      assertEquals(5, LpexCommand.lpexGetIntParm("ELEMENT"));
      assertEquals(12, LpexCommand.lpexGetIntParm("CURSORCOL"));

      // An unknown document name and an empty name both give an empty list.
      assertEquals(0, RPGIndicators.getIndicators("other.rpg").size());
      assertEquals(0, RPGIndicators.getIndicators("").size());
   }

   @Test
   public void choosingARowMovesTheEditorThere()
   {
      RPGIndicators.lpexEntry("");
      List list = (List) RPGIndicators.tframe.getComponent(1);
      assertEquals("KC", list.getItem(0));
      // Both 50 and 99 have a "--> 4" row, so the loop keeps the last match.
      int row = -1;
      for (int i = 0; i < list.getItemCount(); i++)
         if (list.getItem(i).equals("--> 4"))
            row = i;
      list.select(row);
      RPGIndicators.tframe.goToIndicator();
      // Row 4 is element 5: the show element before it has no row number.
      assertEquals(5, LpexCommand.current.emphasis);
      assertEquals("SSHOW", LpexCommand.commands.get(LpexCommand.commands.size() - 1));

      LpexCommand.lpexCommand("TOP");
      LpexCommand.lpexSetText("     C   03      *INKC     IFEQ '1'");
      // Setting the text leaves the fonts as they were, so they are set by hand to put 03 in a
      // conditioning-indicator font.
      LpexCommand.current.elements.get(0).fonts = CF.substring(0, 36);
      // refresh() reads the document again, so the first entry becomes 03.
      RPGIndicators.tframe.refresh();
      assertEquals("03", list.getItem(0));
   }

   @Test
   public void otherProfilesGetAMessage()
   {
      // With a TXT profile no window is made, and a MSG command is the last command logged.
      LpexCommand.current.profile = "TXT";
      RPGIndicators.lpexEntry("");
      assertNull(RPGIndicators.tframe);
      assertEquals("MSG RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source",
                   LpexCommand.commands.get(LpexCommand.commands.size() - 1));
   }
}
