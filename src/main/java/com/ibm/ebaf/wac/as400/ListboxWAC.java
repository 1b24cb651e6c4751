package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.WACConst;

import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Type: Class
 * Name: ListboxWAC
 *
 * Description:
 * Encapsulates the WAC to generate a ListBox on a HTML page.
 *
*/
public class ListboxWAC extends WACConst implements DtcCodegen, WAC
{
	private long   fieldBackColor = 0L;
	protected transient java.beans.PropertyChangeSupport propertyChange;
	private long   fieldForeColor = 0L;
	private String fieldDelimChar = new String();

	public static final String STR_CLSID   = "357337F8-49B3-4424-A1D4-49F802811D14";
	public static final String STR_CTRL_ID = "ListBox400_";

	// index of the designer control
	private int    i_DTCID = 1;

	private String fieldFontName = new String();
	private String fieldFontStyle = new String();
	private String fieldFontSize = new String();
	private String fieldFontWeight = new String();
	private boolean fieldMultiSelect = false;
	private int    fieldSize = 0;
	private String fieldOnBlur = new String();
	private String fieldOnChange = new String();
	private String fieldOnFocus = new String();
	private String fieldDynamicAttr = new String();
	private String fieldFieldName = new String();
	private String fieldValue = new String();
	private String fieldContent = new String();
	private String fieldDynamicAttrOp1 = new String();
	private String fieldDynamicAttrOp2 = new String();
	private int    fieldDynamicAttrOp1DType = 0;
	private int    fieldDynamicAttrOp2DType = 0;
	private short  fieldDynamicAttrOper = 0;
	private boolean fieldDynamicAttrOpFlag = false;
	private String fieldDynamicAttrValTrue = new String();
	private String fieldDynamicAttrValFalse = new String();
	private short  fieldColorMode = 0;

/**
 * Constructor for ListboxWAC.
 */
public ListboxWAC() {
	super();
}
	/**
	 * Add a listener to this bean.
	 * 
	 * 
	 * @param listener a <code>PropertyChangeListener</code>
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) 
	{
		getPropertyChange().addPropertyChangeListener( listener );
	}


/**
 * Replaces every double quote with &quot; and leaves other characters unchanged. For example a"b
 * becomes a&quot;b.
 */
private String convHTMLChar( String s )
{
	int lastPos = 0, currPos = 0;

	String convStr = "";
	currPos = s.indexOf( '\"' );
	lastPos = 0;

	while( currPos >= 0 )
	{
		convStr = convStr + s.substring(lastPos,currPos);
		convStr = convStr + "&quot;";

		lastPos = currPos + 1;
		currPos = s.indexOf( '\"', lastPos );
	}

	convStr = convStr + s.substring(lastPos);

	return( convStr );
}

public void destroy()
{
}

	/**
	 * Report one bound property update to any registered listeners.
	 * 
	 * 
	 * @param propertyName a <code>String</code> property name
	 * @param oldValue an <code>Object</code> giving the old value, possibly null
	 * @param newValue an <code>Object</code> giving the new value, possibly null
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
	{
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}


/**
 * Puts a backslash before every double quote and keeps the quote itself. For example a"b becomes
 * a\"b.
 */
private String fixQuotes( String s )
{
	int lastPos = 0, currPos = 0;

	String convStr = "";
	currPos = s.indexOf( '\"' );
	lastPos = 0;

	while( currPos >= 0 )
	{
		convStr = convStr + s.substring(lastPos,currPos);
		convStr = convStr + "\\";

		lastPos = currPos;
		currPos = s.indexOf( '\"', currPos + 1 );
	}

	convStr = convStr + s.substring(lastPos);

	return( convStr );
}

/**
 * Generates scriptlet code that declares the strDA variable for this field. The first element of
 * the operand arrays read from the session is used as the operand value.
 */
public String genDynAttrString()
{
	String dynAttrStr = "";

	// The variable name built here must match the one genRTtext references, "strDA" +
	// fixInvalidChar(fieldName) + dynamicAttr, for example strDA<field>ForeColor. Otherwise the
	// generated page refers to an undeclared variable.
	String strDA = "strDA" + fixInvalidChar(getFieldName()) + getDynamicAttr();
	String strOp1Key = "Affinity_O_" + getDynamicAttrOp1();
	String strOp2Key;
	// With the flag set, operand 2 is another session key read at runtime. Without it, operand 2
	// is a literal embedded in the generated comparison.
	if( getDynamicAttrOpFlag() )
		strOp2Key = "Affinity_O_" + getDynamicAttrOp2();
	else
		strOp2Key = getDynamicAttrOp2();
	// The operator is applied to the compareTo result against 0. For example, code 1 gives
	// "compareTo(...) >= 0".
	String strOper = getOperatorStr( getDynamicAttrOper() );
	String strTrue = getDynamicAttrValTrue();
	String strFalse = getDynamicAttrValFalse();

	if( getDynamicAttrOpFlag() )
	{
		// Two session operands are compared only when both data types are equal. Otherwise only
		// the strDA variable is declared, and it stays "".
		if( (getDynamicAttrOp1DType() == getDynamicAttrOp2DType()) )
		{
			dynAttrStr = dynAttrStr + "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;";
			dynAttrStr = dynAttrStr + "\n\tString   " + strDA + " = \"\";";
			dynAttrStr = dynAttrStr + "\n\tstrDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + strOp1Key + "\" );";
			dynAttrStr = dynAttrStr + "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )";
			dynAttrStr = dynAttrStr + "\n\t{";
			dynAttrStr = dynAttrStr + "\n\t\tString strOperand1 = strDA" + getDynamicAttrOp1() + "Array[0];";
			dynAttrStr = dynAttrStr + "\n\t\tString[] strDA" + getDynamicAttrOp2() + "Array = (String[])session.getValue( \"" + strOp2Key + "\" );";
			dynAttrStr = dynAttrStr + "\n\t\tif( strDA" + getDynamicAttrOp2() + "Array != null )";
			dynAttrStr = dynAttrStr + "\n\t\t{";
			dynAttrStr = dynAttrStr + "\n\t\t\tString strOperand2 = strDA" + getDynamicAttrOp2() + "Array[0];";
			// Data type 0 compares the operands as strings. Any other type compares them as
			// BigDecimal numbers.
			if( getDynamicAttrOp1DType() == 0 )
				dynAttrStr = dynAttrStr + "\n\t\t\t" + strDA + " = ((strOperand1.compareTo(strOperand2) " + strOper + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
			else
			{
				dynAttrStr = dynAttrStr + "\n\t\t\ttry";
				dynAttrStr = dynAttrStr + "\n\t\t\t{";
				dynAttrStr = dynAttrStr + "\n\t\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
				dynAttrStr = dynAttrStr + "\n\t\t\t\t" + strDA + " = ((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) " + strOper + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
				dynAttrStr = dynAttrStr + "\n\t\t\t}";
				// If an operand is not a number, the generated catch leaves the strDA variable at
				// "".
				dynAttrStr = dynAttrStr + "\n\t\t\tcatch (NumberFormatException ex)";
				dynAttrStr = dynAttrStr + "\n\t\t\t{";
				dynAttrStr = dynAttrStr + "\n\t\t\t}";
			}
			dynAttrStr = dynAttrStr + "\n\t\t}";
			dynAttrStr = dynAttrStr + "\n\t}";
		}
		else
			dynAttrStr = dynAttrStr + "\n\tString   " + strDA + " = \"\";";
	}
	else
	{
		dynAttrStr = dynAttrStr + "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;";
		dynAttrStr = dynAttrStr + "\n\tString   " + strDA + " = \"\";";
		dynAttrStr = dynAttrStr + "\n\tstrDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + strOp1Key + "\" );";
		dynAttrStr = dynAttrStr + "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )";
		dynAttrStr = dynAttrStr + "\n\t{";
		dynAttrStr = dynAttrStr + "\n\t\tString strOperand1 = strDA" + getDynamicAttrOp1() + "Array[0];";
		// The literal operand 2 is placed inside double quotes in the generated code and compared
		// either as a string or as a BigDecimal.
		if( getDynamicAttrOp1DType() == 0 )
			dynAttrStr = dynAttrStr + "\n\t\t" + strDA + " = ((strOperand1.compareTo(new String(\"" + strOp2Key + "\")) " + strOper + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
		else
		{
			dynAttrStr = dynAttrStr + "\n\t\ttry";
			dynAttrStr = dynAttrStr + "\n\t\t{";
			dynAttrStr = dynAttrStr + "\n\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
			dynAttrStr = dynAttrStr + "\n\t\t\t" + strDA + " = ((bdOperand1.compareTo(new java.math.BigDecimal(\"" + strOp2Key + "\")) " + strOper + " 0) ? \"" + strTrue + "\" : \"" + strFalse + "\");";
			dynAttrStr = dynAttrStr + "\n\t\t}";
			dynAttrStr = dynAttrStr + "\n\t\tcatch (NumberFormatException ex)";
			dynAttrStr = dynAttrStr + "\n\t\t{";
			dynAttrStr = dynAttrStr + "\n\t\t}";
		}
		dynAttrStr = dynAttrStr + "\n\t}";
	}

	return( dynAttrStr );
}

