/*
 * Shows the user's saved addresses and lets them delete one, make one the default, edit one or add
 * a new one; when opened for selection, a tap picks an address and returns. Loading and changes go
 * through the presenter, which reports back through onAddressList, onDefaultSet and
 * onAddressRemoved. Each of these callbacks updates the shared addressList or the adapter that
 * displays it. The list is reloaded in onResume, so changes made on the edit screen appear on
 * return. Other screens learn of a chosen or removed address through ChooseAddressEvent posts on
 * the default EventBus.
 */
package com.prinoro.mall.module.mine.child.address;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.module.mine.adapter.AddressListAdapter;
import com.prinoro.mall.popup.SystemMessagePopup;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.drawrecord.AddressPresenter;
import app.drawrecord.AddressView;
import app.event.ChooseAddressEvent;
import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

@Route(path = "/address/list")
public class AddressListActivity extends BaseBarActivity implements AddressView {

    @PresenterInject
    public AddressPresenter presenter = new AddressPresenter(this);
    public RecyclerView recyclerView;
    public AddressListAdapter adapter;
    /**
     * Backing rows for the adapter; the callbacks rewrite this list and then pass it to setList.
     */
    public List<AddressBean> addressList = new ArrayList<>();
    @Autowired
    public boolean isSelect;

    @Override
    public void initView() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_list);
        setTitle(getString(R.string.address_manage_title));
        setRightTextColor(getResources().getColor(R.color.text_main));
        // The toolbar's right text opens the edit screen with no address, which is how a new one
        // is added.
        setRightText(true, getString(R.string.add_new_address), view -> onAddAddressClick(view));

        recyclerView = (RecyclerView) findView(R.id.rv_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(addressList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_delete) {
                    // Asks for confirmation first; the presenter's result arrives in onAddressRemoved
                    // with the same position.
                    deleteAddress(AddressListActivity.this, getAdapter().getData().get(position).getId(), position);
                } else if (view.getId() == R.id.tv_set) {
                    boolean ifDefault = getAdapter().getData().get(position).isIfDefault();
                    // Only an address that is not already the default is sent; the result arrives in
                    // onDefaultSet.
                    if (!ifDefault)
                        presenter.setDefaultAddress(getAdapter().getData().get(position).getId(), position);
                } else if (view.getId() == R.id.tv_edit) {
                    AddressBean bean = getAdapter().getData().get(position);
                    // The whole bean is passed as a serializable extra; the edit shows here once
                    // onResume reloads the list.
                    ARouter.getInstance().build("/edit/address").withSerializable("addressBean", bean).navigation();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isSelect) {
                    // Type 1 carries the tapped address to subscribers, and finish returns to the
                    // screen that asked for a choice.
                    EventBus.getDefault().post(new ChooseAddressEvent(1, getAdapter().getData().get(position)));
                    finish();
                }
            }
        });
    }

    private AddressListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only opens the confirmation dialog; nothing is removed until the user confirms.
     */
    public static void deleteAddress(AddressListActivity activity, String id, int position) {
        activity.showDeleteDialog(id, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void onAddAddressClick(View view) {
        ARouter.getInstance().build("/edit/address").navigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched at start and again
        // after returning from editing.
        presenter.loadAddressList();
    }

    @Override
    public void onAddressList(List<AddressBean> list) {
        // Clear then addAll replaces the contents while keeping the same list object that the
        // other callbacks index by position.
        addressList.clear();
        addressList.addAll(list);
        adapter.setList(addressList);
    }

    public final void showDeleteDialog(String id, int position) {
        SystemMessagePopup deleteInfo = new SystemMessagePopup(this);
        deleteInfo.setPopupGravity(Gravity.CENTER).showPopupWindow();
        deleteInfo.setTitleText(getString(R.string.delete_address_confirm));
        // Confirming calls presenter.removeAddress, and its result arrives in onAddressRemoved.
        deleteInfo.setSecondaryClickListener(v -> confirmDelete(id, position, deleteInfo, v));
    }

    /**
     * The dialog closes right after removal is requested, without waiting for the presenter's
     * result.
     */
    private void confirmDelete(String id, int position, SystemMessagePopup deleteInfo, View v) {
        presenter.removeAddress(id, position);
        deleteInfo.dismiss();
    }

    @Override
    public void onDefaultSet(int position) {
        // Marks only the reported position as default and clears every other flag, e.g. position 2
        // in a list of 4 leaves only index 2 true; a position outside the list clears all flags.
        for (int i = 0; i < addressList.size(); i++) {
            AddressBean bean = addressList.get(i);
            if (i == position) {
                bean.setIfDefault(true);
            } else {
                bean.setIfDefault(false);
            }
        }
        adapter.setList(addressList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddressRemoved(int position) {
        ToastUtil.showToast("删除地址成功！");
        // The size is read before removeAt, so 2 or fewer means at most one address remains. In
        // that case type 5 is posted with no address; otherwise type 3 carries the removed one,
        // e.g. with 3 rows, 2 remain and type 3 is posted.
        if (adapter.getData().size() <= 2) {
            EventBus.getDefault().post(new ChooseAddressEvent(5, null));
        } else {
            EventBus.getDefault().post(new ChooseAddressEvent(3, adapter.getData().get(position)));
        }

        // Removal comes after the event so that the removed bean can still be read at position
        // while building it.
        adapter.removeAt(position);
        adapter.notifyDataSetChanged();
    }
}
