import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The indicators of a document, each with the rows that use it. Indicators keep the order in
 * which they were first added; a cursor walks them.
 */
public class RPGIndicatorList
{
   private final Map<String, StringBuilder> rows = new LinkedHashMap<>();
   private final List<String> keys = new ArrayList<>();
   private int cursor;

   /** Adds a row to an indicator's rows. */
   public void add( String indicator , String row )
   {
      StringBuilder data = rows.get( indicator );
      if ( data == null )
      {
          rows.put( indicator , new StringBuilder( row ) );
          keys.add( indicator );
      }
      else
          data.append( ' ' ).append( row );
   }

   /** Number of distinct indicators. */
   public int size()
   {
      return keys.size();
   }

   public void resetCursor()
   {
      cursor = 0;
   }

   public boolean hasMoreElements()
   {
      return cursor < keys.size();
   }

   public String currentElementIndicator()
   {
      return keys.get( cursor );
   }

   /** The rows of the current indicator, blank-separated, in the order added. */
   public String currentElementData()
   {
      return rows.get( keys.get( cursor ) ).toString();
   }

   public void nextElement()
   {
      cursor++;
   }
}
