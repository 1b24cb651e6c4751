import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CodeToolbarTest
{
   @Before
   public void setUp()
   {
      LpexCommand.documents.clear();
      LpexCommand.commands.clear();
      LpexCommand.current = null;
   }

   @After
   public void tearDown()
   {
      if (CodeToolbar.tframe != null)
         CodeToolbar.lpexExit("");
      CodeToolbar.tframe = null;
   }

   static void press(String label)
   {
      // Every component of the frame is cast to CodeCommandButton, so the frame must hold nothing
      // else.
      for (java.awt.Component c : CodeToolbar.tframe.getComponents())
         if (((CodeCommandButton) c).getLabel().equals(label))
            CodeToolbar.tframe.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
   }

   @Test
   public void documentCommandsSwitchToTheActiveDocumentFirst()
   {
      LpexCommand.openDocument("a.rpg", "RPG400");
      LpexCommand.openDocument("b.rpg", "RPG400");
      CodeToolbar.lpexEntry("v");
      press("Get");
      press("Error List");
      // b.rpg, opened last, is document 2. The log must show one switch to it, then Get as a MULT
      // command followed by its three parts, then Error List's LIST command.
      assertEquals(Arrays.asList("GODOC DOCNUM 2", "MULT ,LP_GET,CHECK,SSHOW", "LP_GET", "CHECK", "SSHOW",
                                 "LIST SHOWERRWITHFOCUS"), LpexCommand.commands);
   }

   @Test
   public void withoutADocumentOnlyFreeCommandsRun()
   {
      CodeToolbar.lpexEntry("h");
      press("Save");
      press("New");
      // Save needs an open document, so only New's command is logged.
      assertEquals(Arrays.asList("CODE N"), LpexCommand.commands);
   }

   @Test
   public void secondEntryReusesTheWindow()
   {
      CodeToolbar.lpexEntry("v");
      CodeToolbarFrame first = CodeToolbar.tframe;
      // The vertical layout ("v") is expected to hold 9 components.
      assertEquals(9, first.getComponentCount());
      first.dispose();
      // After the window is disposed, an entry with the other layout must show the same frame
      // object again rather than build a new one.
      CodeToolbar.lpexEntry("h");
      assertSame(first, CodeToolbar.tframe);
      assertEquals(true, first.isShowing());
   }
}
