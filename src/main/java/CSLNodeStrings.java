import java.util.ListResourceBundle;

/** This class contains constants and labels for the CODE Server List Node.  All
    public constants should be registered here. */
public class CSLNodeStrings extends ListResourceBundle
{
   //--------------------------------------------------------------------------------------------
   //                        Default Constants
   //--------------------------------------------------------------------------------------------

   // Labels
   private static final Object[][] contents = {
      {"TITLE","CODE 서버 목록"},
      {"DESCRIPTION","STRCODE 서버 우선 순위 목록을 구성합니다."},
      {"STRCODE_TOP","항상 STRCODE 서버를 목록의 맨 위에 배치"},
      {"CODESERVER_LIST","CODE 서버 목록"},
      {"REMOVE","제거"},
      {"MOVEUP","위로 이동"},
      {"MOVEDOWN","아래로 이동"}
   };

   //--------------------------------------------------------------------------------------------
   //                            METHODS
   //--------------------------------------------------------------------------------------------

   /** Get this bundle's contents
     return array of Objects containing the contents of this ListResourceBundle.
     see java.util.ListResourceBundle#getContents */
   public Object[][] getContents() {
      // Returns the shared array itself; each row pairs a lookup key with its Korean text.
      return contents;
   }

   /**
    * Prints every key and its text in array order, for checking the bundle from the command line.
    */
   public static void main(String[] args)
   {
      String outstring;
      System.out.println("Welcome to class CSLNodeStrings");

      for (int scan = 0; scan < contents.length; scan++) {
         outstring = String.valueOf(contents[scan][0]) + " = " + contents[scan][1];
         System.out.println(outstring);
      }

   }
}
