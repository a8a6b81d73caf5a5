package com.fenvitra.jingzhieducation.InitApp;

import apiserver.ApiServer;

import java.lang.reflect.Field;

/**
 * Robolectric uses this instead of APP (class name "Test" + APP): each test gets a new Application, but
 * xUtils keeps the first one in x.Ext and the last click time of @Event in static fields.
 */
public class TestAPP extends APP {

    /** The stubs/server replacement every test talks to. */
    public static ApiServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            // One API server replacement for the whole run, on 127.0.0.1; NetConfig reads api.base once.
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("api.base", server.getBaseUrl());
        }
        // Each sandbox (e.g. another GraphicsMode) has its own server; UploadConfig reads this when first used.
        System.setProperty("qiniu.up", server.getUploadHost());
        try {
            setStatic(Class.forName("org.xutils.x$Ext"), "app", null);
            setStatic(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
