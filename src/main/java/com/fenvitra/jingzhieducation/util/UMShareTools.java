/*
 * Builds and opens a social share panel from a simple data holder. Callers fill a JB_UMShare with
 * title, text, link and cover path, then pass it to shareStudyVideoMessage. That method fills in
 * defaults for empty text or cover and limits the panel to WeChat, WeChat Moments, QQ and QZone.
 * It reports success, failure or cancel with a toast.
 */
package com.fenvitra.jingzhieducation.util;

import android.app.Activity;

import com.fenvitra.jingzhieducation.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class UMShareTools {


    /**
     * 用于笔记，课程等相关分享的JB_UMShare
     */
    public static class JB_UMShare {
        /**
         * Every field starts as an empty string, so a getter returns null only if a setter was
         * given null.
         */
        private String title = "";   //分享title
        private String content = "";//分享内容

        private String url = ""; //url
        private String imgpath = "";  //封面地址

        public JB_UMShare() { }


        public String getContent() { return content;         }

        public void setContent(String content) { this.content = content;            }

        public String getUrl() {            return url;        }

        public String getImgpath() { return imgpath;        }

        public void setImgpath(String imgpath) { this.imgpath = imgpath;         }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) { this.url = url; }
    }


    /**
     * Title and url are passed to the SDK without any null or empty check; only text and cover get
     * defaults.
     */
    public static void shareStudyVideoMessage(Activity aty, JB_UMShare kecheng) {
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
        };
        KJLoger.debug("url-----"+kecheng.getUrl());
        KJLoger.debug("neirong-----"+kecheng.getContent());
        KJLoger.debug("title-----"+kecheng.getTitle());
        String content = kecheng.getContent();
        // Null or empty text becomes a single space, so withText always receives at least one
        // character.
        if(content ==null || content.length() ==0){
            content = " ";
        }

        UMImage image;
        // A non-empty cover path goes to UMImage unchanged. Null or "" falls back to the bundled
        // ic_nophoto drawable, so every share carries an image.
        if(kecheng.getImgpath() !=null && kecheng.getImgpath().length() !=0 ){
            image = new UMImage(aty, kecheng.getImgpath());
        }else{
            image = new UMImage(aty, R.drawable.ic_nophoto);
        }

        // open() shows only the platforms in displaylist and wires the callback below to this one
        // share.
        new ShareAction(aty).setDisplayList(displaylist)
                .withTitle(kecheng.getTitle())
                .withText(content)
                .withTargetUrl(kecheng.getUrl())
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    // Each callback only shows a toast for the platform's result and changes no
                    // state.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ViewInject.toast("分享成功啦");
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ViewInject.toast("分享失败啦");
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ViewInject.toast("分享取消啦");
                    }

                }).open();

    }





}
