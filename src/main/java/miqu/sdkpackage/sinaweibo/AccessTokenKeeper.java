/*
 * Keeps one Weibo OAuth token in a private SharedPreferences file: writeAccessToken stores its
 * uid, token string and expiry time under three keys, readAccessToken rebuilds a token from those
 * keys, and clear wipes the file. A null context makes each method do nothing, or makes the read
 * return null.
 */
package miqu.sdkpackage.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博Token存取：保存在SharedPreferences中
 */
public class AccessTokenKeeper 
{
	private static final String PREFERENCES_NAME	= "sina_weibo_token";
	private static final String KEY_UID				= "uid";
	private static final String KEY_ACCESS_TOKEN	= "access_token";
	private static final String KEY_EXPIRES_TIME	= "expires_time";
	
	/**
	 * 保存Token
	 * @param context 上下文
	 * @param token Token对象，为空时不保存
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token)
	{
		if (null == context || null == token)
		{
			return;
		}
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
			.putString(KEY_UID, token.getUid())
			.putString(KEY_ACCESS_TOKEN, token.getToken())
			.putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
			.commit();
	}
	
	/**
	 * 读取Token
	 * @param context 上下文
	 * @return 已保存的Token
	 */
	public static Oauth2AccessToken readAccessToken(Context context)
	{
		if (null == context)
		{
			return null;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// With a valid context this never returns null: if nothing was saved, the token gets empty
		// uid and token strings and an expiry of 0. An empty store shows only in those values.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(pref.getString(KEY_UID, ""));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}
	
	/**
	 * 清除已保存的Token
	 * @param context 上下文
	 */
	public static void clear(Context context)
	{
		if (null == context)
		{
			return;
		}
		// Removes every key in the file, not only the three that writeAccessToken puts there.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
