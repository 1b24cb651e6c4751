import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document used by the host name field that removes blanks from any inserted text, typed or
 * set by code.
 */
public class ServerNameDocument extends PlainDocument
{

   /**
    * insertString
    *<p>
    *<br>This method filters blank spaces out of the string input.
    */
   public void insertString(int offs, String str, AttributeSet a)
                          throws BadLocationException 
   {  
   
      // Null inserts are ignored.
      if (str == null)
      {  
         return;
      }
      
      char[] chars = str.toCharArray();
      String addLater = "";
      
      for (int i = 0; i < chars.length; i++)
      {  
         if (isOK(chars[i]))
         {  
            addLater += chars[i];
         }   /* endif */ 
      }   /* endfor */ 
      
      // Text made only of blanks inserts an empty string. Only the space character is removed;
      // tabs and other whitespace pass.
      super.insertString(offs, addLater, a);
   }   /* insert String */ 

   /*
    * isOK
    *<p><br>
    * A character is allowed unless it is a blank.
    */
   private boolean isOK(char c)
   {  
      if (c == ' ')
      {  
         return false;
      }   /* endif */ 

      return true;
   }   /* isOK */ 
}   /* class */
