/*
 * Base for the two login screens: initView creates a UserPresenter with this fragment as its
 * LoadCallback, and getPresenter builds one lazily if it is asked for first. Subclasses then use
 * the presenter field directly, with TYPE_DEFAULT as the tag for their login request.
 */
package com.cynelin.shipper.ui.account.fragment;

import android.os.Bundle;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;

public abstract class AbsLoginFragment extends BaseFragment implements LoadCallback{
    public static final int TYPE_DEFAULT = 0;
    protected UserPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = getPresenter();
    }

    public UserPresenter getPresenter(){
        if(null == presenter){
            presenter = new UserPresenter(this,getActivity());
        }
        return presenter;
    }
}
