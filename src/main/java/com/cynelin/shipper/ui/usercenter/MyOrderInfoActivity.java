/*
 * Shows one waybill's details, requested by the "orderId" extra through the presenter and bound
 * when the answer reaches loadPullDownFinish. bindOrderInfo fills the text fields and the
 * task-nature badge. It also fills the transport-flow list, resizes that list to its rows, and
 * hands the photo and receipt lists to two two-column image grids. The receipt button opens
 * ReceiptUploadActivity, and returning from it requests the details again, so the same bind path
 * runs once more.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.apdater.BaseListAdapter;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.OrderInfoData;
import com.cynelin.shipper.communication.params.OrderParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.OrderPresenter;
import com.cynelin.shipper.ui.usercenter.adapter.RecyclerViewGridAdapter;
import com.cynelin.shipper.ui.usercenter.adapter.TynGridLayoutManager;
import com.cynelin.shipper.vo.ImageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务-->运单    详情
 */
public class MyOrderInfoActivity extends BaseActivity implements LoadCallback {

	/**
	 * Flow list that fitListViewHeight resizes whenever flow data is bound.
	 */
	@ViewInjector.ViewId(value = R.id.list_view)
	private ListView flowListView;

	@ViewInjector.ViewId(value = R.id.ll_transport_flow)
	private LinearLayout transportFlowLayout;

	@ViewInjector.ViewId(value = R.id.tv_taskName)
	private TextView taskNameText;

	@ViewInjector.ViewId(value = R.id.tv_taskCode)
	private TextView taskCodeText;

	@ViewInjector.ViewId(value = R.id.iv_shipperAvatar)
	private CircleImageView shipperAvatar;

	@ViewInjector.ViewId(value = R.id.tv_shipperName)
	private TextView shipperNameText;

	@ViewInjector.ViewId(value = R.id.tv_shipperOrganName)
	private TextView shipperOrganText;

	@ViewInjector.ViewId(value = R.id.tv_orderCode)
	private TextView orderCodeText;

	@ViewInjector.ViewId(value = R.id.tv_orderPrice)
	private TextView orderPriceText;

	@ViewInjector.ViewId(value = R.id.tv_arrivedTime)
	private TextView arrivedTimeText;

	@ViewInjector.ViewId(value = R.id.tv_finishTime)
	private TextView finishTimeText;

	@ViewInjector.ViewId(value = R.id.tv_statusName)
	private TextView statusText;

	/**
	 * Only its background is set, to the task-nature badge chosen in bindOrderInfo.
	 */
	@ViewInjector.ViewId(value = R.id.iv_top)
	private TextView natureIconView;

	@ViewInjector.ViewId(value = R.id.recyclerView)
	private RecyclerView photosRecycler;

	@ViewInjector.ViewId(value = R.id.recyclerView1)
	private RecyclerView receiptRecycler;

	private OrderPresenter presenter = null;
	/**
	 * Tags the details request; loadPullDownFinish binds only answers carrying this code.
	 */
	private final int loadInfoRequest = 1;
	/**
	 * Request code for the receipt upload screen.
	 */
	private final int uploadReceiptRequest = 2;
	private BaseListAdapter<OrderInfoData.TransportFlowListBean> flowAdapter = null;

	RecyclerViewGridAdapter photosAdapter = null;
	RecyclerViewGridAdapter receiptAdapter = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setView(R.layout.act_order_info, this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		if (presenter == null) {
			presenter = new OrderPresenter(this, this);
		}
		if (getIntent() != null) {
			String orderId = getIntent().getStringExtra("orderId");
			// A blank id returns before the request and before the adapters are created, so the
			// screen stays empty.
			if (StringUtils.isBlank(orderId)) {
				return;
			}
			OrderParams params = new OrderParams();
			params.setOrderId(orderId);
			// The adapters are built after the request is sent, within this same call.
			// bindOrderInfo needs all three of them to exist.
			presenter.loadOrderInfo(params, loadInfoRequest);
		}
		initFlowAdapter();
		initPhotosGrid();
		initReceiptGrid();
	}

	private void initPhotosGrid() {
		// Two columns, vertical. The grid starts empty and is filled by setImages when the details
		// arrive.
		TynGridLayoutManager gridLayoutManager = new TynGridLayoutManager(this, 2);
		gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
		photosRecycler.setLayoutManager(gridLayoutManager);
		final ArrayList<ImageVo> gridImages = new ArrayList<>();
		photosAdapter = new RecyclerViewGridAdapter(this, gridImages);
		photosRecycler.setAdapter(photosAdapter);
	}

	private void initReceiptGrid() {
		TynGridLayoutManager gridLayoutManager = new TynGridLayoutManager(this, 2);
		gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
		receiptRecycler.setLayoutManager(gridLayoutManager);
		final ArrayList<ImageVo> gridImages = new ArrayList<>();
		receiptAdapter = new RecyclerViewGridAdapter(this, gridImages);
		receiptRecycler.setAdapter(receiptAdapter);
	}

