/*
 * Shows a company profile read-only. processLogic creates a UserPresenter once and asks it for the
 * company under companyRequestCode, and the answer comes back through the LoadCallback method
 * loadPullDownFinish. That method hands the CompanyData to showCompanyData, which writes each text
 * field and loads the business-licence image. Failures and pull-up results are ignored, so the
 * layout's defaults stay on screen.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.CompanyData;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;

public class CompanyProfileActivity extends BaseActivity implements LoadCallback {

    @ViewId(R.id.tv_companyName)
    TextView companyName;//公司名称/姓名
    @ViewId(R.id.tv_contacts)
    TextView contacts;//联系人
    @ViewId(R.id.tv_mobile)
    TextView mobile;//手机号码
    @ViewId(R.id.tv_address)
    TextView address;//公司地址
    @ViewId(R.id.iv_businessLicence)
    ImageView businessLicence;//营业执照
    @ViewId(R.id.tv_bankOfDeposit)
    TextView bankOfDeposit;//开户行
    @ViewId(R.id.tv_dutyParagraph)
    TextView dutyParagraph;//税号

    /**
     * Tag for the company request; a result that arrives with any other code is not shown.
     */
    private final int companyRequestCode = 1;
    UserPresenter presenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_my_company_profile, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presenter is made only once, so a repeated processLogic call reuses it.
        if (presenter == null) {
            presenter = new UserPresenter(this, this);
        }
        // loadPullDownFinish checks for the same request code.
        presenter.loadCompany(companyRequestCode);
    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        if (requestCode == companyRequestCode) {
            showCompanyData((CompanyData) data);
        }
    }

    /**
     * Expects a non-null CompanyData; each getter's value goes straight into its view.
     */
    private void showCompanyData(CompanyData data) {
        companyName.setText(data.getCompanyName());
        contacts.setText(data.getContacts());
        mobile.setText(data.getMobile());
        address.setText(data.getAddress());
        // The image request runs only for a non-blank licence path, which FileUtils.getImageUrl
        // turns into the address to load. icon_picture is set for placeholder, error and fallback
        // alike, and a blank path leaves the layout's own image.
        if (StringUtils.isNotBlank(data.getBusinessLicence())) {
            ImageLoader.with(this)
                    .load(FileUtils.getImageUrl(data.getBusinessLicence()))
                    .placeholder(R.drawable.icon_picture)
                    .error(R.drawable.icon_picture)
                    .fallback(R.drawable.icon_picture)
                    .into(businessLicence);
        }
        bankOfDeposit.setText(data.getBankOfDeposit());
        dutyParagraph.setText(data.getDutyParagraph());
    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {

    }


}
