/*
 * Builds the server addresses the app calls by joining a fixed path onto the base URL read from
 * the app_url string resource. The .ashx handler addresses carry no session. The .aspx shop page
 * addresses append SessionId with the token from Preferences.getAccessToken(), read fresh on each
 * call, so an address built after sign-in carries the new token.
 */
package com.evtavio.mobile.entities;

import android.content.Context;

import com.evtavio.mobile.app.Preferences;
import com.evtavio.ysc.xinghuolang.R;

public class AppConfig 
{

    //app信息
    public String AppVersion;

    public String AppName;
    
    public String ReleaseDate;

    public String RestfuAppKey;

    //服务器信息
    public String RestfulServer;

    /**
     * Only RestfulServer is set here; the context is used once to read the resource and is not
     * kept.
     */
    public AppConfig(Context context) {
        RestfulServer = context.getResources().getString(R.string.app_url);
    }

    //获取app信息的url
    public String getAppInformationUrl() {
        // Each getter returns a new string and shares no state besides RestfulServer.
        return RestfulServer + "/API/SiteHandler.ashx";
    }
    
    //获取首页数据的url
    public String getHomeDataUrl() {
    	return RestfulServer + "/API/DefaultJson.ashx";
    }
    
    /**
     * The path differs from getUserHandler only in the letter case of userHandler.
     */
    public String getUserInfoUrl() {
    	return RestfulServer + "/API/userHandler.ashx";
    }
    
    public String getCategoriesUrl() {
    	return RestfulServer + "/API/CategoryHandler.ashx";
    }
    
    /**
     * Like the other getters, this returns a URL string rather than product data.
     */
    public String getProducts() {
    	return RestfulServer + "/API/ProductsJson.ashx";
    }
    
    public String getUserHandler() {
    	return RestfulServer + "/API/UserHandler.ashx";
    }
    
    public String getUserProfile() {
    	// Nothing is encoded, so the token is appended exactly as Preferences returns it, and a
    	// null token would appear as the text "null".
    	return RestfulServer + "/AppShop/UserInfo.aspx?edit=true&SessionId=" + Preferences.getAccessToken();
    }
    
    public String getUserCert() {
    	return RestfulServer + "/AppShop/ShoppingCart.aspx?SessionId=" + Preferences.getAccessToken();
    }
    
    public String getUserFavorites() {
    	return RestfulServer + "/AppShop/MyFavorites.aspx?SessionId=" + Preferences.getAccessToken();
    }
    
    public String getUserAddress() {
    	return RestfulServer + "/AppShop/EditShippingAddress.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyReferral() {
        return RestfulServer + "/AppShop/Referral.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getSupplyReferral() {
        return RestfulServer + "/AppShop/ReferralAgreement.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyImprestAccount() {
        return RestfulServer + "/AppShop/MyAccountSummary.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getLotteryHistory() {
        return RestfulServer + "/AppShop/DrawingBox.aspx?SessionId=" + Preferences.getAccessToken();
    }

    /**
     * getUserOrder1, 2 and 3 open the same orders page filtered by status=1, 2 and 3; getUserOrder
     * sends no status.
     */
    public String getUserOrder1() {
        return RestfulServer + "/AppShop/MemberOrders.aspx?status=1&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder2() {
        return RestfulServer + "/AppShop/MemberOrders.aspx?status=2&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder3() {
        return RestfulServer + "/AppShop/MemberOrders.aspx?status=3&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder() {
        return RestfulServer + "/AppShop/MemberOrders.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyCashTicket() {
        // usedType=1 is a fixed query value placed before the session.
        return RestfulServer + "/AppShop/MemberWeiXinRedEnvelopeCoupons.aspx?usedType=1&SessionId=" + Preferences.getAccessToken();
    }

    public String getMyPointMall() {
        return RestfulServer + "/AppShop/PointMall.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getModifyPwd() {
        return RestfulServer + "/AppShop/SetPassword.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyReturnApply() {
        return RestfulServer + "/AppShop/UserReturns.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyRefundApply() {
        return RestfulServer + "/AppShop/UserRefunds.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserCoupons() {
        return RestfulServer + "/AppShop/MemberCoupons.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserConsultations() {
        return RestfulServer + "/AppShop/MyConsultations.aspx?SessionId=" + Preferences.getAccessToken();
    }
}
