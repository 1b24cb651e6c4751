/*
 * Finds the indicators used in an RPG source document open in the LPEX editor and lets the user
 * jump to the lines that use them. lpexEntry opens or refreshes one shared RPGIndicatorsFrame. The
 * frame calls getIndicators, which reads the document line by line, passes each line's text and
 * fonts to indicatorsInString, and files the result by indicator through updateIndicatorList. The
 * frame then calls positionToIndicator to move to a recorded row.
 */
import java.util.StringTokenizer;

public class RPGIndicators extends LpexCommand

{
  /**
   * Kept across calls so that repeated invocations reuse one window; it stays null until a
   * document with a nonzero DOCNUM is first seen.
   */
  static RPGIndicatorsFrame tframe=null;

/*********************************************************************/

public static RPGIndicatorList getIndicators( String srcDocName )

{

    int elem;
    int col;
    int index;
    int lines;
    RPGIndicatorList done = new RPGIndicatorList();


    if ( srcDocName.length() > 0 )
    {

        lpexCommand( "LX " + srcDocName );
        // The scan runs only when the current document has the requested name; otherwise an empty
        // list is returned.
        if ( lpexGetParm("NAME").equals( srcDocName ) )
        {
            // The element and cursor column are saved so the FIND and SET commands after the loop
            // can put the cursor back once the scan has moved through the document.
            elem = lpexGetIntParm( "ELEMENT" );
            col  = lpexGetIntParm( "CURSORCOL" );
            lpexCommand( "TOP" );
            lines = lpexGetIntParm( "LINES" );
            index = 0;
            // index counts only lines whose SHOW parameter is OFF, and that count is the row
            // stored with each indicator; the first line is handled here because the loop advances
            // before it reads.
            if ( lpexGetParm( "SHOW").equals( "OFF" ) )
            {
                index++;
                String indList = indicatorsInString( lpexGetText() , lpexGetFonts() );
                if ( indList.length() != 0 )
                    updateIndicatorList( done , indList , index );

            }

            while ( index < lines )
            {
                lpexNext( );
                if ( lpexGetParm( "SHOW").equals( "OFF" ) )
                {
                    index++;
                    String indList = indicatorsInString( lpexGetText() , lpexGetFonts() );
                    if ( indList.length() != 0 )
                        updateIndicatorList( done , indList , index );

                }

            }

            lpexCommand( "FIND ELEMENT " + elem );
            lpexCommand( "SET CURSORCOL " + col );

        } // end if

    } // end if

    return done;

}



/*********************************************************************/

// Collects the indicators on a line: two-character fields in columns
// whose font is 'D' or 'E', followed by any *INxx references.
public static String indicatorsInString( String sText , String fonts )

{
    String done = "";
    String text;
    char[] fieldFonts = { 'D' , 'E' };
    int ixFont;
    int ixSText;
    int ixBlank;
    int ixField;
    int l = sText.length();

    ixBlank = -1;

    // Each position whose font is D or E is read alongside sText and kept only when it and the
    // next character are non-blank; text "  03 " with fonts "  DD " matches at 2 and yields "03".
    for ( ixFont = 0 ; ixFont < fieldFonts.length ; ixFont++ )
    {

        ixField = fonts.indexOf( fieldFonts[ ixFont ] );
        while ( ixField >= 0 )
        {

            if ( (sText.charAt( ixField ) != ' ')&&
                  ( ( ixField < l-1 )&&( sText.charAt( ixField+1 ) != ' ' ) ) )
            {

                if ( ixField == (l-1) )
                {
                    text = sText.substring( ixField );
                }
                else
                {
                    text = sText.substring( ixField , ixField+2 );
                }

                if ( done.length() == 0 )
                    done = text;
                else
                    done += " " + text;

            }
            // Searching again from two past the match skips the second character of a field just
            // taken, so each two-character field is read once.
            ixField = fonts.indexOf( fieldFonts[ ixFont ] , ixField+2 );

        }  // end while

    } // end for

    // Lines with an asterisk in column 7, RPG comment lines, and lines of seven characters or
    // fewer get no *IN scan.
    if ( (l>7)&&(sText.charAt(6) != '*') )
    {

        ixSText = sText.indexOf( "*IN" );
        // A match before index 5, or *IN ending the line, stops the scan; matches in font M or
        // followed by I, F or Z are skipped.
        while ( (ixSText >= 5)&&(ixSText+3!=l) )
        {

            if ( ( fonts.charAt( ixSText ) != 'M' )
                 && ( sText.charAt( ixSText+3 ) != 'I' )
                 && ( sText.charAt( ixSText+3 ) != 'F' )
                 && ( sText.charAt( ixSText+3 ) != 'Z' ) )
            {

                // The indicator runs from after *IN to the next blank or the line end, and a
                // parenthesised form keeps the two characters after the parenthesis, so "*IN(03)"
                // gives "03" and "*IN45" gives "45".
                ixBlank = sText.indexOf( ' ' , ixSText );
                if ( ixBlank == -1 )
                {
                    text = sText.substring( ixSText+3 );
                }
                else
                {
                    text = sText.substring( ixSText+3 , ixBlank );
                }

                if ( text.length() > 0 )
                {
                    if ( text.charAt( 0 ) == '(' )
                    {
                        if ( text.length() >= 3 )
                            text = text.substring(1,3);
                        else
                            text = text.substring(1);
                    }

                    if ( done.length() == 0 )
                        done += text;
                    else
                        done += " " + text;

                } // end if

            } // end if

            ixSText = sText.indexOf( "*IN" , ixSText+1 );

        } // end while

    } // end if

    return done;

}


/*********************************************************************/

/*******************************************************/

public static int lpexEntry( String entry )

/*******************************************************/

{
    int                                 parmFlag;

    parmFlag = entry.length();

    String profile = lpexGetParm("PROFILE");
    if ( profile.equals("VRPG400") ||
         profile.equals("RPG400") ||
         profile.equals("RPGLE400") )
    {

        int docnum = lpexGetIntParm( "DOCNUM" );

        // The frame is built once, and its constructor shows it; later calls bring it to the front
        // and first refresh it when DOCNUM is nonzero.
        if ( tframe == null )
        {
          if ( docnum != 0 )
              tframe = new RPGIndicatorsFrame( lpexGetParm( "NAME" ) );
        }
        else
        {
            if ( docnum != 0 )
                tframe.refresh( lpexGetParm("NAME") );

        tframe.show();
        tframe.toFront();
        }
    }
    else
        lpexCall("MSG",
                 "RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source");


    return 0;

} // lpexEntry()



/*******************************************************/

public static int lpexExit( String entry )

/*******************************************************/

{

    if ( tframe != null )
        tframe.dispose();
    return 0;

} // lpexExit()



/*******************************************************/

public static int lpexNotify(  )

/*******************************************************/

{
    return 2;

} // lpexNotify()



public static void positionToIndicator( String srcDocName , String lineNum )
{

    // lineNum is the row text taken from a "--> " list entry; nothing moves unless the current
    // document name matches.
    lpexCommand( "LX " + srcDocName );
    if ( lpexGetParm("NAME").equals( srcDocName ) )
    {
        lpexCommand( "GODOC FIND " + srcDocName );
        lpexCommand( "FIND EMPHASIS LINE " + lineNum );
        lpexCommand( "SSHOW" );
    }

}


public static void updateIndicatorList( RPGIndicatorList rpgil , String indList ,
                                        int curRow )
{

    // Each whitespace-separated token becomes an upper-cased key paired with the row as text, so
    // "03 lr" on row 12 adds ("03","12") and ("LR","12").
    StringTokenizer st = new StringTokenizer( indList );

    String key;
    String value = Integer.toString( curRow );
    while ( st.hasMoreTokens() )
    {
        key = st.nextToken();
        rpgil.add( key.toUpperCase() , value );
    }

}
}
