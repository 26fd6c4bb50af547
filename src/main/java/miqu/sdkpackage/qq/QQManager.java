/*
 * Wraps the Tencent SDK for QQ login and link sharing, and turns its listener events into
 * QQLoginCallBack and QQShareCallBack calls. QQLogin and QQShare each store the caller's callback
 * in a field and then start the SDK flow. The host Activity must forward its onActivityResult
 * here, where the request code decides which listener gets the SDK's parsed result. Only one login
 * callback and one share callback are held at a time, so each new call replaces the previous one.
 */
package miqu.sdkpackage.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQManager 
{
	private Tencent 		mTencent		= null;					// 腾讯服务SDK
	private Context			mContext		= null;
	
	private QQLoginCallBack		   _qqLoginCallback	 = null;		// QQ登录回调接口
	private QQShareCallBack		_qqShareCallback = null;			// QQ分享回调接口
		
	/**
	 * QQ登录类(先使用QQLogin登录QQ，然后在Activity的onActivityResult()中调用本类的onActivityResult())
	 * 注：暂未实现微信授权登录
	 * @param _context 上下文
	 * @param appId QQ登录Appid
	 */
	public QQManager(Context _context, String appId) 
	{
		mContext = _context; 		
		mTencent = Tencent.createInstance(appId, mContext);
	}
	    
    /**
     * 在Activity的onActivityResult方法中调用，处理QQ登录与分享的返回结果
     * @param requestCode 有返回值的Activity通过startActivityForResult动作发出的请求码
     * @param resultCode 由第二个Activity通过setResult()方法返回的结果码
     * @param data 第二个Activity返回的数据
     */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes 11101 and 10102 go to the login listener, and 10103 and 10104 go to the
		// share listener; any other code is ignored.
		switch (requestCode)
		{
			case 11101:	// 登录
			case 10102:
			{
				Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
				break;
			}
			case 10103:	// 分享
			case 10104: {
				Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * QQ登录
	 * @param activity 上下文环境
	 * @param callback QQ登录回调接口
	 */
	public void QQLogin(Activity activity, QQLoginCallBack callback)
	{
		this._qqLoginCallback = callback; //设置QQ登录回调接口
		// The session check below runs after this logout, so the login screen opens only when the
		// session is not valid at that point.
		this.QQLogout(); //登录QQ先退出
		if(!mTencent.isSessionValid())
		{
			mTencent.login(activity, "all", qqLoginListener);
		}
	}
		
	/**
	 * QQ退出
	 */
	public void QQLogout()
	{
		if(mTencent.isSessionValid())
		{
			mTencent.logout(mContext);
		}
	}
		
	/**
	 * QQ分享
	 * @param activity 上下文环境
	 * @param shareText 分享文字
	 * @param shareUrl 分享链接,格式不要错误了
	 * @param callback QQ分享回调接口
	 */
	public void QQShare(Activity activity,String shareText,String shareUrl,QQShareCallBack callback)
	{
		this._qqShareCallback = callback; //设置QQ分享回调接口
		Bundle   params = new Bundle();   //创建分享参数
		// req_type 1 with title, targetUrl and appName form the share request; the app name comes
		// from the host application's label, not from the caller.
		params.putInt("req_type", 1);
		params.putString("title", shareText);
	    params.putString("targetUrl", shareUrl);
	    params.putString("appName", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
	    mTencent.shareToQQ(activity, params, qqShareListener);
	}
	
	//QQ登录回调接口监听器
	private IUiListener qqLoginListener = new BaseUiListener()
	{
		@Override
		protected void doComplete(JSONObject json)
		{
			// Builds openid|access_token|pf from whichever keys are present, each appended after a
			// pipe. For openid A, token B and pf C the result is "A|B|C". A response with a token
			// but no openid gives "|B".
			String tag_openId 		= "openid"; 			//tag openId
			String tag_accessToken 	= "access_token"; 	//tag accessToken
			String tag_pf			= "pf";				//tag pf
			String qqLoginRes		 = "";					//QQ登录结果
			
			if(json.has(tag_openId))
			{
				// A read failure only prints the stack trace and drops that part, so success is
				// still reported with a shorter string.
				try 
				{
					qqLoginRes = json.getString(tag_openId);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			
			if(json.has(tag_accessToken))
			{
				try 
				{
					qqLoginRes = qqLoginRes + "|" + json.getString(tag_accessToken);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			
			if(json.has(tag_pf))
			{
				try 
				{
					qqLoginRes = qqLoginRes + "|" + json.getString(tag_pf);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			if(QQManager.this._qqLoginCallback != null )
			{
				QQManager.this._qqLoginCallback.onSuccess(qqLoginRes);
			}
		}
	};
	
	/**
	 * QQ登录结果监听器：响应为空时回调失败，否则交给doComplete()处理
	 */
	private class BaseUiListener implements IUiListener
	{
		@Override
		public void onComplete(Object response) 
		{
			// A null response and an empty JSON object both report failure with the same message
			// and never reach doComplete.
			if (null == response) 
			{
				if(QQManager.this._qqLoginCallback != null )
				{
					QQManager.this._qqLoginCallback.onFailed("Get message failed!");
				}
				return;
            }
			else
			{
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse && jsonResponse.length()  == 0)
				{
					if(QQManager.this._qqLoginCallback != null )
					{
						QQManager.this._qqLoginCallback.onFailed("Get message failed!");
					}
	                return;
				}
				else
				{
					 doComplete(jsonResponse);
				}
			}
		}
		
		protected void doComplete(JSONObject values)
		{
			
		}
		/**
		 * This base class backs only the login listener, so SDK errors go to the login callback
		 * with the UiError detail.
		 */
		@Override
		public void onError(UiError e)
		{
			if(QQManager.this._qqLoginCallback != null )
			{
				QQManager.this._qqLoginCallback.onFailed(e.errorDetail);
			}
		}

		/**
		 * A cancelled login sends nothing to the login callback.
		 */
		@Override
		public void onCancel() {
		}
    }
	
	//QQ分享结果回调接口监听器
	private IUiListener qqShareListener = new IUiListener()
	{
	    @Override
	    public void onCancel()
	    {
	    	if(QQManager.this._qqShareCallback != null)
	    	{
	    		QQManager.this._qqShareCallback.onCancel();
	    	}
	    }
	    // Any completion counts as success; the response object is not inspected.
	    @Override
	    public void onComplete(Object response) 
	    {
	    	if(QQManager.this._qqShareCallback != null)
	    	{
	    		QQManager.this._qqShareCallback.onSuccess();
	    	}
	    }
		@Override
		public void onError(UiError e) 
		{
			if(QQManager.this._qqShareCallback != null)
	    	{
	    		QQManager.this._qqShareCallback.onFailed(e.errorDetail);
	    	}
		}
	};
}
