/*
 * Gives fragments the same start-up order as BaseActivity. onCreateView keeps the inflater and
 * container so that initView can call setView, then returns mView as the fragment's view, and
 * onViewCreated runs setListener and processLogic. Loading and confirm dialogs work as they do on
 * the activity but use the host activity as their context. scrollToTop answers a repeated click on
 * the fragment's NavigationBar tab.
 */
package com.cynelin.lib.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.listener.OnLoadMoreListener;
import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;

/**
 * The base of the app's fragments. onCreateView calls initView, which sets the fragment's view
 * with setView; once the view is created, setListener and processLogic follow.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /** The fragment's view, set by setView. */
    protected View mView;

    /**
     * Kept only so that setView can inflate. They are set when onCreateView runs, so setView has
     * no inflater before then.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * The dialog the last confirm call opened; onClick answers this one.
     */
    private ConfirmDialog confirmDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // initView must call setView, or mView stays null or keeps the view from before.
        initView(savedInstanceState);
        // A null view means the fragment shows nothing.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so mView already exists when listeners are set.
        setListener();
        processLogic(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void setListener() {
    }

    protected abstract void processLogic(Bundle savedInstanceState);

    /** Inflates the layout as the fragment's view and fills the target's {@link ViewInjector.ViewId} fields from it. */
    public void setView(int layoutId, Object target, boolean attachToRoot) {
        // With attachToRoot true, inflate adds the layout to the container itself and returns the
        // container, which then becomes mView.
        mView = inflater.inflate(layoutId, container, attachToRoot);
        ViewInjector.inject(target, mView);
    }

    /** Shows the layout as the loading dialog. */
    public void loading(int layoutId) {
        // Uses the host activity as the dialog's context.
        BaseApplication.showLoading(getActivity(), layoutId);
    }

    /** Shows a dialog that asks to confirm the message; see {@link ConfirmDialog}. */
    public ConfirmDialog confirm(String message) {
        // Built on the host activity; the fragment gets answers only after it is passed to
        // setCallback.
        confirmDialog = new ConfirmDialog(getActivity(), message);
        confirmDialog.show();
        return confirmDialog;
    }

    protected void cancelLoading() {
        BaseApplication.dismissLoading();
    }

    /** The confirm dialog's view, handed over when the fragment becomes its callback. */
    public void onView(View dialogView) {
    }

    /** The confirm dialog's answer: false when its sure button was clicked. */
    public void onDialogClick(boolean canceled) {
    }

    /** The sure button of the confirm dialog, when onView sets this fragment as its listener. */
    @Override
    public void onClick(View view) {
        // An override of onClick must call super to keep the sure button working when the fragment
        // is its listener.
        if (view.getId() == R.id.dialogSure && confirmDialog != null) {
            confirmDialog.answer(false);
        }
    }

    public void hiddenInput(View view) {
        // Hides the keyboard of the view's window through the host activity's input service.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Called when the fragment's tab is clicked while it is shown; a list scrolls back to its top. */
    public void scrollToTop() {
    }

    /** Pull-down refresh of a screen's RefreshView: screens with a list load it again. */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
    }

    /** Load-more of a screen's RefreshView: screens with a list load the next page. */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
    }
}
