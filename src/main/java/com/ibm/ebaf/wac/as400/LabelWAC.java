package com.ibm.ebaf.wac.as400;

import com.ibm.ebaf.wac.Context;
import com.ibm.ebaf.wac.WAC;
import com.ibm.ebaf.wac.WACConst;

import java.beans.PropertyChangeSupport;

/**
 * Design-time control that generates the JSP code for an AS/400 label.
 */
public class LabelWAC extends WACConst implements DtcCodegen, WAC {
	private int i_DTCID = 1; 				// 一個Javabean可以有多個DTC, 所以這領域就是用來識別DTC
	public final static String STR_CLSID = "E73FE281-4C10-45E4-922C-E4EAA74A8BA2";
	public final static String STR_CTRL_ID = "Label400_";

	protected transient PropertyChangeSupport propertyChange;

	// Java Session 和 HTML 都需要用到的參數
	private long fieldBackColor = 0;
	private long fieldForeColor = 0;
	private String fieldFontName = new String();
	private String fieldFontSize = new String();
	private String fieldFontWeight = new String();

	// Java Session 需要用到的參數
	private int fieldEditType = 0;
	private String fieldEditParam = new String();

	// HTML 需要用到的參數
	private String fieldFontStyle = new String();

	private String fieldDynamicAttr = new String();
	private String fieldValue = new String();
	private int fieldValueIdx = 0;
	private String fieldFieldName = new String();
	private int fieldFieldLength = 0;
	private int fieldDecimalPos = 0;
	private int fieldDataType = 0;

	private String fieldDynamicAttrOp1 = new String();				// 屬性DynamicAttribute的Value1
	private String fieldDynamicAttrOp2 = new String();				// 屬性DynamicAttribute的Value2
	private int fieldDynamicAttrOp1DType = 0;						// 屬性DynamicAttribute的Value1的資料型別 0: Char , 1: Numeric
	private int fieldDynamicAttrOp2DType = 0;						// 屬性DynamicAttribute的Value2的資料型別 0: Char , 1: Numeric
	private short fieldDynamicAttrOper = 0;							// 屬性DynamicAttribute的Value1和Value2運算條件(運算子) 0: >, 1: >=, 2: ==, 3: !=, 4: <=, 5: <
	private boolean fieldDynamicAttrOpFlag = false;					// 屬性DynamicAttribute的運算式決定同時判斷Value1和Value2 true:判斷Value1和Value2  false : 不判斷Value1和Value2
	private String fieldDynamicAttrValTrue = new String();			// 屬性DynamicAttribute要傳內容給HTML, 當運算結果為True
	private String fieldDynamicAttrValFalse = new String();			// 屬性DynamicAttribute要傳內容給HTML, 當運算結果為False

	// Java Session 需要用到, HTML 不牽扯的參數
	private short fieldColorMode = 0;

