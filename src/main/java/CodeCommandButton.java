import java.awt.Button;

/** A toolbar button that carries the editor command it runs. */
public class CodeCommandButton extends Button
{
   private final String command;
   private final boolean docRequired;

   /**
    * @param label button label
    * @param command command text sent to the editor
    * @param documentRequired true if the command must first switch to the active document
    */
   public CodeCommandButton(String label, String command, boolean documentRequired)
   {
      super(label);
      this.command = command;
      this.docRequired = documentRequired;
   }

   public String commandToExecute()
   {
      return command;
   }

   public boolean documentRequired()
   {
      return docRequired;
   }
}
