/*
 * Gathers string keys and fixed values shared across the app; GsenderAsync reads SP_EMAIL,
 * SP_TYPE_PASSWORD, NUMERIC_PASSWORD and SP_PATTERN_FOR_EMAIL through SharedPreferenceUtil and
 * compares the stored type with NUMERIC.
 */
package utils;

public class Constants {

    public static final String SP_SECURITY_QUESTIONS = "SP_SECURITY_QUESTIONS";
    public static final String SP_CHECK_ANS_ADDED = "SP_CHECK_ANS_ADDED";
    /**
     * As a whole-string match this accepts letters, digits, dot, underscore and hyphen before the
     * @, then a domain of lowercase letters or digits, one or more dots and lowercase letters, so
     * any capital letter after the @ makes it fail.
     */
    public static final String EMAIL_PATREN = "[a-zA-Z0-9._-]+@[a-z0-9]+\\.+[a-z]+";
    public static final String SP_USER_NAME = "SP_USER_NAME";
    public static final String SP_SECURITY_QUESTIONS_ADDED  = "SP_SECURITY_QUESTIONS_ADDED";
    public static final String SP_SECURITY_ANSWERS_ADDED  = "SP_SECURITY_ANSWERS_ADDED";
    public static final String SP_PATTERN_FOR_EMAIL  = "SP_PATTERN_FOR_EMAIL";
    public static final String SP_EMAIL  = "SP_EMAIL";
    public static final String SP_PASSWORD_SAVED  = "SP_PASSWORD_SAVED";
    public static final String SP_TYPE_PASSWORD  = "SP_TYPE_PASSWORD";
    public static final String PATTERN  = "PATTERN";
    /**
     * A stored value rather than a key: GsenderAsync compares it, ignoring case, with what
     * SP_TYPE_PASSWORD holds.
     */
    public static final String NUMERIC  = "NUMERIC";
    public static final String FROM_NOTIFICATIONS  = "FROM_NOTIFICATIONS";
    public static final String SP_ONE_TIME_NOTIFICATION = "SP_ONE_TIME_NOTIFICATION";

    public static final String INTENT_RESET_PASSWORD = "INTENT_RESET_PASSWORD";
    public static final String MAIN_ACTIVITY_DESTROYED = "MAIN_ACTIVITY_DESTROYED";
    public static final String SP_FOLDER_ID  = "SP_FOLDER_ID";
    public static final String SP_File_ID  = "SP_File_ID";
    public static final String NUMERIC_PASSWORD  = "NUMERIC_PASSWORD";
    public static final String SP_DEFAULT_FOLDER  = "Default Folder";
    public static final String SP_UPDATE_FOLDER_DATA  = "SP_PATTERN_FOR_EMAIL";


}
