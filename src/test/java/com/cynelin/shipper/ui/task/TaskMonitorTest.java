package com.cynelin.shipper.ui.task;

import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.ui.homepage.fragment.adapter.TaskCenterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/** The task monitor: tasks listed from the server, the next page appended, a nested row opening the transport info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class TaskMonitorTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        login(server, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void theMonitorListsTasksAndAppendsTheNextPage() throws Exception {
        for (int i = 0; i < 21; i++) {
            publishGoods();
        }
        TaskMonitorActivity screen = Robolectric.buildActivity(TaskMonitorActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        TaskCenterAdapter adapter = (TaskCenterAdapter) list.getAdapter();
        waitFor(() -> adapter.items.size() == 20 && adapter.items.get(0).getTaskId() != null);

        RefreshView refresh = screen.findViewById(R.id.refresh_view);
        list.scrollToPosition(19);
        layOut(refresh);
        drag(refresh, -400);
        waitFor(() -> adapter.items.size() == 21);

        layOut(refresh);
        assertEquals(0, list.getTop());
        TextView footer = (TextView) refresh.getChildAt(1);
        assertEquals(screen.getString(R.string.fw_refresh_no_more), footer.getText().toString());
        assertTrue(adapter.items.get(20).getTaskId() != null);

        list.scrollToPosition(0);
        layOut(refresh);
        drag(refresh, 400);
        waitFor(() -> adapter.items.size() == 20);
        layOut(refresh);
        assertEquals(0, list.getTop());
    }

    @Test
    public void aNestedRowOpensTheTransportInfo() throws Exception {
        publishGoods();
        TaskMonitorActivity screen = Robolectric.buildActivity(TaskMonitorActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(screen.findViewById(R.id.refresh_view));
        RecyclerView nested = list.getChildAt(0).findViewById(R.id.list_view);
        nested.getChildAt(0).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentInfoActivity.class.getName(), opened.getComponent().getClassName());
        TransparentInfoActivity info = Robolectric.buildActivity(TransparentInfoActivity.class, opened).setup().get();
        RecyclerView stages = info.findViewById(R.id.rv_list);
        assertEquals(10, stages.getAdapter().getItemCount());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger drawn over the view by dy pixels and lifted. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** An open goods published at the server, which the task list shows. */
    private void publishGoods() throws Exception {
        String body = "{\"lineType\":\"1\",\"loadingAddressCode\":\"310101\",\"unloadingAddressCode\":\"310104\","
                + "\"vehicleTypeCode\":\"1\",\"vehicleLengthCode\":\"1\","
                + "\"handlingModeCode\":\"26660af97f8c450db5ef15cfd67c531a\","
                + "\"payTypeCode\":\"bb7fca885fec4b2fb86b70fcdef5687d\",\"loadingTime\":\"" + LocalDate.now().plusDays(1)
                + "\",\"deliveryTimePeriod\":1,\"cargoType\":\"日用品\",\"cargoPrice\":\"1000\"}";
        Request request = new Request.Builder().url(server.getBaseUrl() + "supply/goods/save")
                .header("Authorization", MyApp.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }
}
