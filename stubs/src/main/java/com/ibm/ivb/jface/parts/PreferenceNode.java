// Stand-in for the preferences window library com.ibm.ivb.jface.parts (see README).
package com.ibm.ivb.jface.parts;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Stand-in for the preference page of the jface parts library: one page of a
 * {@link SmartPreferences} window. A page is built once by buildClient, then filled by
 * displaySettings; OK hands the settings to saveSettings.
 */
public class PreferenceNode
{
   private String title = "";
   private String description = "";
   SmartPreferences owner;

   public PreferenceNode()
   {
   }

   /** Sets the title shown in the tree and above the page; a window holding the node redraws it. */
   public void setTitle(String title)
   {
      this.title = title;
      if (owner != null)
      {
         owner.titleChanged(this);
      }
   }

   public String getTitle()
   {
      return title;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   String getDescription()
   {
      return description;
   }

   /** Creates the page's contents; a node without contents shows an empty panel. */
   public Component buildClient()
   {
      return new JPanel();
   }

   public void displayHelp()
   {
   }

   public void displaySettings(Object settings)
   {
   }

   public void saveSettings(Object settings)
   {
   }
}
