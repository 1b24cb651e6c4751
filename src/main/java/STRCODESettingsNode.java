/*
 * Gives a preference page its title and description, read from the STRCSNodeStrings bundle for the
 * default locale when the node is built.
 */
import com.ibm.ivb.jface.parts.PreferenceNode;

import java.util.Locale;
import java.util.ResourceBundle;

/** The STRCODE settings page: its title and description. */
public class STRCODESettingsNode extends PreferenceNode
{
   private ResourceBundle STRCSNodeStrings = ResourceBundle.getBundle("STRCSNodeStrings",
         Locale.getDefault());

   public STRCODESettingsNode()
   {
      super();
      // Field initializers run after super() returns, so the bundle is loaded by this line; a
      // missing key throws MissingResourceException.
      setTitle(STRCSNodeStrings.getString("TITLE"));
      setDescription(STRCSNodeStrings.getString("DESCRIPTION"));
   }
}
