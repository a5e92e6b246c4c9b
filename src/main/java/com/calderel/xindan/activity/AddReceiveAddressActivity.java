/*
 * Lets the user create a new delivery address or edit an existing one, depending on the "flag"
 * intent extra. In edit mode the form is prefilled from a serialized address list item. Province
 * and city data is loaded once in onCreate and feeds a linked wheel picker that sets the region
 * string. Submit checks name, phone, region and detail text in that order, copies them into the
 * shared PostAddressEdit request and, on code 200, asks the address list to refresh before
 * closing.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.AddressEditBean;
import com.calderel.xindan.bean.AddressListBean;
import com.calderel.xindan.bean.ProvCityBean;
import com.calderel.xindan.conn.GetBaseProvCity;
import com.calderel.xindan.conn.PostAddressEdit;
import com.calderel.xindan.utils.PickerUtils;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.widget.ChooseAddressCheck;

import java.util.ArrayList;
import java.util.List;

public class AddReceiveAddressActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_mobile)
    private EditText et_mobile;
    @BoundView(R.id.et_detail_address)
    private EditText et_detail_address;
    /**
     * Region text set by the picker callback or taken from the edited item. No text field writes
     * it, so the submit check reads this field directly.
     */
    private String address = "";
    private String name = "";
    private String mobile = "";
    private String notes = "";
    @BoundView(R.id.chooseCheck)
    private ChooseAddressCheck chooseCheck;
    @BoundView(R.id.tv_city)
    private TextView tv_city;
    /**
     * Default-address flag sent to the server: "1" when the check box is ticked, "0" otherwise; it
     * is recomputed on each submit.
     */
    private String status = "";
    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;
    @BoundView(value = R.id.ll_select_city, isClick = true)
    private LinearLayout ll_select_city;
    /**
     * Operation code sent with the request: onCreate sets "1" for add and "2" for edit.
     */
    private String type = "0";
    /**
     * Server id of the edited address; it stays empty when adding.
     */
    private String id = "";
    private String flag = "";
    private AddressListBean.DataBean dataBean;
    /**
     * Filled asynchronously by getBaseProvCity, so it stays empty until that request succeeds; the
     * picker is built from its current contents.
     */
    private List<ProvCityBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receive_address);
        setBack();
        // The caller must pass "flag", because equals is called on it directly. Any value other
        // than "add" means edit mode, which then needs a "dataBean" extra.
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("add")) {
            setTitleName("新增收货地址");
            type = "1";
            id = "";
            chooseCheck.setCheck(false);
        } else {
            setTitleName("修改收货地址");
            dataBean = (AddressListBean.DataBean) getIntent().getSerializableExtra("dataBean");
            name = dataBean.name;
            et_name.setText(name);
            notes = dataBean.notes;
            et_detail_address.setText(notes);
            address = dataBean.address;
            tv_city.setText(address);
            mobile = dataBean.mobile;
            et_mobile.setText(mobile);
            type = "2";
            id = dataBean.id + "";
            status = dataBean.status;
            // A status other than "0" or "1" leaves the check box in its default state.
            if (status.equals("0")) {
                chooseCheck.setCheck(false);
            } else if (status.equals("1")) {
                chooseCheck.setCheck(true);
            }
        }
        chooseCheck.setOnClickListener(this);
        // The region list is fetched once per screen instance; the picker depends on it.
        getBaseProvCity.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseCheck:
                chooseCheck.setCheck(!chooseCheck.isCheck());
                break;
            case R.id.tv_submit:
                // The status comes only from the check box state at submit time.
                if (!chooseCheck.isCheck()) {
                    status = "0";
                } else {
                    status = "1";
                }
                name = et_name.getText().toString().trim();
                mobile = et_mobile.getText().toString().trim();
                notes = et_detail_address.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Utils.myToast(context, "请填写姓名");
                } else if (TextUtils.isEmpty(mobile)) {
                    Utils.myToast(context, "请填写联系电话");
                } else if (TextUtils.isEmpty(address)) {
                    Utils.myToast(context, "请选择省市区");
                } else if (TextUtils.isEmpty(notes)) {
                    Utils.myToast(context, "请填写详细地址");
                } else {
                    // One request object serves both add and edit; each field is overwritten
                    // before every execute.
                    postAddressEdit.address = address;
                    postAddressEdit.id = id;
                    postAddressEdit.mobile = mobile;
                    postAddressEdit.type = type;
                    postAddressEdit.name = name;
                    postAddressEdit.notes = notes;
                    postAddressEdit.status = status;
                    postAddressEdit.execute();
                }
                break;
            case R.id.ll_select_city:
                PickerUtils.showTwoWheel(activity, Utils.getShengShi(list), new OnLinkagePickedListener() {
                    @Override
                    public void onLinkagePicked(Object shen, Object shi, Object quyu) {
                        // The three picked values are joined with no separator: picking A, B and C
                        // gives "ABC", which is both displayed and sent as the address.
                        tv_city.setText("" + shen + shi + quyu);
                        address = "" + shen + shi + quyu;
                    }
                });
                break;
        }
    }

    private PostAddressEdit postAddressEdit = new PostAddressEdit(new AsyCallBack<AddressEditBean>() {
        @Override
        public void onSuccess(String toast, int type, AddressEditBean addressEditBean) throws Exception {
            // Only code 200 refreshes the list and closes the screen; any other code keeps the
            // form open.
            if (addressEditBean.code == 200) {
                // refreshListener is a static hook on the list screen and is skipped when null.
                if (ReceiveAddressActivity.refreshListener != null) {
                    ReceiveAddressActivity.refreshListener.refresh();
                }
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text passed in by the request callback.
            Utils.myToast(context, toast);
        }
    });

    private GetBaseProvCity getBaseProvCity = new GetBaseProvCity(new AsyCallBack<ProvCityBean>() {

        @Override
        public void onSuccess(String toast, int type, ProvCityBean provCityBean) throws Exception {
            if (provCityBean.code == 200) {

                // Appends the data rather than replacing it.
                list.addAll(provCityBean.data);
            }

        }
    });
}
