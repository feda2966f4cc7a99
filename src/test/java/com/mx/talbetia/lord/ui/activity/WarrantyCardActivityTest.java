/*
 * Runs the warranty-card screen against a local HTTP server. Each test starts ShopServer on a free
 * port with the cards file, points Constant.SERVER_URL at it and stops it afterwards. open reaches
 * the screen through HomeActivity's button, so the intent carries Home's extras. The request runs
 * on a real background thread, so idleUntil sleeps and idles the main looper in turn until the
 * condition holds.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store4247.R;
import com.mx.talbetia.lord.constant.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WarrantyCardActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the next line reads it back from the server's
        // address.
        server = ShopServer.start("stubs/cards.json", 0);
        Constant.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static WarrantyCardActivity open(String uid) {
        // UID is static, so each test sets it before opening the screen. In the tests below, "7"
        // leads to two card rows and "8" to the no-card view.
        Constant.UID = uid;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_warranty_card).performClick();
        return Robolectric.buildActivity(WarrantyCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s. The loop ends silently on timeout, so the
        // assertion after it reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling runs whatever the task's thread has posted to the main looper since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Compares the resource id the drawable was created from, so the test checks which icon
        // was set, not its pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCardsAndOpensAndFoldsTheirRecords() throws Exception {
        WarrantyCardActivity activity = open("7");
        ListView list = activity.findViewById(R.id.result_bxk_listview);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.no_warranty_card).getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // A row built straight from the adapter, outside the ListView, is enough to check its
        // texts and clicks.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Smartphone X2", text(row, R.id.product_name));
        assertEquals("SN-20260311-0042", text(row, R.id.product_labeling));
        assertEquals("2026-03-11", text(row, R.id.starting_time));
        assertEquals("12\tmonths", text(row, R.id.warranty_time));
        assertEquals("Screen and battery covered", text(row, R.id.product_description));
        assertEquals(R.drawable.offline, icon(row));
        TextView header = row.findViewById(R.id.warranty_record);
        // Tapping the header flips its arrow, changes its background and adds one child view per
        // repair record.
        header.performClick();
        assertEquals("Repair records ▲", header.getText().toString());
        assertEquals(0xFFCCCCCC, ((ColorDrawable) header.getBackground()).getColor());
        LinearLayout records = row.findViewById(R.id.have_record);
        assertEquals(2, records.getChildCount());
        assertEquals("2026-06-02", text(records.getChildAt(0), R.id.record_warranty_time));
        assertEquals("Screen repaired", text(records.getChildAt(1), R.id.record_warranty_describe));
        // The hide button folds the section and restores the down arrow.
        row.findViewById(R.id.but_hidden).performClick();
        assertEquals("Repair records ▼", header.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.warranty_record_lay).getVisibility());

        View other = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.online, icon(other));
        other.findViewById(R.id.warranty_record).performClick();
        // A card without repairs still gets one child, the no-record line.
        assertEquals(1, ((LinearLayout) other.findViewById(R.id.have_record)).getChildCount());
        assertEquals("No repair record", text(other, R.id.no_record_warranty));

        activity.findViewById(R.string.yixin_client_inavailable).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheNoCardButtonWithoutCardsAndWhenTheServerIsDown() throws Exception {
        // The server answers this uid with code 1001 and no data. The screen then shows the
        // no-card view, hides the list and raises no toast.
        WarrantyCardActivity activity = open("8");
        View noCard = activity.findViewById(R.id.no_warranty_card);
        idleUntil(() -> noCard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.result_bxk_listview).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        // With the server stopped, the next request cannot connect and the task takes its onFailed
        // path. The screen shows the failure toast and still the no-card view.
        server.stop(0);
        View unreachable = open("7").findViewById(R.id.no_warranty_card);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Loading failed, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unreachable.getVisibility());
    }
}
