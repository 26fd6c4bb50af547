/*
 * Handles Sina Weibo login through the SDK's SSO flow, and starts sharing by launching
 * SinaWeiboShareActivity for a result. Both flows end in the host Activity's onActivityResult,
 * which must forward here. The SSO handler takes the login results, and request code 1000 carries
 * the share outcome as one of the result codes agreed with the share activity. Login tokens are
 * stored through AccessTokenKeeper, and the share activity reads the static context set in the
 * constructor to find that store. Each new login or share call replaces the stored callback.
 */
package miqu.sdkpackage.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaWeiBoManager 
{
	/**
	 * Static and overwritten by each constructor, so every share and token lookup uses the most
	 * recently built manager's context. It must be an Activity for SinaWeiboShare to start the
	 * share screen.
	 */
	public 	static Context 				mContext 			= null;
	
	private String 						sinaWeibo_appKey 		= "";			// sina APPKey
	private String 						sinaWeibo_redirectUrl 	= ""; 	// 应用的回调页
	private String 						sinaWeibo_scope 		= ""; 	// 应用申请的高级权限
	
	private AuthInfo 					mAuthInfo	 		= null;					// 授权信息
	private SsoHandler 					mSsoHandler 		= null;					// SSO 授权方式的实例
   
	private SinaWeiboLoginCallBack 		_sinaWeiboLoginCallback		= null;			// 微博登录回调接口
	private SinaWeiboShareCallBack		_sinaWeiboShareCallback 	= null;			// 微博分享回调接口	
	
	//分享
	private final int ShareGetCode 			= 1000; 									// Activity需要返回的值
	/**
	 * These three values must equal the result codes set by SinaWeiboShareActivity, or share
	 * outcomes fall to the default branch.
	 */
	private final int SinaWeiBoShareOK 		= Activity.RESULT_OK; 										// 微博分享成功
	private final int SinaWeiBoShareCancel 	= 1; 										// 微博分享取消了
	private final int SinaWeiBoShareFail 	= 2; 										// 微博分享失败了
	
	/**
	 * 微博登录类
	 * @param _mContext 上下文
	 * @param appKey  应用创建后识别号
	 * @param redirect_url 应用成功授权后跳转的URL
	 * @param scope 应用申请的高级权限
	 */
	public SinaWeiBoManager(Context _mContext, String appKey, String redirect_url, String scope) 
	{
		this.mContext				=	_mContext;
		this.sinaWeibo_appKey		=	appKey;
		this.sinaWeibo_redirectUrl  =	redirect_url; 
		this.sinaWeibo_scope        =	scope; 
		this.mAuthInfo = new AuthInfo(this.mContext, this.sinaWeibo_appKey, 
									  this.sinaWeibo_redirectUrl,this.sinaWeibo_scope);  
	}
	 
	/**
	 * APP授权登录SinaWeibo
	 * 注：Activity 必须实现 onActivityResult 方法，并在其中调用本类的 onActivityResult
	 * @param activity 上下文环境
	 * @param callback 微博授权登录回调借口
	 */
	public void SinaWeiboLogin(Activity activity,SinaWeiboLoginCallBack callback)
	{
		this._sinaWeiboLoginCallback = callback;
		// 获取已存储的 Token，有效则先清除
		Oauth2AccessToken	mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
		// Clearing the stored token means login goes through authorization again rather than
		// reusing the old token.
		if (mAccessToken != null && mAccessToken.isSessionValid()) 
		{
			AccessTokenKeeper.clear(mContext);
		}
		// A new SsoHandler is made for each login; onActivityResult forwards to it only once one
		// exists.
		this.mSsoHandler = new SsoHandler(activity,this.mAuthInfo);
		this.mSsoHandler.authorize(new AuthListener());
	}
    
    /** 
     * 在 Activity 的 onActivityResult 中调用，处理授权与分享的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Every result, share results included, goes to the SSO handler before the share request
    	// code is checked.
    	if (this.mSsoHandler != null) 
    	{
    		this.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    	
    	//分享
    	if(requestCode == ShareGetCode)
    	{
    		switch (resultCode) 
    		{
			case SinaWeiBoShareOK://分享成功
				if(_sinaWeiboShareCallback != null)
				{
					_sinaWeiboShareCallback.onSuccess();
				}
				break;
			case Activity.RESULT_CANCELED://未设置结果就关闭了分享页
			case SinaWeiBoShareCancel://分享取消
				if(_sinaWeiboShareCallback != null)
				{
					_sinaWeiboShareCallback.onCancel();
				}
				break;
			case SinaWeiBoShareFail://分享失败
				if(_sinaWeiboShareCallback != null)
				{
					// The failure text arrives as the result Intent's action string, set by the
					// share activity.
					_sinaWeiboShareCallback.onFailed(data.getAction());
				}
				break;
			default:
				break;
			}
    	}	
   }	
	
	/**
	 * 微博分享
	 * @param shareText 分享文字
	 * @param shareURL  分享链接
	 * @param bitmap 分享图片
	 * @param callback 微博分享回调接口
	 */
	public void SinaWeiboShare(String shareText,String shareURL,Bitmap bitmap,SinaWeiboShareCallBack callback)
	{
		this._sinaWeiboShareCallback = callback;
		Intent intent = new Intent(mContext, SinaWeiboShareActivity.class);
		// These extra keys must match the keys read in SinaWeiboShareActivity.onCreate.
		intent.putExtra("AppKey", this.sinaWeibo_appKey);
		intent.putExtra("RedirectURL", this.sinaWeibo_redirectUrl);
		intent.putExtra("Scope", this.sinaWeibo_scope);
		intent.putExtra("ShareText", shareText);
		intent.putExtra("ShareURL", shareURL);
		intent.putExtra("ShareImage", bitmap);				
		((Activity)mContext).startActivityForResult(intent,ShareGetCode );
	}
	
	class AuthListener implements WeiboAuthListener {    
 	    @Override    
 	    public void onComplete(Bundle values) // 获取授权成功
 	    {    
 	    	// Only a valid parsed token is saved and reported; for uid 123 and token abc the login
 	    	// callback receives "123|abc".
 	    	Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
 	    	if (mAccessToken.isSessionValid()) 
 	    	{
 	    		AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);   
 	    		String tag_uid 			= "uid"; 			//tag uid
				String tag_accessToken 	= "access_token"; 	//tag accessToken
				String _uid 			= values.getString(tag_uid);//获取用户id
		    	String _accessToken 	= values.getString(tag_accessToken);//获取Token
		    	
		    	String sinaWeiBoLoginRes = _uid + "|" + _accessToken;
		    	if(SinaWeiBoManager.this._sinaWeiboLoginCallback != null)
		    	{
		    		SinaWeiBoManager.this._sinaWeiboLoginCallback.onSuccess(sinaWeiBoLoginRes);
		    	}	
 	    	} 
 	    	else 
 	    	{    
 	            // 授权无效时，返回错误Code
 	            String code = values.getString("code");    
 	            // If the token is invalid and the code is missing or empty, the callback is not
 	            // called; a cancelled login is also silent.
 	            if(SinaWeiBoManager.this._sinaWeiboLoginCallback != null  && code != null && code.length() > 0)
 	            {
 	            	SinaWeiBoManager.this._sinaWeiboLoginCallback.onFailed(code);
 	            } 
 	        }    
 	    }    
 	    @Override    
 	    public void onCancel() {
 	    	
 	    }    
 	    @Override    
 	    public void onWeiboException(WeiboException e){  
 	    	if(SinaWeiBoManager.this._sinaWeiboLoginCallback != null )
 	    	{
 	    		SinaWeiBoManager.this._sinaWeiboLoginCallback.onFailed(e.getMessage());
 	    	}
 	    }    
	}  

}
