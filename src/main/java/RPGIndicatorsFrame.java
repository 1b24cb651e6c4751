/*
 * Shows the indicators of one editor document in an AWT window and moves the editor to a chosen
 * use. refresh rebuilds the list from RPGIndicators.getIndicators, writing each indicator followed
 * by one "--> " entry per recorded row. Activating such an entry sends its row to
 * RPGIndicators.positionToIndicator. The Refresh button rebuilds the list for the same document,
 * and refresh(String) rebuilds it for another one.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**********************************************************************************
*  RPG Indicator frame
**********************************************************************************/

public class RPGIndicatorsFrame extends Frame implements ActionListener
{
    Cursor btnCursor = Cursor.getPredefinedCursor( Frame.HAND_CURSOR );
    private TextField docnameText;
    private Button refreshButton;
    private List indicatorList;
    /**
     * The document the list was built from, which is also the name passed back when positioning,
     * so it must stay in step with the list contents.
     */
    private String docName;



/* public RPGIndicatorsFrame                                               */
/*                                                                         */
/* Builds and shows the indicator list for the given document.             */
/*                                                                         */
/* Input: docName - name of the source document                            */


    public RPGIndicatorsFrame( String docName )

    {
        super( "RPG Indicators" );
        setLayout( new BorderLayout() );
        setBackground( Color.lightGray );
        this.docName = docName;

        docnameText = new TextField( "Document: " + docName );
        indicatorList = new List( 6 );
        indicatorList .addActionListener( this );
        refreshButton = new Button( "Refresh" );
        refreshButton.setCursor( btnCursor );
        refreshButton.addActionListener( this );
        docnameText.setEditable( false );

        add( "North", docnameText );
        add( "Center" , indicatorList );
        add( "South" , refreshButton );

        refresh();

        addWindowListener( new WindowEventHandler( this ) );
        setLocation( 10 , 10 );
        pack();
        show();
        toFront();

    }


/*********************************************************************/


public void actionPerformed( ActionEvent evnt  ) {

    if ( evnt.getSource() == refreshButton )
    {

        refresh();

    }
    else if ( evnt.getSource() == indicatorList )
    {
        goToIndicator();
    }

}


public void goToIndicator()
{

    String value = indicatorList.getSelectedItem();
    // Only "--> " entries carry a row; indicator headings and the empty-list message are ignored,
    // and substring(4) strips the four-character prefix to leave the row text.
    if ( ( value != null ) && ( value.startsWith( "--> " ) ) )
        RPGIndicators.positionToIndicator( docName , value.substring(4) );


}


public void refresh()
{

    String text;
    String ind;
    String vals;

    // The list is cleared first so a refresh never adds to old entries; an empty result shows a
    // single placeholder line instead.
    indicatorList.removeAll();
    RPGIndicatorList rpgil = RPGIndicators.getIndicators( docName );
    if ( rpgil.size() != 0 )
    {

        // The cursor is reset before the walk and advanced by nextElement at the end of each pass;
        // currentElementData is split on whitespace, each token becoming its own "--> " entry
        // under the indicator.
        rpgil.resetCursor();
        while ( rpgil.hasMoreElements() )
        {
            ind = rpgil.currentElementIndicator();
            vals = rpgil.currentElementData();
            StringTokenizer st = new StringTokenizer( vals );
            indicatorList.add( ind );
            while ( st.hasMoreTokens() )
            {
                text = st.nextToken();
                indicatorList.add( "--> " + text );
            }
            rpgil.nextElement();
        }

    }
    else
    {
        indicatorList.add( "--- No indicators found ---" );
    }

}


public void refresh( String docName )
{

    // The name and its label are replaced before rebuilding, so later selections position in the
    // new document.
    this.docName = docName;
    docnameText.setText( "Document: " + docName );
    refresh();

}



static class WindowEventHandler extends WindowAdapter
{

    private final RPGIndicatorsFrame frame;

    WindowEventHandler( RPGIndicatorsFrame frame )
    {
         this.frame = frame;
    }


    /**
     * Closing the window disposes it.
     */
    public void windowClosing( WindowEvent e )
    {
         frame.dispose();
    }

}

} // end class def.
