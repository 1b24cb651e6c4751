/*
 * Runs a handful of RPG runtime graphic operations on full-width text and prints each result in
 * brackets through a UTF-8 stream, so the output reads the same whatever the default charset. The
 * check at the start stops the run unless the default charset stores a full-width character in two
 * bytes.
 */
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import com.ibm.varpg.rpgruntime.RpgException;
import com.ibm.varpg.rpgruntime.RpgLangGraphic;
import com.ibm.varpg.rpgruntime.VarLenGraphicFld;

/**
 * A few graphic (double-byte) operations on full-width text, each result printed between [ ].
 * Run with a double-byte default charset: java -Dfile.encoding=MS932 -cp target/classes GraphicExample
 */
public class GraphicExample
{
	public static void main(String[] args) throws RpgException
	{
		// The results go to a UTF-8 terminal, whatever the default charset.
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		// U+3000, the ideographic space, takes 2 bytes under a double-byte charset such as MS932
		// but 3 under UTF-8, so a UTF-8 default fails this check and the program exits with status
		// 1.
		if ("\u3000".getBytes().length != 2)
		{
			out.println("graphic data needs a double-byte default charset, e.g. -Dfile.encoding=MS932");
			System.exit(1);
		}

		char[] name = new char[8];
		RpgLangGraphic.graphicCat("山田\u3000\u3000", "太郎", name, 1, true, true);
		out.println("cat     [" + new String(name) + "]");

		int[] hits = RpgLangGraphic.graphicScan("田", 1, new String(name), 1, 2);
		out.println("scan    田 at " + hits[0] + ", next " + hits[1]);

		out.println("subst   [" + new String(RpgLangGraphic.graphicSubstBif(4, 2, true, name)) + "]");

		char[] code = new char[6];
		RpgLangGraphic.graphicXlate("ＡＢＣ", "ＸＹＺ", 1, "ＡＢＣＡＢＣ", code, true);
		out.println("xlate   [" + new String(code) + "]");

		out.println("trim    [" + new String(RpgLangGraphic.graphicTrimx(name)) + "]");

		VarLenGraphicFld fld = new VarLenGraphicFld(6, "ＡＢＣＤ");
		RpgLangGraphic.movea("漢字", 1, fld, 3, 0, 0, 0);
		out.println("movea   [" + new String(fld.getData()) + "] length " + fld.getLen());

		// Both elements start as two full-width spaces, so any position movea does not write still
		// prints as a blank.
		Object[] struct = {"\u3000\u3000".toCharArray(), "\u3000\u3000".toCharArray()};
		RpgLangGraphic.movea("東京都".toCharArray(), 1, struct, 1, 0, 0, 0);
		out.println("movea   [" + new String((char[])struct[0]) + "][" + new String((char[])struct[1]) + "]");
	}
}
