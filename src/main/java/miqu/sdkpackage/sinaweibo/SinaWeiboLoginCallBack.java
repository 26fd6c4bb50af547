package miqu.sdkpackage.sinaweibo;

/**
 * 微博登录接口
 * 
 *
 */
public interface SinaWeiboLoginCallBack 
{
	/**
	 * 授权成功回调
	 * @param loginResult 用户id(uid)|Token(access_token)
	 */
	void onSuccess(String loginResult);
	
	/**
	 * 授权失败回调
	 * @param failed_Msg 错误码值
	 */
	void onFailed(String failed_Msg);
}
