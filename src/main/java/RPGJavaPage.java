/*
 * Declares RPG source-line templates with fixed columns, prefixes and suffixes for generated
 * names, and four code-generation methods that implementing classes supply, each taking a Vector
 * of items.
 */
import java.util.Vector;

/**
 * Encapsulates various prototype information and misc. constants
 * that are used in code generation.
 *
 */

public interface RPGJavaPage
{
    // Literal lines
    public static final String LINE_CLASS_PROTOTYPE     = "     D                 S               O                                       ";
    /**
     * In these templates the spec letter sits in column 6 and the definition type, here PR, starts
     * in column 24; the short variants end earlier than the full-width ones.
     */
    public static final String LINE_PROTOTYPE           = "     D                 PR                                                      ";
    public static final String LINE_PROTOTYPE_SHORT     = "     D                 PR                  ";
    /**
     * P specs with B or E in column 24 mark where a procedure begins and ends.
     */
    public static final String LINE_PSPEC_BEG           = "     P                 B                   ";
    public static final String LINE_PSPEC_END           = "     P                 E                   ";
    public static final String LINE_PISPEC              = "     D                 PI                  ";
    public static final String LINE_INTERFACE           = "     D                 PI                                                      ";

    public static final String LINE_DSPEC               = "     D                                                                         ";
    public static final String LINE_DSPEC2              = "     D                                     ";
    public static final String LINE_DSPEC_S             = "     D                 S                   ";
    /**
     * The O in column 40 is the object data type, paired here with the S and C definition types.
     */
    public static final String LINE_DSPEC_SO            = "     D                 S               O   ";
    public static final String LINE_DSPEC_CONST         = "     D                 C                   ";
    public static final String LINE_DSPEC_CONST_O       = "     D                 C               O   ";
    /**
     * EVAL and CALLP start in column 26, the C-spec operation column, leaving the rest of the line
     * for the expression.
     */
    public static final String CSPEC_EVAL               = "     C                   EVAL      ";
    public static final String CSPEC_CALLP              = "     C                   CALLP     ";
    public static final String LINE_CSPEC               = "     C                                     ";

    /**
     * An asterisk in column 7 makes this an RPG comment line, used as a divider.
     */
    public static final String DCMTHDR                  = "     D*------------------------------------------------------------------------";
    public static final String BLANKLINE                = "     ";

    // Prefixes and suffixes
    public static final String NAME_PREFIX              = "j_";
    /**
     * Upper-case J_ is the prefix for constants, while lower-case j_ is the prefix for other
     * generated names.
     */
    public static final String CONSTANT_PREFIX          = "J_";
    public static final String OBJ_NAME_SUFFIX          = "Obj";
    public static final String OBJ_CTOR_SUFFIX          = "Ctor";
    public static final String CONST_NAME_SUFFIX        = "Const";
    public static final String METHOD_NAME_SUFFIX       = "Method";
    public static final String METHOD_RETFIELD_SUFFIX   = "Ret";
    public static final String PARM_NAME_SUFFIX         = "Parm";

    public void genProcCode(Vector procs);
    public void genProtoCode(Vector protos);
    public void genMethodCallCode(Vector calls);
    public void genFieldCode(Vector fields);
}
