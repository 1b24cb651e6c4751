package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.PrintWriter;

/**
	<p>Web application control for an iSeries subfile. It generates the JSP code, JavaScript
	handlers and HTML table that show a subfile page at run time, with single (radio button)
	or multiple (check box) record selection, page up and page down buttons and the exit
	program parameters.</p>
*/

public class SubfileWAC  implements DtcCodegen, WAC 
{
	protected transient PropertyChangeSupport propertyChange;
	
	public static final String STR_CLSID = "968F7080-3C9A-11D4-B9EE-002035C048FF";
	public static final String STR_CTRL_ID = "Subfile400"; // To be addended with a number...
	public static final String DATATYPE_STRING = "Character";
	public static final String DATATYPE_ZONED = "ZonedDecimal";
	public static final String DATATYPE_PACKED = "PackedDecimal";


	// Unique ID per DTC instance on the same page...   
	private int i_DTCID = 1;	

	private long fieldBackColor = 0;  // Table background
	private static BufferedWriter _fTrc;
	private String fieldSubfileID = new String(); // NOTE NOT SUBFILENAME!!!!
	private java.util.Vector _strvFieldName = new java.util.Vector();
	private java.util.Vector _strvFieldHeadingName = new java.util.Vector();
	private java.util.Vector _strvFieldLen = new java.util.Vector();
	private java.util.Vector _strvFieldDecimalLen = new java.util.Vector();
	private java.util.Vector _strvFieldDatatype	= new java.util.Vector();
	private java.util.Vector _strvFieldEditType	= new java.util.Vector();
	private java.util.Vector _strvFieldEditParam = new java.util.Vector();
	private java.util.Vector _strvFieldHidden    = new java.util.Vector();
	private java.util.Vector _strvParmName = new java.util.Vector();
	private java.util.Vector _strvParmLen = new java.util.Vector();
	private java.util.Vector _strvParmDecimalLen = new java.util.Vector();
	private java.util.Vector _strvParmSessionVar = new java.util.Vector();
	private java.util.Vector _strvParmDatatype	= new java.util.Vector();
	private String fieldExitPgmName = new String();
	private String fieldUserSpaceName = new String();

// NOTE - this is a STRING instead of a long or integer; it is written
// into the generated code as it comes in.
	private String fieldPageSize = new String();
	private boolean fieldMultiSel = false;
	private String fieldFontName = new String();
	private String fieldFontSize = new String();
	private String fieldFontWeight = new String();
	private String fieldFontStyle = new String();
	private long fieldForeColor    = 0;  // Table foreground
	private long fieldHdgBackColor = 0;  // Heading background
	private long fieldHdgForeColor = 0;  // Heading foreground
	private String fieldHdgFontName = new String();
	private String fieldHdgFontSize = new String();
	private String fieldHdgFontStyle = new String();
	private String fieldHdgFontWeight = new String();
	private String fieldProgramObject = new String();
	private String fieldProgramLibrary     = new String();
	private String fieldPageupLabel = new String();
	private String fieldPagedownLabel = new String();
	private String fieldSelectionColumnLabel = new String();

/**
	Constructor for SubfileWAC.
*/

public SubfileWAC() 
{
	super();
	trace("SubfileWAC entered"); 
	trace("SubfileWAC exited"); 
}

// Append dtc field data to each field...
// Note - the field Vectors are NOT cross checked, so each field
// must get an entry in every one of them.
public void addFieldDatatype(String name) 
{
	_strvFieldDatatype.addElement (name);	
}
public void addFieldDecimalLen(String name) 
{
	_strvFieldDecimalLen.addElement (name);	
}
public void addFieldEditParam(String name) 
{
	_strvFieldEditParam.addElement (name);	
}
public void addFieldEditType(String name) 
{
	_strvFieldEditType.addElement (name);	
}
public void addFieldHeadingName(String name) 
{
	_strvFieldHeadingName.addElement (name);	
}
public void addFieldHidden(String name) 
{
	_strvFieldHidden.addElement (name);	
}
public void addFieldLen(String name) 
{
	_strvFieldLen.addElement (name);	
}
public void addFieldName(String name) 
{
	// The order of these calls sets the column index that getSubfileCode uses across all field
	// vectors.
	_strvFieldName.addElement (name);	
}
// Exit program parameter fields
public void addParamDatatype(String name) 
{
	_strvParmDatatype.addElement (name);	
}
// Exit program parameter fields
public void addParamDecimalLen(String name) 
{
	_strvParmDecimalLen.addElement (name);	
}
// Exit program parameter fields
public void addParamLen(String name) 
{
	_strvParmLen.addElement (name);	
}
// Exit program parameter fields
public void addParamName(String name) 
{
	// The order of these calls sets the parameter index used across all parameter vectors.
	_strvParmName.addElement (name);	
}
// Exit program parameter fields
public void addParamSessionVar(String name) 
{
	_strvParmSessionVar.addElement (name);	
}
/**
	Add a PropertyChangeListener to the PropertyChangeListener list
	@param listener PropertyChangeListener to be added to the PropertyChangeListener list
*/
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
{
	getPropertyChange().addPropertyChangeListener(listener);
}	
public void destroy() 
{
}
public void firePropertyChange(String propName, Object oldValue, Object newValue) 
{
	getPropertyChange().firePropertyChange(propName, oldValue, newValue);
}
/**
 * This generates the DTC: the run time text followed by the
 * closing designer control metadata tag.
 */
public String genEntireDTC() 
{	
	trace(" genEntireDTC called ");

	String strDTC = "";
	strDTC += genRTtext();
	// Only the closing metadata tag is added here, after the run time text.
	strDTC += "<!--metadata type=\"DesignerControl Meaning Stuff\" endspan-->\n";
  
	trace(" genEntireDTC done ");
	return strDTC;
}
/**
 * genRTtext.
 * Returns the opening SPAN tag, the subfile code and the closing SPAN tag.
*/
public String genRTtext() 
{
	trace("+SubfileWAC::genRTtext");
	
	String strRTtext ="";
	String strStyle = "";
	String strColor = "";
	String strBackgroundColor = "";

	// Generate the runtime code
	strStyle = "\n<SPAN style='color:" + strColor +
				"; background-color:"  + strBackgroundColor + "'>\n";
	//Subfile  HTML, scripts, jsp code, etc.
	String strSubfile = getSubfileCode();

	strRTtext += strStyle + strSubfile;
	strRTtext += "\n</SPAN>\n";

	trace("-SubfileWAC::genRTtext");
return strRTtext;
}
	/**
	Method to get the background color
	*/
public long getBackColor() 
{
	return fieldBackColor;
}		
// Unique ID per DTC instance on the same page...   
private String getCtrlID() 
{
	// With i_DTCID at 1 this gives "Subfile4001".
	return STR_CTRL_ID + i_DTCID;
}
/**
	Method to get the exit program name
	*/
public String getExitPgmName() 
{
	return fieldExitPgmName;
}		
/**
	Method to get the font name
	*/
public String getFontName() 
{
	return fieldFontName;
}		
/**
	Method to get the font size
	*/
public String getFontSize() 
{
	return fieldFontSize;
}		
/**
	Method to get the font style
	*/
public String getFontStyle() 
{
	return fieldFontStyle;
}		
/**
	Method to get the font weight
	*/
public String getFontWeight() 
{
	return fieldFontWeight;
}		
/**
	Method to get the foreground color
	*/
public long getForeColor() 
{
	return fieldForeColor;
}		

/**
 * Returns an empty string.
 */
public String getFormattedOutput( String inString ) 
{
	return "";
}		
/**
	Method to get the Header background color
	*/
public long getHdgBackColor() 
{
	return fieldHdgBackColor;
}		
/**
	Method to get the Header font name
	*/
public String getHdgFontName() 
{
	return fieldHdgFontName;
}		
/**
	Method to get the Header font size
	*/
public String getHdgFontSize() 
{
	return fieldHdgFontSize;
}		
/**
	Method to get the Header font style
	*/
public String getHdgFontStyle() 
{
	return fieldHdgFontStyle;
}		
/**
	Method to get the Header font weight
	*/
public String getHdgFontWeight() 
{
	return fieldHdgFontWeight;
}		
/**
	Method to get the Header foreground color
	*/
public long getHdgForeColor() 
{
	return fieldHdgForeColor;
}		
/**
	Method to get the Multi-Selection flag
	*/
public boolean getMultiSel() 
{
	return fieldMultiSel;
}		
/**
	Method to get the page size
	*/
public String getPageSize() 
{
	return fieldPageSize;
}		
/**
	Method to get the Page Down Function Key Label
	*/
public String getPagedownLabel() 
{
	return fieldPagedownLabel;
}		
/**
	Method to get the Page Up Function Key Label
	*/
public String getPageupLabel() 
{
	return fieldPageupLabel;
}		
/**
	Method to get the Program Library Name
	*/
public String getProgramLibrary() 
{
	return fieldProgramLibrary;
}		
/**
	Method to get the Program Object Name
	*/
public String getProgramObject() 
{
	return fieldProgramObject;
}		
/**
 * The listener support is transient, so it is null after deserialization and is created here on
 * first use.
 */
protected PropertyChangeSupport getPropertyChange() 
{
	if (propertyChange == null) 
		propertyChange = new PropertyChangeSupport(this);

	return propertyChange;
}		
/**
	Method to get the Selection Column Label
	*/
public String getSelectionColumnLabel() 
{
	return fieldSelectionColumnLabel;
}		
/**
 * Builds the JSP code, JavaScript handlers and HTML table that
 * show the subfile at run time.
*/
public String getSubfileCode() 
{
	// Path of the service program passed to the control at run time
	String strRTpath = "/QSYS.LIB/" + fieldProgramLibrary + ".LIB/" + fieldProgramObject + ".SRVPGM" ;

// Build the style from the sizes selected
	String strFont = 
		"font-family:" + getFontName() + "; font-size:" + getFontSize() + "; font-style:" + getFontStyle() + "; font-weight:" + getFontWeight();
	// The color is written as the last 6 hex digits of the long.
	String strForegroundColor = "color:#";
	String colorValue = "000000" + Long.toHexString( getForeColor() );
	// Six zeros go in front before the last six hex digits are cut, so short values are padded and
	// higher digits are dropped: 0xFF gives "0000ff", 0x1234567 gives "234567", and a negative
	// long keeps the last six of its sixteen digits.
	colorValue = colorValue.substring( colorValue.length()-6 );
		strForegroundColor += colorValue;
	String strBackgroundColor = "background-color:#";
	colorValue = "000000" + Long.toHexString( getBackColor() );
	colorValue = colorValue.substring( colorValue.length()-6 );
		strBackgroundColor += colorValue;
	String strTableStyle = "style=" + "\"" + strForegroundColor + ";" +
	strBackgroundColor + ";" + strFont + "\"" ; 
	
	String strFontHdg = 
		"font-family:" + getHdgFontName() + "; font-size:" + getHdgFontSize() + "; font-style:" + getHdgFontStyle() + "; font-weight:" + getHdgFontWeight();
	String strHdgForegroundColor = "color:#";
	String colorHdgValue = "000000" + Long.toHexString( getHdgForeColor() );
	colorHdgValue = colorHdgValue.substring( colorHdgValue.length()-6 );
		strHdgForegroundColor += colorHdgValue;
	String strHdgBackgroundColor = "background-color:#";
	colorHdgValue = "000000" + Long.toHexString( getHdgBackColor() );
	colorHdgValue = colorHdgValue.substring( colorHdgValue.length()-6 );
		strHdgBackgroundColor += colorHdgValue;
	String strTheadStyle = "style=" + "\"" + strHdgForegroundColor + ";" +
	strHdgBackgroundColor + ";" + strFontHdg + "\"" ; 

	// Check boxes for multiple selection, radio buttons for single selection
	String inputType = fieldMultiSel ? "checkbox" : "radio";
	// This is written into the generated JSP as the literal true or false.
	String strSingleSelection = fieldMultiSel ? "false" : "true";

	String strTableBodyLines = ""; 
	
	strTableBodyLines += "<%  \n" ;
	strTableBodyLines += "String  strSFID = \"" + fieldSubfileID + "\"; \n" ;
	// 1 means single selection and -1 means multiple. This must agree with the literal written for
	// bSingleSelection below.
	strTableBodyLines += "int     iSelection = " + (fieldMultiSel ? -1 : 1) + ";   //From DTC metadata: 1:single, -1:mult  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "String  strDebug = \"Get from session\";  \n" ;
	strTableBodyLines += "String  strOrigSelected = \"\";  \n" ;
	strTableBodyLines += "boolean bSingleSelection = " + strSingleSelection + ";  \n" ;
	strTableBodyLines += "String strHandlerPath = \"\"; \n" ;
	strTableBodyLines += "String strPageName = \"\";  \n" ;
	strTableBodyLines += "  \n" ;
	// The try opened here spans the scripts and the table markup down to the catch. Any exception
	// in the page forwards to the page named by handleError.
	strTableBodyLines += "try \n" ;
	strTableBodyLines += "{   \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  com.ibm.webtools.as400.SubFileControl  ctrl; \n";
	strTableBodyLines += "  ctrl = com.ibm.webtools.as400.SubFileControl.getControl( strSFID, session, request, response, config, this ); \n";
	// The record format and the exit parameters are defined only when ctrl.isNew() is true. Later
	// requests use what the control already holds, so changes to these definitions reach only a
	// new control.
	strTableBodyLines += "  if (ctrl.isNew() )  \n";
	strTableBodyLines += "  {  \n" ;
	strTableBodyLines += "     com.ibm.webtools.as400.SubFileBodyRecordFormat sfRcdFmt =  \n" ;
	strTableBodyLines += "\t     new com.ibm.webtools.as400.SubFileBodyRecordFormat(ctrl);  \n" ;

		// Loop column names
	for( int cols=0; cols < _strvFieldName.size() ; ++cols )  
    {
		// The field vectors are read by position with no size check. Every vector read here must
		// hold at least as many entries as _strvFieldName, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		String strColumn = (String)_strvFieldName.elementAt(cols); 
		String strColDataType = (String)_strvFieldDatatype.elementAt(cols); 
		String strColLength = (String)_strvFieldLen.elementAt(cols); 
		// An empty or null length becomes "0", so the emitted call still gets a numeric argument.
		if( strColLength == null || strColLength.trim().compareTo("") ==0 )
		{
			strColLength = "0"; 
		}
		String strColDecimalLength = (String)_strvFieldDecimalLen.elementAt(cols); 
		if( strColDecimalLength == null || strColDecimalLength.trim().compareTo("") ==0 )
		{
			strColDecimalLength = "0"; 
		}
		// Only the three datatype constants emit an add call, and any other text adds no field to
		// the record format. A null datatype throws NullPointerException at compareTo.
		if( strColDataType.compareTo( DATATYPE_STRING ) == 0 )
		{
        strTableBodyLines += "    sfRcdFmt.addCharacterField(\"" + 
			strColumn + "\", " + 
			strColLength +	");  \n";
		}
		else if( strColDataType.compareTo( DATATYPE_ZONED ) == 0 )
		{
			strTableBodyLines += "    sfRcdFmt.addZonedDecimalField(\"" + 
				strColumn + "\", " + 
				strColLength + ", " + 
				strColDecimalLength + ");  \n";
		
		}
		else if( strColDataType.compareTo( DATATYPE_PACKED ) == 0 )
		{
			strTableBodyLines += "    sfRcdFmt.addPackedDecimalField(\"" + 
				strColumn + "\", " + 
				strColLength + ", " + 
				strColDecimalLength + ");  \n";
		}			
    }
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "    com.ibm.webtools.as400.SubFileExitPgmParam exitparm =  \n" ;
	strTableBodyLines += "      new com.ibm.webtools.as400.SubFileExitPgmParam(ctrl);  \n" ;
	// loop parms here
	for( int cols=0; cols < _strvParmName.size() ; ++cols ) 
    {
		// Parameters are read by position across the five parameter vectors. Each must hold at
		// least as many entries as _strvParmName, or elementAt throws.
		String strColumn     = (String)_strvParmName.elementAt(cols); 
		String strColLength = (String)_strvParmLen.elementAt(cols); 
		if( strColLength == null || strColLength.trim().compareTo("") ==0 )
		{
			strColLength = "0"; 
		}
		String strColDecimalLength = (String)_strvParmDecimalLen.elementAt(cols); 
		if( strColDecimalLength == null || strColDecimalLength.trim().compareTo("") ==0 )
		{
			strColDecimalLength = "0"; 
		}
		String strColDataType = (String)_strvParmDatatype.elementAt(cols); 
		String strColSessionVarName = (String)_strvParmSessionVar.elementAt(cols);  
		// Data type code: 3 character, 2 zoned decimal, 1 anything else
		String strDatatypeUI;
		// PackedDecimal and any text not listed here both map to 1.
		if( strColDataType.compareTo( DATATYPE_STRING ) == 0 )
		{
			strDatatypeUI = "3";
		}
		else if( strColDataType.compareTo( DATATYPE_ZONED ) == 0 )
		{
			strDatatypeUI = "2";		
		}
		else
		{
			strDatatypeUI = "1";		
		}			
		// The session variable name is quoted, while the type code and the lengths are written as
		// bare numbers.
		strTableBodyLines += "    exitparm.addField( \"" + 
			strColumn + "\", " + 
			strDatatypeUI + ", " + 
			strColLength + ", " + 
			strColDecimalLength + ", " +
			"\"" + strColSessionVarName + "\"" +  
			");  \n";
    }

	strTableBodyLines += "    exitparm.doneAddingFields();  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "    ctrl.setRecordInfo( \"" + strRTpath + "\",\n" ;
	// The page size is copied as is into the generated Java call, so it must be the text of an
	// integer. An empty value leaves an empty argument, and the generated page will not compile.
	strTableBodyLines += "                      " + fieldPageSize + ", iSelection, exitparm, sfRcdFmt ); \n";
	strTableBodyLines += "  }  \n" ;
	strTableBodyLines += "  strHandlerPath = com.ibm.webtools.as400.SubFileControl.getHandlerPath( request); \n" ;
	strTableBodyLines += "  strPageName = com.ibm.webtools.as400.SubFileControl.getPageName( request); \n" ;
	strTableBodyLines += "  com.ibm.webtools.as400.SubFileHeaderRecord hdr = ctrl.getHeader();  \n" ;
	// The run time control's own setting replaces the literal written at generation time, which
	// holds only up to this point.
	strTableBodyLines += "  bSingleSelection = ctrl.isSingleSelection();\n" ;
	strTableBodyLines += "%>  \n" ;

	strTableBodyLines += "<script language=\"javascript\">  \n" ;
	strTableBodyLines += "<!--  \n" ;
	strTableBodyLines += "function pageDown(formValue)  \n" ;
	strTableBodyLines += "{  \n" ;
	// PageUp and PageDown are submit buttons. After this handler runs, the form posts to the
	// handler path with SFAction set.
	strTableBodyLines += "  formValue.action = \"<%= strHandlerPath %>\"; \n" ;
	strTableBodyLines += "  formValue.SFAction.value = \"PGDN\";  \n" ;
	// And then ALWAYS get the selected row numbers
	strTableBodyLines += "  formValue.SFSelectedRRN.value = \"\"; \n" ;
	strTableBodyLines += "  var grpSelButtons = formValue.selButtons; \n" ;
	strTableBodyLines += "  for ( var i=0; i<grpSelButtons.length; i++ )  \n" ;
	strTableBodyLines += "  { \n" ;
	strTableBodyLines += "    var select = 0; \n" ;
	strTableBodyLines += "    if ( grpSelButtons[i].checked ) \n" ;
	strTableBodyLines += "      select = 1; \n" ;
	// Each selection button adds "1;" or "0;" in page order, so three rows with the second checked
	// give "0;1;0;". The string lists the state of every row on the page, not RRN numbers.
	strTableBodyLines += "    formValue.SFSelectedRRN.value += select; \n" ;
	strTableBodyLines += "    formValue.SFSelectedRRN.value += " + " \";\"; \n" ;
	strTableBodyLines += "  } \n" ;
	strTableBodyLines += "}  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "function pageUp(formValue)  \n" ;
	strTableBodyLines += "{  \n" ;
	strTableBodyLines += "  formValue.action = \"<%= strHandlerPath %>\"; \n" ;
	strTableBodyLines += "  formValue.SFAction.value = \"PGUP\";  \n" ;
	// And then ALWAYS get the selected row numbers
	strTableBodyLines += "  formValue.SFSelectedRRN.value = \"\"; \n" ;
	strTableBodyLines += "  var grpSelButtons = formValue.selButtons; \n" ;
	strTableBodyLines += "  for ( var i=0; i<grpSelButtons.length; i++ )  \n" ;
	strTableBodyLines += "  { \n" ;
	strTableBodyLines += "    var select = 0; \n" ;
	strTableBodyLines += "    if ( grpSelButtons[i].checked ) \n" ;
	strTableBodyLines += "      select = 1; \n" ;
	strTableBodyLines += "    formValue.SFSelectedRRN.value += select; \n" ;
	strTableBodyLines += "    formValue.SFSelectedRRN.value += " + " \";\"; \n" ;
	strTableBodyLines += "  } \n" ;
	strTableBodyLines += "}  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  \n" ;
	// This only rebuilds SFSelectedRRN. The form action and SFAction stay as they were.
	strTableBodyLines += "function handleSelection(formValue)  \n" ;
	strTableBodyLines += "{  \n" ;
	strTableBodyLines += "  formValue.SFSelectedRRN.value = \"\"; \n" ;
	strTableBodyLines += "  var grpSelButtons = formValue.selButtons; \n" ;
	strTableBodyLines += "  for ( var i=0; i<grpSelButtons.length; i++ )  \n" ;
	strTableBodyLines += "  { \n" ;
	strTableBodyLines += "    var select = 0; \n" ;
	strTableBodyLines += "    if ( grpSelButtons[i].checked ) \n" ;
	strTableBodyLines += "      select = 1; \n" ;
	strTableBodyLines += "    formValue.SFSelectedRRN.value += select; \n" ;
	strTableBodyLines += "    formValue.SFSelectedRRN.value += " + " \";\"; \n" ;
	strTableBodyLines += "  } \n" ;
	strTableBodyLines += "}  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "//-->  \n" ;
	strTableBodyLines += "</script>  \n" ;
	strTableBodyLines += "  \n" ;

	strTableBodyLines += "<!--Table to show the subfile data -->\n";
	strTableBodyLines += "<!-- NOTE: The number of columns is based on the DTC, thus is NOT dynamically  \n" ;
	strTableBodyLines += "generated. Number of rows is based on the page size, which can be dynamically  \n" ;
	strTableBodyLines += "changed at runtime  \n";
	strTableBodyLines += "Also note that the column header information is generated by the DTC based  \n" ;
	strTableBodyLines += "on the metadata, and is NOT dynamically configurable  \n" ;
	strTableBodyLines += "-->  \n" ;
	String strElement = "<table border cellpadding=8 " + strTableStyle + ">  \n" ;
	strTableBodyLines += strElement;
	strElement = "<thead " + strTheadStyle + " >  \n" ;
	strTableBodyLines +=  strElement;

	strTableBodyLines += "<tr>  \n" ;
	// This first header cell sits over the selection button column that starts every row.
	strTableBodyLines += "<th>" + fieldSelectionColumnLabel + " \n";
	// Header cells follow the size of the heading vector, while row cells follow the field name
	// vector. The two must hold the same count or the columns will not line up.
	for( int hdr=0; hdr < _strvFieldHeadingName.size() ; ++hdr ) 
	{
		String strField2Get = (String)_strvFieldHeadingName.elementAt(hdr);
		strTableBodyLines += "<th>" + strField2Get + "  \n";
	}
	strTableBodyLines += "</tr>  \n" ;
	strTableBodyLines += "</thead>  \n" ;
	strTableBodyLines += "<%  \n" ;
	strTableBodyLines += "//-------------------------------------------------------------------  \n" ;
	strTableBodyLines += "// Generate the \"Body\" of the table...  \n" ;
	strTableBodyLines += "//-------------------------------------------------------------------  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  // Get the \"Display Window\" inside the Subfile, loop through the  \n" ;
	strTableBodyLines += "  // rows 1 by 1, and get the columns of each row and display them  \n" ;
	strTableBodyLines += "  int topRRN;  \n" ;
	strTableBodyLines += "  int RRNtoDisplay;  \n" ;
	strTableBodyLines += "  int SFSize;  \n" ;
	strTableBodyLines += "  int PageSize;  \n" ;
	strTableBodyLines += "  int RRNlimit;  \n" ;
	strTableBodyLines += "  \n" ;
	
	strTableBodyLines += "  com.ibm.webtools.as400.SubFileHeaderRecord sfHdr = ctrl.getHeader();  \n" ;
	strTableBodyLines += "  com.ibm.webtools.as400.SubFileBodyRecord sfRcd;  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  topRRN = sfHdr.getSubfilePageTopRRN();  \n" ;
	strTableBodyLines += "  PageSize = sfHdr.getSubfilePageSize();  \n" ;
	strTableBodyLines += "  SFSize = sfHdr.getSubfileSize();  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  RRNlimit = SFSize;  \n" ;
	strTableBodyLines += "  RRNtoDisplay = topRRN;  \n" ;
	// The last RRN shown is the smaller of the subfile size and the last row of the page, and both
	// bounds are inclusive. With topRRN 11 and PageSize 10 the limit is 20. If SFSize is 15, the
	// limit is 15.
	strTableBodyLines += "  if (SFSize > topRRN + PageSize - 1)  \n" ;
	strTableBodyLines += "  {  \n" ;
	strTableBodyLines += "    RRNlimit = topRRN + PageSize - 1;  \n" ;
	strTableBodyLines += "  }  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  String strRRNselected;  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "  while (RRNtoDisplay <= RRNlimit)  \n" ;
	strTableBodyLines += "  {  \n" ;
	strTableBodyLines += "    sfRcd = ctrl.getRecord(RRNtoDisplay);  \n" ;
	// A null record adds no table row, but RRNtoDisplay still moves on, so a missing record never
	// ends the page early.
	strTableBodyLines += "    if (sfRcd != null)  \n" ;
	strTableBodyLines += "    {  \n" ;
	strTableBodyLines += "      // Generate the tags inside  \n" ;
	// The array size is fixed from the field count when the page is generated. The strCol indexes
	// written below must stay inside it.
	strTableBodyLines += "      String[] strCol = new String[" + _strvFieldName.size() + "]; \n" ;
	// Loop column names
	for( int cols=0; cols < _strvFieldName.size() ; ++cols ) 
    {
		String strColumn = (String)_strvFieldName.elementAt(cols); 
		String strColDataType = (String)_strvFieldDatatype.elementAt(cols); 
		String colLength = (String)_strvFieldLen.elementAt(cols); 
			if( colLength == null || colLength.trim().compareTo("") ==0 )
			{
				colLength = "0"; 
			}
		String colDecLength = (String)_strvFieldDecimalLen.elementAt(cols); 
			if( colDecLength == null || colDecLength.trim().compareTo("") ==0 )
			{
				colDecLength = "0"; 
			}
			String strColEditType = (String)_strvFieldEditType.elementAt(cols); 
			String strColEditCode = (String)_strvFieldEditParam.elementAt(cols); 
			// Values are placed between quotes with no escaping. A name or edit value that holds a
			// double quote or a backslash makes the generated code invalid, and a null entry is
			// written as the text null.
			strTableBodyLines += "      strCol[" + 
				cols + "] = sfRcd.getStringField(\"" + 
				strColumn + "\", " + 
				"\"" + strColDataType + "\", " + 
				"\"" + strColEditType + "\", " + 
				"\"" + strColEditCode + "\", " + 
				colLength + ", " + 
				colDecLength +	");  \n" ;
    }


	strTableBodyLines += "  \n" ;
	strTableBodyLines += "      // Calculate whether this item is selected  \n" ;
	strTableBodyLines += "      if (bSingleSelection)  \n" ;
	strTableBodyLines += "      {  \n" ;
	strTableBodyLines += "        if (RRNtoDisplay == hdr.getSubfileSingleSelectionRRN())  \n" ;
	strTableBodyLines += "        {  \n" ;
	strTableBodyLines += "          strRRNselected = \"checked\";  \n" ;
	// This builds the same "1;"/"0;" list that the page scripts build. It becomes the first value
	// of SFSelectedRRN, so a submit with no click still sends the selection that was shown.
	strTableBodyLines += "          strOrigSelected += \"1;\";  \n" ;
	strTableBodyLines += "        }  \n" ;
	strTableBodyLines += "        else  \n" ;
	strTableBodyLines += "        {  \n" ;
	strTableBodyLines += "          strOrigSelected += \"0;\";  \n" ;
	strTableBodyLines += "          strRRNselected = \"\";  \n" ;
	strTableBodyLines += "        }  \n" ;
	strTableBodyLines += "      }  \n" ;
	strTableBodyLines += "      else  \n" ;
	strTableBodyLines += "      {  \n" ;
	strTableBodyLines += "        // Check on a per-record basis  \n" ;
	strTableBodyLines += "        if (sfRcd.getSelected())  \n" ;
	strTableBodyLines += "        {  \n" ;
	strTableBodyLines += "          strRRNselected = \"checked\";  \n" ;
	strTableBodyLines += "          strOrigSelected += \"1;\";  \n" ;
	strTableBodyLines += "        }  \n" ;
	strTableBodyLines += "        else  \n" ;
	strTableBodyLines += "        {  \n" ;
	strTableBodyLines += "          strOrigSelected += \"0;\";  \n" ;
	strTableBodyLines += "          strRRNselected = \"\";  \n" ;
	strTableBodyLines += "        }  \n" ;
	strTableBodyLines += "      }  \n" ;
	strTableBodyLines += "%>  \n" ;
	strTableBodyLines += "<TR>  \n" ;
	// The button value is the record's RRN, and strRRNselected is either "checked" or empty.
	strTableBodyLines += "<TD><input type=" + inputType + " name=selButtons " + 
		                 "onClick='handleSelection(this.form)' " + 
		                 "value=<%= RRNtoDisplay %> <%= strRRNselected%> >  \n" ;
		// Loop column names
	for( int cols=0; cols < _strvFieldName.size() ; ++cols ) 
	{
		strTableBodyLines += "<TD><%= strCol[" + cols + "]%></TD>  \n";
    }
	strTableBodyLines += "</TR>  \n";
	strTableBodyLines += "<%  \n";
	strTableBodyLines += "    }  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "    // One row displayed...  \n" ;
	strTableBodyLines += "    ++RRNtoDisplay;  \n" ; 
	strTableBodyLines += "  }  \n" ;
	strTableBodyLines += "}    \n" ;
	strTableBodyLines += "catch  ( Exception e ) \n" ;
	strTableBodyLines += "{ \n" ;
	// The scriptlet is closed here so that the forward tag can be written. It is then reopened so
	// that the last brace closes the catch.
	strTableBodyLines += "  %> \n" ;
	strTableBodyLines += "  <jsp:forward page= \n" ;
	strTableBodyLines += "  \"<%=com.ibm.connector.as400.ProgramCallCommand.handleError( e, request, response, session, config )%>\" \n" ;
	strTableBodyLines += "  /> \n" ;
	strTableBodyLines += "  <% \n" ;
	strTableBodyLines += "} \n" ;
	strTableBodyLines += "%>  \n" ;
	strTableBodyLines += "</table>  \n" ;
	strTableBodyLines += "<p>  \n" ;
	strTableBodyLines += "<!-- Hidden fields, values for DTC/SF rt support -->  \n" ;
	strTableBodyLines += "<input type=hidden name='SFID' value='<%= strSFID%>'>  \n" ;
	strTableBodyLines += "<input type=hidden name='SFJSPName' value='<%= strPageName %>'>  \n" ;
	strTableBodyLines += "<input type=hidden name='SFAction' value=''>  \n" ;
	strTableBodyLines += "<input type=hidden name='SFOrigSelectedRRN' value=''>  \n" ;	
	// This starts with the selection state that the server worked out for the rows above.
	strTableBodyLines += "<input type=hidden name='SFSelectedRRN' value='<%= strOrigSelected%>'>  \n" ;
	strTableBodyLines += "<input type=submit name='PageUp' value='" + 
	                fieldPageupLabel + "' onClick='pageUp(this.form)'>  \n" ;
	strTableBodyLines += "<input type=submit name='PageDown' value='" + 
					fieldPagedownLabel + "' onClick='pageDown(this.form)'>  \n" ;
	strTableBodyLines += "<!-- End of hidden fields -->  \n" ;
	strTableBodyLines += "  \n" ;
	strTableBodyLines += "<!-- Subfile ends here --> \n" ;

	return strTableBodyLines;
}
/**
	Get the subfile id
*/
public String getSubfileID() 
{
	return fieldSubfileID;
}		
// User space name
public String getUserSpaceName() 
{
	return fieldUserSpaceName;
}

public void init() 
{
	
  
}

public static void main( String[] args )  
{
  SubfileWAC cls = new SubfileWAC();
// With no fields or parameters set, this prints a page with no data columns and an empty page size
// argument.
System.out.println( cls.genRTtext() );
}
/**
	Removes a PropertyChangeListener from the PropertyChangeListener list
	@param listener PropertyChangeListener to be removed from the PropertyChangeListener list
*/

public synchronized void removePropertyChangeListener(PropertyChangeListener listener) 
{
	getPropertyChange().removePropertyChangeListener(listener);
}		
// Clears all subfile field definitions
public void resetFields() 
{
		// All eight field vectors are cleared together so that they stay aligned by index.
		_strvFieldName.removeAllElements();
		_strvFieldHeadingName.removeAllElements();
		_strvFieldLen.removeAllElements();
		_strvFieldDatatype.removeAllElements();
		_strvFieldEditType.removeAllElements();
		_strvFieldEditParam.removeAllElements();
		_strvFieldDecimalLen.removeAllElements();
		_strvFieldHidden.removeAllElements(); 
}
// Clears all exit program parameter definitions
public void resetParams() 
{
	    // All five parameter vectors are cleared together so that they stay aligned by index.
	    _strvParmName.removeAllElements();   
	    _strvParmLen.removeAllElements();   
	    _strvParmDecimalLen.removeAllElements();   
	    _strvParmDatatype.removeAllElements();   
	    _strvParmSessionVar.removeAllElements(); 
}

/**
	Set the backcolor
	@param newValue The new background color
	*/
public void setBackColor(long newValue) 
{
	// Only backColor and fontStyle fire a property change. The other setters change their field
	// without notice.
	long oldValue = fieldBackColor;
	fieldBackColor = newValue;
	firePropertyChange("backColor", new Long(oldValue), new Long(newValue));
}				
/**
	Method to set the exit program name property
	*/
public void setExitPgmName(String newValue) 
{
	fieldExitPgmName = newValue;
}		
/**
	Method to set the font name property
	*/
public void setFontName(String newValue) 
{
	fieldFontName = newValue;
}		
/**
	Method to set the font size property
	*/
public void setFontSize(String newValue) 
{
	fieldFontSize = newValue;
}		
/**
	Set the fontstyle
	@param newValue The new font style
	*/
public void setFontStyle(String newValue) 
{
	String oldValue = fieldFontStyle;
	fieldFontStyle = newValue;
	firePropertyChange("fontStyle", oldValue, newValue);
}		
/**
	Method to set the font weight property
	*/
public void setFontWeight(String newValue) 
{
	fieldFontWeight = newValue;
}		
/**
	Set the forecolor
	@param newValue The new foreground color
	*/
public void setForeColor(long newValue) 
{
	fieldForeColor = newValue;
}				
/**
	Method to set the table header background color
	*/
public void setHdgBackColor(long newValue) 
{
	fieldHdgBackColor = newValue;
}		
/**
	Method to set the table header font name property
	*/
public void setHdgFontName(String newValue) 
{
	fieldHdgFontName = newValue;
}		
/**
	Method to set the table header font size property
	*/
public void setHdgFontSize(String newValue) 
{
	fieldHdgFontSize = newValue;
}		
/**
	Set the Header fontstyle
	@param newValue The new font style
	*/
public void setHdgFontStyle(String newValue) 
{
	fieldHdgFontStyle = newValue;
}		
/**
	Method to set the table header font weight property
	*/
public void setHdgFontWeight(String newValue) 
{
	fieldHdgFontWeight = newValue;
}		
/**
	Set the Header forecolor
	@param newValue The new foreground color
	*/
public void setHdgForeColor(long newValue) 
{
	fieldHdgForeColor = newValue;
}				
/**
	Method to set Multi-Selection flag
	*/
public void setMultiSel(boolean newValue) 
{
	fieldMultiSel = newValue;
}		
/**
	Method to set the page size property
	*/
public void setPageSize(String newValue) 
{
	fieldPageSize = newValue;
}		
/**
	Method to set the Page Down Function Key Label
	*/
public void setPagedownLabel(String newValue) 
{
	fieldPagedownLabel = newValue;
}		
/**
	Method to set the Page Up Function Key Label
	*/
public void setPageupLabel(String newValue) 
{
	fieldPageupLabel = newValue;
}		
/**
	Method to set the program library name property
	*/
public void setProgramLibrary(String newValue) 
{
	fieldProgramLibrary = newValue;
}		
/**
	Method to set the program object name property
	*/
public void setProgramObject(String newValue) 
{
	fieldProgramObject = newValue;
}		
/**
	Method to set the Selection Column Label
	*/
public void setSelectionColumnLabel(String newValue) 
{
	fieldSelectionColumnLabel = newValue;
}		
/**
	Set the subfile id
	@param newValue The new subfile id 
*/
public void setSubfileID(String newValue) 
{
	fieldSubfileID = newValue;
}				
/**
	Method to set the user space name property
	*/
public void setUserSpaceName(String newValue) 
{
	fieldUserSpaceName = newValue;
}

/**
 * Trace hook; does nothing.
 */
public static void trace(String str) 
{
}
/**
 * Writes the run time text of the control.
 */
public void writeContent(PrintWriter out, Context context) 
{
	trace("+getFieldName::writeContent");
	out.print( genRTtext() );
	trace("-getFieldName::writeContent");
}
}
