// Stand-in for WeChat's WXAPIFactory (billing): no WeChat here, so every payment comes back unpaid (cancelled).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Unlike WeChat's SDK, this never registers the app id and always returns false.
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                // As when the user cancels in WeChat: back to the app's wxapi.WXPayEntryActivity, errCode -2.
                Intent back = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, -2);
                if (!(context instanceof Activity)) {
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(back);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents carrying the extra that sendReq sets are handled, and the PayReq
                // fields are never read.
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
