/*
 * Lists coupons that are about to expire. It parses the sub message's extra params JSON into a
 * list of ExpireExtraData, shows the list size in the title and displays the entries in a
 * RecyclerView. Tapping a row notifies the callback and opens that coupon's page according to its
 * type. The close button notifies the callback and dismisses. The callback is called without a
 * null check, so callers must pass one.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.module.product.order.adapter.ExpireCouponsListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.route.UrlRouter;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import razerdp.basepopup.BasePopupWindow;

public class ExpireCouponsMessagePopup extends BasePopupWindow {

    public AppCompatImageView closeButton;
    public MessageDialogEntity.SubMessage subMessage;

    public interface ExpireCouponsCallback{
        void onItemClick();
        void close();
    }

    public ExpireCouponsMessagePopup(Context context, MessageDialogEntity.SubMessage sub_message, ExpireCouponsCallback callback) {
        super(context);
        setContentView(R.layout.pop_expire_coupons);
        // 获取列表
        subMessage = sub_message;
        closeButton = findViewById(R.id.close_button);
        // Routes through onCloseClick so the callback's close runs before dismiss.
        closeButton.setOnClickListener(view -> onCloseClick(callback,view));

        String details = subMessage.getExtraParams();
        Type listType = new TypeToken<List<MessageDialogEntity.ExpireExtraData>>(){}.getType();
        // Gson builds a list whose element type comes from the TypeToken; the title and the
        // adapter both use this list.
        List<MessageDialogEntity.ExpireExtraData> subs = new Gson().fromJson(details, listType);
        TextView title = findViewById(R.id.expire_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // For example, three entries give a title saying three coupons will expire soon.
        title.setText("还有"+subs.size()+"张优惠券\n即将过期");
        ExpireCouponsListAdapter adapter = new ExpireCouponsListAdapter(subs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Tapping a row notifies the callback and opens the page, but leaves the popup
                // open.
                callback.onItemClick();
                openPage(adapter.getData().get(position));
            }
        });
    }


    private void onCloseClick(ExpireCouponsCallback callback,View view) {
        callback.close();
        dismiss();
    }

    /**
     * 打开页面
     */
    public final void openPage(MessageDialogEntity.ExpireExtraData expireExtraData){
        // Type 2 hands the page to UrlRouter. Type 1 opens it in the web view route, except that a
        // page containing "?token=" sends a logged-out user to the login route instead. Any other
        // type does nothing.
        if(expireExtraData.getType() ==2){
            UrlRouter.getInstance().navigate(expireExtraData.getPage());
        }else if(expireExtraData.getType() ==1){
            if (expireExtraData.getPage().contains("?token=") && !UserSession.getInstance().isLoggedIn()){
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/login").navigation();
            }else{
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/view").withString("url", expireExtraData.getPage()).withString("title","").navigation();
            }
        }
    }

}
