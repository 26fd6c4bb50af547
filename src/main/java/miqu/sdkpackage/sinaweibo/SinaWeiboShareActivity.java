/*
 * Runs a single Weibo share as a short-lived screen. It reads keys and content from its starting
 * Intent, hands a multi-part message to the Weibo client, and closes with a result code that
 * SinaWeiBoManager maps to its share callback. The client's reply comes back through onNewIntent,
 * or through onCreate when the activity is recreated, and reaches onResponse, which sets the
 * result and finishes. Failures found before sending, such as a missing or unsupported client,
 * finish at once with the reason in the result Intent's action. Any token the SDK obtains while
 * sending is written back through the manager's static context.
 */
package miqu.sdkpackage.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 微博分享Activity
 * 注意：需要在清单注册
 *       <activity android:name="miqu.sdkpackage.sinaweibo.SinaWeiboShareActivity"/>
 *       
 *
 */
public class SinaWeiboShareActivity  extends Activity implements IWeiboHandler.Response
{
	String 					appKey					= "";				 
	String 					redirectUrl 			= "";
	String 					scope 					= "";				
	String					shareText				= "";
	String					shareUrl				= "";
	Bitmap 					shareImage				= null;
	/**
	 * Created and registered in onCreate before any other use.
	 */
	private IWeiboShareAPI 	mWeiboShareAPI 			= null;
	
	private final int SinaWeiBoShareOK 		= RESULT_OK; 	// 微博分享成功
	private final int SinaWeiBoShareCancel 	= 1; 	// 微博分享取消了
	private final int SinaWeiBoShareFail 	= 2; 	// 微博分享失败了
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.appKey 	  = getIntent().getStringExtra("AppKey");
		this.redirectUrl  = getIntent().getStringExtra("RedirectURL");
		this.scope 		  = getIntent().getStringExtra("Scope");
		this.shareText	  = getIntent().getStringExtra("ShareText");
		this.shareUrl	  = getIntent().getStringExtra("ShareURL");
		this.shareImage   =getIntent().getParcelableExtra("ShareImage");
		
		// 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, this.appKey);
        // 注册到微博客户端
        mWeiboShareAPI.registerApp();
        
        // A saved state means the activity was recreated, so the Intent is treated as a reply from
        // the client and no second share is started.
        if (savedInstanceState != null) 
        {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        else
        {
            this.startShare();
        }
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// 从微博分享返回到当前应用时，在此处接收微博客户端返回的数据，
        // 结果通过 {@link IWeiboHandler.Response#onResponse(BaseResponse)} 回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	
	/**
	 * 启动微博分享
	 */
	private void startShare() 
	{
		boolean isInstalledSinaWeibo  = mWeiboShareAPI.isWeiboAppInstalled();
		// When the client is not installed, the failure result carries the message in its action
		// string and no request is sent.
		if(!isInstalledSinaWeibo)
		{
			this.setResult(this.SinaWeiBoShareFail, (new Intent()).setAction("Sorry,please Install SinaWeibo Client and try again!"));
			this.finish();
		}
		else
		{
			// 创建多条新浪微博 Message
			WeiboMultiMessage _weiboMessage = new WeiboMultiMessage();
			if(mWeiboShareAPI.isWeiboAppSupportAPI()) // 判断客户端是否支持分享API
			{
				int supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();
				// At support level 10351 or higher the message carries text, image and webpage
				// parts; below that only the text is sent, placed in the media slot.
				if(supportApiLevel >= 10351) // 判断版本是否支持多条
				{
					_weiboMessage.textObject  = getTextObj();	// 分享文本消息
					_weiboMessage.imageObject = getImageObj();	// 分享图片消息
					_weiboMessage.mediaObject = getWebpageObj();// 分享网页消息
				}
				else  //不支持多条，只分享文字
				{
					_weiboMessage.mediaObject = getTextObj();
				}
				
				// 初始化微博分享消息
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The transaction id is the current time in milliseconds as a decimal string.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = _weiboMessage;
		
				// 此处补充授权的ID
				AuthInfo authInfo = new AuthInfo(this, appKey, redirectUrl, scope);
				// Reads the token stored by the manager's login through its static context; if
				// none is stored, the token passed stays empty.
				Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(SinaWeiBoManager.mContext);
				//获取TOKEN值
				String token = "";
				if (accessToken != null) 
				{
					token =  accessToken.getToken();
				}
				mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() 
				{
					@Override
					public void onWeiboException(WeiboException e) 
					{
						// An SDK exception ends the share as failed, with the exception message as
						// the action string.
						SinaWeiboShareActivity.this.setResult(SinaWeiBoShareFail, (new Intent()).setAction(e.getMessage()));
						SinaWeiboShareActivity.this.finish();
					}

					@Override
					public void onComplete(Bundle bundle) 
					{
						// A token obtained during sending replaces the stored one, so later shares
						// read it.
						Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
						AccessTokenKeeper.writeAccessToken(SinaWeiBoManager.mContext, newToken);
					}

					@Override
					public void onCancel() 
					{
					}
				});
			}
			else
			{
				//版本不支持分享
				this.setResult(this.SinaWeiBoShareFail, (new Intent()).setAction("Sorry,Your sina Weibo client version does not support sharing."));
				this.finish();
			}
		}
	}
	
	@Override
	/**
	 * 接收微博客户端返回的分享结果，设置结果后关闭当前Activity
	 * 
	 * @param baseResp
	 *            微博返回数据对象
	 */
	public void onResponse(BaseResponse baseResp) 
	{
		// Only error codes 0, 1 and 2 set an explicit result. Any other code finishes without
		// calling setResult, which the manager reports as cancelled.
		switch (baseResp.errCode) 
		{
			// Each result Intent's action holds a text, but the manager passes it on only for
			// failures.
			case 0://分享成功
				this.setResult(this.SinaWeiBoShareOK, (new Intent()).setAction("Share Success"));
				break;
			case 1://分享取消
				this.setResult(this.SinaWeiBoShareCancel, (new Intent()).setAction("Share Cancel"));
				break;
			case 2://分享失败
				this.setResult(this.SinaWeiBoShareFail, (new Intent()).setAction(baseResp.errMsg));
				break;
			default:
				break;
		}
		this.finish();
	}  
	
	/**
	 * 分享文字信息
	 * 
	 * @return 文本消息对象
	 */
	private TextObject getTextObj()
	{
    	TextObject textObject = new TextObject();
    	textObject.text = this.shareText;
        return textObject;
    }
	
	/**
	 * 分享图片信息
	 * 
	 * @return 图片消息对象
	 */
	private ImageObject getImageObj() 
	{
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(this.shareImage);
		return imageObject;
	}
	
	/**
	 * 分享多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 * @see {@link WebpageObject}
	 */
	private WebpageObject getWebpageObj() 
	{
		WebpageObject webpageObject = new WebpageObject();
		// A fresh GUID per call identifies the webpage object; title and default text are left
		// empty, so the share text appears only as the description.
		webpageObject.identify = Utility.generateGUID();
		webpageObject.title = "";
		webpageObject.description = this.shareText;
		
		webpageObject.setThumbImage(this.shareImage);
		webpageObject.actionUrl = this.shareUrl;
		webpageObject.defaultText = "";
		return webpageObject;
	}

}
