/*
 * Lets the user edit their nickname. initData binds the input, hint text and clear button, wires
 * the save and clear actions, and adds two listeners: one toggles the cursor by keyboard
 * visibility, the other refreshes the hint and clear button as text changes. initView loads
 * personal info; onPersonalInfo fills the input, records the gender text and may lock editing.
 * Saving validates the text and sends it to the presenter with the stored gender. onUpdateSuccess
 * then shows a toast, posts NicknameChangedEvent and closes the screen.
 */
package com.prinoro.mall.module.mine.child.profile;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import app.drawrecord.PersonalInfoPresenter;
import app.drawrecord.PersonalInfoView;
import app.event.NicknameChangedEvent;
import inject.PresenterInject;
import app.util.StringUtil;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.PersonalInfoBean;

@Route(path = "/mine/modify/nickname")
public class ModifyNicknameActivity extends BaseBarActivity implements PersonalInfoView {
    @PresenterInject
    public PersonalInfoPresenter presenter = new PersonalInfoPresenter(this);

    public EditText nicknameInput;

    public TextView hintText;
    public ImageView clearButton;

    /**
     * Set in onPersonalInfo from the gender code and null until then. It is sent back with every
     * nickname update.
     */
    public String genderText;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_nickname);


        setTitle("昵称");
        setDividerColor(ContextCompat.getColor(getFragmentActivity(), R.color.personalTabletBottom));
        setRightIcon(R.drawable.ic_check);
        setTitleColor(ContextCompat.getColor(getFragmentActivity(), R.color.colorTabTitle));
        this.hintText = (TextView) findView(R.id.hintText);
        this.clearButton = (ImageView) findView(R.id.clearButton);

        setRightText(true, "保存", (v) -> submitNickname(v));
        setOnClickById(R.id.clearButton, (v) -> clearNickname(v));

        this.nicknameInput = (EditText) findView(R.id.nicknameInput);

        // Runs on every global layout pass. For example, with a root height of 2000 and a visible
        // bottom of 1200, the difference of 800 exceeds 500, so the keyboard counts as shown and
        // the cursor appears. With a bottom of 1950, the difference of 50 hides the cursor.
        nicknameInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取当前界面可视部分
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //获取屏幕的高度
                int heightDifference = screenHeight - r.bottom;
                //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                boolean visible = heightDifference > screenHeight / 4;
                if (visible) {
                    getNicknameInput(ModifyNicknameActivity.this).setCursorVisible(true);
                } else {
                    getNicknameInput(ModifyNicknameActivity.this).setCursorVisible(false);
                }
            }
        });
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed length. 0 shows the enter-nickname hint in gold, 1 to 15 shows
                // the length hint in gray, and anything above 15 shows the length error in gold.
                int length = s.toString().trim().length();
                if (length == 0) {
                    getHintText(ModifyNicknameActivity.this).setVisibility(View.VISIBLE);
                    getHintText(ModifyNicknameActivity.this).setText(getString(R.string.enter_nickname));
                    getHintText(ModifyNicknameActivity.this).setTextColor(getResources().getColor(R.color.goldColor));
                } else if (length <= 15) {
                    getHintText(ModifyNicknameActivity.this).setVisibility(View.VISIBLE);
                    getHintText(ModifyNicknameActivity.this).setText(getString(R.string.nickname_length));
                    getHintText(ModifyNicknameActivity.this).setTextColor(getResources().getColor(R.color.colorGrayPrimary));
                } else {
                    getHintText(ModifyNicknameActivity.this).setVisibility(View.VISIBLE);
                    getHintText(ModifyNicknameActivity.this).setText(getString(R.string.max_nickname_length_error));
                    getHintText(ModifyNicknameActivity.this).setTextColor(getResources().getColor(R.color.goldColor));
                }
                // INVISIBLE rather than GONE keeps the clear button's space in the layout when the
                // field is empty.
                if (length > 0) {
                    getClearButton(ModifyNicknameActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearButton(ModifyNicknameActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void submitNickname(View v) {
        // Blank text is rejected first. The length limit here counts the untrimmed text, while the
        // watcher counts the trimmed text; for example, 15 letters plus a trailing space passes
        // the hint but is rejected here. Only the trimmed value is sent.
        if (StringUtil.isBlank(((EditText) findView(R.id.nicknameInput)).getText().toString())) {
            ToastUtil.showToast("昵称不能为空！");
            return;
        }
        if (((EditText) findView(R.id.nicknameInput)).getText().toString().length() > 15) {
            ToastUtil.showToast("昵称字符数控制在15字哦~");
            return;
        }
        String nickname = ((EditText) findView(R.id.nicknameInput)).getText().toString().trim();

        // The stored gender text is re-sent with the nickname, and the other three fields are
        // passed as null.
        presenter.updatePersonalInfo(nickname, genderText, null,null , null);


    }

    private void clearNickname(View v) {
        nicknameInput.setText("");
    }

    @Override
    public void initView() {
        presenter.loadPersonalInfo();
    }

    @Override
    public void onPersonalInfo(PersonalInfoBean personalInfoBean) {
        personalInfoBean.getNickname();
        setTextById(R.id.nicknameInput, personalInfoBean.getNickname());
        // Gender code 0 maps to "女" and 1 to "男"; every other code maps to "保密".
        genderText = personalInfoBean.getGender() == 0 ? "女": personalInfoBean.getGender() == 1 ? "男" : "保密";

        // Only audit status 0 locks the screen. Status -1, and any other value, leave the field
        // editable.
        if (personalInfoBean.getNicknameAuditStatus() != -1) {
            if (personalInfoBean.getNicknameAuditStatus() == 0) {
                ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.nicknameOutLayout);
                nicknameInput.setEnabled(false);
                constraintLayout.setBackgroundResource(R.color.personalTabletBackgroudGray);
                nicknameInput.setBackgroundResource(0);
                nicknameInput.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                clearButton.setVisibility(View.GONE);
                hintText.setText(getString(R.string.modify_nickname));
                hintText.setTextColor(getResources().getColor(R.color.goldColor));
                // Hides the save action, so a locked nickname cannot be submitted.
                setRightText(false, "保存", null);
            }
        }
    }

    public static EditText getNicknameInput(ModifyNicknameActivity activity) {
        return activity.nicknameInput;
    }

    public static TextView getHintText(ModifyNicknameActivity activity) {
        return activity.hintText;
    }

    public static ImageView getClearButton(ModifyNicknameActivity activity) {
        return activity.clearButton;
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUpdateSuccess() {
        ToastUtil.showToast("资料已提交审核，请稍后查看");
        // The event is posted before finish so that other screens can react to the change.
        EventBus.getDefault().post(new NicknameChangedEvent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
