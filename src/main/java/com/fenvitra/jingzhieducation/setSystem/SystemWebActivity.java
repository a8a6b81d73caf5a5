package com.fenvitra.jingzhieducation.setSystem;

import com.zenbeto.edu.base.WebActivity;

/**
 * 设置页的关于、条款、帮助页面：WebActivity，Intent 参数 "url" 与 "title"。
 */
public class SystemWebActivity extends WebActivity {
}
