package com.ibm.as400ad.code400;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * A text file read line by line. isEOF turns true only after a readLine that found nothing,
 * so a last line without a line end is still returned.
 */
public class InFile {
   private BufferedReader reader;
   private boolean eof = false;

   public InFile(String path) throws IOException
   {
      reader = new BufferedReader(new FileReader(path));
   }

   /** Returns the next line without its line end, or null at the end of the file or on a read error. */
   public String readLine()
   {
      String line = null;
      try {
         line = reader.readLine();
      } catch (IOException e) {
         line = null;
      }
      if (line == null)
         eof = true;
      return line;
   }

   public boolean isEOF()
   {
      return eof;
   }

   public void close()
   {
      try {
         reader.close();
      } catch (IOException e) {
         // nothing left to do
      }
   }
}
