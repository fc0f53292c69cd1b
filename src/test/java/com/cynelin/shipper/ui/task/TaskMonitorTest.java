/*
 * Runs the task monitor against a stub server, with one user logged in before each test. The first
 * test publishes 21 goods and checks that the first page lists 20 tasks, that loading more appends
 * the 21st and shows the no-more footer, and that pulling down reloads the first 20. The second
 * test opens the transport info from a row of the nested list and checks its stages.
 */
package com.cynelin.shipper.ui.task;

import static com.cynelin.shipper.AppTestSupport.drag;
import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.publishGoods;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        // Twenty-one goods fill one page of 20 and leave one for the next page.
        for (int i = 0; i < 21; i++) {
            publishGoods(server, "310104");
        }
        TaskMonitorActivity screen = Robolectric.buildActivity(TaskMonitorActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        TaskCenterAdapter adapter = (TaskCenterAdapter) list.getAdapter();
        // The wait needs 20 items, a filled task id and laid-out rows, so the list is both loaded
        // and drawn before the test scrolls.
        waitFor(() -> adapter.items.size() == 20 && adapter.items.get(0).getTaskId() != null && list.getChildCount() > 0);

        RefreshView refresh = screen.findViewById(R.id.refresh_view);
        list.scrollToPosition(19);
        // waitFor with an always-true condition is called only for what AppTestSupport does while
        // waiting, before the next step runs.
        waitFor(() -> true);
        AppTestSupport.loadMoreAfterAFailure(refresh);
        // After loading more, the 21 items mean one task was added to the 20 already there; the
        // footer then reports that there is nothing more.
        waitFor(() -> adapter.items.size() == 21 && list.getTop() == 0);
        // Child 1 of the refresh view is taken as its footer text.
        TextView footer = (TextView) refresh.getChildAt(1);
        assertEquals(screen.getString(R.string.fw_refresh_no_more), footer.getText().toString());
        assertTrue(adapter.items.get(20).getTaskId() != null);

        list.scrollToPosition(0);
        waitFor(() -> true);
        // Scrolled back to the top, a 400-pixel drag pulls to refresh, which brings the list back
        // to the first page of 20.
        drag(refresh, 400);
        waitFor(() -> adapter.items.size() == 20 && list.getTop() == 0);
        // Rows bound again keep the one divider of their nested list.
        assertEquals(1, ((RecyclerView) list.getChildAt(0).findViewById(R.id.list_view)).getItemDecorationCount());
    }

    @Test
    public void aNestedRowOpensTheTransportInfo() throws Exception {
        publishGoods(server, "310104");
        TaskMonitorActivity screen = Robolectric.buildActivity(TaskMonitorActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // With one published goods there is one row, and its nested list holds the row that is
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView nested = list.getChildAt(0).findViewById(R.id.list_view);
        nested.getChildAt(0).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentInfoActivity.class.getName(), opened.getComponent().getClassName());
        TransparentInfoActivity info = Robolectric.buildActivity(TransparentInfoActivity.class, opened).setup().get();
        RecyclerView stages = info.findViewById(R.id.rv_list);
        // The transport info lists 10 stages as soon as it is set up; the wait only makes sure
        // they are laid out.
        assertEquals(10, stages.getAdapter().getItemCount());
        waitFor(() -> stages.getChildCount() > 0);
    }

}
