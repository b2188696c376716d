/*
 * Receives the SDK login result and passes it on through UserManagerImpl. On success it shows the
 * floating view through the static manager set in ActivityStubImpl.onCreate. It then builds a
 * session token from the SDK token and wraps the member id in an SFOnlineUser. On error it
 * forwards the SDK message, and the extra object given to login is handed back unchanged in both
 * cases.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LogincallBack;
import com.sdk.tysdk.bean.OnLoginListener;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallback implements OnLoginListener{

    private UserManagerImpl userManager;
    private final Activity activity;
    private final Object extra;
    LoginCallback(UserManagerImpl userManager, Activity activity, Object extra){
        this.userManager = userManager;
        this.activity = activity;
        this.extra = extra;
    }


    @Override
    public final void loginSuccess(LogincallBack logincallBack ) {
        ActivityStubImpl.sdkManager.showFloatView();
        String token = logincallBack.user_token;
        String id = logincallBack.mem_id;
        // The token's bytes in the default charset are URL-safe Base64 encoded and suffixed with
        // _V103; a null user_token throws here.
        final String sessionToken = Base64.encodeBase64URLSafeString(token.getBytes()) +
                "_V103";
        // The member id is passed twice, once for each of the two id-string arguments.
        SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, String.valueOf(id),String.valueOf(id) , sessionToken);
        userManager.onLoginSuccess(user, extra);
        Log.e("tianyuyou","login success");
    }

    @Override
    public final void loginError(ErrorMsg errorMsg) {
        userManager.onLoginFailed("login fail:"+errorMsg.msg, extra);
        Log.e("tianyuyou","login fail: #code= "+errorMsg.code+"#msg= "+errorMsg.msg);
    }

}