	private void initFlowAdapter() {
		List<OrderInfoData.TransportFlowListBean> flowList = new ArrayList<>();
		// Rows are drawn from flowList, the list captured here, looked up by position.
		flowAdapter = new BaseListAdapter<OrderInfoData.TransportFlowListBean>(this, flowList, R.layout.item_transport_flow) {
			@Override
			protected void bindItem(int position, View view, OrderInfoData.TransportFlowListBean flowInfo) {
				// A null entry leaves the row as inflated or recycled. Statuses 1 to 6 each set
				// the title, any other value leaves it unchanged, and the time is always set.
				if (flowList.get(position) == null) {
					return;
				}
				OrderInfoData.TransportFlowListBean flowBean = flowList.get(position);
				TextView statusText = (TextView) view.findViewById(R.id.tv_transport_tite);
				TextView timeText = (TextView) view.findViewById(R.id.tv_transport_time);
				if (1 == flowBean.getTransportStatus()) {
					statusText.setText("");
				} else if (2 == flowBean.getTransportStatus()) {
					statusText.setText("");
				} else if (3 == flowBean.getTransportStatus()) {
					statusText.setText("");
				} else if (4 == flowBean.getTransportStatus()) {
					statusText.setText("");
				} else if (5 == flowBean.getTransportStatus()) {
					statusText.setText("");
				} else if (6 == flowBean.getTransportStatus()) {
					statusText.setText("");
				}
				timeText.setText(flowBean.getTransportTime());
			}
		};
		flowListView.setAdapter(flowAdapter);
	}

	/**
	 * This screen has no paging, so pull-up answers are ignored.
	 */
	@Override
	public void loadPullUpFinish(Object data, int requestCode) {
	}

	@Override
	public void loadPullDownFinish(Object data, int requestCode) {
		// Null data and other request codes are dropped.
		if (null != data) {
			if (requestCode == loadInfoRequest) {
				bindOrderInfo((OrderInfoData) data);
			}
		}
	}

	private void bindOrderInfo(OrderInfoData data) {
		//绑定任务流转信息
		if (data.getTransportFlowList() != null && data.getTransportFlowList().size() > 0) {
			// The list height is fitted after notifyDataSetChanged, so the measurement uses the
			// new rows. A null or empty flow hides the whole flow section instead.
			flowAdapter.setData(data.getTransportFlowList());
			flowAdapter.notifyDataSetChanged();
			fitListViewHeight(flowListView);
		} else {
			transportFlowLayout.setVisibility(View.GONE);
		}

		taskNameText.setText(data.getTaskName());
		taskCodeText.setText(data.getTaskCode());
		ImageLoader.with(this).load(FileUtils.getImageUrl(data.getShipperAvatar()))
				.placeholder(R.drawable.user_space_unlogin_icon)
				.error(R.drawable.user_space_unlogin_icon)
				.fallback(R.drawable.user_space_unlogin_icon)
				.into(shipperAvatar);
		shipperNameText.setText(data.getShipperName());
		shipperOrganText.setText(data.getShipperOrganName());
		orderCodeText.setText(data.getOrderCode());
		// Appending "" turns the price into a string for setText.
		orderPriceText.setText(data.getOrderPrice() + "");
		arrivedTimeText.setText(data.getArrivedTime());
		finishTimeText.setText(data.getFinishTime());
		statusText.setText(data.getStatusName());
		//任务属性(1:长期接单、2:临时接单、3:长期竞价、4:临时竞价、5:长期派单、6:临时派单)
		int taskNatureIcon = data.getTaskNatureIcon();
		// Values outside 1 to 6 leave the badge background as it was.
		if (taskNatureIcon == 1) {
			natureIconView.setBackgroundResource(R.drawable.icon_changqi_jiedan);
		} else if (taskNatureIcon == 2) {
			natureIconView.setBackgroundResource(R.drawable.icon_linshi_jiedan);
		} else if (taskNatureIcon == 3) {
			natureIconView.setBackgroundResource(R.drawable.icon_changqi_jingjia);
		} else if (taskNatureIcon == 4) {
			natureIconView.setBackgroundResource(R.drawable.icon_linshi_jingjia);
		} else if (taskNatureIcon == 5) {
			natureIconView.setBackgroundResource(R.drawable.icon_changqi_paidan);
		} else if (taskNatureIcon == 6) {
			natureIconView.setBackgroundResource(R.drawable.icon_linshi_paidan);
		}
		// Photos and receipts go to separate grids, each replaced by its own list from the answer.
		photosAdapter.setImages(data.getOrderTransportPhotosViewVoList());
		receiptAdapter.setImages(data.getOrderReceiptList());
	}

	@Override
	public void loadFailed(int errorCode, int requestCode) {
		// A failed load stops the loading state, and the fields keep their previous content.
		cancelLoading();
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

	}

	@Override
	protected void setListener() {
		super.setListener();
		// The order id is read from the intent at click time and passed on under the same key.
		findViewById(R.id.btn_upload_receipt).setOnClickListener(view -> startActivityForResult(
				new Intent(this, ReceiptUploadActivity.class).putExtra("orderId", getIntent().getStringExtra("orderId")),
				uploadReceiptRequest));
	}

	/** Back from the receipt upload: the waybill is loaded again, with the new receipt. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This runs for any request and result code, including a cancelled upload. It reuses
		// loadInfoRequest so the answer goes through bindOrderInfo.
		super.onActivityResult(requestCode, resultCode, data);
		OrderParams params = new OrderParams();
		params.setOrderId(getIntent().getStringExtra("orderId"));
		presenter.loadOrderInfo(params, loadInfoRequest);
	}

	/**
	 * 动态设置ListView的高度
	 */
	public void fitListViewHeight(ListView listView) {
		// Sizes the list to the sum of its rows plus one divider per row, so all rows show at once
		// instead of scrolling inside the list. Nothing changes when no adapter is set.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int sumHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = flowAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			sumHeight += listItem.getMeasuredHeight();
			// Example: three 120 px rows with a 2 px divider give 3 * (120 + 2) = 366 px.
			sumHeight += listView.getDividerHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = sumHeight;
		listView.setLayoutParams(params);
	}

}