	/**
	 * @see DtcCodegen#genEntireDTC()
	 */
	public String genEntireDTC()
	{
// Builds the design-time block: the OBJECT parameters inside a JSP comment, then the runtime text,
// then the endspan marker.
String strPage = "";

//<%--METADATA type="DesignerControl" startspan

strPage = strPage + "<%--METADATA type=\"DesignerControl\" startspan\n"; 

strPage = strPage + "<OBJECT classid=\"clsid:" + STR_CLSID + "\" id=\"" + getCtrlID() + "\">\n";
    strPage = strPage + "  " + "<PARAM name=\"_Version\" value=\"65536\">" + "\n";
    strPage = strPage + "  " + "<PARAM name=\"_ExtentX\" value=\"2117\">" + "\n";
    strPage = strPage + "  " + "<PARAM name=\"_ExtentY\" value=\"1588\">" + "\n";
    strPage = strPage + "  " + "<PARAM name=\"_StockProps\" value=\"0\">" + "\n";
	strPage = strPage + "  " + "<PARAM name=\"FieldName\" value=\"" + getFieldName() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"Size\" value=\"" + getSize() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DelimChar\" value=\"" + getDelimChar() + "\">\n";
	// Value, Content and the event handlers may hold double quotes, so they are escaped before
	// being placed in value="...". The other parameters are written unchanged.
	strPage = strPage + "  " + "<PARAM name=\"Value\" value=\"" + convHTMLChar(getValue()) + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"Content\" value=\"" + convHTMLChar(getContent()) + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"MultiSelect\" value=\"" + (getMultiSelect() ? "1" : "0") + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"ColorMode\" value=\"" + getColorMode() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"BackColor\" value=\"" + getBackColor() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"ForeColor\" value=\"" + getForeColor() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOp1\" value=\"" + getDynamicAttrOp1() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOp1DType\" value=\"" + getDynamicAttrOp1DType() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOp2\" value=\"" + getDynamicAttrOp2() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOp2DType\" value=\"" + getDynamicAttrOp2DType() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOper\" value=\"" + getDynamicAttrOper() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrOpFlag\" value=\"" + (getDynamicAttrOpFlag() ? "1" : "0") + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttr\" value=\"" + getDynamicAttr() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrValTrue\" value=\"" + getDynamicAttrValTrue() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"DynamicAttrValFalse\" value=\"" + getDynamicAttrValFalse() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"FontName\" value=\"" + getFontName() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"FontStyle\" value=\"" + getFontStyle() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"FontSize\" value=\"" + getFontSize() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"FontWeight\" value=\"" + getFontWeight() + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"OnBlur\" value=\"" + convHTMLChar(getOnBlur()) + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"OnChange\" value=\"" + convHTMLChar(getOnChange()) + "\">\n";
	strPage = strPage + "  " + "<PARAM name=\"OnFocus\" value=\"" + convHTMLChar(getOnFocus()) + "\">\n";
strPage = strPage + "</OBJECT>\n";

// Closing the JSP comment here keeps the OBJECT metadata out of the rendered page.
strPage = strPage + "--%>\n";

		strPage = strPage + genRTtext();

//<%--METADATA type="DesignerControl" endspan--%>

strPage = strPage + "<%--METADATA type=\"DesignerControl\" endspan--%>\n";


		return( strPage );
	}
	/**
	 * @see DtcCodegen#genRTtext()
	 */
	public String genRTtext()
	{
// Generates the runtime JSP text: an optional dynamic attribute script, the session lookups, and
// the select element with its options.
String strPage = "";

long   lTextColor = getForeColor();
long   lBackColor = getBackColor();
String strBGColor = "";
String strTxColor = "";
String strTemp    = "";

// Only a color exactly equal to 2147483647 (Integer.MAX_VALUE) is left out. The style then gets an
// empty color value.
if( lTextColor != Integer.MAX_VALUE )
{
// The hex value is left-padded and its last six digits kept. For example 255 becomes "ff", then
// "000000ff", then "#0000ff". Higher bits, including those of negative values, are dropped.
strTxColor = "000000" + Long.toHexString( lTextColor );
strTxColor = "#" + strTxColor.substring( strTxColor.length() - 6 );
}

if( lBackColor != Integer.MAX_VALUE )
{
strBGColor = "000000" + Long.toHexString( lBackColor );
strBGColor = "#" + strBGColor.substring( strBGColor.length() - 6 );
}

strPage = strPage + "\n<SPAN>\n";

//<%-- Script Section Start --%>

strPage = strPage + "\n<%";
// This opening brace and the closing one emitted at the end put all declarations for this control
// in their own block. Fixed names such as bHasInput and vSelected therefore do not clash with
// another control on the same page.
strPage = strPage + "\n{";
strPage = strPage + "\n%>";

String strFieldName = fixInvalidChar(getFieldName());

//<%--DynamicAttr Script Start--%>

if( getDynamicAttr().compareTo("NONE") != 0 )
{
	// The dynamic attribute declarations are emitted before any code that reads the strDA
	// variable.
	strPage = strPage + "\n<%" + genDynAttrString() + "\n%>";
}

//<%--DynamicAttr Script End--%>

//<%-- Listbox Options Start --%>

StringTokenizer stk = new StringTokenizer(getContent(), "\n");
String tempOptions = "";
String tempSelected = "";
String strDelim = getDelimChar();
// StringTokenizer skips empty lines, so blank lines in Content produce no option.
while( stk.hasMoreTokens() )
{
	String tempStr = stk.nextToken();
	// Turning '\r' into a space before trim lets CRLF content parse like LF content.
	tempStr = tempStr.replace('\r', ' ');
	tempStr = tempStr.trim();
	int cPosDelim = tempStr.indexOf(strDelim);

	// A line without the delimiter produces no option at all.
	if( cPosDelim >= 0 )
	{
		String tempKey = tempStr.substring( 0, cPosDelim );
		String tempVal;
		// The value starts one character after the delimiter position, so this parsing assumes a
		// one-character delimiter. A line such as "Red;R;*" gives key "Red" and value 'R', and
		// marks "R" as preselected.
		int cPosEnd = tempStr.indexOf( strDelim, cPosDelim+1 );
		if( cPosEnd < 0 )
			tempVal = "'" + tempStr.substring( cPosDelim+1 ) + "'";
		else
		{
			tempVal = "'" + tempStr.substring( cPosDelim+1, cPosEnd ) + "'";
			// a '*' after the second delimiter marks the option as preselected
			if( cPosEnd+1 < tempStr.length() && tempStr.charAt(cPosEnd+1) == '*' )
			{
				tempSelected = tempSelected + "\"" + tempStr.substring( cPosDelim+1, cPosEnd ) + "\","; 
			}
		}

		// The "\\n" writes a backslash-n, because tempOptions is later placed inside a generated
		// Java string literal.
		tempOptions = tempOptions + "<option value=" + tempVal + ">" + fixQuotes(tempKey) + "\\n";
	}
}

//<%-- Listbox Options End --%>

//<%-- Retrive data from session Start --%>

strPage = strPage + "\n<%";

// ValueArray stays null unless that session key exists, and in that case the design-time options
// are used.
strPage = strPage + "\n\tString[] str" + strFieldName + "ValueArray = null;";
// The design-time preselected values become a Java array initializer. The trailing comma left by
// the loop is legal there, for example {"R","G",}, and an empty list gives {}.
strPage = strPage + "\n\tString[] str" + strFieldName + "SelectArray = {" + tempSelected + "};";
strPage = strPage + "\n\tString   str" + strFieldName + "Contents = \"\";";
strPage = strPage + "\n\tboolean  bHasInput = false;";
// Posted input stored under "Affinity_I_" plus the field name replaces the preselection. It is
// removed right after being read, so it applies to one rendering only.
strPage = strPage + "\n\tif( session.getValue(\"Affinity_I_" + getFieldName() + "\") != null )";
strPage = strPage + "\n\t{";
strPage = strPage + "\n\t\tstr" + strFieldName + "SelectArray = (String[])session.getValue(\"Affinity_I_" + getFieldName() + "\");";
strPage = strPage + "\n\t\tbHasInput = true;";
strPage = strPage + "\n\t\tsession.removeValue(\"Affinity_I_" + getFieldName() + "\");";
strPage = strPage + "\n\t}";
// A non-empty Value names the session key "Affinity_O_" plus Value. The String[] found under that
// key replaces the design-time options at runtime.
if( getValue() != null && getValue().compareTo("") != 0 )
{
	strPage = strPage + "\n\tif( session.getValue(\"Affinity_O_" + fixQuotes(getValue()) + "\") != null )";
	strPage = strPage + "\n\t{";
	strPage = strPage + "\n\t\tstr" + strFieldName + "ValueArray = (String[])session.getValue(\"Affinity_O_" + fixQuotes(getValue()) + "\");";
	strPage = strPage + "\n\t}";
}

strPage = strPage + "\n%>";

//<%-- Retrive data from session End  --%>

//<%--DynamicAttr = "Hidden" Start--%>

if( getDynamicAttr().compareTo("Hidden") == 0 )
{
	strTemp = "";

	// The control tag is built here and emitted later inside a double-quoted Java string literal.
	// That is why name and style use single quotes.
	strTemp = strTemp + "<select name='"+ getFieldName() + "'";

	strTemp = strTemp + " size=" + getSize();
	strTemp = strTemp + " style='color:" + strTxColor; 
	strTemp = strTemp + "; background-color:" + strBGColor;
	strTemp = strTemp + "; font-family:" + getFontName();
	strTemp = strTemp + "; font-size:" + getFontSize(); 
	strTemp = strTemp + "; font-style:" + getFontStyle(); 
	strTemp = strTemp + "; font-weight:" + getFontWeight(); 
	strTemp = strTemp + "'";

	// Event handler quotes are written as \" so they survive inside the generated string literal.
	if( getOnBlur().length() != 0 )
		strTemp = strTemp + " onBlur=\\\"" + fixQuotes(getOnBlur())+"\\\"";

	if( getOnChange().length() != 0 )
		strTemp = strTemp + " onChange=\\\"" + fixQuotes(getOnChange())+"\\\"";

	if( getOnFocus().length() != 0 )
		strTemp = strTemp + " onFocus=\\\"" + fixQuotes(getOnFocus())+"\\\"";

	if( getMultiSelect() )
		strTemp = strTemp + " multiple";

	strTemp = strTemp + " readonly>";

	strPage = strPage + "\n<%";

	strPage = strPage + "\n\tString str" + strFieldName + "Ctrl=\"\";";
	strPage = strPage + "\n\tString str" + strFieldName + "Selected = \"\";";
	strPage = strPage + "\n\tString str" + strFieldName + "EndCtrl = \"\";";
	strPage = strPage + "\n\tjava.util.Vector vSelected = new java.util.Vector();";

	// The control is rendered only when the generated strDA<field>Hidden variable equals "false".
	// Otherwise Ctrl, Selected and EndCtrl stay "" and nothing appears.
	strPage = strPage + "\n\tif( strDA" + strFieldName + "Hidden.compareTo(\"false\") == 0 )";
	strPage = strPage + "\n\t{";
	strPage = strPage + "\n\t\tstr" + strFieldName + "Ctrl=\"" + strTemp + "\";";
	strPage = strPage + "\n\t\tif( str" + strFieldName + "ValueArray != null )";
	strPage = strPage + "\n\t\t{";
	// The delimiter is copied into a generated string literal, so runtime entries are split with
	// the same delimiter as Content.
	strPage = strPage + "\n\t\t\tString strDelim = \"" + strDelim + "\";";
	strPage = strPage + "\n\t\t\tString strOption=\"\", strKey=\"\", strValue=\"\";";
	strPage = strPage + "\n\t\t\tint idxS = 0, idxE = 0;";
	strPage = strPage + "\n\t\t\tfor( int i=0; i<str" + strFieldName + "ValueArray.length; i++ )"; 
	strPage = strPage + "\n\t\t\t{";
	strPage = strPage + "\n\t\t\t\tstrOption = str" + strFieldName + "ValueArray[i];"; 
	strPage = strPage + "\n\t\t\t\tidxE = strOption.indexOf(strDelim);";
	strPage = strPage + "\n\t\t\t\tif( idxE >= 0 )";
	strPage = strPage + "\n\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\tstrKey = strOption.substring(0, idxE);";
	strPage = strPage + "\n\t\t\t\t\tidxS = idxE;";
	strPage = strPage + "\n\t\t\t\t\tidxE = strOption.indexOf(strDelim, idxS+1);";
	strPage = strPage + "\n\t\t\t\t\tif( idxE < 0 )";
	strPage = strPage + "\n\t\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1) + \"'\";";
	strPage = strPage + "\n\t\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\t\telse";
	strPage = strPage + "\n\t\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1, idxE) + \"'\";";
	strPage = strPage + "\n\t\t\t\t\t\tif( idxE+1 < strOption.length() && strOption.charAt(idxE+1) == '*' )";
	strPage = strPage + "\n\t\t\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\t\t\tvSelected.addElement( strOption.substring(idxS+1, idxE) );";
	strPage = strPage + "\n\t\t\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\t\tstr" + strFieldName + "Contents += \"<option value=\" + strValue + \">\" + strKey + \"\\n\";";
	strPage = strPage + "\n\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\telse";
	strPage = strPage + "\n\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\tstr" + strFieldName + "Contents += \"<option value='\" + strOption + \"'>\" + strOption + \"\\n\";";
	strPage = strPage + "\n\t\t\t\t}";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n\t\telse";
	strPage = strPage + "\n\t\t{";
	strPage = strPage + "\n\t\t\tstr" + strFieldName + "Contents = \"" + tempOptions + "\";";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n";
	// Runtime '*' markers are used only when no posted input was found and at least one marker was
	// seen. Posted input always wins over them.
	strPage = strPage + "\n\t\tif( !bHasInput && !vSelected.isEmpty() )";
	strPage = strPage + "\n\t\t{";
	strPage = strPage + "\n\t\t\tint i = 0;";
	strPage = strPage + "\n\t\t\tstr" + strFieldName + "SelectArray = new String[vSelected.size()];";
	strPage = strPage + "\n\t\t\tfor( java.util.Enumeration enum=vSelected.elements(); enum.hasMoreElements(); )";
	strPage = strPage + "\n\t\t\t{";
	strPage = strPage + "\n\t\t\t\tstr" + strFieldName + "SelectArray[i++] = (String)enum.nextElement();";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n\n\t\tString strOpt = \"\";";
	strPage = strPage + "\n\t\tint idxS=0, idxE=0;";
	// An empty SelectArray skips marking entirely, and Contents is emitted as is.
	strPage = strPage + "\n\t\tif( str" + strFieldName + "SelectArray.length != 0 )";
	strPage = strPage + "\n\t\t{";
	if( getMultiSelect() )
		strPage = strPage + "\n\t\t\tfor( int i=0; i<str" + strFieldName + "SelectArray.length; i++ )";
	else
		strPage = strPage + "\n\t\t\tfor( int i=0; i<1; i++ )";
	strPage = strPage + "\n\t\t\t{";
	strPage = strPage + "\n\t\t\t\tstrOpt = \"value='\" + str" + strFieldName + "SelectArray[i] + \"'\";";
	// Each selected value is searched from idxS onward, so values must appear in SelectArray in
	// the same order as their options in Contents. A value found earlier than the previous match
	// is skipped. For Contents "<option value='R'>Red\n<option value='G'>Green" and SelectArray
	// {"G"}, the result is "<option value='R'>Red\n<option value='G' selected>Green".
	strPage = strPage + "\n\t\t\t\tidxE = str" + strFieldName + "Contents.indexOf( strOpt, idxS );";
	strPage = strPage + "\n\t\t\t\tif( idxE > 0 )";
	strPage = strPage + "\n\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\tidxE = idxE + strOpt.length();";
	strPage = strPage + "\n\t\t\t\t\tstr" + strFieldName + "Selected += str" + strFieldName + "Contents.substring(idxS, idxE) + \" selected\";";
	strPage = strPage + "\n\t\t\t\t\tidxS = idxE;";
	strPage = strPage + "\n\t\t\t\t}";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t}";
	// Whatever follows the last marked option, or all of Contents if nothing matched, is appended
	// unchanged.
	strPage = strPage + "\n\t\tstr" + strFieldName + "Selected += str" + strFieldName + "Contents.substring(idxS);";
	strPage = strPage + "\n\t\tstr" + strFieldName + "EndCtrl = \"</select>\";";
	strPage = strPage + "\n\t}";

	strPage = strPage + "\n%>";
}

//<%--DynamicAttr = "Hidden" End--%>

//<%-- List box  Start --%>

if( getDynamicAttr().compareTo("Hidden") == 0 )
{
	// In Hidden mode the whole select element comes from these three variables, which are empty
	// unless the control is shown.
	strPage = strPage + "\n<%=" + "str" + strFieldName + "Ctrl%>";
	strPage = strPage + "\n<%=" + "str" + strFieldName + "Selected%>";
	strPage = strPage + "\n<%=" + "str" + strFieldName + "EndCtrl%>";
}
else
{
	strPage = strPage + "\n<select name='"+ getFieldName() + "'";

	strPage = strPage + " size=" + getSize();
	// When dynamicAttr names a style property, that property is filled from the JSP expression
	// strDA<field><attr> instead of the static setting.
	if( getDynamicAttr().compareTo("ForeColor") == 0 )
		strPage = strPage + " style='color:<%="+"strDA"+strFieldName+"ForeColor%>";
	else
		strPage = strPage + " style='color:" + strTxColor; 

	if( getDynamicAttr().compareTo("BackColor") == 0 )
		strPage = strPage + "; background-color:<%="+"strDA"+strFieldName+"BackColor%>";
	else
		strPage = strPage + "; background-color:" + strBGColor;

	if( getDynamicAttr().compareTo("FontFamily") == 0 )
		strPage = strPage + "; font-family:<%="+"strDA"+strFieldName+"FontFamily%>";
	else
		strPage = strPage + "; font-family:" + getFontName();

	if( getDynamicAttr().compareTo("FontSize") == 0 )
		strPage = strPage + "; font-size:<%="+"strDA"+strFieldName+"FontSize%>";
	else
		strPage = strPage + "; font-size:" + getFontSize(); 

	if( getDynamicAttr().compareTo("FontStyle") == 0 )
		strPage = strPage + "; font-style:<%="+"strDA"+strFieldName+"FontStyle%>";
	else
		strPage = strPage + "; font-style:" + getFontStyle(); 

	if( getDynamicAttr().compareTo("FontWeight") == 0 )
		strPage = strPage + "; font-weight:<%="+"strDA"+strFieldName+"FontWeight%>";
	else
		strPage = strPage + "; font-weight:" + getFontWeight(); 

	strPage = strPage + "'";

	if( getOnBlur().length() != 0 )
		strPage = strPage + " onBlur=\"" + getOnBlur()+"\"";

	if( getOnChange().length() != 0 )
		strPage = strPage + " onChange=\"" + getOnChange()+"\"";

	if( getOnFocus().length() != 0 )
		strPage = strPage + " onFocus=\"" + getOnFocus()+"\"";

	if( getMultiSelect() )
		strPage = strPage + " multiple";

	strPage = strPage + " readonly>";

	strPage = strPage + "\n<%";
	strPage = strPage + "\n\tjava.util.Vector vSelected = new java.util.Vector();";
	strPage = strPage + "\n\tif( str" + strFieldName + "ValueArray != null )";
	strPage = strPage + "\n\t{";
	strPage = strPage + "\n\t\tString strDelim = \"" + strDelim + "\";";
	strPage = strPage + "\n\t\tString strOption=\"\", strKey=\"\", strValue=\"\";";
	strPage = strPage + "\n\t\tint idxS = 0, idxE = 0;";
	strPage = strPage + "\n\t\tfor( int i=0; i<str" + strFieldName + "ValueArray.length; i++ )"; 
	strPage = strPage + "\n\t\t{";
	strPage = strPage + "\n\t\t\tstrOption = str" + strFieldName + "ValueArray[i];"; 
	strPage = strPage + "\n\t\t\tidxE = strOption.indexOf(strDelim);";
	strPage = strPage + "\n\t\t\tif( idxE >= 0 )";
	strPage = strPage + "\n\t\t\t{";
	strPage = strPage + "\n\t\t\t\tstrKey = strOption.substring(0, idxE);";
	strPage = strPage + "\n\t\t\t\tidxS = idxE;";
	strPage = strPage + "\n\t\t\t\tidxE = strOption.indexOf(strDelim, idxS+1);";
	strPage = strPage + "\n\t\t\t\tif( idxE < 0 )";
	strPage = strPage + "\n\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1) + \"'\";";
	strPage = strPage + "\n\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\telse";
	strPage = strPage + "\n\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1, idxE) + \"'\";";
	strPage = strPage + "\n\t\t\t\t\tif( idxE+1 < strOption.length() && strOption.charAt(idxE+1) == '*' )";
	strPage = strPage + "\n\t\t\t\t\t{";
	strPage = strPage + "\n\t\t\t\t\t\tvSelected.addElement( strOption.substring(idxS+1, idxE) );";
	strPage = strPage + "\n\t\t\t\t\t}";
	strPage = strPage + "\n\t\t\t\t}";
	// Each runtime entry has the form key, delimiter, value, and an optional delimiter plus '*'.
	// An entry without a delimiter serves as both key and value.
	strPage = strPage + "\n\t\t\t\tstr" + strFieldName + "Contents += \"\\n<option value=\" + strValue + \">\" + strKey;";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t\telse";
	strPage = strPage + "\n\t\t\t{";
	strPage = strPage + "\n\t\t\t\tstr" + strFieldName + "Contents += \"\\n<option value='\" + strOption + \"'>\" + strOption;";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n\t}";
	strPage = strPage + "\n\telse";
	strPage = strPage + "\n\t{";
	strPage = strPage + "\n\t\tstr" + strFieldName + "Contents = \"" + tempOptions +"\";";
	strPage = strPage + "\n\t}";
	strPage = strPage + "\n";
	// Same rule as the hidden branch: runtime '*' markers apply only without posted input.
	strPage = strPage + "\n\tif( !bHasInput && !vSelected.isEmpty() )";
	strPage = strPage + "\n\t{";
	strPage = strPage + "\n\t\tint i = 0;";
	strPage = strPage + "\n\t\tstr" + strFieldName + "SelectArray = new String[vSelected.size()];";
	strPage = strPage + "\n\t\tfor( java.util.Enumeration enum=vSelected.elements(); enum.hasMoreElements(); )";
	strPage = strPage + "\n\t\t{";
	strPage = strPage + "\n\t\t\tstr" + strFieldName + "SelectArray[i++] = (String)enum.nextElement();";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n\t}";
	strPage = strPage + "\n\n\tString str" + strFieldName + "Selected = \"\", strOpt = \"\";";
	strPage = strPage + "\n\tint idxS=0, idxE=0;";
	strPage = strPage + "\n\tif( str" + strFieldName + "SelectArray.length != 0 )";
	strPage = strPage + "\n\t{";
	if( getMultiSelect() )
		strPage = strPage + "\n\t\tfor( int i=0; i<str" + strFieldName + "SelectArray.length; i++ )";
	else
		strPage = strPage + "\n\t\tfor( int i=0; i<1; i++ )";
	strPage = strPage + "\n\t\t{";
	strPage = strPage + "\n\t\t\tstrOpt = \"value='\" + str" + strFieldName + "SelectArray[i] + \"'\";";
	// Same forward-only search as the hidden branch: idxS only grows, so selected values have to
	// follow option order. A match at position 0 is ignored, since Contents always starts with
	// "<option" or "\n<option".
	strPage = strPage + "\n\t\t\tidxE = str" + strFieldName + "Contents.indexOf( strOpt, idxS );";
	strPage = strPage + "\n\t\t\tif( idxE > 0 )";
	strPage = strPage + "\n\t\t\t{";
	// idxE is moved past the matched value attribute so " selected" lands inside that option's
	// tag.
	strPage = strPage + "\n\t\t\t\tidxE = idxE + strOpt.length();";
	strPage = strPage + "\n\t\t\t\tstr" + strFieldName + "Selected += str" + strFieldName + "Contents.substring(idxS, idxE) + \" selected\";";
	strPage = strPage + "\n\t\t\t\tidxS = idxE;";
	strPage = strPage + "\n\t\t\t}";
	strPage = strPage + "\n\t\t}";
	strPage = strPage + "\n\t}";
	// Appends the rest of Contents after the last inserted " selected", so no option text is lost.
	strPage = strPage + "\n\tstr" + strFieldName + "Selected += str" + strFieldName + "Contents.substring(idxS);";
	strPage = strPage + "\n%>";

	strPage = strPage + "\n<%=" + "str" + strFieldName + "Selected%>";

	strPage = strPage + "\n</select>";
}

