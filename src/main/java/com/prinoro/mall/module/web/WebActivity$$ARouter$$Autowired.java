package com.prinoro.mall.module.web;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the "url" and "title" extras into the activity (the form the ARouter autowired
 * processor writes), keeping each field's value when its extra is absent.
 */
public class WebActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        WebActivity substitute = (WebActivity) target;
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    }
}
