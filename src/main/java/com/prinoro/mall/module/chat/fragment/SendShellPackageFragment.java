/*
 * Builds a red packet request for the group in groupId and hands it to RedPacketPresenter.
 * newInstance packs type and groupId into the arguments, and initData reads them back, binds the
 * inputs and result view, and switches the hint views for type 10 or type 100. Every edit of the
 * total or amount input reruns updatePreview. The toolbar's right button runs isInputValid and
 * only then sendRedPacket, which builds a JSON body from the same inputs. When the presenter
 * reports success through showRedPacketSent, the host activity is finished.
 */
package com.prinoro.mall.module.chat.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.RedPacketPresenter;
import app.chat.RedPacketView;
import app.util.ToastUtil;

import com.google.gson.JsonObject;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.BaseEntity;

import inject.PresenterInject;

/**
 * 发送贝壳红包
 *
 */
public class SendShellPackageFragment extends BaseBarFragment implements RedPacketView {

    /**
     * Assigned in the constructor, so it is non-null before initData or any click can reach
     * sendRedPacket.
     */
    @PresenterInject
    public RedPacketPresenter redPacketPresenter;

    /**
     * Read as an int on every path; for type 10 it is the total, and for type 100 the value of one
     * packet, as the payload keys in sendRedPacket show.
     */
    public EditText totalInput;
    /**
     * Number of packets, sent as the amount property for both types.
     */
    public EditText amountInput;
    /**
     * Optional description; blank text falls back to default_send_hint, and more than 30
     * characters after trimming fails validation.
     */
    public EditText contextInput;
    /**
     * Shows the figure computed by updatePreview.
     */
    public TextView resultView;
    public String groupId;
    /**
     * Only 10 and 100 have branches; any other value skips the number checks, and sendRedPacket
     * then adds no properties to params.
     */
    public int type;

    /**
     * lazyEnabled belongs to BaseBarFragment; both newInstance and the no-arg constructor pass
     * true.
     */
    public SendShellPackageFragment(boolean lazy) {
        redPacketPresenter = new RedPacketPresenter(this);
        lazyEnabled = lazy;
    }

    /**
     * Public no-arg form the framework needs to recreate the fragment; initData still expects the
     * arguments set by newInstance to be present.
     */
    public SendShellPackageFragment() {
        this(true);
    }

