/*
 * Drives TypeActivity the way a user reaches it. openCategory starts HomeActivity, taps a
 * top-level row and builds TypeActivity from the intent Home started, so the screen reads the tree
 * Home parsed from the shipped resource. names, marked and assertOpensGoodsList read adapter
 * items, a row's white background and the next started intent. The expected names and ids come
 * from that resource and change with it.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store4247.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {

    private static TypeActivity openCategory(int position) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView categories = home.findViewById(R.id.home_listview);
        // A null view still reaches the item click listener with this position, which is all
        // HomeActivity uses.
        categories.performItemClick(null, position, position);
        // getNextStartedActivity removes the recorded intent, so each call sees the next start;
        // null would mean the tap started nothing.
        return Robolectric.buildActivity(TypeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name")));
        }
        return names;
    }

    private static boolean marked(ListView list, int position) {
        // Builds a fresh row, so it shows the adapter's current mark rather than what the ListView
        // last drew. 0xFFFFFFFF equals Color.WHITE, TypeAdapter's picked background.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor() == 0xFFFFFFFF;
    }

    private static void assertOpensGoodsList(Activity activity, String name, String cid) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        // The default of -1 makes a missing "from" extra fail instead of passing as 0.
        assertEquals(0, intent.getIntExtra("from", -1));
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    @Test
    public void browsesTheCategoryTreeFromHome() {
        TypeActivity activity = openCategory(0);
        assertEquals(HomeActivity.TITLE_COLOR, ((ColorDrawable) activity.findViewById(R.string.website).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.the_title).getVisibility());
        assertEquals("Categories", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        ListView left = activity.findViewById(R.id.left_listview);
        ListView right = activity.findViewById(R.id.right_listview);
        assertEquals(Arrays.asList("Smartphones", "Accessories", "SIM cards"), names(left));
        // Before any tap, the first left row is marked and the right list holds its children.
        assertTrue(marked(left, 0));
        assertEquals(Arrays.asList("Android phones", "Feature phones"), names(right));

        // A left tap moves the mark and swaps the right list to that row's children.
        left.performItemClick(null, 1, 1);
        assertTrue(marked(left, 1) && !marked(left, 0));
        assertEquals(Arrays.asList("Chargers", "Cases"), names(right));
        right.performItemClick(null, 0, 0);
        // A right-hand leaf opens the goods list with the leaf's own name and id and "from" 0.
        assertOpensGoodsList(activity, "Chargers", "121");

        View back = activity.findViewById(R.string.yixin_client_inavailable);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // The click started an animation on the back view and finished the activity.
        assertNotNull(back.getAnimation());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childlessLeftRowOpensTheGoodsList() {
        TypeActivity activity = openCategory(1);
        ListView left = activity.findViewById(R.id.left_listview);
        ListView right = activity.findViewById(R.id.right_listview);
        assertEquals(Arrays.asList("Kitchen", "Air conditioners"), names(left));
        left.performItemClick(null, 1, 1);
        // A left row without children empties the right list and opens the goods list directly
        // with the left row's own name and id.
        assertEquals(0, right.getAdapter().getCount());
        assertOpensGoodsList(activity, "Air conditioners", "22");
    }
}