//<%-- List box  End --%>

//<%--%Script Section End%--%>

strPage = strPage + "\n<%";
strPage = strPage + "\n}";
strPage = strPage + "\n%>";

strPage = strPage + "\n</SPAN>\n";

		return( strPage );
	}
	/**
	 * Get the backColor property for this control
	 * 
	 * 
	 * @return the long value of this property
	 */
	public long getBackColor()
	{
		return( fieldBackColor );
	}
	/**
	 * Get the colorMode property for this control
	 * 
	 * 
	 * @return the short value of this property
	 */
	public short getColorMode() 
	{
		return( fieldColorMode );
	}
	/**
	 * Get the content property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getContent()
	{
		return( fieldContent );
	}
	/**
	 * 
	 * @return String  The identifier of this control
	 */
	public String getCtrlID()
	{
		// The control id is the prefix plus the field name. For example, field name "COLOR" gives
		// "ListBox400_COLOR".
		return( STR_CTRL_ID + getFieldName() );
	}
	/**
	 * 
	 * @return int  The index of this control in the page
	 */
	public int getDTCID()
	{
		return( i_DTCID );
	}
	/**
	 * Get the delimChar property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDelimChar()
	{
		return( fieldDelimChar );
	}
	/**
	 * Get the dynamicAttr property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDynamicAttr()
	{
		// A null or blank dynamicAttr reads as "NONE", which genRTtext uses to skip the dynamic
		// attribute script.
		if( (fieldDynamicAttr == null) || fieldDynamicAttr.trim().equals("") )
			return( "NONE" );
		else
			return( fieldDynamicAttr );
	}
	/**
	 * Get the dynamicAttrOp1 property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDynamicAttrOp1()
	{
		return( fieldDynamicAttrOp1 );
	}
	/**
	 * Get the dynamicAttrOp1DType property for this control
	 * 
	 * 
	 * @return the int value of this property
	 */
	public int getDynamicAttrOp1DType() 
	{
		return( fieldDynamicAttrOp1DType );
	}
	/**
	 * Get the dynamicAttrOp2 property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDynamicAttrOp2()
	{
		return( fieldDynamicAttrOp2 );
	}
	/**
	 * Get the dynamicAttrOp2DType property for this control
	 * 
	 * 
	 * @return the int value of this property
	 */
	public int getDynamicAttrOp2DType() 
	{
		return( fieldDynamicAttrOp2DType );
	}
	/**
	 * Get the dynamicAttrOpFlag property for this control
	 * 
	 * 
	 * @return the boolean value of this property
	 */
	public boolean getDynamicAttrOpFlag() 
	{
		return( fieldDynamicAttrOpFlag );
	}
	/**
	 * Get the dynamicAttrOper property for this control
	 * 
	 * 
	 * @return the short value of this property
	 */
	public short getDynamicAttrOper() 
	{
		return( fieldDynamicAttrOper );
	}
	/**
	 * Get the dynamicAttrValFalse property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDynamicAttrValFalse() 
	{
		return( fieldDynamicAttrValFalse );
	}
	/**
	 * Get the dynamicAttrValTrue property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getDynamicAttrValTrue() 
	{
		return( fieldDynamicAttrValTrue );
	}
	/**
	 * Get the fieldName property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getFieldName()
	{
		return( fieldFieldName );
	}
	/**
	 * Get the fontName property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getFontName()
	{
		return( fieldFontName );
	}
	/**
	 * Get the fontSize property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getFontSize()
	{
		return( fieldFontSize );
	}
	/**
	 * Get the fontStyle property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getFontStyle()
	{
		return( fieldFontStyle );
	}
	/**
	 * Get the fontWeight property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getFontWeight()
	{
		return( fieldFontWeight );
	}
	/**
	 * Get the foreColor property for this control
	 * 
	 * 
	 * @return the long value of this property
	 */
	public long getForeColor()
	{
		return( fieldForeColor );
	}
	/**
	 * Get the multiSelect property for this control
	 * 
	 * 
	 * @return the boolean value of this property
	 */
	public boolean getMultiSelect()
	{
		return( fieldMultiSelect );
	}
	/**
	 * Get the onBlur property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getOnBlur()
	{
		return( fieldOnBlur );
	}
	/**
	 * Get the onChange property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getOnChange()
	{
		return( fieldOnChange );
	}
	/**
	 * Get the onFocus property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getOnFocus()
	{
		return( fieldOnFocus );
	}
	/**
	 * Maps operator codes 0 to 5 onto Java comparison operators. Any other code yields an empty
	 * string, which is inserted into the generated expression as is.
	 */
	private String getOperatorStr( short op )
	{
		String strOper = "";
		switch( op )
		{
			case 0 : strOper=">";  break;
			case 1 : strOper=">="; break;
			case 2 : strOper="=="; break;
			case 3 : strOper="!="; break;
			case 4 : strOper="<="; break;
			case 5 : strOper="<";  break;
		}
		return( strOper );
	}
	/**
	 * Return the PropertyChangeSupport for this bean, create it if necessary.
	 * 
	 * 
	 * @return the <code>PropertyChangeSupport</code> for this bean
	 */
	protected PropertyChangeSupport getPropertyChange() 
	{
		// The support object is created lazily. The field is transient, so after deserialization
		// it is rebuilt here on first use.
		if( propertyChange == null )
			propertyChange = new java.beans.PropertyChangeSupport(this);

		return( propertyChange );
	}
	/**
	 * Get the size property for this control
	 * 
	 * 
	 * @return the int value of this property
	 */
	public int getSize()
	{
		return( fieldSize );
	}
	/**
	 * Get the value property for this control
	 * 
	 * 
	 * @return the String value of this property
	 */
	public String getValue()
	{
		return( fieldValue );
	}