	/**
	 * Creates a label control with default property values.
	 */
	public LabelWAC() {
		super();
	}
	/**
	 * Adds a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 * 
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	/** 
	 * 若有屬性為字串, 且字串裡含有雙引號(") 要用做原始字串時, 
	 * 利用這方法再把雙引號轉成 HTML 雙引號
	 * 例如 : E-Mail => "This is a <EM> test sting".
	 *        在 Designtime 裡的 HTML 預設翻譯後就會變成
	 * (session.getValue("Value") != null) ? (session.getValue("Value").toString()) : ("");
	 * 這個明顯是有錯誤的, 因為這個值之間有雙引號, 就會被當作一個讀入值與另外一個讀入值沒有作逗號區隔, 編譯會發生錯誤. (Runtime 不會看到)
	 */
	private String convHTMLChar( String strOrigin )
	{
		// Only the double quote is replaced; &, < and > are kept. For example, a"b becomes
		// a&quot;b, and an empty input gives "". A null input throws NullPointerException at
		// indexOf.
		String strRet = "";
		
		int iOffset=0;
		int iLastOffset=0;

		iOffset = strOrigin.indexOf( '\"', iLastOffset );	// 從字串內第一個雙引號(")開始找
		while( iOffset >= 0 )								// 若沒有找到, iOffset 為 -1, 這個迴圈就終止
		{
			strRet += ( strOrigin.substring( iLastOffset, iOffset ) + "&quot;" );	// 把上次 iLastOffset-->iOffset 中間的字串
																					// substring 進來, 若是第一次迴圈, 就是字串內, 第一個雙引號之前的字串.
																					// 然後在後面接上 HTML 的雙引號表示方法, 再做為新字串的開頭
			iLastOffset = iOffset + 1;									// 設定新的起點為目前字串所在位置的下一格
																		// 設定這個是為了在底下搜尋字串功能來使用 iLastOffset
			iOffset = strOrigin.indexOf( '\"', iLastOffset );			// 找後面是否有字串
		}

		strRet += strOrigin.substring( iLastOffset );		// 把剩下來的字串(可能有含或不含雙引號)接到新字串的尾巴
		
		return strRet;
	}
	/**
	 * Method generated to support the destroy() method for a servlet.
	 */
	public void destroy() {
		
	}
	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type.
	 * 
	 * @param propertyName java.lang.String
	 * @param oldValue      the property's old value.
	 * @param newValue      the property's new value.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Builds the scriptlet body that sets strDA<name><dynamicAttr> to the true or false text,
	 * based on comparing operand 1 with operand 2.
	 */
	public String genDynAttrString()
	{
		String strRet = "";

		// The variable name ends with the dynamicAttr text, e.g. "strDA" + name + "ForeColor".
		// genRTtext refers to the same names in the font style and the Hidden check, so the two
		// methods must build them the same way.
		String DynAttrValue = "strDA" + fixInvalidChar( getFieldName() ) + getDynamicAttr();		// DynAttValue是接收HTML的變數
		// Operand 1 is always a session value. The "Affinity_O_" prefix is the same one genRTtext
		// uses for the label value.
		String DynAttrValueOp1 = "Affinity_O_" + getDynamicAttrOp1();								// DynAttrValueOp1是接收由Affinity聯結進來的變數1
		String DynAttrValueOp2 = "";

		// With the flag set, operand 2 is a second session value read under the "Affinity_O_"
		// prefix. Without it, operand 2 is taken as an immediate value and placed as is inside a
		// Java string literal in the generated code.
		if( getDynamicAttrOpFlag() )	DynAttrValueOp2 = "Affinity_O_" + getDynamicAttrOp2();
		else							DynAttrValueOp2 = getDynamicAttrOp2();						// DynAttrValueOp2是接收立即值

		// 要去轉換 operator string
		String strOperator = getOperatorStr( getDynamicAttrOper() );
		String strDynamicAttrValTrue = getDynamicAttrValTrue();
		String strDynamicAttrValFalse = getDynamicAttrValFalse();

		if( getDynamicAttrOpFlag() == true )
		{
			//If需要判斷Type時 !!
			//若Type不相同, 無法比較, 或甚至可以問是否要用0或NULL作為值 ?
			if(getDynamicAttrOp1DType() == getDynamicAttrOp2DType())
			{
				// 若Type相同, 可以判斷是要用Numeric或Char或...還有其他形態比較方式
				// 1: Define DynamicAttrOp1 ; get Value from Session ; Assign result to DynamicAttrOp1
				strRet += "\n\tString[] " +  "strDA" + getDynamicAttrOp1() + "Array = null;";
				strRet += "\n\t" + "String   " + DynAttrValue + " = \"\";";
				strRet += "\n\t" + "strDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + DynAttrValueOp1 + "\" );";

				strRet += "\n\t" + "if( " + "strDA" + getDynamicAttrOp1() + "Array != null )";
				strRet += "\n\t" + "{";
				// Only the first element of the session array is used as the operand.
				strRet += "\n\t\t" + "String strOperand1 = " + "strDA" + getDynamicAttrOp1() + "Array[0];";
			
				// 2: Define DynamicAttrOp2 ; get Value from Session ; Assign result to DynamicAttrOp2
				strRet += "\n\t\t" + "String[] " +  "strDA" + getDynamicAttrOp2() + "Array = (String[])session.getValue( \"" + DynAttrValueOp2 + "\" );";
				strRet += "\n\t\t" + "if( " + "strDA" + getDynamicAttrOp2() + "Array != null )";
				strRet += "\n\t\t" + "{";
				strRet += "\n\t\t\t" + "String strOperand2 = " + "strDA" + getDynamicAttrOp2() + "Array[0];";

				// 3: 依資料型別 (0: Char) 產生比較方式
				if( getDynamicAttrOp1DType() == 0 )
				{
					// 此處先假設資料定義規範為1(Char)+1(Char)或1(Numeric)+1(Numeric)
					strRet += "\n\t\t\t" + DynAttrValue + " = ((strOperand1.compareTo(strOperand2) " + strOperator + " 0) ? \"" + strDynamicAttrValTrue + "\" : \"" + strDynamicAttrValFalse + "\");";
				}
				else
				{
					// 若判斷為數值型態, 先判斷是否為很大或很小的值, 若無法格式成BigDecimal就直接判斷失敗(EX : labelValue回傳值為空...)
					strRet += "\n\t\t\t" + "try";
					strRet += "\n\t\t\t" + "{";
					strRet += "\n\t\t\t\t" + "java.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
					strRet += "\n\t\t\t\t" + DynAttrValue + " = ((bdOperand1.compareTo(new java.math.BigDecimal(strOperand2)) " + strOperator + " 0) ? \"" + strDynamicAttrValTrue + "\" : \"" + strDynamicAttrValFalse + "\");";
					strRet += "\n\t\t\t" + "}";
					// The generated catch is empty, so a value that BigDecimal cannot parse leaves
					// the result variable at "", and neither the true nor the false text is used.
					strRet += "\n\t\t\t" + "catch (NumberFormatException ex)";
					strRet += "\n\t\t\t" + "{";
					// If 傳回例外狀況, 設定這個狀況??
					strRet += "\n\t\t\t" + "}";
				}

				strRet += "\n\t\t" + "}";
				strRet += "\n\t" + "}";
			}
			else
				strRet += "\n\t" + "String   " + DynAttrValue + " = \"\";";
		}
		else
		{
			// 1: Define DynamicAttrOp1; get Value from Session; Assign result to DynamicAttrOp1
			strRet += "\n\t" + "String[] " +  "strDA" + getDynamicAttrOp1() + "Array = null;";
			strRet += "\n\t" + "String   " + DynAttrValue + " = \"\";";
			strRet += "\n\t" + "strDA" + getDynamicAttrOp1() + "Array = (String[])session.getValue( \"" + DynAttrValueOp1 + "\" );";			// DynAttrValueOp1是接收由Affinity聯結進來的變數1
			
			strRet += "\n\t" + "if( " + "strDA" + getDynamicAttrOp1() + "Array != null )";
			strRet += "\n\t" + "{";
			strRet += "\n\t\t" + "String strOperand1 = " + "strDA" + getDynamicAttrOp1() + "Array[0];";

			// 2: 依資料型別 (0: Char) 產生比較方式
			// 這段程式碼用起來時, 不能只用compareTo, 需要用equals !!!
			if( getDynamicAttrOp1DType() == 0 )
			{
				strRet += "\n\t\t" + DynAttrValue + " = ((strOperand1.compareTo(new String(\"" + DynAttrValueOp2 + "\")) " + strOperator + " 0) ? \"" + strDynamicAttrValTrue + "\" : \"" + strDynamicAttrValFalse + "\");";
			}
			else
			{
				// 若判斷為數值型態, 先判斷是否為很大或很小的值, 若無法格式成BigDecimal就直接判斷失敗(EX : labelValue回傳值為空...)
				strRet += "\n\t\t" + "try";
				strRet += "\n\t\t" + "{";
				strRet += "\n\t\t\t" + "java.math.BigDecimal bdOperand1 = new java.math.BigDecimal( strOperand1 );";
				strRet += "\n\t\t\t" + DynAttrValue + " = ((bdOperand1.compareTo(new java.math.BigDecimal(\"" + DynAttrValueOp2 + "\")) " + strOperator + " 0) ? \"" + strDynamicAttrValTrue + "\" : \"" + strDynamicAttrValFalse + "\");";
				strRet += "\n\t\t" + "}";
				strRet += "\n\t\t" + "catch (NumberFormatException ex)";
				strRet += "\n\t\t" + "{";
				// If 傳回例外狀況, 設定這個狀況??
				strRet += "\n\t\t" + "}";
			}
			strRet += "\n\t" + "}";
		}

		return strRet;
	}
	/**
	 * Generates the complete design-time control markup, followed by the runtime text.
	 */
	public String genEntireDTC() {

		String strDTC = "";
		String strVersion = "65536";
		String strExtent_X = "2117";
		String strExtent_Y = "529";
		String strStockProps = "0";
		
		strDTC += "<%--METADATA type=\"DesignerControl\" startspan\n";
		strDTC += "<OBJECT classid=\"clsid:" + STR_CLSID + "\" id=\"" + getCtrlID() + "\">\n";
		strDTC += "  <PARAM name=\"_Version\" value=\"" + strVersion + "\">\n";
		strDTC += "  <PARAM name=\"_ExtentX\" value=\"" + strExtent_X + "\">\n";
		strDTC += "  <PARAM name=\"_ExtentY\" value=\"" + strExtent_Y + "\">\n";
		strDTC += "  <PARAM name=\"_StockProps\" value=\"" + strStockProps + "\">\n";
		strDTC += "  <PARAM name=\"FieldName\" value=\"" + getFieldName() + "\">\n";
		// Value is the only parameter escaped; the other values are written into the attribute
		// unchanged.
		strDTC += "  <PARAM name=\"Value\" value=\"" + convHTMLChar(getValue() == null ? "" : getValue()) + "\">\n";				// 若有字串裡含有雙引號, 必須特別處理...
		strDTC += "  <PARAM name=\"EditType\" value=\"" + getEditType() + "\">\n";
		strDTC += "  <PARAM name=\"EditParam\" value=\"" + getEditParam() + "\">\n";
		strDTC += "  <PARAM name=\"DataType\" value=\"" + getDataType() + "\">\n";
		strDTC += "  <PARAM name=\"FieldLength\" value=\"" + getFieldLength() + "\">\n";
		strDTC += "  <PARAM name=\"DecimalPos\" value=\"" + getDecimalPos() + "\">\n";
		strDTC += "  <PARAM name=\"ColorMode\" value=\"" + getColorMode() + "\">\n";
		strDTC += "  <PARAM name=\"BackColor\" value=\"" + getBackColor() + "\">\n";					// 背景顏色
		strDTC += "  <PARAM name=\"ForeColor\" value=\"" + getForeColor() + "\">\n";					// 前景顏色
		strDTC += "  <PARAM name=\"FontName\" value=\"" + getFontName() + "\">\n";					// 字型名稱
		strDTC += "  <PARAM name=\"FontStyle\" value=\"" + getFontStyle() + "\">\n";					// 字型樣式
		strDTC += "  <PARAM name=\"FontSize\" value=\"" + getFontSize() + "\">\n";					// 字型大小
		strDTC += "  <PARAM name=\"FontWeight\" value=\"" + getFontWeight() + "\">\n";				// 字型寬度
		strDTC += "  <PARAM name=\"DynamicAttrOp1\" value=\"" + getDynamicAttrOp1() + "\">\n";					// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrOp1DType\" value=\"" + getDynamicAttrOp1DType() + "\">\n";				// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrOp2\" value=\"" + getDynamicAttrOp2() + "\">\n";					// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrOp2DType\" value=\"" + getDynamicAttrOp2DType() + "\">\n";				// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrOper\" value=\"" + getDynamicAttrOper() + "\">\n";				// Dynamic Attributes
		// The flag is stored as 1 or 0 rather than true or false.
		strDTC += "  <PARAM name=\"DynamicAttrOpFlag\" value=\"" + (getDynamicAttrOpFlag() ? "1" : "0") + "\">\n";	// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttr\" value=\"" + getDynamicAttr() + "\">\n";					// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrValTrue\" value=\"" + getDynamicAttrValTrue() + "\">\n";			// Dynamic Attributes
		strDTC += "  <PARAM name=\"DynamicAttrValFalse\" value=\"" + getDynamicAttrValFalse() + "\">\n";			// Dynamic Attributes

		strDTC += "</OBJECT>\n--%>\n";
		// The runtime text must sit between the startspan block and the endspan marker.
		strDTC += genRTtext();
		strDTC += "<%--METADATA type=\"DesignerControl\" endspan--%>\n";

		return strDTC;
	}
	/**
	 * Builds the runtime JSP: it looks up the value, optionally edit-formats it, evaluates the
	 * dynamic attribute, and writes the value inside a styled font element.
	 */
	public String genRTtext()
	{
		String strRuntime = "";
		String strForeColorMask="";
		String strBackColorMask="";

		// 0x7FFFFFFF marks "no colour": the mask then stays empty and the style below gets
		// "color:" with no value. Any other value is padded and cut to its last six hex digits, so
		// 0xFF gives "000000ff" and then "#0000ff", and bits above 0xFFFFFF are dropped.
		if( getForeColor() != Integer.MAX_VALUE )	
		{
			strForeColorMask="000000"+Long.toHexString( getForeColor() );
			strForeColorMask="#"+strForeColorMask.substring( strForeColorMask.length()-6 );
		}

		// Same rule as the foreground colour: 0x7FFFFFFF leaves background-color empty, any other
		// value becomes "#" plus its last six hex digits.
		if( getBackColor() != Integer.MAX_VALUE )
		{
			strBackColorMask="000000"+Long.toHexString( getBackColor() );
			strBackColorMask="#"+strBackColorMask.substring( strBackColorMask.length()-6 );
		}

		strRuntime = "\n";
		strRuntime += "<SPAN>\n";
		strRuntime += "\n<%";
		// This opening brace and the one closing it at the end are emitted in separate scriptlets,
		// so every variable declared in between is local to this label's block.
		strRuntime += "\n{";
		strRuntime += "\n%>";
		
		String strControlName = fixInvalidChar( getFieldName() ) ;
		
		strRuntime += "\n<%";

		// EDITs is for 依照輸出 Type = Char || Numeric, 再分析處理內容值

		// strLabelValueArray
		strRuntime += "\n" + "\tString[] " + "str" + strControlName + "ValueArray" + " = null;";
		strRuntime += "\n" + "\tString   " + "str" + strControlName + "Value" + " = \"\";";

		if( getValue() != null )	// 無論是 Field, tag 或者 labeled Constant
		{
			// The label text comes from the session attribute "Affinity_O_" + value. When that
			// attribute is absent, the generated value variable stays "".
			strRuntime += "\n" + "\t" + "if( session.getValue(\"" + "Affinity_O_" + getValue().replace("\"", "\\\"") + "\") != null )";
			strRuntime += "\n\t{";
			strRuntime += "\n\t\t" + "str" + strControlName + "ValueArray" + " = (String[])session.getValue(\"" + "Affinity_O_" + getValue().replace("\"", "\\\"") + "\");";		// 因為連結 Affinity focus Relationship 的有可能會傳近來的值, 或者第一次進來是空值
			strRuntime += "\n\t\t" + "str" + strControlName + "Value" + " = " + "str" + strControlName + "ValueArray[0];";

			int iEditType = getEditType();

			// Edit formatting is applied only to data type 0 with a non-zero edit type. The
			// generated test below also skips empty strings, so an empty value is never formatted.
			if( ( getDataType()==0 ) && ( iEditType != 0 ) )
			{
				strRuntime += "\n\t\t" + "if( " + "str" + strControlName + "Value.compareTo(\"\") != 0 )";
				strRuntime += "\n\t\t" + "{";

				if( iEditType == 1 )
				{
					String strEditParam = getEditParam();
					strRuntime += "\n\t\t\t" + "com.ibm.webtools.as400.util.EditWord editword = new com.ibm.webtools.as400.util.EditWord(" + getFieldLength() + ", " + getDecimalPos() + ");";
					// Edit type 1 needs an edit parameter of at least one character, or charAt
					// throws. The first character is quoted as a Java char literal; the second is
					// pasted bare into the generated call, so it has to be valid Java there on its
					// own, such as a digit, and is 0 when the code has only one character.
					strRuntime += "\n\t\t\t" + "editword.setEditCode( '" + strEditParam.charAt( 0 ) + "', " + (strEditParam.length() > 1 ? strEditParam.charAt( 1 ) : '0') + " );";
				}
				else
					strRuntime += "\n\t\t\t" + "com.ibm.webtools.as400.util.EditWord editword = new com.ibm.webtools.as400.util.EditWord(\"" + getEditParam() + "\", '\\0', '\\0', '\\0');";

				strRuntime += "\n\t\t\t" + "str" + strControlName + "Value" + " = editword.getFormattedValue( " + "str" + strControlName + "Value" + " );";		
				strRuntime += "\n\t\t" + "}";
			}
					
			strRuntime += "\n\t}";
		}
			
		strRuntime += "\n%>";

		// getDynamicAttr returns "NONE" for null or blank, so no dynamic code is emitted unless an
		// attribute is chosen.
		if( getDynamicAttr().compareTo( "NONE" ) != 0 )
		{
			strRuntime += "\n<%" + genDynAttrString() + "\n%>";
		}

		// Reads the variable strDA<name>Hidden, which is declared only by the dynamic-attribute
		// block emitted just above. The two names match because both use
		// fixInvalidChar(getFieldName()) plus the dynamicAttr text, so this block must stay after
		// that one.
		if( getDynamicAttr().compareTo( "Hidden" ) == 0 )	// 只要是隐藏状态
		{
			strRuntime += "\n<%";
			strRuntime += "\n\t" + "if( " + "strDA" + strControlName + "Hidden" + ".compareTo(\"true\") == 0 )";
			strRuntime += "\n\t\t" + "str" + strControlName + "Value" + " = \"\";";
			strRuntime += "\n%>";
		}

		// Each style property takes either the runtime strDA variable or the static design value.
		// Since dynamicAttr holds one name, at most one property is dynamic.
		strRuntime += "\n<font";

		// 前景顏色

		if( getDynamicAttr().compareTo( "ForeColor" ) == 0 )
			strRuntime += " style='color:<%=strDA" + strControlName + "ForeColor" + "%>";
		else
			strRuntime += " style='color:" + strForeColorMask;

		// 背景顏色

		if( getDynamicAttr().compareTo( "BackColor" ) == 0 )
			strRuntime += "; background-color:<%=strDA" + strControlName + "BackColor" + "%>";
		else
			strRuntime += "; background-color:" + strBackColorMask;

		// 字型名稱

		if( getDynamicAttr().compareTo( "FontFamily" ) == 0 )
			strRuntime += "; font-family:<%=strDA" + strControlName + "FontFamily" + "%>";
		else
			strRuntime += "; font-family:" + getFontName();

		// 字型大小

		if( getDynamicAttr().compareTo( "FontSize" ) == 0 )
			strRuntime += "; font-size:<%=strDA" + strControlName + "FontSize" + "%>";
		else
			strRuntime += "; font-size:" + getFontSize();

		// 字型樣式

		if( getDynamicAttr().compareTo( "FontStyle" ) == 0 )
			strRuntime += "; font-style:<%=strDA" + strControlName + "FontStyle" + "%>";
		else
			strRuntime += "; font-style:" + getFontStyle();

		// 字型寬度

		if( getDynamicAttr().compareTo( "FontWeight" ) == 0 )
			strRuntime += "; font-weight:<%=strDA" + strControlName + "FontWeight" + "%>";
		else
			strRuntime += "; font-weight:" + getFontWeight();

		strRuntime += "'";
		strRuntime += ">\n";
		strRuntime += "<%=str" + strControlName + "Value" + "%>";
		strRuntime += "\n</font>";
		strRuntime += "\n<%";
		strRuntime += "\n}";
		strRuntime += "\n%>";

		strRuntime += "\n</SPAN>\n";

		return strRuntime;
	}
	/**
	 * Getter function for the backColor property
	 * 
	 * @return 
	 */
	public long getBackColor() {
		return fieldBackColor;
	}
	/**
	 * Getter function for the colorMode property
	 * 
	 * @return 
	 */
	public short getColorMode() {
		return fieldColorMode;
	}
	/**
	 * Returns the control id, made of the control prefix and the field name.
	 * @return java.lang.String
	 */
	private String getCtrlID() {
		// The raw field name is used here, without fixInvalidChar, unlike the generated variable
		// names.
		return STR_CTRL_ID + getFieldName();
	}
	/**
	 * Returns the id of this design-time control.
	 * @return int
	 */
	private int getDTCID() {
		return i_DTCID;
	}
	/**
	 * Getter function for the dataType property
	 * 
	 * @return 
	 */
	public int getDataType() {
		return fieldDataType;
	}
	/**
	 * Getter function for the decimalPos property
	 * 
	 * @return 
	 */
	public int getDecimalPos() {
		return fieldDecimalPos;
	}
	/**
	 * Getter function for the dynamicAttr property
	 * 
	 * @return 
	 */
	public String getDynamicAttr() {
		// Null or blank maps to "NONE", so callers can call compareTo without a null check. Any
		// other text is returned untrimmed, so it must match the attribute names exactly.
		if( ( fieldDynamicAttr == null ) || fieldDynamicAttr.trim().equals("") )
			return "NONE";
		else
			return fieldDynamicAttr;
	}
	/**
	 * Getter function for the dynamicAttrOp1 property
	 * 
	 * @return 
	 */
	public String getDynamicAttrOp1() {
		return fieldDynamicAttrOp1;
	}
	/**
	 * Getter function for the dynamicAttrOp1DType property
	 * 
	 * @return 
	 */
	public int getDynamicAttrOp1DType() {
		return fieldDynamicAttrOp1DType;
	}
	/**
	 * Getter function for the dynamicAttrOp2 property
	 * 
	 * @return 
	 */
	public String getDynamicAttrOp2() {
		return fieldDynamicAttrOp2;
	}
	/**
	 * Getter function for the dynamicAttrOp2DType property
	 * 
	 * @return 
	 */
	public int getDynamicAttrOp2DType() {
		return fieldDynamicAttrOp2DType;
	}
	/**
	 * Getter function for the dynamicAttrOpFlag property
	 * 
	 * @return 
	 */
	public boolean getDynamicAttrOpFlag() {
		return fieldDynamicAttrOpFlag;
	}
	/**
	 * Getter function for the dynamicAttrOper property
	 * 
	 * @return 
	 */
	public short getDynamicAttrOper() {
		return fieldDynamicAttrOper;
	}
	/**
	 * Getter function for the dynamicAttrValFalse property
	 * 
	 * @return 
	 */
	public String getDynamicAttrValFalse() {
		return fieldDynamicAttrValFalse;
	}
	/**
	 * Getter function for the dynamicAttrValTrue property
	 * 
	 * @return 
	 */
	public String getDynamicAttrValTrue() {
		return fieldDynamicAttrValTrue;
	}
	/**
	 * Getter function for the editParam property
	 * 
	 * @return 
	 */
	public String getEditParam() {
		return fieldEditParam;
	}
	/**
	 * Getter function for the editType property
	 * 
	 * @return 
	 */
	public int getEditType() {
		return fieldEditType;
	}
	/**
	 * Getter function for the fieldLength property
	 * 
	 * @return 
	 */
	public int getFieldLength() {
		return fieldFieldLength;
	}
	/**
	 * Getter function for the fieldName property
	 * 
	 * @return 
	 */
	public String getFieldName() {
		return fieldFieldName;
	}
	/**
	 * Getter function for the fontName property
	 * 
	 * @return 
	 */
	public String getFontName() {
		return fieldFontName;
	}
	/**
	 * Getter function for the fontSize property
	 * 
	 * @return 
	 */
	public String getFontSize() {
		return fieldFontSize;
	}
	/**
	 * Getter function for the fontStyle property
	 * 
	 * @return 
	 */
	public String getFontStyle() {
		return fieldFontStyle;
	}
	/**
	 * Getter function for the fontWeight property
	 * 
	 * @return 
	 */
	public String getFontWeight() {
		return fieldFontWeight;
	}
	/**
	 * Getter function for the foreColor property
	 * 
	 * @return 
	 */
	public long getForeColor() {
		return fieldForeColor;
	}
	/**
	 * Maps the operator code to its Java comparison operator.
	 * @return java.lang.String
	 * @param iOper short
	 */
	private String getOperatorStr(short iOper)
	{
		String strRet = "";
		// Codes 0 to 5 map to >, >=, ==, !=, <=, <; any other code yields an empty operator
		// string.
		switch( iOper )
		{
			case 0 : strRet = ">";   break;
			case 1 : strRet = ">=";  break;
			case 2 : strRet = "==";  break;
			case 3 : strRet = "!=";  break;
			case 4 : strRet = "<=";  break;
			case 5 : strRet = "<";   break;
		}
		return strRet;
	}
	protected java.beans.PropertyChangeSupport getPropertyChange() {
		// The support object is created on first use. Because the field is transient, it is also
		// rebuilt here after deserialisation, when it comes back null.
		if (propertyChange == null) {
			propertyChange = new java.beans.PropertyChangeSupport(this);
		};
		return propertyChange;
	}
	/**
	 * Getter function for the value property
	 * 
	 * @return 
	 */
	public String getValue() {
		return fieldValue;
	}
	/**
	 * Getter function for the valueIdx property
	 * 
	 * @return 
	 */
	public int getValueIdx() {
		return fieldValueIdx;
	}
	/**
	 * Method generated to support the init() method for a servlet.
	 */
	public void init() {
	}
	public static void main(java.lang.String[] args) 
	{
	}
	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 * 
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/**
	 * Setter function for the backColor property
	 * 
	 * @param newValue 
	 */
	public void setBackColor(long newValue) {
		// The old value is captured before assignment so listeners receive both values; every
		// setter follows this order.
		long oldValue = fieldBackColor;
		fieldBackColor = newValue;
		firePropertyChange("backColor", new Long(oldValue), new Long(newValue));
	}
	/**
	 * Setter function for the colorMode property
	 * 
	 * @param newValue 
	 */
	public void setColorMode(short newValue) {
		short oldValue = fieldColorMode;
		fieldColorMode = newValue;
		firePropertyChange("colorMode", new Short(oldValue), new Short(newValue));
	}
	/**
	 * Setter function for the dataType property
	 * 
	 * @param newValue 
	 */
	public void setDataType(int newValue) {
		int oldValue = fieldDataType;
		fieldDataType = newValue;
		firePropertyChange("dataType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the decimalPos property
	 * 
	 * @param newValue 
	 */
	public void setDecimalPos(int newValue) {
		int oldValue = fieldDecimalPos;
		fieldDecimalPos = newValue;
		firePropertyChange("decimalPos", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the dynamicAttr property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttr(String newValue) {
		String oldValue = fieldDynamicAttr;
		fieldDynamicAttr = newValue;
		firePropertyChange("dynamicAttr", oldValue, newValue);
	}
	/**
	 * Setter function for the dynamicAttrOp1 property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOp1(String newValue) {
		String oldValue = fieldDynamicAttrOp1;
		fieldDynamicAttrOp1 = newValue;
		firePropertyChange("dynamicAttrOp1", oldValue, newValue);
	}
	/**
	 * Setter function for the dynamicAttrOp1DType property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOp1DType(int newValue) {
		int oldValue = fieldDynamicAttrOp1DType;
		fieldDynamicAttrOp1DType = newValue;
		firePropertyChange("dynamicAttrOp1DType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the dynamicAttrOp2 property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOp2(String newValue) {
		String oldValue = fieldDynamicAttrOp2;
		fieldDynamicAttrOp2 = newValue;
		firePropertyChange("dynamicAttrOp2", oldValue, newValue);
	}
	/**
	 * Setter function for the dynamicAttrOp2DType property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOp2DType(int newValue) {
		int oldValue = fieldDynamicAttrOp2DType;
		fieldDynamicAttrOp2DType = newValue;
		firePropertyChange("dynamicAttrOp2DType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the dynamicAttrOpFlag property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOpFlag(boolean newValue) {
		boolean oldValue = fieldDynamicAttrOpFlag;
		fieldDynamicAttrOpFlag = newValue;
		firePropertyChange("dynamicAttrOpFlag", new Boolean(oldValue), new Boolean(newValue));
	}
	/**
	 * Setter function for the dynamicAttrOper property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrOper(short newValue) {
		short oldValue = fieldDynamicAttrOper;
		fieldDynamicAttrOper = newValue;
		firePropertyChange("dynamicAttrOper", new Short(oldValue), new Short(newValue));
	}
	/**
	 * Setter function for the dynamicAttrValFalse property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrValFalse(String newValue) {
		String oldValue = fieldDynamicAttrValFalse;
		fieldDynamicAttrValFalse = newValue;
		firePropertyChange("dynamicAttrValFalse", oldValue, newValue);
	}
	/**
	 * Setter function for the dynamicAttrValTrue property
	 * 
	 * @param newValue 
	 */
	public void setDynamicAttrValTrue(String newValue) {
		String oldValue = fieldDynamicAttrValTrue;
		fieldDynamicAttrValTrue = newValue;
		firePropertyChange("dynamicAttrValTrue", oldValue, newValue);
	}
	/**
	 * Setter function for the editParam property
	 * 
	 * @param newValue 
	 */
	public void setEditParam(String newValue) {
		String oldValue = fieldEditParam;

		// 輸入值前後若有引號, 要把引號處理掉
		String strValue = "";
		// Surrounding quotes are removed only when the first character is a quote and the last
		// quote is the final character. For example, "X2" in quotes becomes X2, and an empty
		// string is kept. A null value throws at indexOf.
		if( newValue.indexOf('\"') == 0 && newValue.lastIndexOf('\"') == newValue.length() - 1 )
			strValue = newValue.substring( 1, newValue.length() - 1 );
		else
			strValue = newValue;

		fieldEditParam = strValue;
		// The event carries the stripped value, not the argument.
		firePropertyChange("editParam", oldValue, strValue);
	}
	/**
	 * Setter function for the editType property
	 * 
	 * @param newValue 
	 */
	public void setEditType(int newValue) {
		int oldValue = fieldEditType;
		fieldEditType = newValue;
		firePropertyChange("editType", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the fieldLength property
	 * 
	 * @param newValue 
	 */
	public void setFieldLength(int newValue) {
		int oldValue = fieldFieldLength;
		fieldFieldLength = newValue;
		firePropertyChange("fieldLength", new Integer(oldValue), new Integer(newValue));
	}
	/**
	 * Setter function for the fieldName property
	 * 
	 * @param newValue 
	 */
	public void setFieldName(String newValue) {
		String oldValue = fieldFieldName;
		fieldFieldName = newValue;
		firePropertyChange("fieldName", oldValue, newValue);
	}
	/**
	 * Setter function for the fontName property
	 * 
	 * @param newValue 
	 */
	public void setFontName(String newValue) {
		String oldValue = fieldFontName;
		fieldFontName = newValue;
		firePropertyChange("fontName", oldValue, newValue);
	}
	/**
	 * Setter function for the fontSize property
	 * 
	 * @param newValue 
	 */
	public void setFontSize(String newValue) {
		String oldValue = fieldFontSize;
		fieldFontSize = newValue;
		firePropertyChange("fontSize", oldValue, newValue);
	}
	/**
	 * Setter function for the fontStyle property
	 * 
	 * @param newValue 
	 */
	public void setFontStyle(String newValue) {
		int iValue = 0;
		String oldValue = fieldFontStyle;
		
		try
		{
			// Integer.parseInt also throws NumberFormatException for null, so null, non-numeric
			// and any number other than 1 all give "normal".
			iValue = Integer.parseInt( newValue );
		}
		catch( NumberFormatException eNumberFormat )
		{
			iValue = 0;
		}

		switch( iValue )
		{
			case 0 : fieldFontStyle = "normal";	break;
			case 1 : fieldFontStyle = "italic";	break;
			default : fieldFontStyle = "normal";	break;
		}

		// The stored value and the event carry the CSS keyword, not the numeric argument, and
		// genRTtext writes it directly as font-style.
		firePropertyChange("fontStyle", oldValue, fieldFontStyle );
	}
	/**
	 * Setter function for the fontWeight property
	 * 
	 * @param newValue 
	 */
	public void setFontWeight(String newValue) {
		String oldValue = fieldFontWeight;
		fieldFontWeight = newValue;
		firePropertyChange("fontWeight", oldValue, newValue);
	}
	/**
	 * Setter function for the foreColor property
	 * 
	 * @param newValue 
	 */
	public void setForeColor(long newValue) {
		long oldValue = fieldForeColor;
		fieldForeColor = newValue;
		firePropertyChange("foreColor", new Long(oldValue), new Long(newValue));
	}
	/**
	 * Setter function for the value property
	 * 
	 * @param newValue 
	 */
	public void setValue(String newValue) {
		String oldValue = fieldValue;
		fieldValue = newValue;
		firePropertyChange("value", oldValue, newValue);
	}
	/**
	 * Setter function for the valueIdx property
	 * 
	 * @param newValue 
	 */
	public void setValueIdx(int newValue) {
		int oldValue = fieldValueIdx;
		fieldValueIdx = newValue;
		firePropertyChange("valueIdx", new Integer(oldValue), new Integer(newValue));
	}
	public void writeContent(java.io.PrintWriter out, Context context)
	{
		out.print(genRTtext());
	}
}
