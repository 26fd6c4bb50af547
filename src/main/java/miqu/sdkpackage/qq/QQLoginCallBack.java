package miqu.sdkpackage.qq;

/**
 * QQ登录回调接口
 * 
 *
 */
public interface QQLoginCallBack 
{
	/**
	 * QQ授权成功回调
	 * @param qqLoginRes 登录结果，格式为 openid|access_token|pf
	 */
	void onSuccess(String qqLoginRes);
	
	/**
	 * QQ授权失败回调
	 * @param failed_Msg 错误码值
	 */
	void onFailed(String failed_Msg);
}