public void init() 
{
}
	/**
	 * Empty entry point.
	 * 
	 * 
	 * @param args a <code>String[]</code> of command-line arguments
	 */
	public static void main(String[] args) 
	{
	}
	/**
	 * Remove a listener from this bean.
	 * 
	 * 
	 * @param listener a <code>PropertyChangeListener</code>
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) 
	{
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/**
	 * Set the backColor property for this control
	 * 
	 * 
	 * @param newValue the long value of this property
	 */
	public void setBackColor( long newValue )
	{
		long oldValue = fieldBackColor;

		fieldBackColor = newValue;

		firePropertyChange("backColor", new Long(oldValue), new Long(newValue));
	}
	/**
	 * Set the colorMode property for this control
	 * 
	 * 
	 * @param newValue the short value of this property
	 */
	public void setColorMode( short newValue )
	{
		short oldValue = fieldColorMode;

		fieldColorMode = newValue;

		firePropertyChange("colorMode", new Short(oldValue), new Short(newValue));
	}
	/**
	 * Set the content property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setContent( String newValue )
	{
		String oldValue = fieldContent;

		fieldContent = newValue;

		firePropertyChange("content", oldValue, newValue);
	}
	/**
	 * 
	 * @param id  The index of this control in the page
	 */
	public void setDTCID( int id )
	{
		i_DTCID = id;
	}
	/**
	 * Set the delimChar property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDelimChar( String newValue )
	{
		String oldValue = fieldDelimChar;

		// A blank delimiter is stored as ";". A null argument throws NullPointerException from
		// trim. The event still reports the raw argument, not the stored value.
		if( !newValue.trim().equals("") )
			fieldDelimChar = newValue;
		else
			fieldDelimChar = ";";

		firePropertyChange("delimChar",oldValue, newValue);
	}
	/**
	 * Set the dynamicAttr property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDynamicAttr( String newValue )
	{
		String oldValue = fieldDynamicAttr;

		fieldDynamicAttr= newValue;

		firePropertyChange("dynamicAttr", oldValue, newValue);
	}
	/**
	 * Set the dynamicAttrOp1 property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDynamicAttrOp1( String newValue )
	{
		String oldValue = fieldDynamicAttrOp1;

		fieldDynamicAttrOp1 = newValue;

		firePropertyChange("dynamicAttrOp1", oldValue, newValue);
	}
	/**
	 * Set the dynamicAttrOp1DType property for this control
	 * 
	 * 
	 * @param newValue the int type value of this property
	 */
	public void setDynamicAttrOp1DType( int newValue )
	{
		int oldValue = fieldDynamicAttrOp1DType;

		fieldDynamicAttrOp1DType = newValue;

		firePropertyChange("dynamicAttrOp1DType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Set the dynamicAttrOp2 property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDynamicAttrOp2( String newValue )
	{
		String oldValue = fieldDynamicAttrOp2;

		fieldDynamicAttrOp2 = newValue;

		firePropertyChange("dynamicAttrOp2", oldValue, newValue);
	}
	/**
	 * Set the dynamicAttrOp2DType property for this control
	 * 
	 * 
	 * @param newValue the int type value of this property
	 */
	public void setDynamicAttrOp2DType( int newValue )
	{
		int oldValue = fieldDynamicAttrOp2DType;

		fieldDynamicAttrOp2DType = newValue;

		firePropertyChange("dynamicAttrOp2DType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Set the dynamicAttrOpFlag property for this control
	 * 
	 * 
	 * @param newValue the boolean value of this property
	 */
	public void setDynamicAttrOpFlag( boolean newValue )
	{
		boolean oldValue = fieldDynamicAttrOpFlag;

		fieldDynamicAttrOpFlag = newValue;

		firePropertyChange("dynamicAttrOpFlag", new Boolean(oldValue), new Boolean(newValue));
	}
	/**
	 * Set the dynamicAttrOper property for this control
	 * 
	 * 
	 * @param newValue the short value of this property
	 */
	public void setDynamicAttrOper( short newValue )
	{
		short oldValue = fieldDynamicAttrOper;

		fieldDynamicAttrOper = newValue;

		firePropertyChange("dynamicAttrOper", new Short(oldValue), new Short(newValue));
	}
	/**
	 * Set the dynamicAttrValFalse property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDynamicAttrValFalse( String newValue )
	{
		String oldValue = fieldDynamicAttrValFalse;

		fieldDynamicAttrValFalse = newValue;

		firePropertyChange("dynamicAttrValFalse", oldValue, newValue);
	}
	/**
	 * Set the dynamicAttrValTrue property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setDynamicAttrValTrue( String newValue )
	{
		String oldValue = fieldDynamicAttrValTrue;

		fieldDynamicAttrValTrue = newValue;

		firePropertyChange("dynamicAttrValTrue", oldValue, newValue);
	}
	/**
	 * Set the fieldName property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setFieldName( String newValue )
	{
		String oldValue = fieldFieldName;

		fieldFieldName = newValue;

		firePropertyChange("fieldName", oldValue, newValue);
	}
	/**
	 * Set the fontName property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setFontName( String newValue )
	{
		String oldValue = fieldFontName;

		fieldFontName = newValue;

		firePropertyChange("fontName", oldValue, newValue);
	}
	/**
	 * Set the fontSize property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setFontSize( String newValue )
	{
		String oldValue = fieldFontSize;

		fieldFontSize = newValue;

		firePropertyChange("fontSize", oldValue, newValue);
	}
	/**
	 * Set the fontStyle property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setFontStyle( String newValue )
	{
		String oldValue = fieldFontStyle;

		int iFontStyle = 0;
		try
		{
			iFontStyle = Integer.parseInt( newValue );
		}
		catch( NumberFormatException e )
		{
			iFontStyle = 0;
		}

		// "1" stores "italic". Every other number or non-numeric text stores "normal", and the
		// event reports the stored word.
		switch( iFontStyle )
		{
			case 0: 
				fieldFontStyle = "normal";
				break;

			case 1: 
				fieldFontStyle = "italic";
				break;

			default: 
				fieldFontStyle = "normal";
		}

		firePropertyChange("fontStyle", oldValue, fieldFontStyle);
	}
	/**
	 * Set the fontWeight property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setFontWeight( String newValue )
	{
		String oldValue = fieldFontWeight;

		fieldFontWeight = newValue;

		firePropertyChange("fontWeight", oldValue, newValue);
	}
	/**
	 * Set the foreColor property for this control
	 * 
	 * 
	 * @param newValue the long value of this property
	 */
	public void setForeColor( long newValue )
	{
		long oldValue = fieldForeColor;

		fieldForeColor = newValue;

		firePropertyChange("foreColor", new Long(oldValue), new Long(newValue));
	}
	/**
	 * Set the multiSelect property for this control
	 * 
	 * 
	 * @param newValue the boolean value of this property
	 */
	public void setMultiSelect( boolean newValue )
	{
		boolean oldValue = fieldMultiSelect;

		fieldMultiSelect = newValue;

		firePropertyChange( "multiSelect", new Boolean(oldValue), new Boolean(newValue) );
	}
	/**
	 * Set the onBlur property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setOnBlur( String newValue )
	{
		String oldValue = fieldOnBlur;

		fieldOnBlur = newValue;

		firePropertyChange("onBlur", oldValue, newValue);
	}
	/**
	 * Set the onChange property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setOnChange( String newValue )
	{
		String oldValue = fieldOnChange;

		fieldOnChange = newValue;

		firePropertyChange("onChange", oldValue, newValue);
	}
	/**
	 * Set the onFocus property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setOnFocus( String newValue )
	{
		String oldValue = fieldOnFocus;

		fieldOnFocus = newValue;

		firePropertyChange("onFocus", oldValue, newValue);
	}
	/**
	 * Set the size property for this control
	 * 
	 * 
	 * @param newValue the int value of this property
	 */
	public void setSize( int newValue )
	{
		int oldValue = fieldSize;

		fieldSize = newValue;

		firePropertyChange( "size", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Set the value property for this control
	 * 
	 * 
	 * @param newValue the String value of this property
	 */
	public void setValue( String newValue )
	{
		String oldValue = fieldValue;

		fieldValue = newValue;

		firePropertyChange("value", oldValue, newValue);
	}


	/**
	  * Write the runtime text of this WAC control to the writer.
	  *
	  * @param writer The target writer
	  * @param wrxContext The context of this WAC control
	  */

public void writeContent( PrintWriter writer, Context wrxContext )
{
	// Writes only the runtime text, without the design-time metadata block that genEntireDTC adds.
	writer.print( genRTtext() );
	return;
}
}
