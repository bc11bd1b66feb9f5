/*
 * Checks how the abnormal-event list request narrows its results, against a test backend that is
 * started and logged into before each test and stopped after it. The test class is itself the
 * presenter's view, so `load` clears the two captured fields, fires the request, and polls until
 * the presenter answers through `showList` or `showMessage`. A message means the request failed,
 * so `load` asserts that none arrived before it returns the list.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talritix.assistant.components.abnormal.api.JoinListApi;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.components.abnormal.presenter.JoinListPresenterImpl;
import com.talritix.manager.AppTestSupport;

import app.util.PreferenceStore;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The abnormal list request: "0" (全部) filters send nothing, a chosen state or number narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalListRulesTest implements JoinListApi.View2 {

    private BackendServer server;
    /**
     * Set only by the view callbacks and cleared before each request, so a non-null value always
     * belongs to the latest call.
     */
    private AbnormalListResult result;
    private String message;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AbnormalListResult load(String orderNum, String type, String state) {
        result = null;
        message = null;
        // Across the tests only the number, type and state arguments vary; the others stay fixed.
        new JoinListPresenterImpl(this).load(1, 20, orderNum, "0", type, state, "", "", "abnormal");
        // Either callback ends the wait, so a failed request is caught by the assertion below
        // rather than by a timeout.
        AppTestSupport.waitFor(() -> result != null || message != null);
        assertNull(message);
        return result;
    }

    @Test
    public void allFiltersListEverythingAndKeepTheFilterOptions() {
        // Empty number plus type "0" and state "0" is the unfiltered case: the backend holds the
        // single event YC000001, and the reply still carries three state options.
        AbnormalListResult all = load("", "0", "0");
        assertEquals(1, all.data.size());
        assertEquals("YC000001", all.data.get(0).number);
        assertEquals(3, all.filterEnum.state.size());
        // the filter screen reads these options later
        assertEquals(true, PreferenceStore.getString("152e071200d0435c", "filter_exception_list_data", "", new int[0]).contains("abn_types"));
    }

    @Test
    public void aStateOrNumberNarrowsTheList() {
        // Each call is a new request. State "2" matches nothing, type "1" with state "1" matches
        // the one event, number 999 matches none, and 7366600902 finds the event.
        assertEquals(0, load("", "0", "2").data.size());
        assertEquals(1, load("", "1", "1").data.size());
        assertEquals(0, load("999", "0", "0").data.size());
        assertEquals(1, load("7366600902", "0", "0").data.size());
    }

    @Override
    public void showMessage(String message) {
        this.message = message;
    }

    @Override
    public void showList(AbnormalListResult result) {
        this.result = result;
    }
}
