/*
 * Generates the page markup for a drop-down combo box bound to a named field, and holds that
 * control's design properties as bound bean properties. Each setter stores a value and fires a
 * property-change event through a shared, lazily created PropertyChangeSupport. genRTtext turns
 * the current properties into JSP text: option markup taken from the Content lines, scriptlet code
 * that reads option lists and posted input from the session, and, when a dynamic attribute is set,
 * the comparison code built by genDynAttrString. genEntireDTC wraps that same run-time text in a
 * design-time METADATA block that records every property as a PARAM. writeContent prints only the
 * run-time text.
 */
package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.WACConst;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class ComboboxWAC extends WACConst implements DtcCodegen, WAC {
	/**
	 * Transient, so it is null after deserialization; getPropertyChange recreates it on first use,
	 * and every listener and event call goes through that accessor.
	 */
	protected transient PropertyChangeSupport propertyChange;

		/**
		 * A colour as a number whose low 24 bits become a #rrggbb value in genRTtext;
		 * Integer.MAX_VALUE means no colour, and the CSS value is then left empty.
		 */
		private long fieldBackColor = 0;
		private long fieldForeColor = 0;
		/**
		 * Starts empty until setDelimChar is called. It separates the text, value and optional '*'
		 * marker inside each Content line, and it is also copied into the generated run-time
		 * parsing code.
		 */
		private String fieldDelimChar = new String();
		
	public static final String STR_CLSID = "903513B1-0D07-42FA-9B8B-B7CD11166F1B";
	/**
	 * Prefixed to the field name to build the OBJECT id in genEntireDTC, so field CUST gives
	 * ComboBox400_CUST.
	 */
	public static final String STR_CTRL_ID = "ComboBox400_";
	/**
	 * Stored by setDTCID and returned by getDTCID.
	 */
	private int i_DTCID = 1;
	
	// Exposed properties
		private String fieldFontName = new String();
		private String fieldFontSize = new String();
		private String fieldFontWeight = new String();
		private String fieldOnBlur = new String();
		private String fieldOnChange = new String();
		private String fieldOnFocus = new String();
		private String fieldDynamicAttr = new String();
		private String fieldFieldName = new String();
		private String fieldFontStyle = new String();
		private String fieldValue = new String();
		private String fieldContent = new String();
		private String fieldDynamicAttrOp1 = new String();
		private String fieldDynamicAttrOp2 = new String();
		/**
		 * Comparison code, mapped by getOperatorStr: 0 is >, 1 is >=, 2 is ==, 3 is !=, 4 is <=
		 * and 5 is <.
		 */
		private short fieldDynamicAttrOper = 0;
		/**
		 * When true, operand 2 names a session value just as operand 1 does; when false, operand 2
		 * is written into the generated code as a literal.
		 */
		private boolean fieldDynamicAttrOpFlag = false;
		private String fieldDynamicAttrValTrue = new String();
		private String fieldDynamicAttrValFalse = new String();
		/**
		 * 0 makes the generated code compare the operands as strings; any other value makes it
		 * compare them as BigDecimal numbers.
		 */
		private int fieldDynamicAttrOp1DType = 0;
		private int fieldDynamicAttrOp2DType = 0;
		private short fieldColorMode = 0;

	public ComboboxWAC()
		{
	
		super();
		}
	
	
	/**
	 * Listeners added here receive the events that every setter fires through firePropertyChange.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
		}
	
	
	/**
	 * Replaces every double quote with &quot;, so say "hi" becomes say &quot;hi&quot;. sValue must
	 * not be null, since indexOf is called on it.
	 */
	private String convHTMLChar( String sValue )
		{
		String strRet="";
		int ibegin=0, ifound=0;
	
		ifound = sValue.indexOf( '\"', ibegin );
	
		while (ifound >= 0)
			{
			strRet += sValue.substring(ibegin, ifound) + "&quot;";
			ibegin = ifound+1;
			ifound = sValue.indexOf( '\"', ibegin );
			}
	
		strRet += sValue.substring(ibegin);
		return strRet;
		}
	
	
	public void destroy() {
	
		return;
		}
	
	
	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and not null, so
	 * setting a property to its current value notifies no one.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
		}
	
	
	/**
	 * Puts a backslash before each double quote so that the text can sit inside a Java string
	 * literal in the generated scriptlets; a"b becomes a\"b. sValue must not be null.
	 */
	private String fixQuotes( String sValue )
	{
		String strRet = "";
		int ibegin = 0, ifound = 0;

		
		ifound = sValue.indexOf( '\"', ibegin );

		while (ifound >= 0)
		{
			strRet += sValue.substring(ibegin, ifound) + "\\";
			// ibegin stays on the quote itself, so the quote is kept after the backslash, and the
			// next search starts one character further on so that the same quote is not found
			// again.
			ibegin = ifound;
			ifound = sValue.indexOf( '\"', ibegin+1 );
		}

		strRet += sValue.substring(ibegin);
		return strRet;
		}
	
	
	/**
	 * Builds scriptlet code that declares a String variable named strDA, then the processed field
	 * name, then the dynamic attribute, and sets it at run time to the true or false text from a
	 * comparison of session values. genRTtext then reads that variable to fill one style value, or
	 * to decide whether the control is shown.
	 */
	public String genDynAttrString()
		{
		String strDynAttr	= "";
		// This name must match the one genRTtext builds from the same parts. For example, field
		// CUST with attribute ForeColor gives strDACUSTForeColor, which the style text then
		// prints.
		String strDAName = "strDA" + fixInvalidChar(getFieldName()) + getDynamicAttr();
	
		// Operands name session entries prefixed Affinity_O_. Each entry is read as a String
		// array, and only its first element is compared.
		String strIdentifierOp1 = "Affinity_O_" + getDynamicAttrOp1();
		String strIdentifierOp2 = getDynamicAttrOpFlag() ? "Affinity_O_" + getDynamicAttrOp2() : getDynamicAttrOp2();
	
		// A code outside 0 to 5 gives an empty operator string, which is then spliced into the
		// generated comparison unchanged.
		String strOperator = getOperatorStr ( getDynamicAttrOper() );
		String strTrueVal  = getDynamicAttrValTrue();
		String strFalseVal = getDynamicAttrValFalse();
	
		// With the flag set, operand 2 is also read from the session. The comparison is emitted
		// only when both operands have the same data type; otherwise only the variable is declared.
		if ( getDynamicAttrOpFlag() )
			{
			if ( getDynamicAttrOp1DType() == getDynamicAttrOp2DType() )
				{
				// The array and result variables are declared first, so the result variable exists
				// even when the session entry is missing; it then keeps the empty string.
				strDynAttr += "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;" ;
				strDynAttr += "\n\tString   " + strDAName + " = \"\";" ;
	
				strDynAttr += "\n\tstrDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + strIdentifierOp1 + "\" );" ;
	
				strDynAttr += "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )" ;
				strDynAttr += "\n\t{" ;
				strDynAttr += "\n\t\tString strOperand1 = strDA" + getDynamicAttrOp1() + "Array[0];" ;
				strDynAttr += "\n\t\tString[] strDA" + getDynamicAttrOp2() + "Array = (String[])session.getValue( \"" + strIdentifierOp2 + "\" );" ;
				strDynAttr += "\n\t\tif( strDA" + getDynamicAttrOp2() + "Array != null )" ;
				strDynAttr += "\n\t\t{" ;
				strDynAttr += "\n\t\t\tString strOperand2 = strDA" + getDynamicAttrOp2() + "Array[0];" ;
	
				if ( getDynamicAttrOp1DType() == 0 )        // data type of op1 and op2 is DBString
					{
					strDynAttr += "\n\t\t\t" + strDAName + " = ((strOperand1.compareTo(strOperand2) " + strOperator + " 0) ? \"" + strTrueVal + "\" : \"" + strFalseVal + "\");" ;
					}
				else                                        // data type of op1 and op2 is DBNumber
					{
					// A value that BigDecimal cannot parse makes the generated catch block swallow
					// the error, which leaves the result variable as an empty string.
					strDynAttr += "\n\t\t\ttry" ;
					strDynAttr += "\n\t\t\t{" ;
					strDynAttr += "\n\t\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );" ;
					strDynAttr += "\n\t\t\t\t" + strDAName + " = ((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) " + strOperator + " 0) ? \"" + strTrueVal + "\" : \"" + strFalseVal + "\");";
					strDynAttr += "\n\t\t\t}" ;
					strDynAttr += "\n\t\t\tcatch (NumberFormatException ex)" ;
					strDynAttr += "\n\t\t\t{" ;
					strDynAttr += "\n\t\t\t}" ;
					}
				strDynAttr += "\n\t\t}" ;
				strDynAttr += "\n\t}" ;
				}
			else
				strDynAttr += "\n\tString   " + strDAName + " = \"\";" ;
			}
		else
			//operand 2 is a constant
			{
			// Same shape as the flagged branch, with one session lookup instead of two.
			strDynAttr += "\n\tString[] strDA" + getDynamicAttrOp1() + "Array = null;" ;
			strDynAttr += "\n\tString   " + strDAName + " = \"\";" ;
	
			strDynAttr += "\n\tstrDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + strIdentifierOp1 + "\" );" ;
	
			strDynAttr += "\n\tif( strDA" + getDynamicAttrOp1() + "Array != null )" ;
			strDynAttr += "\n\t{" ;
			strDynAttr += "\n\t\tString strOperand1 = strDA" + getDynamicAttrOp1() + "Array[0];" ;
	
			if ( getDynamicAttrOp1DType() == 0 )    // data type of op1 and op2 is DBString
				{
				// strIdentifierOp2 is the raw operand 2 text in this branch, so it is compared as
				// a literal; with the > operator and operand 2 set to 100, the generated test is
				// strOperand1.compareTo(new String("100")) > 0.
				strDynAttr += "\n\t\t" + strDAName + " = ((strOperand1.compareTo(new String(\"" + strIdentifierOp2 + "\")) " + strOperator + " 0) ? \"" + strTrueVal + "\" : \"" + strFalseVal + "\");" ;
				}
			else                                    // data type of op1 and op2 is DBNumber
				{
				strDynAttr += "\n\t\ttry" ;
				strDynAttr += "\n\t\t{" ;
				strDynAttr += "\n\t\t\tjava.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );" ;
				// The literal is parsed by BigDecimal at run time, so a non-numeric operand 2 is
				// caught by the same catch block as a bad session value.
				strDynAttr += "\n\t\t\t" + strDAName + " = ((bdOperand1.compareTo(new java.math.BigDecimal(\"" + strIdentifierOp2 + "\")) " + strOperator + " 0) ? \"";
				strDynAttr += strTrueVal + "\" : \"" + strFalseVal + "\");" ;
				strDynAttr += "\n\t\t}" ;
				strDynAttr += "\n\t\tcatch (NumberFormatException ex)" ;
				strDynAttr += "\n\t\t{" ;
				strDynAttr += "\n\t\t}" ;
				}
			strDynAttr += "\n\t}" ;
			}
	
		return strDynAttr ;
		}
	
	
	/**
	 * Wraps the run-time text from genRTtext between METADATA startspan and endspan comments. The
	 * OBJECT block records each property as a PARAM, apparently so that a design tool can read the
	 * settings back from the page.
	 */
	public String genEntireDTC()
		{
		String strRet = "";
	
		String strTemp = "";
	
		strTemp += "<%--METADATA type=\"DesignerControl\" startspan\n";
		// STR_CLSID and getCtrlID fill the OBJECT classid and id; the fixed _Version, _Extent and
		// _StockProps parameters do not depend on any property.
		strTemp += "<OBJECT classid=\"clsid:" + STR_CLSID;
		strTemp += "\" id=\"" + getCtrlID();
		strTemp += "\">\n";
	
		strTemp += "  <PARAM name=\"_Version\" value=\"65536\">\n";
		strTemp += "  <PARAM name=\"_ExtentX\" value=\"2752\">\n";
		strTemp += "  <PARAM name=\"_ExtentY\" value=\"529\">\n";
		strTemp += "  <PARAM name=\"_StockProps\" value=\"0\">\n";
	
		strTemp += "  <PARAM name=\"FieldName\" value=\"";
		strTemp += getFieldName() + "\">\n";
	
		strTemp += "  <PARAM name=\"DelimChar\" value=\"";
		strTemp += getDelimChar() + "\">\n";
	
		strTemp += "  <PARAM name=\"Value\" value=\"";
		// Value, Content and the three event handlers go through convHTMLChar, because a double
		// quote inside them would otherwise end the quoted value attribute early.
		strTemp += convHTMLChar(getValue()) + "\">\n";
	
		strTemp += "  <PARAM name=\"Content\" value=\"";
		strTemp += convHTMLChar(getContent()) + "\">\n";
	
		strTemp += "  <PARAM name=\"ColorMode\" value=\"";
		strTemp += getColorMode() + "\">\n";
	
		strTemp += "  <PARAM name=\"BackColor\" value=\"";
		strTemp += getBackColor() + "\">\n";
	
		strTemp += "  <PARAM name=\"ForeColor\" value=\"";
		strTemp += getForeColor() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOp1\" value=\"";
		strTemp += getDynamicAttrOp1() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOp1DType\" value=\"";
		strTemp += getDynamicAttrOp1DType() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOp2\" value=\"";
		strTemp += getDynamicAttrOp2() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOp2DType\" value=\"";
		strTemp += getDynamicAttrOp2DType() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOper\" value=\"";
		strTemp += getDynamicAttrOper() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrOpFlag\" value=\"";
		// The boolean flag is stored as 1 or 0 rather than true or false.
		strTemp += (getDynamicAttrOpFlag() ? "1" : "0") + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttr\" value=\"";
		strTemp += getDynamicAttr() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrValTrue\" value=\"";
		strTemp += getDynamicAttrValTrue() + "\">\n";
	
		strTemp += "  <PARAM name=\"DynamicAttrValFalse\" value=\"";
		strTemp += getDynamicAttrValFalse() + "\">\n";
	
		strTemp += "  <PARAM name=\"FontName\" value=\"";
		strTemp += getFontName() + "\">\n";
	
		strTemp += "  <PARAM name=\"FontStyle\" value=\"";
		strTemp += getFontStyle() + "\">\n";
	
		strTemp += "  <PARAM name=\"FontSize\" value=\"";
		strTemp += getFontSize() + "\">\n";
	
		strTemp += "  <PARAM name=\"FontWeight\" value=\"";
		strTemp += getFontWeight() + "\">\n";
	
		strTemp += "  <PARAM name=\"OnBlur\" value=\"";
		strTemp += convHTMLChar(getOnBlur()) + "\">\n";
	
		strTemp += "  <PARAM name=\"OnChange\" value=\"";
		strTemp += convHTMLChar(getOnChange()) + "\">\n";
	
		strTemp += "  <PARAM name=\"OnFocus\" value=\"";
		strTemp += convHTMLChar(getOnFocus()) + "\">\n";
	
		strTemp += "</OBJECT>\n--%>\n";
		strRet += strTemp;
		strRet += genRTtext();
		strRet += "<%--METADATA type=\"DesignerControl\" endspan--%>\n";
	
		return strRet;
		}
	
	
	/**
	 * Produces the run-time JSP text for one combo box. It builds option markup from Content at
	 * generation time, emits scriptlet code that can replace those options with a session list and
	 * pick the selected entry, and then emits the SELECT element. When the dynamic attribute is
	 * Hidden, that element is built inside a run-time condition; otherwise it is written out
	 * directly, with any styled attribute filled in from the dynamic-attribute variable.
	 */
	public String genRTtext()
		{
		String strRet = "";
		String strTemp = "";
	
		String strForeColor = "";
		String strBackColor = "";
	
		// Create the foreground color string...
		if ( getForeColor() != Integer.MAX_VALUE )
			{
			// Pads the hex value to at least six digits and keeps the last six. 255 becomes
			// 000000ff, then #0000ff, while 0x1FF0000 keeps only ff0000, so bits above 24 are
			// dropped.
			strTemp = "000000" + Long.toHexString(getForeColor());
			strTemp = strTemp.substring( strTemp.length()-6 );
			strForeColor += "#" + strTemp;
			}
	
		// Create the background color string...
		if ( getBackColor() != Integer.MAX_VALUE )
			{
			strTemp = "000000" + Long.toHexString(getBackColor());
			strTemp = strTemp.substring( strTemp.length()-6 );
			strBackColor += "#" + strTemp;
			}
		strRet += "\n<SPAN>\n";                              // begin SPAN
		// The opening brace emitted here, closed near the end of this method, puts this control's
		// scriptlet declarations such as bHasInput and strOutSelected in their own block, so a
		// second control emitting the same names in the same page does not declare them twice.
		strRet += "\n<%" ; 
		strRet += "\n{" ;
		strRet += "\n%>" ;
		String strCtrlName =    fixInvalidChar( getFieldName() );
	
		// getDynamicAttr turns a null or blank setting into NONE, so the comparison code is
		// emitted only when an attribute is chosen.
		if ( getDynamicAttr().compareTo( "NONE" ) != 0 )
			{
			strRet += "\n<%";
			strRet += genDynAttrString();
			strRet += "\n%>" ;
			}
	
		// Each non-empty Content line describes one option as text, delimiter, value and,
		// optionally, another delimiter followed by '*'. StringTokenizer skips empty lines, and
		// lines without the delimiter produce no option.
		StringTokenizer st = new StringTokenizer(getContent(), "\n");
		String strValueDF   = "";
		String strSelection = "";
		String strDelim     = getDelimChar();
	
		while ( st.hasMoreTokens() )
			{
			// Carriage returns are turned into spaces and then trimmed, so Content typed with CRLF
			// line ends parses the same as LF-only text.
			String strToken = st.nextToken().replace('\r', ' ').trim();
			int idxS = strToken.indexOf( strDelim );
	
			if ( idxS >= 0 )
				{
				String strText = strToken.substring(0,idxS);
				int idxE = idxS;
				// With delimiter ; the line Red;R;* gives text Red, idxE 3 and idxS 5, so the
				// value is 'R'; the character at 6 is '*', so R becomes the default selection. The
				// line Blue;B has no second delimiter, so its value is everything after position
				// 4, 'B'.
				idxS = strToken.indexOf( strDelim,idxE+1 );

				String strValue;
				if ( idxS < 0 )
					strValue = "'" + strToken.substring(idxE+1) + "'";
				else
					{
					strValue = "'" + strToken.substring(idxE+1,idxS) + "'";
	
					// a '*' after the second delimiter marks the default selection
					if (idxS+1 < strToken.length() && strToken.charAt( idxS+1 ) == '*')
						strSelection = strToken.substring(idxE+1,idxS);
	
					}
	
				// The backslash-n is written as two characters because strValueDF is later placed
				// inside a Java string literal in the generated code, where it becomes a newline
				// at run time; fixQuotes keeps the option text from ending that literal.
				strValueDF += "<option "+"value=" + strValue + ">" + fixQuotes(strText) + "\\n";          // prepare text for default combobox
				}
			}
	
		strRet += "\n<%";
		strRet += "\n\tString[] str" + strCtrlName + "ValueArray = null;";
		strRet += "\n\tString   str" + strCtrlName + "Selected = \"\";";
		strRet += "\n\tString[] str" + strCtrlName + "SelectArray = null;";
		// Starts as the '*' default from Content; if several lines carry '*', the last one wins,
		// because strSelection is overwritten on each.
		strRet += "\n\tString   str" + strCtrlName + "Selection = \"" + strSelection + "\";";
		strRet += "\n\tString   str" + strCtrlName + "Contents = \"\";";
		strRet += "\n\tboolean  bHasInput = false;";
	
		// A posted value stored under Affinity_I_ plus the field name overrides the default
		// selection. It is removed after it is read, so it applies to one rendering only, and
		// bHasInput records that it was present.
		strRet += "\n\tif( session.getValue(\"Affinity_I_" + getFieldName() + "\") != null )";
		strRet += "\n\t{";
		strRet += "\n\t\tstr" + strCtrlName + "SelectArray = (String[])session.getValue(\"Affinity_I_" + getFieldName() + "\");";
		strRet += "\n\t\tstr" + strCtrlName + "Selection = str" + strCtrlName + "SelectArray[0];";
		strRet += "\n\t\tbHasInput = true;";
		strRet += "\n\t\tsession.removeValue(\"Affinity_I_" + getFieldName() + "\");";
		strRet += "\n\t}";	
	
		// With a Value set, the generated code looks for a run-time option list under Affinity_O_
		// plus that value. If found, its entries replace the options built from Content; each
		// entry is parsed with the same text, value and '*' rules.
		if ( getValue() != null && getValue().compareTo("") != 0 )
			{
			strRet += "\n\tif( session.getValue(\"Affinity_O_" + fixQuotes(getValue()) + "\") != null )";
			strRet += "\n\t{";
			strRet += "\n\t\tstr" + strCtrlName + "ValueArray = (String[])session.getValue(\"Affinity_O_" + fixQuotes(getValue()) + "\");";
			strRet += "\n\t}";
			}
	
		strRet += "\n%>";
	
		// The dynamic-attribute code declared a variable ending in Hidden; the SELECT below is
		// built only when that variable holds the text false, and otherwise the control's
		// variables stay empty, so nothing is printed.
		if ( getDynamicAttr().compareTo("Hidden") == 0 )
			{
			// SELECT tag markup, emitted at run time only while the control is not hidden
			strTemp = "<select name='" + getFieldName() + "'" ;
			strTemp += " size=1";
			strTemp += " style='color:" + strForeColor;
			strTemp += "; background-color:" + strBackColor;
			strTemp += "; font-family:" + getFontName();
			strTemp += "; font-size:" + getFontSize();
			strTemp += "; font-style:" + getFontStyle();
			strTemp += "; font-weight:" + getFontWeight();
			strTemp += "'";
			if ( getOnBlur().length() != 0 )
				strTemp += " onBlur=\\\"" + fixQuotes(getOnBlur()) + "\\\"" ;
			if ( getOnChange().length() != 0 )
				strTemp += " onChange=\\\"" + fixQuotes(getOnChange()) + "\\\"" ;
			if ( getOnFocus().length() != 0 )
				strTemp += " onFocus=\\\"" + fixQuotes(getOnFocus()) + "\\\"" ;
	
			// strTemp is embedded in a Java string literal in the scriptlet below, which is why
			// the handlers above use fixQuotes and escaped quotes while the direct branch further
			// down writes them unescaped.
			strTemp += " readonly>";
	
			strRet += "\n<%";
			strRet += "\n\tString str" + strCtrlName + "Ctrl=\"\";";
			strRet += "\n\tString str" + strCtrlName + "EndCtrl = \"\";";
			strRet += "\n\tString strOutSelected = \"\";";
			strRet += "\n\tif( strDA" + strCtrlName + "Hidden.compareTo(\"false\") == 0 )";
			strRet += "\n\t{";
			strRet += "\n\t\tstr" + strCtrlName + "Ctrl=\"" + strTemp + "\";";
			strRet += "\n\t\tif( str" + strCtrlName + "ValueArray != null )";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tString strDelim = \""+ getDelimChar() +"\";";
			strRet += "\n\t\t\tString strOption, strKey, strValue;";
			strRet += "\n\t\t\tint idxS = 0, idxE = 0;";
			strRet += "\n\t\t\tfor( int i=0; i<str" + strCtrlName + "ValueArray.length; i++ )";
			strRet += "\n\t\t\t{";
			strRet += "\n\t\t\t\tstrOption = str" + strCtrlName + "ValueArray[i];";
			strRet += "\n\t\t\t\tidxE = strOption.indexOf(strDelim);";
			strRet += "\n\t\t\t\tif( idxE >= 0 )";
			strRet += "\n\t\t\t\t{";
			strRet += "\n\t\t\t\t\tstrKey = strOption.substring(0, idxE);";
			strRet += "\n\t\t\t\t\tidxS = idxE;";
			strRet += "\n\t\t\t\t\tidxE = strOption.indexOf(strDelim, idxS+1);";
			strRet += "\n\t\t\t\t\tif( idxE < 0 )";
			strRet += "\n\t\t\t\t\t{";
			strRet += "\n\t\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1) + \"'\";";
			strRet += "\n\t\t\t\t\t}";
			strRet += "\n\t\t\t\t\telse";
			strRet += "\n\t\t\t\t\t{";
			strRet += "\n\t\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1, idxE) + \"'\";";
			strRet += "\n\t\t\t\t\t\tif( idxE+1 < strOption.length() && strOption.charAt(idxE+1) == '*' )";
			strRet += "\n\t\t\t\t\t\t{";
			strRet += "\n\t\t\t\t\t\t\tstrOutSelected = strOption.substring(idxS+1, idxE);";
			strRet += "\n\t\t\t\t\t\t}";
			strRet += "\n\t\t\t\t\t}";
			strRet += "\n\t\t\t\t\tstr" + strCtrlName + "Contents += \"<option value=\" + strValue + \">\" + strKey + \"\\n\";";
			strRet += "\n\t\t\t\t}";
			strRet += "\n\t\t\t\telse";
			strRet += "\n\t\t\t\t{";
			strRet += "\n\t\t\t\t\tstr" + strCtrlName + "Contents += \"<option value='\" + strOption + \"'>\" + strOption + \"\\n\";";
			strRet += "\n\t\t\t\t}";
			strRet += "\n\t\t\t}";
			strRet += "\n\t\t}";
			strRet += "\n\t\telse";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tstr" + strCtrlName + "Contents = \"" + strValueDF + "\";";
			strRet += "\n\t\t}";
			strRet += "\n" ;
			// A '*' found in the session option list takes effect only when no posted input was
			// read, so user input keeps priority over both kinds of default.
			strRet += "\n\t\tif( !bHasInput && (strOutSelected.compareTo(\"\") != 0) )";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tstr" + strCtrlName + "Selection = strOutSelected;";
			strRet += "\n\t\t}";
			// Marks only the first option whose text contains value='X' for the selection X, by
			// inserting selected right after it. For Contents <option value='A'>a then <option
			// value='B'>b and selection B, the text up to value='B' is copied, selected is added,
			// and the rest follows.
			strRet += "\n\n\t\tint idxS=0, idxE=0;";
			strRet += "\n\t\tif( str" + strCtrlName + "Selection != \"\" )";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tString strOpt = \"value='\" + str" + strCtrlName + "Selection + \"'\";";
			strRet += "\n\t\t\tidxE = str" + strCtrlName + "Contents.indexOf( strOpt, idxS );";
			strRet += "\n\t\t\tif( idxE > 0 )";
			strRet += "\n\t\t\t{";
			strRet += "\n\t\t\t\tidxE = idxE + strOpt.length();";
			strRet += "\n\t\t\t\tstr" + strCtrlName + "Selected += str" + strCtrlName + "Contents.substring(idxS, idxE) + \" selected\";";
			strRet += "\n\t\t\t\tidxS = idxE;";
			strRet += "\n\t\t\t}";
			strRet += "\n\t\t}";
			strRet += "\n\t\tstr" + strCtrlName + "Selected += str" + strCtrlName + "Contents.substring(idxS);";
			strRet += "\n\n\t\tstr" + strCtrlName + "EndCtrl = \"</select>\";";
			strRet += "\n\t}";
			strRet += "\n%>";
			}
	
		// Hidden output is just the three run-time strings, which are all empty when the control
		// is hidden.
		if ( getDynamicAttr().compareTo("Hidden") == 0 )
			{
			strRet += "\n<%=str" + strCtrlName + "Ctrl%>";
			strRet += "\n<%=str" + strCtrlName + "Selected%>";
			strRet += "\n<%=str" + strCtrlName + "EndCtrl%>";
			}
		else
			{
			// Without Hidden, the SELECT tag is written straight into the page. At most one style
			// value, the one named by the dynamic attribute, prints the strDA variable produced by
			// genDynAttrString; the rest use the design-time values.
			strRet += "\n<select name='" + getFieldName() + "'" ;
			strRet += " size=1";
			if ( getDynamicAttr().compareTo("ForeColor") == 0 )
				strRet += " style='color:<%=strDA" + strCtrlName + "ForeColor%>" ;
			else
				strRet += " style='color:" + strForeColor ;
			if ( getDynamicAttr().compareTo("BackColor") == 0 )
				strRet += "; background-color:<%=strDA" + strCtrlName + "BackColor%>" ;
			else
				strRet += "; background-color:" + strBackColor ;
			if ( getDynamicAttr().compareTo("FontFamily") == 0 )
				strRet += "; font-family:<%=strDA" + strCtrlName + "FontFamily%>" ;
			else
				strRet += "; font-family:" + getFontName() ;
			if ( getDynamicAttr().compareTo("FontSize") == 0 )
				strRet += "; font-size:<%=strDA" + strCtrlName + "FontSize%>" ;
			else
				strRet += "; font-size:" + getFontSize() ;
			if ( getDynamicAttr().compareTo("FontStyle") == 0 )
				strRet += "; font-style:<%=strDA" + strCtrlName + "FontStyle%>" ;
			else
				strRet += "; font-style:" + getFontStyle() ;
			if ( getDynamicAttr().compareTo("FontWeight") == 0 )
				strRet += "; font-weight:<%=strDA" + strCtrlName + "FontWeight%>" ;
			else
				strRet += "; font-weight:" + getFontWeight() ;
			strRet += "'";
			// Event handlers are written only when they are not empty. They must not be null,
			// because length is called on them.
			if ( getOnBlur().length() != 0 )
				strRet += " onBlur=\"" + getOnBlur() + "\"" ;
			if ( getOnChange().length() != 0 )
				strRet += " onChange=\"" + getOnChange() + "\"" ;
			if ( getOnFocus().length() != 0 )
				strRet += " onFocus=\"" + getOnFocus() + "\"" ;
	
			strRet += " readonly>";	// close the SELECT tag
			strRet += "\n<%";
			// The same run-time option parsing and selection marking as the Hidden branch, except
			// that each session option is added with a leading newline rather than a trailing one.
			strRet += "\n\tString strOutSelected = \"\";";
			strRet += "\n\tif( str" + strCtrlName + "ValueArray != null )";
			strRet += "\n\t{";
			strRet += "\n\t\tString strDelim = \""+ getDelimChar() +"\";";
			strRet += "\n\t\tString strOption, strKey, strValue;";
			strRet += "\n\t\tint idxS = 0, idxE = 0;";
			strRet += "\n\t\tfor( int i=0; i<str" + strCtrlName + "ValueArray.length; i++ )";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tstrOption = str" + strCtrlName + "ValueArray[i];";
			strRet += "\n\t\t\tidxE = strOption.indexOf(strDelim);";
			strRet += "\n\t\t\tif( idxE >= 0 )";
			strRet += "\n\t\t\t{";
			strRet += "\n\t\t\t\tstrKey = strOption.substring(0, idxE);";
			strRet += "\n\t\t\t\tidxS = idxE;";
			strRet += "\n\t\t\t\tidxE = strOption.indexOf(strDelim, idxS+1);";
			strRet += "\n\t\t\t\tif( idxE < 0 )";
			strRet += "\n\t\t\t\t{";
			strRet += "\n\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1) + \"'\";";
			strRet += "\n\t\t\t\t}";
			strRet += "\n\t\t\t\telse";
			strRet += "\n\t\t\t\t{";
			strRet += "\n\t\t\t\t\tstrValue = \"'\" + strOption.substring(idxS+1, idxE) + \"'\";";
			strRet += "\n\t\t\t\t\tif( idxE+1 < strOption.length() && strOption.charAt(idxE+1) == '*' )";
			strRet += "\n\t\t\t\t\t{";
			strRet += "\n\t\t\t\t\t\tstrOutSelected = strOption.substring(idxS+1, idxE);";
			strRet += "\n\t\t\t\t\t}";
			strRet += "\n\t\t\t\t}";
			strRet += "\n\t\t\t\tstr" + strCtrlName + "Contents += \"\\n<option value=\" + strValue + \">\" + strKey;";
			strRet += "\n\t\t\t}";
			strRet += "\n\t\t\telse";
			strRet += "\n\t\t\t{";
			strRet += "\n\t\t\t\tstr" + strCtrlName + "Contents += \"\\n<option value='\" + strOption + \"'>\" + strOption;";
			strRet += "\n\t\t\t}";
			strRet += "\n\t\t}";
			strRet += "\n\t}";
			strRet += "\n\telse";
			strRet += "\n\t{";
			strRet += "\n\t\tstr" + strCtrlName + "Contents = \"" + strValueDF + "\";";
			strRet += "\n\t}";
			strRet += "\n" ;
			strRet += "\n\tif( !bHasInput && (strOutSelected.compareTo(\"\") != 0) )";
			strRet += "\n\t{";
			strRet += "\n\t\tstr" + strCtrlName + "Selection = strOutSelected;";
			strRet += "\n\t}";
			strRet += "\n\n\tint idxS=0, idxE=0;";
			strRet += "\n\tif( str" + strCtrlName + "Selection != \"\" )";
			strRet += "\n\t{";
			strRet += "\n\t\tString strOpt = \"value='\" + str" + strCtrlName + "Selection + \"'\";";
			strRet += "\n\t\tidxE = str" + strCtrlName + "Contents.indexOf( strOpt, idxS );";
			strRet += "\n\t\tif( idxE > 0 )";
			strRet += "\n\t\t{";
			strRet += "\n\t\t\tidxE = idxE + strOpt.length();";
			strRet += "\n\t\t\tstr" + strCtrlName + "Selected += str" + strCtrlName + "Contents.substring(idxS, idxE) + \" selected\";";
			strRet += "\n\t\t\tidxS = idxE;";
			strRet += "\n\t\t}";
			strRet += "\n\t}";
			strRet += "\n\tstr" + strCtrlName + "Selected += str" + strCtrlName + "Contents.substring(idxS);";
			strRet += "\n%>";
			// The options, with any selected mark already inserted, are printed between the tag
			// written above and the closing tag.
			strRet += "\n<%=str" + strCtrlName + "Selected%>";
			strRet += "\n</select>";
			}
	
		// Closes the block opened at the start of this method, ending the scope of the control's
		// scriptlet variables.
		strRet += "\n<%";
		strRet += "\n}";
		strRet += "\n%>";
		strRet += "\n</SPAN>\n";                           // end SPAN
	
		return strRet;
		}
	
	
	public long getBackColor() {
		return fieldBackColor;
		}
	
	
	public short getColorMode() {
		return fieldColorMode;
		}
	
	
	public String getContent() {
		return fieldContent;
		}
	
	
	/**
	 * Method to get the control identifier
	 * @return control identifier
	 */
	private String getCtrlID()
		{
		// Used only as the OBJECT id in genEntireDTC.
		return STR_CTRL_ID + getFieldName();
		}
	
	// Get the DTC ID value
	
	
	private int getDTCID()
		{
		return i_DTCID;
		}
	
	
	public String getDelimChar() {
		return fieldDelimChar;
		}
	
	
	/**
	 * Null or blank values are reported as NONE, which genRTtext treats as having no dynamic
	 * attribute, so callers never see null here.
	 */
	public String getDynamicAttr() {
	
		if ( (fieldDynamicAttr == null) || (fieldDynamicAttr.trim().equals(""))==true)
			return "NONE";
		else
			return fieldDynamicAttr;
	
		}
	
	
	public String getDynamicAttrOp1() {
		return fieldDynamicAttrOp1;
		}
	
	
	public int getDynamicAttrOp1DType() {
		return fieldDynamicAttrOp1DType;
		}
	
	
	public String getDynamicAttrOp2() {
		return fieldDynamicAttrOp2;
		}
	
	
	public int getDynamicAttrOp2DType() {
		return fieldDynamicAttrOp2DType;
		}
	
	
	public boolean getDynamicAttrOpFlag() {
		return fieldDynamicAttrOpFlag;
		}
	
	
	public short getDynamicAttrOper() {
		return fieldDynamicAttrOper;
		}
	
	
	public String getDynamicAttrValFalse() {
		return fieldDynamicAttrValFalse;
		}
	
	
	public String getDynamicAttrValTrue() {
		return fieldDynamicAttrValTrue;
		}
	
	
	public String getFieldName() {
		return fieldFieldName;
		}
	
	
	public String getFontName() {
		return fieldFontName;
		}
	
	
	public String getFontSize() {
		return fieldFontSize;
		}
	
	
	public String getFontStyle() {
		return fieldFontStyle;
		}
	
	
	public String getFontWeight() {
		return fieldFontWeight;
		}
	
	
	public long getForeColor() {
		return fieldForeColor;
		}
	
	
	public String getOnBlur() {
		return fieldOnBlur;
		}
	
	
	public String getOnChange() {
		return fieldOnChange;
		}
	
	
	public String getOnFocus() {
		return fieldOnFocus;
		}
	
	
	/**
	 * Turns the stored comparison code into the Java operator text placed in the generated
	 * comparison; unmapped codes return an empty string.
	 */
	private String getOperatorStr( short dynamicAttrOper)
		{
		String retStr = "";
	
		switch ( dynamicAttrOper )
			{
			case  0  : retStr = ">";  break;
			case  1  : retStr = ">="; break;
			case  2  : retStr = "=="; break;
			case  3  : retStr = "!="; break;
			case  4  : retStr = "<="; break;
			case  5  : retStr = "<";  break;
			default : break;
			}
	
		return retStr;
		}
	
	
	/**
	 * Creates the support object on first use, which also covers the null left by deserializing
	 * the transient field.
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange==null) propertyChange=new PropertyChangeSupport(this);
		return propertyChange;
		}
	
	
	public String getValue() {
		return fieldValue;
		}
	
	
	public void init() {
	
		}
	
	
	public static void main(String[] args) {
		}
	
	
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
		}
	
	
	/**
	 * Each setter below saves the old value, stores the new one and then fires an event named
	 * after the property. Primitive values are boxed so that they can be passed as objects.
	 */
	public void setBackColor(long newBackColor) {
		long oldValue = fieldBackColor;
		fieldBackColor = newBackColor;
		firePropertyChange("backColor", new Long(oldValue), new Long(newBackColor));
		}
	
	
	public void setColorMode(short newColorMode) {
		short oldColorMode = fieldColorMode;
		fieldColorMode = newColorMode;
		firePropertyChange("colorMode", new Short(oldColorMode), new Short(newColorMode));
		}
	
	
	public void setContent(String newContent) {
		String oldValue = fieldContent;
		fieldContent = newContent;
		firePropertyChange("content", oldValue, newContent);
		}
	
	
	// Set the DTC ID value
	public void setDTCID( int ID)
		{
		i_DTCID = ID;
		}
	
	
	/**
	 * A blank argument stores ; as the delimiter, but the event still reports the argument as
	 * passed. A null argument throws when trim is called.
	 */
	public void setDelimChar(String newDelimChar) {
		String oldValue = fieldDelimChar;
		if ( !newDelimChar.trim().equals("") )
			fieldDelimChar = newDelimChar;
		else
			fieldDelimChar = ";";
		firePropertyChange("delimChar", oldValue, newDelimChar);
		}
	
	
	public void setDynamicAttr(String newDynamicAttr) {
		String oldValue = fieldDynamicAttr;
		fieldDynamicAttr = newDynamicAttr;
		firePropertyChange("dynamicAttr", oldValue, newDynamicAttr);
		}
	
	
	public void setDynamicAttrOp1(String newDynamicAttrOp1) {
		String oldValue = fieldDynamicAttrOp1;
		fieldDynamicAttrOp1 = newDynamicAttrOp1;
		firePropertyChange("dynamicAttrOp1", oldValue, newDynamicAttrOp1);
		}
	
	
	public void setDynamicAttrOp1DType(int newDynamicAttrOp1DType) {
		int oldValue = fieldDynamicAttrOp1DType;
		fieldDynamicAttrOp1DType = newDynamicAttrOp1DType;
		firePropertyChange("dynamicAttrOp1DType", new Integer(oldValue), new Integer(newDynamicAttrOp1DType));
		}
	
	
	public void setDynamicAttrOp2(String newDynamicAttrOp2) {
		String oldValue = fieldDynamicAttrOp2;
		fieldDynamicAttrOp2 = newDynamicAttrOp2;
		firePropertyChange("dynamicAttrOp2", oldValue, newDynamicAttrOp2);
		}
	
	
	public void setDynamicAttrOp2DType(int newDynamicAttrOp2DType) {
		int oldValue = fieldDynamicAttrOp2DType;
		fieldDynamicAttrOp2DType = newDynamicAttrOp2DType;
		firePropertyChange("dynamicAttrOp2DType", new Integer(oldValue), new Integer(newDynamicAttrOp2DType));
		}
	
	
	public void setDynamicAttrOpFlag(boolean newDynamicAttrOpFlag) {
		boolean oldValue = fieldDynamicAttrOpFlag;
		fieldDynamicAttrOpFlag = newDynamicAttrOpFlag;
		firePropertyChange("dynamicAttrOpFlag", new Boolean(oldValue), new Boolean(newDynamicAttrOpFlag));
		}
	
	
	public void setDynamicAttrOper(short newDynamicAttrOper) {
		short oldValue = fieldDynamicAttrOper;
		fieldDynamicAttrOper = newDynamicAttrOper;
		firePropertyChange("dynamicAttrOper", new Short(oldValue), new Short(newDynamicAttrOper));
		}
	
	
	public void setDynamicAttrValFalse(String newDynamicAttrValFalse) {
		String oldValue = fieldDynamicAttrValFalse;
		fieldDynamicAttrValFalse = newDynamicAttrValFalse;
		firePropertyChange("dynamicAttrValFalse", oldValue, newDynamicAttrValFalse);
		}
	
	
	public void setDynamicAttrValTrue(String newDynamicAttrValTrue) {
		String oldValue = fieldDynamicAttrValTrue;
		fieldDynamicAttrValTrue = newDynamicAttrValTrue;
		firePropertyChange("dynamicAttrValTrue", oldValue, newDynamicAttrValTrue);
		}
	
	
	public void setFieldName(String newFieldName) {
		String oldValue = fieldFieldName;
		fieldFieldName = newFieldName;
		firePropertyChange("fieldName", oldValue, newFieldName);
		}
	
	
	public void setFontName(String newFontName) {
		String oldValue = fieldFontName;
		fieldFontName = newFontName;
		firePropertyChange("fontName", oldValue, newFontName);
		}
	
	
	public void setFontSize(String newFontSize) {
		String oldValue = fieldFontSize;
		fieldFontSize = newFontSize;
		firePropertyChange("fontSize", oldValue, newFontSize);
		}
	
	
	/**
	 * Accepts a numeric code rather than a CSS word: 1 stores italic, and 0, any other number and
	 * any text that does not parse store normal. The event reports the stored word, not the
	 * argument.
	 */
	public void setFontStyle(String newFontStyle) {
	
		String oldValue = fieldFontStyle;
	
		int auxValue;
	
		try {
			auxValue = Integer.parseInt(newFontStyle);
			}
	
		catch ( NumberFormatException e ) {
			auxValue = 0;
			}
	
		switch ( auxValue )
	
			{
			case 0 : fieldFontStyle = "normal";
	
				break;
	
			case 1 : fieldFontStyle = "italic";
	
				break;
	
			default : fieldFontStyle = "normal";
	
			}
	
		firePropertyChange("fontStyle", oldValue, fieldFontStyle);
	
		}
	
	
	public void setFontWeight(String newFontWeight) {
		String oldValue = fieldFontWeight;
		fieldFontWeight = newFontWeight;
		firePropertyChange("fontWeight", oldValue, newFontWeight);
		}
	
	
	public void setForeColor(long newForeColor) {
		long oldValue = fieldForeColor;
		fieldForeColor = newForeColor;
		firePropertyChange("foreColor", new Long(oldValue), new Long(newForeColor));
		}
	
	
	public void setOnBlur(String newOnBlur) {
		String oldValue = fieldOnBlur;
		fieldOnBlur = newOnBlur;
		firePropertyChange("onBlur", oldValue, newOnBlur);
		}
	
	
	public void setOnChange(String newOnChange) {
		String oldValue = fieldOnChange;
		fieldOnChange = newOnChange;
		firePropertyChange("onChange", oldValue, newOnChange);
		}
	
	
	public void setOnFocus(String newOnFocus) {
		String oldValue = fieldOnFocus;
		fieldOnFocus = newOnFocus;
		firePropertyChange("onFocus", oldValue, newOnFocus);
		}
	
	
	public void setValue(String newValue) {
		String oldValue = fieldValue;
		fieldValue = newValue;
		firePropertyChange("value", oldValue, newValue);
		}
	
	
	/**
	 * Writes only the run-time text, without the design-time METADATA wrapper that genEntireDTC
	 * adds.
	 */
	public void writeContent(PrintWriter out,  Context ctx) {
		out.print(genRTtext());
		}
}
