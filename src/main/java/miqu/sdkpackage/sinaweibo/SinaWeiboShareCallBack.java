package miqu.sdkpackage.sinaweibo;

/**
 * 微博分享接口
 * 
 *
 */
public interface SinaWeiboShareCallBack 
{
	/**
	 * 取消
	 */
	void onCancel();
	
	/**
	 * 分享成功
	 */
	void onSuccess();
	
	/**
	 * 分享失败
	 * @param failed_Msg 失败原因的文字描述
	 */
	void onFailed(String failed_Msg);
	
}
