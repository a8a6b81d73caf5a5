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
            // Glide keeps its engine for the whole run: a picture load that ended after the last test's main
            // looper was cleared never reports, and a later load of that picture would wait for it forever.
            if (com.bumptech.glide.Glide.isSetup()) {
                Object engine = getField(com.bumptech.glide.Glide.get(this), "engine");
                ((java.util.Map<?, ?>) getField(engine, "jobs")).clear();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /** At the end of a test: answers still on their way would land in the next test's main looper. */
    @Override
    public void onTerminate() {
        try {
            long deadline = System.currentTimeMillis() + 5000;
            while (server.busy() > 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }

    private static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