    /**
     * Stores both values under the keys initData reads back, so a fragment built any other way
     * must be given the same arguments.
     */
    public static SendShellPackageFragment newInstance(int type, String groupId) {
        SendShellPackageFragment fragment = new SendShellPackageFragment(true);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("groupId",groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_red_pack;
    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);

        // Read here and not in the constructor, because newInstance attaches the arguments only
        // after construction.
        type = getArguments().getInt("type");
        groupId = getArguments().getString("groupId");

        totalInput = findView(R.id.et_total_input);
        amountInput = findView(R.id.et_amount_input);
        contextInput = findView(R.id.et_context_input);
        resultView = findView(R.id.red_pack_result_hint_tv);

        setOnClickById(R.id.tv_toolbar_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendRedPacket parses the inputs without checks of its own, so it must run only
                // after isInputValid returns true.
                if (isInputValid()) {
                    sendRedPacket();
                }
            }
        });

        // Type 10 shows tv_current_fontor; type 100 replaces the address hint text and hides that
        // view.
        if (type == 10) {
            setVisibilityById(R.id.tv_current_fontor, true);
        } else if (type == 100) {
            setTextById(R.id.tv_single_address_hint, getString(R.string.current_send_tips_single_address));
            setVisibilityById(R.id.tv_current_fontor, false);
        }

        totalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Either field changing refreshes the preview, since type 100 multiplies both.
                updatePreview();
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePreview();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: total empty, total zero,
     * amount empty, amount zero, then description length. Text that parseInt rejects, or a number
     * beyond int range, throws NumberFormatException and returns false with no toast. Negative
     * numbers pass, since only zero is rejected.
     */
    public final boolean isInputValid() {
        try {
        if (type == 10) {
            if (totalInput.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u603b\u4eab\u8c46\u6570\u91cf");
                return false;
            }
            if (Integer.parseInt(totalInput.getEditableText().toString().trim()) == 0) {
                ToastUtil.showToast("\u603b\u4eab\u8c46\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                return false;
            }
            if (amountInput.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u7ea2\u5305\u6570\u91cf");
                return false;
            }
            if (Integer.parseInt(amountInput.getEditableText().toString().trim()) == 0) {
                ToastUtil.showToast("\u7ea2\u5305\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                return false;
            }
        } else if (type == 100) {
            if (totalInput.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u5355\u4e2a\u4eab\u8c46\u6570\u91cf");
                return false;
            }
            if (Integer.parseInt(totalInput.getEditableText().toString().trim()) == 0) {
                ToastUtil.showToast("\u5355\u4e2a\u4eab\u8c46\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                return false;
            }
            if (amountInput.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u7ea2\u5305\u6570\u91cf");
                return false;
            }
            if (Integer.parseInt(amountInput.getEditableText().toString().trim()) == 0) {
                ToastUtil.showToast("\u7ea2\u5305\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                return false;
            }
        }
        } catch (NumberFormatException e) {
            return false;
        }

        // Applies to every type, outside the try, and counts chars of the trimmed text, so a
        // 31-character description fails.
        if (contextInput.getEditableText().toString().trim().length() > 30) {
            ToastUtil.showToast("\u7ea2\u5305\u63cf\u8ff0\u4e0d\u80fd\u8d85\u8fc730\u4e2a\u5b57");
            return false;
        }

        return true;
    }

    /**
     * Both branches send redPacketCategory, context and amount. Type 10 adds total as an int,
     * while type 100 adds singleValue as the trimmed string without parsing it.
     */
    public final void sendRedPacket() {
        JsonObject params = new JsonObject();
        if (type == 10) {
            params.addProperty("redPacketCategory", type);
            params.addProperty("context", contextInput.getEditableText().toString().trim().length() == 0 ?
                    getString(R.string.default_send_hint) : contextInput.getEditableText().toString().trim());
            params.addProperty("amount", Integer.parseInt(amountInput.getEditableText().toString().trim()));//红包份数
            params.addProperty("total", Integer.parseInt(totalInput.getEditableText().toString().trim()));//红包总金额
        } else if (type == 100) {
            params.addProperty("redPacketCategory", type);//红包类型 100
            params.addProperty("context", contextInput.getEditableText().toString().trim().length() == 0 ?
                    getString(R.string.default_send_hint) : contextInput.getEditableText().toString().trim());//红包描述
            params.addProperty("amount", Integer.parseInt(amountInput.getEditableText().toString().trim()));//红包数量
            params.addProperty("singleValue", totalInput.getEditableText().toString().trim());//单个红包值
        }

        // The second argument is the constant 100 whatever type holds; the actual type travels in
        // params as redPacketCategory.
        redPacketPresenter.sendRedPacket(groupId, 100, params);
    }

    @Override
    public void showRedPacketSent(BaseEntity entity) {

        // Success closes the whole host activity, not only this fragment.
        getFragmentActivity().finish();

    }

    @Override
    public void showRedPacketError() {
    }

    /**
     * Type 10 echoes the total input, or "0" when it is blank. Type 100 multiplies the value per
     * packet by the count, so 5 and 4 give 20, and a blank in either field shows "0". A parse
     * failure leaves the previous text in place, and an int product past Integer.MAX_VALUE wraps
     * around.
     */
    public final void updatePreview() {

        System.out.println(type + ".....-==");

        if (type == 10) {
            resultView.setText(totalInput.getEditableText().toString().trim().length() == 0 ?
                    "0" : totalInput.getEditableText().toString().trim());
        } else if (type == 100) {
            if (totalInput.getEditableText().toString().trim().length() == 0 || amountInput.getEditableText().toString().trim().length() == 0) {
                resultView.setText("0");
                return;
            }
            try {
                int groupNumber = Integer.parseInt(totalInput.getEditableText().toString().trim());//单个金额
                int peopleNumber = Integer.parseInt(amountInput.getEditableText().toString().trim());//红包个数
                resultView.setText(groupNumber * peopleNumber + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
