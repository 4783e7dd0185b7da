/*
 * Holds the string keys under which values are kept in shared preferences: saved credentials and
 * the auto-login flag, then session and account details of the signed-in user, such as ids, type
 * flags and online state.
 */
package com.calbenex.tongfayongren.common;

/**
 * 类的功能：系统级别的设置
 */
public class SharePreferenceConfig {
  // 手机用户存储到SharePreference里面的参数
  public static final String AUTO_LOGIN = "auto_login";

  public static final String USERNAME = "username";
  public static final String PASSWORD = "password";

  // 手机用户登录信息的存储
  public static final String NIKENAME = "nikename";
  public static final String SESSIONID = "sessionId";
  public static final String GID = "gid";
  public static final String ACID = "associationCompanyId";
  public static final String EMAIL = "email";
  public static final String MAIN_FLAG = "main_flag";// 是否为主用户标识
  public static final String USERTYPE = "usertype";
  public static final String MAIN_COMPANY_FLAG = "main_company_flag";
  public static final String ONLINE_FLAG = "online_flag";
  public static final String TITLE = "title";
  public static final String LOGIN_ISFRIST = "first";
  /**
   * The key text is "false", so this constant names a stored entry and is not a boolean default.
   */
  public static final String HAS_ACCOUNT = "false";
  public static final String HAS_ACCOUNT_C = "has_account_c";
  public static final String USER_ID_NUMBER = "user_id_number";
  public static final String ACCOUNT = "account";
  
}
