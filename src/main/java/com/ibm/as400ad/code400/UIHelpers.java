package com.ibm.as400ad.code400;

public class UIHelpers {
   /**
    * Replaces each occurrence of marker (such as "&1") in text with value. A null value (an
    * exception's null message) is written as "null".
    */
   public static String stringSubstitute(String text, String marker, String value)
   {
      return text.replace(marker, String.valueOf(value));
   }
}
